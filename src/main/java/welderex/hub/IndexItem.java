/*
 * One word row of the word index: the word, the section it is listed under, its position in its
 * list and the list it comes from.
 */
package welderex.hub;

public class IndexItem {
    private final String name;
    private final String note;
    private final String section;
    private final int position;
    private final IndexDetail detail;

    IndexItem(String name, String note, String section, int position, IndexDetail detail) {
        this.name = name;
        this.note = note;
        this.section = section;
        this.position = position;
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    /** Short text shown beside the word; empty when the list gives none. */
    public String getNote() {
        return note;
    }

    /** Name of the section the word is listed under; empty for a list without sections. */
    public String getSection() {
        return section;
    }

    /** Position of the word in its list, the same position the detail page opens. */
    public int getPosition() {
        return position;
    }

    public IndexDetail getDetail() {
        return detail;
    }
}
