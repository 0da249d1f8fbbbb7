/*
 * Counts the word queries an anonymous user makes per calendar day against the daily limit the
 * server last sent (UserSettings.getDailyLimits). The count lives in the SharedPreferences file
 * "query_limit".
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QueryLimit {
    private static final String PREFS = "query_limit";

    /**
     * Whether today's queries have used up the limit; with countThisQuery the query about to be
     * made is counted too.
     */
    public static synchronized boolean isLimitReached(boolean countThisQuery) {
        int count = todayCount() + (countThisQuery ? 1 : 0);
        int limit = UserSettings.getInstance().getDailyLimits();
        return countThisQuery ? count > limit : count >= limit;
    }

    public static synchronized void recordQuery() {
        prefs().edit().putString("day", today()).putInt("count", todayCount() + 1).apply();
    }

    private static int todayCount() {
        SharedPreferences prefs = prefs();
        return today().equals(prefs.getString("day", "")) ? prefs.getInt("count", 0) : 0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
    }

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
