/*
 * Stand-in for the maker's analytics SDK (events, page and screen times, user id). It only notes
 * each call in the log; nothing is sent.
 */
package welderex.hub;

import android.app.Activity;
import android.util.Log;

public class Analytics {

    private static final String TAG = "Analytics";
    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public void onEvent(String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "pause " + activity.getClass().getSimpleName());
    }

    public void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public void setUserId(String userId) {
        Log.d(TAG, "user " + userId);
    }
}
