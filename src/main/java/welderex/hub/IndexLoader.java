/*
 * State of one word-index screen: the index entries of one index type (left list), the selected
 * entry, and the word rows of that entry (right list). load reads the type from the index
 * dictionary (format in IndexHelper) and is meant to run off the UI thread; the rest is called on
 * the UI thread.
 */
package welderex.hub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IndexLoader {

    public interface OnIntroItemClickListener {
        void onIntroItemClick(IndexItem indexItem);
    }

    private OnIntroItemClickListener listener;
    private String loadedType;
    /** Index entry name -> its sections, each {section name, list key}, in file order. */
    private volatile Map<String, List<String[]>> entries = new LinkedHashMap<>();
    private volatile List<String> indexNames = new ArrayList<>();
    private volatile List<IndexItem> intros = new ArrayList<>();
    private volatile int indexPosition = -1;

    public void setListener(OnIntroItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the index type and selects its first entry. Loading the type already loaded (with
     * entries) keeps the current selection, so coming back to the screen does not lose the place.
     */
    public synchronized void load(String type) {
        if (type != null && type.equals(loadedType) && !indexNames.isEmpty()) {
            return;
        }
        Map<String, List<String[]>> newEntries = new LinkedHashMap<>();
        List<String> lines = IndexHelper.readLines(type);
        // The first line is the title.
        for (int i = 1; i < lines.size(); i++) {
            String[] parts = lines.get(i).split("\t", -1);
            if (parts.length < 3 || parts[0].trim().isEmpty() || parts[2].trim().isEmpty()) {
                continue;
            }
            List<String[]> sections = newEntries.get(parts[0].trim());
            if (sections == null) {
                sections = new ArrayList<>();
                newEntries.put(parts[0].trim(), sections);
            }
            sections.add(new String[]{parts[1].trim(), parts[2].trim()});
        }
        entries = newEntries;
        indexNames = new ArrayList<>(newEntries.keySet());
        loadedType = type;
        indexPosition = -1;
        intros = new ArrayList<>();
        selectIndex(0);
    }

    public synchronized void release() {
        listener = null;
        loadedType = null;
        entries = new LinkedHashMap<>();
        indexNames = new ArrayList<>();
        intros = new ArrayList<>();
        indexPosition = -1;
    }

    /**
     * Selects an index entry and fills the word rows from its lists.
     *
     * @return the selected position, or -1 when the position is outside the index
     */
    public synchronized int selectIndex(int position) {
        List<String> names = indexNames;
        if (position < 0 || position >= names.size()) {
            return -1;
        }
        List<IndexItem> rows = new ArrayList<>();
        for (String[] section : entries.get(names.get(position))) {
            IndexDetail detail = new IndexDetail(section[1]);
            List<String[]> words = IndexHelper.readRows(section[1]);
            for (int i = 0; i < words.size(); i++) {
                String[] word = words.get(i);
                rows.add(new IndexItem(word[0], word.length > 2 ? word[2] : "", section[0], i, detail));
            }
        }
        intros = rows;
        indexPosition = position;
        return position;
    }

    /** The selected index entry, -1 when none. */
    public int getIndexPosition() {
        return indexPosition;
    }

    public int getIndexCount() {
        return indexNames.size();
    }

    public String getIndexName(int position) {
        return indexNames.get(position);
    }

    public int getIntroCount() {
        return intros.size();
    }

    public IndexItem getIntroItem(int position) {
        return intros.get(position);
    }

    /** The word of a row, or null when the position is outside the rows. */
    public String getIntroWord(int position) {
        List<IndexItem> rows = intros;
        if (position < 0 || position >= rows.size()) {
            return null;
        }
        return rows.get(position).getName();
    }

    /**
     * Opens a word row: hands the row to the listener.
     */
    public void selectIntro(int position) {
        List<IndexItem> rows = intros;
        if (position < 0 || position >= rows.size() || listener == null) {
            return;
        }
        listener.onIntroItemClick(rows.get(position));
    }
}
