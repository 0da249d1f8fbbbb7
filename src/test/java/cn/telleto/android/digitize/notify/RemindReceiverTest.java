/*
 * Checks the review reminder from its settings screen. The switch turns the daily alarm off and
 * on, the time dialog moves it, and firing the alarm posts a notification only while a plan word
 * is due. Scheduled alarms and posted notifications are read through Robolectric shadows.
 * assertStartsAt requires exactly one daily repeating alarm, aimed at RemindReceiver and starting
 * on the hour. setUp clears favourite data so that no word left from an earlier test is due.
 */
package cn.telleto.android.digitize.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.activity.SettingReviewNotifyActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.WheelView;
import welderex.hub.FavoriteManager;
import welderex.hub.ReviewRecordManager;
import welderex.hub.UserSettings;

/** The review reminder: its setting schedules RemindReceiver, which posts the reminder while words are due. */
@RunWith(RobolectricTestRunner.class)
public class RemindReceiverTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Before
    public void setUp() throws Exception {
        FavoriteManager.getInstance().clearUserData();
    }

    @Test
    public void turningTheReminderOnSchedulesItForItsTimeAndItNotifiesOnlyWhileWordsAreDue() throws Exception {
        SettingActivity setting = (SettingActivity) AppTestSupport.openFromMenu(AppTestSupport.openMain(), R.id.main_navi_setting);
        setting.findViewById(R.id.setting_notify_lesson).performClick();
        SettingReviewNotifyActivity notify = (SettingReviewNotifyActivity) AppTestSupport.next(setting);
        AlarmManager alarms = (AlarmManager) notify.getSystemService(Context.ALARM_SERVICE);
        View slip = notify.findViewById(R.id.open_review_notify);
        View timeRow = notify.findViewById(R.id.lesson_notify_time_view);

        // Switching off first gives a known starting point: the setting is cleared and the time
        // row is hidden.
        AppTestSupport.slide(slip, 0);
        assertTrue(!UserSettings.getInstance().isReviewNotifyEnabled() && timeRow.getVisibility() == View.GONE);
        // Cancels the alarm still on record, so that the one-alarm count in assertStartsAt sees
        // only the alarm scheduled by switching on.
        alarms.cancel(shadowOf(alarms).getNextScheduledAlarm().operation);
        AppTestSupport.slide(slip, 10000);
        assertTrue(UserSettings.getInstance().isReviewNotifyEnabled());
        assertEquals(View.VISIBLE, timeRow.getVisibility());
        // With the default window, the alarm must come at 20:00.
        assertStartsAt(alarms, 20);

        // Another time window (hours from now, so the alarm comes today or tomorrow at its start).
        int start = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        timeRow.performClick();
        // The wheels are set to an index with 24 × 1000 added, and, as the expected window shows,
        // the hour read is one past the index, mod 24. For start 5, (5 + 23) % 24 + 24000 = 24004
        // gives hour 5, and 23 + 24000 gives 00, so the window reads 05:00-00:00.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.country1)).setCurrentItem((start + 23) % 24 + 24 * 1000);
        ((WheelView) dialog.findViewById(R.id.country2)).setCurrentItem(23 + 24 * 1000);
        dialog.findViewById(R.id.btn_num_ok).performClick();
        String window = String.format("%02d:00-00:00", start);
        // The window is stored in this exact zero-padded form and is shown as the same text on the
        // screen.
        assertEquals(window, UserSettings.getInstance().getLessonNotifyTime());
        assertEquals(window, ((TextView) notify.findViewById(R.id.lesson_notify_time_text_view)).getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = assertStartsAt(alarms, start);

        // The alarm goes off: a plan word is due, so the reminder is posted.
        NotificationManager notifications = (NotificationManager) notify.getSystemService(Context.NOTIFICATION_SERVICE);
        // Puts word 1001 into the plan, so that one word is due when the alarm fires.
        FavoriteManager.getInstance().savePlanWords(Collections.singletonMap(1001, 0));
        // Sends the alarm's PendingIntent directly, as AlarmManager would at its trigger time;
        // settle lets the receiver finish before the notifications are counted.
        alarm.operation.send();
        AppTestSupport.settle(50);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(notify.getString(R.string.notify_need_review), posted.extras.getString(Notification.EXTRA_TEXT));
        // On Android 8.0 and later a notification is shown only on a registered channel, so the
        // channel the posted notification names must exist.
        assertTrue(notifications.getNotificationChannel(posted.getChannelId()) != null);

        // Reviewed (known): due tomorrow, so nothing today.
        notifications.cancelAll();
        ReviewRecordManager.getInstance().recordReview(1001, 0, 1);
        // The same alarm is sent again after the review, and this time no notification may appear.
        alarm.operation.send();
        AppTestSupport.settle(50);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    /** The one reminder alarm comes daily at the next start of the hour, and wakes RemindReceiver. */
    private static ShadowAlarmManager.ScheduledAlarm assertStartsAt(AlarmManager alarms, int hour) {
        // Exactly one alarm may be scheduled, so each change of setting must replace the earlier
        // alarm rather than add one.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The trigger may lie up to a minute in the past and at most one day ahead. For example,
        // at 13:40 with hour 15 it is 80 minutes ahead.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > -60000 && ahead <= AlarmManager.INTERVAL_DAY);
        // A repeat interval of exactly one day makes the reminder daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The saved intent must name RemindReceiver as its component, so the broadcast reaches
        // that receiver explicitly.
        assertEquals(RemindReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }
}
