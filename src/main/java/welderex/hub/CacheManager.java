/*
 * Cache clean-up: the look-up history on the user's request (clear-cache dialog), and the
 * session's temporary files when the app shuts down.
 */
package welderex.hub;

public class CacheManager {
    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Deletes the look-up history.
     */
    public void clearHistory() {
        HistoryManager.getInstance().clearHistory();
    }

    /**
     * Deletes what the app put in its temporary folder; called on shutdown.
     */
    public static void clear() {
        AppUrls.clearFolder(AppUrls.getTempDir());
    }
}
