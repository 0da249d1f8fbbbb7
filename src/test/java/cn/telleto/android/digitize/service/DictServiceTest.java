/*
 * Runs the update flow against an ApiStubServer that serves app.json and app.apk from a temporary
 * folder. The main screen's check shows the update dialog, and "upgrade" starts DictService, which
 * downloads the APK with a progress notification. A cancel broadcast stops the service and removes
 * the file. Other tests check that an older server version offers nothing, that a floor above the
 * installed version makes the dialog uncancelable, and that DigitizeSdkService stops itself after
 * five idle minutes. setUp must point UserSettings at the stub before any activity opens.
 */
package cn.telleto.android.digitize.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.notify.DownLoadBroadcastReceiver;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.stubserver.ApiStubServer;
import cn.telleto.android.digitize.view.CardDialog;
import welderex.hub.ApkPaths;
import welderex.hub.UserSettings;

/** The update check, the APK download and its cancel, and the SDK service's idle stop. */
@RunWith(RobolectricTestRunner.class)
public class DictServiceTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Started fresh for each test on port 0, and its actual base URL is read back from it.
     */
    private ApiStubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The expected download location inside the app's files directory.
     */
    private final File apk = new File(app.getFilesDir(), "download/update.apk");

    @Before
    public void setUp() throws Exception {
        // The server offers 3.6.11 and a 300 KB package; the app is 3.6.10.
        Files.write(data.newFile("app.json").toPath(), "{\"version\":\"3.6.11\",\"ac\":[\"Faster search\"]}".getBytes());
        // The package is all zero bytes; only its length matters, since the download is checked by
        // size.
        Files.write(data.newFile("app.apk").toPath(), new byte[300000]);
        server = new ApiStubServer(data.getRoot(), 0);
        server.start();
        // This must be set before the main screen opens, because the main screen checks for
        // updates when it starts.
        UserSettings.getInstance().setApiBaseUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionShowsDialogAndUpgradeDownloadsWithProgressAndAsksToInstall() throws Exception {
        ServiceController<DictService> service = upgradeFromMainScreen();
        // The test waits for the service to stop itself before checking the file, which must then
        // hold all 300000 bytes.
        assertTrue(AppTestSupport.waitUntil(() -> shadowOf(service.get()).isStoppedBySelf()));
        assertEquals(300000, apk.length());
        // The install request shows up as the first log line under this tag, naming the downloaded
        // file's path.
        assertEquals("install requested: " + apk.getPath(), ShadowLog.getLogsForTag("WelderexAppMarketApi").get(0).msg);
        // The progress notification is fetched by its id, and its RemoteViews are inflated to read
        // the text, which must show 100 percent.
        Notification progress = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(17);
        View shown = progress.contentView.apply(app, null);
        assertEquals(app.getString(R.string.download_progress_text, 100), ((TextView) shown.findViewById(R.id.progressTextView)).getText().toString());
    }

    @Test
    public void cancelBroadcastStopsTheServiceAndDeletesTheApk() throws Exception {
        ServiceController<DictService> service = upgradeFromMainScreen();
        // Waits only until the file exists, so the cancel can arrive before the download is
        // complete.
        assertTrue(AppTestSupport.waitUntil(apk::isFile));
        app.sendBroadcast(new Intent(app, DownLoadBroadcastReceiver.class)
                .putExtra(DownLoadBroadcastReceiver.downloadExtraKey, ApkPaths.CANCEL_VALUE));
        AppTestSupport.settle(100);
        // Robolectric records the stop request without destroying the service, so destroy is
        // called by hand, and the APK must be gone afterwards.
        assertEquals(DictService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(apk.exists());
    }

    @Test
    public void olderServerVersionOffersNothingAndAHigherFloorForcesTheUpdate() throws Exception {
        // Overwrites the served file before the main screen opens, so its first check sees an
        // older version.
        Files.write(new File(data.getRoot(), "app.json").toPath(), "{\"version\":\"3.6.9\"}".getBytes());
        BaseActivity main = (BaseActivity) AppTestSupport.openMain();
        assertTrue(AppTestSupport.waitUntil(() -> !server.received("app/update").isEmpty()));
        // Settles after the request arrives, so that a dialog would have had time to show before
        // null is asserted.
        AppTestSupport.settle(300);
        assertNull(updateDialog());

        // The about page's "check for update" row asks the same way, with the spinner.
        Files.write(new File(data.getRoot(), "app.json").toPath(), "{\"version\":\"3.6.11\",\"vlimit\":\"3.6.11\"}".getBytes());
        // vlimit 3.6.11 puts the installed 3.6.10 below the floor, so the dialog must not be
        // cancelable and its negative button must read exit.
        main.checkUpdate(true);
        assertTrue(AppTestSupport.waitUntil(() -> updateDialog() != null));
        assertFalse(shadowOf(updateDialog()).isCancelable());
        assertEquals(app.getString(R.string.exit_app),
                ((TextView) updateDialog().findViewById(R.id.btn_card_dialog_negative)).getText().toString());
    }

    @Test
    public void sdkServiceStopsItselfAfterFiveIdleMinutes() throws Exception {
        // startCommand(0, 1) passes flags 0 and start id 1, and this start is the activity that
        // the idle check measures from.
        DigitizeSdkService service = Robolectric.buildService(DigitizeSdkService.class).create().startCommand(0, 1).get();
        // Shortly after a start command, the service must still be running.
        AppTestSupport.settle(700);
        assertFalse(shadowOf(service).isStoppedBySelf());
        // The last start command was five minutes ago (the watchdog reads the wall clock).
        Field lastActive = DigitizeSdkService.class.getDeclaredField("lastActiveTime");
        lastActive.setAccessible(true);
        // Backdates the private field by 5 × 60 × 1000 = 300000 ms, so the next check sees five
        // idle minutes without a real wait.
        lastActive.setLong(service, System.currentTimeMillis() - 5 * 60 * 1000);
        assertTrue(AppTestSupport.waitUntil(() -> shadowOf(service).isStoppedBySelf()));
    }

    /** From the app's start to the main screen, whose update check shows the dialog; "upgrade" there. */
    private ServiceController<DictService> upgradeFromMainScreen() throws Exception {
        Activity main = AppTestSupport.openMain();
        assertTrue(AppTestSupport.waitUntil(() -> updateDialog() != null));
        Dialog dialog = updateDialog();
        // The dialog's message must name the offered version.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_card_dialog_message)).getText().toString().contains("3.6.11"));
        NavigationView menu = main.findViewById(R.id.nv_main_navigation_menu);
        // The about item's red dot must show while an update is offered.
        assertEquals(View.VISIBLE, menu.getMenu().findItem(R.id.main_navi_about).getActionView()
                .findViewById(R.id.main_navi_redpoint_text).getVisibility());
        dialog.findViewById(R.id.btn_card_dialog_positive).performClick();
        // Robolectric records started services without running them, so the test builds
        // DictService from the recorded intent and drives create and startCommand itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DictService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(DictService.class, started).create().startCommand(0, 1);
    }

    private static Dialog updateDialog() {
        // Returns the first CardDialog still showing, or null; the isShowing check skips shown
        // dialogs that were later dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CardDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
