package welderex.hub;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.soldedor.base.dbentrys.FavoriteWord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Review records of the plan words (table review_record of FavoriteManager's database) and the
 * spaced review schedule: a known word climbs one familiarity level (1 to 4) and is due again
 * after 1, 2, 4 or 7 days; an unknown word falls back to level 1 and stays due.
 */
public class ReviewRecordManager {

    private static final int[] INTERVAL_DAYS = {0, 1, 2, 4, 7};

    private static ReviewRecordManager instance;

    public static synchronized ReviewRecordManager getInstance() {
        if (instance == null) {
            instance = new ReviewRecordManager();
        }
        return instance;
    }

    private FavoriteManager store() {
        return FavoriteManager.getInstance();
    }

    /**
     * Records one answer for uwid (known 1, unknown 0) given at familiarity familiar, and moves
     * the word's level and next review time.
     */
    public void recordReview(int uwid, int familiar, int known) {
        SQLiteDatabase db = store().database();
        long now = TimeUtil.currentSeconds();
        db.beginTransaction();
        try {
            ContentValues record = new ContentValues();
            record.put("uwid", uwid);
            record.put("time", now);
            record.put("known", known);
            record.put("familiar", familiar);
            db.insert("review_record", null, record);

            int current = store().count("SELECT IFNULL(MAX(familiar), 0) FROM favorite WHERE type = ? AND uwid = ? AND state = 1",
                    String.valueOf(FavoriteWord.TYPE_FX), String.valueOf(uwid));
            int level = known == 1 ? Math.min(current + 1, 4) : 1;
            int days = known == 1 ? INTERVAL_DAYS[level] : 0;
            ContentValues plan = new ContentValues();
            plan.put("familiar", level);
            plan.put("day", days);
            plan.put("next_review", known == 1 ? FavoriteManager.dayStart(days) : now);
            plan.put("modify_time", now);
            db.update("favorite", plan, "type = ? AND uwid = ? AND state = 1",
                    new String[]{String.valueOf(FavoriteWord.TYPE_FX), String.valueOf(uwid)});
            ContentValues book = new ContentValues();
            book.put("familiar", level);
            db.update("favorite", book, "type = ? AND uwid = ? AND state = 1",
                    new String[]{String.valueOf(FavoriteWord.TYPE_SCB), String.valueOf(uwid)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Words reviewed on each of the last days (today included), keyed by the day's local midnight
     * in seconds.
     */
    public Map<Long, Integer> getDailyReviewCounts(int days) {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (int i = days - 1; i >= 0; i--) {
            long start = FavoriteManager.dayStart(-i);
            long end = FavoriteManager.dayStart(-i + 1);
            counts.put(start, store().count("SELECT COUNT(DISTINCT uwid) FROM review_record WHERE time >= ? AND time < ?",
                    String.valueOf(start), String.valueOf(end)));
        }
        return counts;
    }

    /** Plan words at familiarity 1, 2, 3 and 4, in that order. */
    public List<Integer> getFamiliarLevelCounts() {
        List<Integer> counts = new ArrayList<>();
        for (int level = 1; level <= 4; level++) {
            counts.add(countAtLevel(level));
        }
        return counts;
    }

    /** Plan words per familiarity level, keys 1 to 4. */
    public Map<Integer, Integer> getFamiliarCounts() {
        Map<Integer, Integer> counts = new HashMap<>();
        for (int level = 1; level <= 4; level++) {
            counts.put(level, countAtLevel(level));
        }
        return counts;
    }

    private int countAtLevel(int level) {
        return store().count("SELECT COUNT(*) FROM favorite WHERE type = ? AND state = 1 AND familiar = ?",
                String.valueOf(FavoriteWord.TYPE_FX), String.valueOf(level));
    }

    /** Plan words at the familiarity level, uwid to level, in the order they joined the plan. */
    public Map<Integer, Integer> getWordsByFamiliarity(int level) {
        Map<Integer, Integer> words = new LinkedHashMap<>();
        Cursor cursor = store().database().rawQuery(
                "SELECT uwid, familiar FROM favorite WHERE type = ? AND state = 1 AND familiar = ? ORDER BY add_time, uwid",
                new String[]{String.valueOf(FavoriteWord.TYPE_FX), String.valueOf(level)});
        try {
            while (cursor.moveToNext()) {
                words.put(cursor.getInt(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return words;
    }

    /** Words reviewed today. */
    public int getTodayReviewedCount() {
        return store().count("SELECT COUNT(DISTINCT uwid) FROM review_record WHERE time >= ?",
                String.valueOf(FavoriteManager.dayStart(0)));
    }

    /** Words answered as known today. */
    public int getTodayMasteredCount() {
        return store().count("SELECT COUNT(DISTINCT uwid) FROM review_record WHERE known = 1 AND time >= ?",
                String.valueOf(FavoriteManager.dayStart(0)));
    }

    /** Words ever answered as known. */
    public int getKnownTotal() {
        return store().count("SELECT COUNT(DISTINCT uwid) FROM review_record WHERE known = 1");
    }
}
