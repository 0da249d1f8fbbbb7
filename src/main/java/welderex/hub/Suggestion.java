/*
 * One row of the suggestion list. type 0: a word (the exact match or a "t_" hit), 1: assist
 * entry, 2: a section title (its text in data's word), 3: a fuzzy match. searchKey is the key the
 * row was found with.
 */
package welderex.hub;

import cn.soldedor.dictionary.inside.InsideData;

public class Suggestion {
    private int type = 0;
    private InsideData data = null;
    private String searchKey = null;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public InsideData getData() {
        return data;
    }

    public void setData(InsideData data) {
        this.data = data;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
