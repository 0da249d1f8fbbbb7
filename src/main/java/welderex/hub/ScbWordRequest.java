package welderex.hub;

import cn.soldedor.base.protocol.BusinessCallback3;

/**
 * Loads every word of the word book (all categories, one row per uwid) in the background.
 */
public class ScbWordRequest extends FavoriteLoadTask {

    public ScbWordRequest(int requestId, BusinessCallback3 callback) {
        super(requestId, callback);
    }

    /** type: the favourite type as text ("1" for words). */
    public void request(String type) {
        execute("-1", type);
    }
}
