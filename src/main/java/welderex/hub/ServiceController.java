/*
 * Switches the app's background work: the review reminder, an hourly alarm that wakes
 * RemindReceiver (which posts the reminder when words are due), and the run-time receivers.
 */
package welderex.hub;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.telleto.android.digitize.notify.RemindReceiver;

public class ServiceController {

    /**
     * Schedules the review reminder alarm when enabled, cancels it otherwise.
     */
    public static void setEnabled(boolean enabled) {
        Context context = AppContext.getInstance().getContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent reminder = PendingIntent.getBroadcast(context, 0, new Intent(context, RemindReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (enabled) {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, reminder);
        } else {
            alarmManager.cancel(reminder);
        }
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
