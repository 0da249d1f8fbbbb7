/*
 * Switches the app's background work: the review reminder, a daily alarm at the start of the
 * reminder's time window that wakes RemindReceiver (which posts the reminder when words are due),
 * and the run-time receivers.
 */
package welderex.hub;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import cn.telleto.android.digitize.notify.RemindReceiver;

public class ServiceController {

    /**
     * Schedules the review reminder alarm when enabled, cancels it otherwise; called again when
     * the reminder's time changes, it moves the alarm to the new time.
     */
    public static void setEnabled(boolean enabled) {
        Context context = AppContext.getInstance().getContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent reminder = PendingIntent.getBroadcast(context, 0, new Intent(context, RemindReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (enabled) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextReminderTime(), AlarmManager.INTERVAL_DAY, reminder);
        } else {
            alarmManager.cancel(reminder);
        }
    }

    /**
     * The next start of the reminder's time window (UserSettings.getLessonNotifyTime,
     * "HH:00-HH:00"): today, or tomorrow when that hour has passed.
     */
    private static long nextReminderTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(UserSettings.getInstance().getLessonNotifyTime().substring(0, 2)));
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Stops the background work when the app exits: the run-time receivers, and the review
     * reminder too when cancelReminder is true (otherwise reminders keep coming after the exit).
     */
    public static void stop(boolean cancelReminder) {
        if (cancelReminder) {
            setEnabled(false);
        }
        ReceiverInitializer.release(AppContext.getInstance().getContext());
    }
}
