/*
 * Drives the settings screen, opened from the main screen's navigation menu, with the server from
 * the AppTestSupport.Server rule running. The three tests cover: which rows this build shows and
 * how the definition style and font size are saved in UserSettings and reach the entry page's
 * settings; clearing the cache through a list dialog and then a confirmation dialog against
 * planted files; and the notification switch, the offline dictionary row and the user protocol
 * dialog. Process-wide singletons such as UserSettings carry the stored values from one screen to
 * the next within a test.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.reflect.ReflectTools;
import welderex.hub.AppUrls;
import welderex.hub.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The JUnit rule wraps every test method, so the server is available while the screens run.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void rowsFollowTheBuildAndDefinitionStyleAndFontSizeAreKeptForTheEntryPage() throws Exception {
        SettingActivity setting = openSetting();
        assertEquals(View.VISIBLE, setting.setFontSimple.getVisibility());
        assertEquals(View.VISIBLE, setting.setting_def_type_layout.getVisibility());
        assertEquals(View.GONE, setting.devModeComplex.getVisibility());
        assertEquals(View.GONE, setting.settingHttpdns.getVisibility());

        // Clicking the right option of the definition style stores mode 2; reopening from the same
        // intent then shows that the checked state is read back from the setting, not kept by the
        // old view.
        setting.rightButton.performClick();
        assertEquals(2, UserSettings.getInstance().getDefineMode());
        SettingActivity reopened = (SettingActivity) AppTestSupport.start(setting.getIntent());
        assertTrue(reopened.rightButton.isChecked() && !reopened.leftButton.isChecked());

        setting.setFontSimple.performClick();
        FontSizeActivity fontSize = (FontSizeActivity) AppTestSupport.next(setting);
        // The picker's rows are found by view ids equal to their sizes: clicking the view with id
        // 12 must store size 12 and show that row's status mark, while row 10's mark is gone.
        fontSize.findViewById(12).performClick();
        assertEquals(12, UserSettings.getInstance().getFontSize());
        assertEquals(View.VISIBLE, fontSize.findViewById(12).findViewById(R.id.font_size_status).getVisibility());
        assertEquals(View.GONE, fontSize.findViewById(10).findViewById(R.id.font_size_status).getVisibility());
        // The entry page's settings come from ReflectTools.getRefreshJson.
        ReflectTools.getDetailTitleList(Collections.singletonMap("data", "{}"));
        // The refreshed JSON carries fontSize as a string, so it is compared with "12" rather than
        // the number 12.
        assertEquals("12", ReflectTools.getRefreshJson(Collections.singletonMap("location", "0")).getString("fontSize"));
    }

    @Test
    public void clearingPicturesRemovesOnlyPicturesAndClearingAllRemovesSoundsToo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SettingActivity setting = openSetting();
        // Plants one file each in the sound directory, the data dir's "media" folder and the
        // cache's "images" folder before clearing.
        File sound = touch(new File(AppUrls.getSoundDirectory(), "w1.mp3"));
        File media = touch(new File(AppUrls.getDataDir() + "media", "p1.png"));
        File image = touch(new File(new File(context.getCacheDir(), "images"), "a1"));

        // Row 1 of the clear list removes pictures and row 3 removes everything, as the checks
        // that follow show: after row 1 the sound file is still there, after row 3 it is gone.
        clearCache(setting, 1);
        assertFalse(media.exists() || image.exists());
        assertTrue(sound.exists());
        assertEquals(context.getString(R.string.clear_cache_pic_success), ShadowToast.getTextOfLatestToast());

        clearCache(setting, 3);
        assertFalse(sound.exists());
        assertEquals(context.getString(R.string.clear_cache_all_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationSwitchOfflineRowAndPolicyPages() throws Exception {
        SettingActivity setting = openSetting();
        // The slip button is a slide control; AppTestSupport.slide to position 0 turns
        // notifications off and to 10000 turns them on, as the setting and the scheduled alarms
        // confirm.
        View slip = setting.notificationComplex.findViewById(R.id.setting_item_complex_slip_button);
        AlarmManager alarms = (AlarmManager) setting.getSystemService(Context.ALARM_SERVICE);
        AppTestSupport.slide(slip, 0);
        assertFalse(UserSettings.getInstance().isNotificationEnabled());
        // Off must leave no alarm scheduled in the AlarmManager; switching back on schedules
        // exactly one.
        assertEquals(0, Shadows.shadowOf(alarms).getScheduledAlarms().size());
        AppTestSupport.slide(slip, 10000);
        assertTrue(UserSettings.getInstance().isNotificationEnabled());
        assertEquals(1, Shadows.shadowOf(alarms).getScheduledAlarms().size());

        setting.settingOfflineCiku.performClick();
        assertTrue(AppTestSupport.next(setting) instanceof OffLineCikuDownLoadActivity);

        setting.findViewById(R.id.tv_user_protocol).performClick();
        // The user protocol link opens a dialog whose standard message view holds the agreement
        // text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(setting.getString(R.string.policy_services_agreement_text), message.getText().toString());
    }

    private static SettingActivity openSetting() throws Exception {
        // Opens the main screen and then the settings screen from the main_navi_setting menu item;
        // the cast fails if that item starts another activity.
        return (SettingActivity) AppTestSupport.openFromMenu(AppTestSupport.openMain(), R.id.main_navi_setting);
    }

    /**
     * Walks the two dialogs of clearing the cache: a list where row chooses what to clear, then a
     * confirmation notice. settle(100) after each click lets the next dialog appear before
     * getLatestDialog reads it.
     */
    private static void clearCache(SettingActivity setting, int row) throws Exception {
        setting.clearCacheSimple.performClick();
        AppTestSupport.settle(100);
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.dialog_list);
        rows.getChildAt(row).performClick();
        list.findViewById(R.id.notice_positive).performClick();
        AppTestSupport.settle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Makes sure the latest dialog is now the confirmation notice, so the positive click below
        // does not hit the list dialog a second time.
        assertNotNull(confirm.findViewById(R.id.notice_content));
        confirm.findViewById(R.id.notice_positive).performClick();
    }

    /**
     * Creates the file and any missing parent folders; createNewFile returns false for a file that
     * already exists, which fails the test instead of reusing it.
     */
    private static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file;
    }
}
