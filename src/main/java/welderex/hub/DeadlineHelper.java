/*
 * The text of the expiry page that DeadlineFragment shows a user the licence has not activated.
 */
package welderex.hub;

import android.app.Activity;

public class DeadlineHelper {

    /** The text is markup (the page shows it through fromHtml). Its only caller passes false. */
    public static String getDeadlineText(Activity activity, boolean unusedFlag) {
        return activity.getString(R.string.deadline_tip);
    }
}
