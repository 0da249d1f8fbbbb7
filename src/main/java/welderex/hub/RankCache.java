/*
 * Keeps the leaderboards fetched from the rank server and the user profiles (name, head picture)
 * seen in them, per signed-in account, in the SQLite database "rank_cache.db". A board is one
 * (type, score type, lesson id) of one account; a missing lesson id is stored as "".
 */
package welderex.hub;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.soldedor.base.dbentrys.RankInfo;

import java.util.ArrayList;
import java.util.List;

public class RankCache {
    private static final String DB_NAME = "rank_cache.db";
    /**
     * Created lazily by db() under the class lock and then kept for the life of the process.
     */
    private static Helper helper;

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(AppContext.getInstance().getContext());
        }
        return helper.getWritableDatabase();
    }

    /**
     * Null lesson ids are stored as "" and looked up as "", because a bound "=?" never matches SQL
     * NULL. Saved and queried boards therefore agree.
     */
    private static String lesson(String lessonId) {
        return lessonId == null ? "" : lessonId;
    }

    public static boolean hasRankCache(String acctUid, int type, String lessonId, int scoreType) {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM rank WHERE current_uid=? AND type=? AND lessonid=? AND score_type=?",
                new String[]{acctUid, String.valueOf(type), lesson(lessonId), String.valueOf(scoreType)})) {
            // True as soon as the board has at least one row.
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }

    /** Number of rows kept for the account's boards of this type and score type. */
    public static int getRankCacheSize(String acctUid, int type, int scoreType) {
        // lessonid is not in the filter, so rows of every lesson of this type and score type are
        // counted together.
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM rank WHERE current_uid=? AND type=? AND score_type=?",
                new String[]{acctUid, String.valueOf(type), String.valueOf(scoreType)})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public static void putUserProfile(String acctUid, String uid, String name, String head) {
        ContentValues values = new ContentValues();
        values.put("current_uid", acctUid);
        values.put("uid", uid);
        values.put("name", name);
        values.put("head", head);
        // The primary key (current_uid, uid) combined with CONFLICT_REPLACE means a later put for
        // the same user overwrites name and head, even with nulls.
        db().insertWithOnConflict("profile", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The board's rows by seat, with names and heads from the saved profiles where the row has
     * none; filterSelf leaves out the account's own row.
     */
    public static List<RankInfo> loadRankCache(String acctUid, int type, String lessonId, int scoreType, boolean filterSelf) {
        List<RankInfo> list = new ArrayList<RankInfo>();
        // The LEFT JOIN keeps ranked users who have no saved profile; their p.name and p.head
        // columns then read as null.
        try (Cursor c = db().rawQuery("SELECT r.uid, r.name, r.head, r.score, r.seat, p.name, p.head FROM rank r"
                        + " LEFT JOIN profile p ON p.current_uid=r.current_uid AND p.uid=r.uid"
                        + " WHERE r.current_uid=? AND r.type=? AND r.lessonid=? AND r.score_type=? ORDER BY r.seat",
                new String[]{acctUid, String.valueOf(type), lesson(lessonId), String.valueOf(scoreType)})) {
            while (c.moveToNext()) {
                RankInfo info = new RankInfo();
                info.uid = c.getString(0);
                // The own row is skipped right after its uid is read, so it never reaches the
                // list.
                if (filterSelf && info.uid != null && info.uid.equals(acctUid)) {
                    continue;
                }
                // A row name that is null or "" falls back to the profile name, which is itself
                // null when there is no profile. For example, rank name "" with profile "Amy"
                // gives "Amy".
                info.name = c.isNull(1) || c.getString(1).isEmpty() ? c.getString(5) : c.getString(1);
                info.head = c.isNull(2) || c.getString(2).isEmpty() ? c.getString(6) : c.getString(2);
                info.score = c.getInt(3);
                info.seat = c.getInt(4);
                info.current_uid = acctUid;
                info.type = type;
                info.score_type = scoreType;
                // This is the lessonId argument as passed, so null stays null here even though the
                // row is stored with "".
                info.lessonid = lessonId;
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Replaces the boards the rows belong to with these rows.
     */
    public static void saveRanks(List<RankInfo> ranks, String acctUid) {
        // A null or empty list returns early, so the stored boards are left untouched.
        if (ranks == null || ranks.isEmpty()) {
            return;
        }
        SQLiteDatabase db = db();
        // Deletes and inserts share one transaction, so an exception rolls back the deletes as
        // well and the old board survives.
        db.beginTransaction();
        try {
            // Every board is cleared before any insert. Two rows of board (1, 0, "") therefore
            // both survive. Deleting inside the insert loop would keep only the last one.
            for (RankInfo info : ranks) {
                db.delete("rank", "current_uid=? AND type=? AND lessonid=? AND score_type=?",
                        new String[]{acctUid, String.valueOf(info.type), lesson(info.lessonid), String.valueOf(info.score_type)});
            }
            for (RankInfo info : ranks) {
                ContentValues values = new ContentValues();
                values.put("current_uid", acctUid);
                values.put("uid", info.uid);
                values.put("name", info.name);
                values.put("head", info.head);
                values.put("score", info.score);
                values.put("score_type", info.score_type);
                values.put("type", info.type);
                values.put("seat", info.seat);
                values.put("lessonid", lesson(info.lessonid));
                db.insert("rank", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // rank has no key, so replacing a board relies on the deletes in saveRanks.
            db.execSQL("CREATE TABLE rank (current_uid TEXT, uid TEXT, name TEXT, head TEXT, score INTEGER,"
                    + " score_type INTEGER, type INTEGER, seat INTEGER, lessonid TEXT)");
            db.execSQL("CREATE TABLE profile (current_uid TEXT, uid TEXT, name TEXT, head TEXT,"
                    + " PRIMARY KEY (current_uid, uid))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
