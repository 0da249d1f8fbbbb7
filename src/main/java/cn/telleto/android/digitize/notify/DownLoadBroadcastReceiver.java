/*
 * Listens for a broadcast whose extra, keyed by the app's dtype string, carries the cancel value.
 * On a match it flags the download as cancelled in UserSettings and stops DictService.
 */
package cn.telleto.android.digitize.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.service.DictService;

import welderex.hub.ApkPaths;
import welderex.hub.AppContext;
import welderex.hub.UserSettings;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    /**
     * The key is read from AppContext once, when the class loads, so the sender must use the same
     * dtype value.
     */
    public static final String downloadExtraKey = AppContext.getInstance().getDictType();

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getStringExtra(downloadExtraKey);
        if (ApkPaths.CANCEL_VALUE.equals(action)) {
            Intent intentDictService = new Intent(context, DictService.class);
            UserSettings.getInstance().setDeleteApkPending(true);
            context.stopService(intentDictService);
        }
    }
}
