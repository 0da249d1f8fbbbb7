/*
 * Helper bound to one screen; BaseActivity makes one for each screen it creates.
 */
package welderex.hub;

import android.app.Activity;

public class ActivityHelper {

    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
