/*
 * Reacts to connectivity broadcasts. When an active network exists and the intent does not report
 * no connectivity, it runs a two-stage sync through SyncManager and dismisses the network dialog.
 * Otherwise it shows that dialog and calls setOffline on DictionaryManager2. Dialog changes reach
 * the top activity only when it is a BaseActivity that is not finishing.
 */
package cn.telleto.android.digitize.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.soldedor.base.protocol.BusinessCallback3;
import cn.telleto.android.digitize.base.BaseActivity;

import com.welderex.log.api.WelderexLogApi;

import welderex.hub.AppActivityManager;
import welderex.hub.DictionaryManager2;
import welderex.hub.SyncManager;
import welderex.hub.AppLogger;
import welderex.hub.SyncStateManager;

/**
 * 网络广播接收者
 */
public class NetChangeReceiver extends BroadcastReceiver {
    private static final String logTag = NetChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        WelderexLogApi.INSTANCE.error(logTag, "onReceive()");
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or intent ends handling with no sync and no dialog
        // change.
        if (manager == null || intent == null) {
            return;
        }
        final NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // EXTRA_NO_CONNECTIVITY defaults to false, so an intent without it counts as connected
        // whenever getActiveNetworkInfo returns a network.
        if (activeNetwork != null && !intent
                .getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,Boolean.FALSE)) {
            WelderexLogApi.INSTANCE.error(logTag, "network enable");
            syncAllData();
            onNetworkRestored();
        } else {
            WelderexLogApi.INSTANCE.error(logTag, "network disenable");
            notifyActivityOffline();
            setOfflineMode();
        }
    }

    private void onNetworkRestored() {
        // The top activity is looked up on each broadcast, so only the activity in front at that
        // moment is affected.
        Activity activity = AppActivityManager.get().getTopActivity();
        if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissNetworkDialog();
        }
    }

    private void setOfflineMode() {
        DictionaryManager2.getInstance().setOffline(Boolean.TRUE);
    }

    private void notifyActivityOffline() {
        Activity activity = AppActivityManager.get().getTopActivity();
        if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showNetworkDialog();
        }
    }

    private void syncAllData() {
        AppLogger.info(logTag, "恢复网络，同步所有数据");
        // Stage 2 starts only after stage 1 succeeds. An error in either stage, or success of
        // stage 2, each ends in one onSyncFinished call, so every path of the chain reports
        // completion.
        SyncManager.getInstance().sync(1, new BusinessCallback3() {
            @Override
            public void OnError(String message) {
                SyncStateManager.getInstance().onSyncFinished();
            }

            @Override
            public void OnSuccess(Object result) {
                SyncManager.getInstance().sync(2, new BusinessCallback3() {
                    @Override
                    public void OnError(String message) {
                        SyncStateManager.getInstance().onSyncFinished();
                    }

                    @Override
                    public void OnSuccess(Object result) {
                        SyncStateManager.getInstance().onSyncFinished();
                    }
                });
            }
        });
    }
}
