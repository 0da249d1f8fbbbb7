package welderex.hub;

import cn.soldedor.base.dbentrys.FavoriteWord;

import java.util.List;

/**
 * Tells a category screen which saved word to highlight: the one saved into the category last.
 */
public class CloudManager {

    private static CloudManager instance;

    public static synchronized CloudManager getInstance() {
        if (instance == null) {
            instance = new CloudManager();
        }
        return instance;
    }

    /** Uwid of the word saved last into category fid of the favourite group type, or null. */
    public String query(int type, int fid) {
        List<FavoriteWord> last = FavoriteManager.getInstance().getWords(fid, type, false, 1);
        return last.isEmpty() ? null : String.valueOf(last.get(0).uwid);
    }
}
