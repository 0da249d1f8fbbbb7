/*
 * Reads the word index out of the local dictionary's index role (LocalDictSearch.searchByKeyForVal).
 * The index dictionary holds UTF-8 text under three kinds of key:
 *   "categories"  the index types, tab-separated, in display order (see IndexCategoryHelper);
 *   <index type>  first line the title, then one line per section: index name TAB section name
 *                 (may be empty) TAB list key; lines with the same index name form one index entry;
 *   <list key>    one line per word: word TAB uwid [TAB note]; the line number is the position the
 *                 detail page opens. A list key ends with "_<index type>" (its detail type, by which
 *                 the detail page names the index), e.g. "a_py" for the words under "a" of type "py".
 */
package welderex.hub;

import cn.soldedor.dictionary.dict.LocalDictSearch;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class IndexHelper {

    /**
     * Title line of an index type, or null when the index dictionary has no such type.
     */
    public static String getTitle(String type) {
        List<String> lines = readLines(type);
        return lines.isEmpty() ? null : lines.get(0).trim();
    }

    /**
     * True when there is more than one index type to choose from.
     */
    public static boolean hasCategories() {
        return IndexCategoryHelper.getCategories().size() > 1;
    }

    /**
     * The words of an index list, in list order.
     */
    public static List<String> getItemList(String fileName) {
        return column(fileName, 0);
    }

    /**
     * The uwids of an index list, in the same order as getItemList.
     */
    public static List<String> getUwidList(String fileName) {
        return column(fileName, 1);
    }

    private static List<String> column(String fileName, int column) {
        List<String> result = new ArrayList<>();
        for (String[] row : readRows(fileName)) {
            result.add(row.length > column ? row[column] : "");
        }
        return result;
    }

    /**
     * The non-empty lines of a list key split at tabs.
     */
    static List<String[]> readRows(String key) {
        List<String[]> rows = new ArrayList<>();
        for (String line : readLines(key)) {
            if (!line.trim().isEmpty()) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    static List<String> readLines(String key) {
        List<String> lines = new ArrayList<>();
        String text = readText(key);
        if (text != null) {
            for (String line : text.split("\r?\n")) {
                lines.add(line);
            }
        }
        return lines;
    }

    static String readText(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        byte[] bytes = LocalDictSearch.getInstance().searchByKeyForVal(key);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
