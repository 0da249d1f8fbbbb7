/*
 * Where an index word's entries are listed: the key of its list in the index dictionary.
 */
package welderex.hub;

public class IndexDetail {
    private final String fileName;

    public IndexDetail(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Key of the word list in the index dictionary; its last underscore-separated part names the
     * detail type.
     */
    public String getFileName() {
        return fileName;
    }
}
