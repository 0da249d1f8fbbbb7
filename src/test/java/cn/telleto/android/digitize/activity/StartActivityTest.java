/*
 * Covers the launch path from StartActivity: accepting or refusing the protocol dialog, the guide
 * on the first visit, and the main screen with its fragments, update check, no-network dialog and
 * Back handling. The tests run with the rule's server and inspect the requests it received. The
 * visit count in UserSettings separates first from later launches: after one agreement it is 1,
 * and the next launch goes to MainActivity instead of the guide. Helpers from AppTestSupport start
 * activities, press dialog buttons and poll conditions, because fragments, requests and dialogs
 * appear asynchronously.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.soldedor.framwork.manager.DictionaryManager;
import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.fragment.DigitizeHomeFragment;
import cn.telleto.android.digitize.fragment.DrawerFragment;
import cn.telleto.android.digitize.fragment.MenuFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.SupportMarketDialog;
import cn.telleto.android.digitize.windows.SettingNetworkDialog;
import com.welderex.framework.api.WelderexAppEnvApi;
import welderex.hub.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void agreeingOpensTheGuideFirstAndTheMainScreenWithMenuAndHomeLater() throws Exception {
        Activity guide = AppTestSupport.startAndAgree();
        assertTrue(guide instanceof UserGuidanceActivity);
        assertEquals(1, UserSettings.getInstance().getVisitCount());

        // A second launch, with the visit count already at 1, skips the guide and starts
        // MainActivity.
        Activity start = AppTestSupport.launch();
        Activity main = AppTestSupport.next(start);
        assertTrue(main instanceof MainActivity);
        // The menu and home fragments are added after the activity starts, so the test polls until
        // both exist and then checks the drawer fragment once.
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.fragment((FragmentActivity) main, MenuFragment.class) != null
                && AppTestSupport.fragment((FragmentActivity) main, DigitizeHomeFragment.class) != null));
        assertNotNull(AppTestSupport.fragment((FragmentActivity) main, DrawerFragment.class));
    }

    @Test
    public void refusingInitialisesNothingAndOpensNoScreen() throws Exception {
        Activity start = AppTestSupport.launch();
        // The negative button refuses the protocol; after half a second nothing is agreed, the
        // visit count stays 0 and no activity has been started.
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        AppTestSupport.settle(500);
        assertFalse(WelderexAppEnvApi.Companion.isAgreeWelderexProtocol());
        assertEquals(0, UserSettings.getInstance().getVisitCount());
        assertNull(Shadows.shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void theGuidesWayOutOpensTheMainScreenWhichChecksForUpdatesAndQuitsOnTheSecondBackWithin2s() throws Exception {
        Activity guide = AppTestSupport.startAndAgree();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Moves the pager to its last page, where clickButton finds the button that leaves the
        // guide; settle lets the page change finish first.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppTestSupport.settle(100);
        assertTrue(AppTestSupport.clickButton(pager));
        Activity main = AppTestSupport.next(guide);
        assertTrue(main instanceof MainActivity);
        assertTrue(guide.isFinishing());

        // checkUpdate and the home chart ask the stand-in (the chart keeps its 7 words, all in the
        // sample dictionary, in place of the 5 bundled ones); its version is not newer: no dialog.
        assertTrue(AppTestSupport.waitUntil(() -> !server.received("app/update").isEmpty()
                && DictionaryManager.loadHotWords().size() == 7));
        // The first update request sends the app version "3.6.10"; any dialog still showing after
        // the settle would mean an update was offered.
        assertEquals("3.6.10", server.received("app/update").get(0).get("version").getAsString());
        AppTestSupport.settle(300);
        Dialog shown = ShadowDialog.getLatestDialog();
        // A missing latest dialog passes too; the check fails only when a dialog exists and is
        // showing.
        assertFalse(shown != null && shown.isShowing());

        // The first Back asks for a rating (once); then Back twice within 2 s quits.
        back(main);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SupportMarketDialog);
        // The rating dialog is dismissed so the next Back goes to the activity.
        ShadowDialog.getLatestDialog().dismiss();
        back(main);
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        // Moves the main looper clock on by 2100 ms, past the 2 s window, so the next Back shows
        // the tip again instead of quitting.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        back(main);
        AppTestSupport.settle(200);
        // After the expired window one Back only restarts the window; the fourth Back, within 2 s
        // of the third, finishes the activity.
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(AppTestSupport.waitUntil(main::isFinishing));
    }

    @Test
    public void withoutANetworkTheMainScreenShowsTheNoNetworkDialogAndChecksNoUpdate() throws Exception {
        AppTestSupport.startAndAgree();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the main screen opens offline, so it shows SettingNetworkDialog
        // and sends no app/update request.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity main = AppTestSupport.next(AppTestSupport.launch());
        AppTestSupport.settle(300);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof SettingNetworkDialog && shown.isShowing());
        assertTrue(server.received("app/update").isEmpty());
        assertFalse(main.isFinishing());
    }

    /**
     * Sends only the key-down of Back, then runs pending main looper tasks so a dialog, toast or
     * finish posted by the handler happens before the next check.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }
}
