/*
 * Time helpers in the device's time zone. Times are milliseconds since the epoch unless a name
 * says seconds.
 */
package welderex.hub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    public static long millisToSeconds(long millis) {
        return millis / 1000L;
    }

    /** Start of the day that contains time. */
    public static long getDayStamp(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Start of today. */
    public static long getTodayMillis() {
        return getDayStamp(System.currentTimeMillis());
    }

    /** End of a daily limit period: the start of the next day after time. */
    public static long getEndTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getDayStamp(time));
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** End of an hourly limit period: the start of the next hour after time. */
    public static long getNextHourTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.HOUR_OF_DAY, 1);
        return c.getTimeInMillis();
    }

    /** When the reminder for a review due at reviewTime may show: from the start of that day. */
    public static long getReviewThreshold(long reviewTime) {
        return getDayStamp(reviewTime);
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
