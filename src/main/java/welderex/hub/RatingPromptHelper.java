/*
 * Decides when the main screen asks the user to rate the app: once, the first time the user
 * presses Back to leave. The answer is kept in SharedPreferences "rating_prompt".
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingPromptHelper {

    private static final String KEY_PROMPTED = "prompted";

    public static boolean shouldPrompt() {
        return !prefs().getBoolean(KEY_PROMPTED, false);
    }

    public static void onPrompted() {
        prefs().edit().putBoolean(KEY_PROMPTED, true).apply();
    }

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences("rating_prompt", Context.MODE_PRIVATE);
    }
}
