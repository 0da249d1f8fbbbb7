/*
 * Sends the signed-in user's review-reminder settings to the app's API server, in the background;
 * while nobody is signed in there is nothing to send.
 */
package welderex.hub;

import android.content.Context;

import cn.soldedor.base.protocol.HttpResult;

import com.welderex.framework.repo.db.pojo.AppAccountInfo;

public class SyncHelper {

    public static void sync(Context context) {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        AppAccountInfo account = UserManager.getInstance().getAccountInfo();
        UserSettings settings = UserSettings.getInstance();
        ApiRequests.enqueue("sync/settings", ApiRequests.json("uid", account.getUid(), "auth", account.getAuth(),
                "review_notify", settings.isReviewNotifyEnabled(),
                "lesson_notify_time", settings.getLessonNotifyTime()), new ApiRequests.Reply() {
            @Override
            void ok(HttpResult result) {
            }

            @Override
            void error(String message) {
                AppLogger.info("SyncHelper", message);
            }
        });
    }
}
