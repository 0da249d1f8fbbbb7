package welderex.hub;

import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.soldedor.base.protocol.BusinessCallback3;

/**
 * Loads the words of the review plan (rows of type 2, category 0) in the background.
 */
public class PlanWordRequest extends FavoriteLoadTask {

    public PlanWordRequest(int requestId, BusinessCallback3 callback) {
        super(requestId, callback);
    }

    public void request() {
        execute("0", String.valueOf(FavoriteWord.TYPE_FX));
    }
}
