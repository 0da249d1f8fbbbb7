/*
 * Logs, at debug level, the JavaScript calls the app sends to its word pages.
 */
package welderex.hub;

public class JsHistory {
    private static final String TAG = "JsHistory";
    private static JsHistory instance;

    public static synchronized JsHistory getInstance() {
        if (instance == null) {
            instance = new JsHistory();
        }
        return instance;
    }

    public void add(String call) {
        AppLogger.debug(TAG, call);
    }
}
