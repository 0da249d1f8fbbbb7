/*
 * Turns a list of uwids into suggestion rows: one row per uwid found in the word dictionaries,
 * in list order, headed by a section title row (type 2) carrying tag for every section but the
 * plain word section (type 0).
 */
package welderex.hub;

import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.inside.InsideData;

import java.util.ArrayList;
import java.util.List;

public class SuggestionBuilder {

    public static List<Suggestion> build(List<String> uwids, int type, String key, String tag) {
        List<Suggestion> rows = new ArrayList<Suggestion>();
        if (CommonUtils.isEmptyList(uwids)) {
            return rows;
        }
        for (String uwid : uwids) {
            InsideData data = LocalDictSearch.getInstance().searchByUwidForInsideData(uwid);
            if (data == null) {
                continue;
            }
            Suggestion row = new Suggestion();
            row.setType(type);
            row.setData(data);
            row.setSearchKey(key);
            rows.add(row);
        }
        if (!rows.isEmpty() && type != 0 && !CommonUtils.isEmpty(tag)) {
            Suggestion title = new Suggestion();
            InsideData titleData = new InsideData();
            titleData.setWord(tag);
            title.setType(2);
            title.setData(titleData);
            rows.add(0, title);
        }
        return rows;
    }
}
