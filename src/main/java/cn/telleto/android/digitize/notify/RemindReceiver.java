/*
 * When a broadcast arrives while the network is connected, this initializes through
 * ReceiverInitializer and may post a review reminder. The reminder appears only if review is
 * enabled, FavoriteManager reports a positive next review time, and the current time has reached
 * the threshold TimeUtil derives from it. Tapping the notification opens MainActivity.
 */
package cn.telleto.android.digitize.notify;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.activity.MainActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.AppContext;
import welderex.hub.AppLogger;
import welderex.hub.FavoriteManager;
import welderex.hub.NotificationHelper;
import welderex.hub.NetworkUtils;
import welderex.hub.ReceiverInitializer;
import welderex.hub.TimeUtil;
import welderex.hub.UserSettings;

/**
 * 复习提示广播接收者
 */
public class RemindReceiver extends BroadcastReceiver {
    private static final String logTag = RemindReceiver.class.getSimpleName();

    private void showReviewNotification() {
        if (!UserSettings.getInstance().isReviewNotifyEnabled()) {
            return;
        }
        long nextReviewTime = FavoriteManager.getInstance().getNextReviewTime();
        AppLogger.info(logTag, "nextReviewTime: " + nextReviewTime);
        long currentTime = TimeUtil.currentTimeMillis();
        AppLogger.info(logTag, "currentTime: " + currentTime);

        // A non-positive review time returns here, before any threshold is computed.
        if (nextReviewTime <= 0) {
            return;
        }

        // The stored time is scaled by 1000 before it is passed to getReviewThreshold. The
        // notification is posted only once now is at or past the returned threshold.
        if(TimeUtil.currentTimeMillis() < TimeUtil.getReviewThreshold(nextReviewTime * 1000)){
            return;
        }

        Context context = AppContext.getInstance().getContext();
        //跳转到MainActivity
        String title = context.getString(R.string.notify_need_review);
        Intent intent = new Intent(context, MainActivity.class);
        int flag = PendingIntent.FLAG_IMMUTABLE;
        // The PendingIntent uses request code 0 and is immutable, so its MainActivity target is
        // fixed once it is handed over.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flag);
        NotificationHelper.get().show(101, pendingIntent, context.getString(com.mobile.auth.R.string.app_name), title,
                R.mipmap.app_icon, R.mipmap.app_icon);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        AppLogger.info(logTag, "onReceive");
        // Initialization runs before the review check, on every connected broadcast.
        ReceiverInitializer.init(context);
        showReviewNotification();
    }
}
