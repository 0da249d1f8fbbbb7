/*
 * Checks how the app reacts to connectivity broadcasts under Robolectric. The test swaps the
 * shadow ConnectivityManager's active network, sends CONNECTIVITY_ACTION by hand, and then
 * inspects the latest dialog and the sync requests the stub server recorded. The first test
 * expects the network dialog and no sync on loss, then on regain one categories sync, a plan sync
 * and the dialog dismissed. The second test expects the dialog on the activity in front once the
 * one behind it has stopped.
 */
package cn.telleto.android.digitize.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.DetailActivityTest;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.windows.SettingNetworkDialog;
import welderex.hub.AppActivityManager;
import welderex.hub.UserManager;

@RunWith(RobolectricTestRunner.class)
public class NetChangeReceiverTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void losingTheNetworkShowsTheDialogAndRegainingItSyncsAndDismissesIt() throws Exception {
        Activity main = AppTestSupport.openMain();
        // Opens the account module on the main screen, and the next line requires a logged-in user
        // before the syncs below are checked.
        DigitizeApplication.getInstance().showAccountModule(main);
        assertTrue(UserManager.getInstance().isLoggedIn());
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so the same one can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Lets the syncs from login finish before the counts are taken, so any later growth comes
        // only from the network change.
        AppTestSupport.settle(300);
        int categoriesSent = server.received("sync/categories").size();
        int settingsSent = server.received("sync/settings").size();

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Changing the shadow sends nothing by itself, so the broadcast is sent by hand, with
        // EXTRA_NO_CONNECTIVITY marking the loss.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        AppTestSupport.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SettingNetworkDialog && dialog.isShowing());
        // No categories sync may go out while offline.
        assertEquals(categoriesSent, server.received("sync/categories").size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The settings sync shows the reconnect was handled. The settle afterwards lets any
        // duplicate sync arrive, so the exact count below can catch it.
        assertTrue(AppTestSupport.waitUntil(() -> server.received("sync/settings").size() > settingsSent));
        AppTestSupport.settle(300);
        assertEquals("one sync per change", categoriesSent + 1, server.received("sync/categories").size());
        // The categories request sent on reconnect must carry type 1, and the latest plan request
        // type 2.
        assertEquals(1, server.received("sync/categories").get(categoriesSent).get("type").getAsInt());
        assertEquals(2, last(server.received("sync/plan")).get("type").getAsInt());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDialogShowsOnTheEntryInFrontWhenTheEntryBehindItStops() throws Exception {
        // An entry opens a linked word's entry (a second DetailActivity); the first then stops.
        DetailActivity first = DetailActivityTest.openEntry("apple");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pauses the first entry by hand before the jump, as the platform would when another
        // activity comes in front.
        instrumentation.callActivityOnPause(first);
        // Calls the entry's page bridge the way its page would, opening entry 1001 with parent
        // 1002 in a second DetailActivity.
        DetailActivityTest.bridge(first).detailJump("{\"uwid\":\"1001\",\"parentuwid\":\"1002\"}");
        Activity second = AppTestSupport.next(first);
        // The first entry is stopped only after the second exists, so the second is the top
        // activity when the network drops.
        instrumentation.callActivityOnStop(first);
        assertSame(second, AppActivityManager.get().getTopActivity());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        AppTestSupport.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SettingNetworkDialog && dialog.isShowing());
        // The dialog's context wraps the second entry, so the dialog is shown on the activity in
        // front and not on the stopped one.
        assertSame(second, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so the caller needs at least one recorded
     * plan sync.
     */
    private static <T> T last(java.util.List<T> list) {
        return list.get(list.size() - 1);
    }
}
