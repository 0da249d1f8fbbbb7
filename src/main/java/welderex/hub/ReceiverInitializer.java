/*
 * Registers the broadcast receivers that must be registered at run time: connectivity changes are
 * not delivered to receivers declared in the manifest (API 24 and later). Registered once per
 * process, on the application context, and unregistered from that same context.
 */
package welderex.hub;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import cn.telleto.android.digitize.receiver.NetChangeReceiver;

public class ReceiverInitializer {

    private static NetChangeReceiver netChangeReceiver;
    private static Context registeredOn;

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (netChangeReceiver != null && registeredOn == app) {
            return;
        }
        netChangeReceiver = new NetChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registeredOn = app;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(netChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(netChangeReceiver, filter);
        }
    }

    /**
     * Unregisters what init registered; init registers again afterwards.
     */
    public static synchronized void release(Context context) {
        if (netChangeReceiver == null) {
            return;
        }
        registeredOn.unregisterReceiver(netChangeReceiver);
        netChangeReceiver = null;
        registeredOn = null;
    }
}
