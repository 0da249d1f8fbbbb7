/*
 * Starts another screen without letting a missing target crash the caller.
 */
package welderex.hub;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

    /**
     * Starts the intent; from a context that is not an activity it starts in a new task. When no
     * app can open the intent, this is logged and nothing else happens.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.warn("ActivityLauncher", "no app for " + intent);
        }
    }
}
