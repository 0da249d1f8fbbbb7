/*
 * The distribution channel this build was made for, read from the manifest's meta-data "channel"
 * (empty when the build names none), and the share-link suffix that names it.
 */
package welderex.hub;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelInfo {

    public static String getChannel() {
        Context context = AppContext.getInstance().getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData != null ? info.metaData.getString("channel") : null;
            return channel != null ? channel : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * "?channel=NAME" for a build with a channel, so the share page knows where the app came
     * from; empty otherwise.
     */
    public static String getShareUrlSuffix() {
        String channel = getChannel();
        return channel.isEmpty() ? "" : "?channel=" + channel;
    }
}
