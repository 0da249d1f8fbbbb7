/*
 * Whether the device has a usable network connection.
 */
package welderex.hub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Returns false when there is no context, no ConnectivityManager or no active network;
     * otherwise it returns whether the active network reports itself connected.
     */
    public static boolean isNetworkAvailable() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
