/*
 * The last JavaScript calls the app sent to its word pages (kept in memory for diagnosis, newest
 * last, at most 50) and logged at debug level.
 */
package welderex.hub;

import java.util.ArrayDeque;
import java.util.Deque;

public class JsHistory {
    private static final String TAG = "JsHistory";
    private static final int MAX_ENTRIES = 50;
    private static JsHistory instance;
    private final Deque<String> calls = new ArrayDeque<>();

    public static synchronized JsHistory getInstance() {
        if (instance == null) {
            instance = new JsHistory();
        }
        return instance;
    }

    public synchronized void add(String call) {
        if (calls.size() == MAX_ENTRIES) {
            calls.removeFirst();
        }
        calls.addLast(call);
        AppLogger.debug(TAG, call);
    }
}
