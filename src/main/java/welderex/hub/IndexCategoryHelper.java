/*
 * The index types (categories) the word index offers, read from the index dictionary's
 * "categories" key (see IndexHelper).
 */
package welderex.hub;

import java.util.ArrayList;
import java.util.List;

public class IndexCategoryHelper {

    /**
     * The index types in display order; a new list each call, so callers may reorder it.
     */
    public static List<String> getCategories() {
        List<String> categories = new ArrayList<>();
        String text = IndexHelper.readText("categories");
        if (text != null) {
            for (String type : text.split("[\t\r\n]")) {
                if (!type.trim().isEmpty()) {
                    categories.add(type.trim());
                }
            }
        }
        return categories;
    }
}
