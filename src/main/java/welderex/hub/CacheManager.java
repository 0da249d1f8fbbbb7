/*
 * Cache clean-up: the look-up history on the user's request (clear-cache dialog), and the
 * session's temporary files when the app shuts down.
 */
package welderex.hub;

import java.io.File;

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
        String tempDir = AppUrls.getTempDir();
        if (tempDir == null) {
            return;
        }
        File[] files = new File(tempDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            delete(file);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
