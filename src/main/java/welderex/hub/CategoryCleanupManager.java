package welderex.hub;

/**
 * Tidies a category whose saved words are all being removed: its red point no longer points at
 * anything, so it goes.
 */
public class CategoryCleanupManager {

    private static CategoryCleanupManager instance;

    public static synchronized CategoryCleanupManager getInstance() {
        if (instance == null) {
            instance = new CategoryCleanupManager();
        }
        return instance;
    }

    /** Called before every word of category fid of the favourite group type is removed. */
    public void onAllWordsRemoved(int type, int fid) {
        RedPointManager.getInstance().clearRedPoint(RedPointManager.typeOf(type), fid);
    }
}
