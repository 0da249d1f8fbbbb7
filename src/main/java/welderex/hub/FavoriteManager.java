/*
 * A single shared store, over one SQLite database, for saved words and sentences grouped in
 * folders, the review plan's words, cached entry JSON and review records. Every query goes through
 * database(), binds its values as arguments and closes its cursor in a finally block. Writes that
 * touch several rows run in one transaction, and upsert updates the (type, fid, uwid) row or
 * inserts it when none matched, so a deleted row is revived instead of duplicated. Folder changes
 * show or clear RedPointManager marks, and reading a category fetches its live word count and mark
 * together.
 */
package welderex.hub;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.soldedor.base.dbentrys.BaseFavoriteWord;
import cn.soldedor.base.dbentrys.FavoriteCategory;
import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.soldedor.base.dbentrys.HistoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The word book, the sentence book and the review plan, kept in SQLite (favorites.db).
 * Categories of group 1 hold words and of group 5 sentences; each group has one fixed category
 * (fid 50001 for words, 50006 for sentences). Plan words are rows of type 2. Deleting marks rows
 * with state 0 and a new modify_time, so a sync can still see them. Times are in seconds.
 * The default folders (one-tap add) are kept in SharedPreferences, Integer.MAX_VALUE meaning none.
 */
public class FavoriteManager {

    /**
     * New categories take fids above both fixed ones (see addCategory), so these two never collide
     * with a user folder.
     */
    public static final int FIXED_WORD_FID = 50001;
    public static final int FIXED_SENTENCE_FID = 50006;

    /**
     * A preferences file separate from the database: clearUserData removes only the two
     * default-folder keys from it and leaves the read marks.
     */
    private static final String PREFS = "favorite_settings";
    private static final String KEY_DEFAULT_WORD_FID = "default_word_fid";
    private static final String KEY_DEFAULT_SENTENCE_FID = "default_sentence_fid";
    private static final String KEY_MESSAGE_READ_MARK = "message_read_mark";
    private static final String KEY_NOTICE_READ_MARK = "notice_read_mark";

    /**
     * Created lazily; getInstance is synchronized, so threads racing on first use still share one
     * instance.
     */
    private static FavoriteManager instance;

    private final Context context;
    private final Helper helper;

    private FavoriteManager(Context context) {
        // The application context, so the long-lived singleton keeps no activity alive.
        this.context = context.getApplicationContext();
        this.helper = new Helper(this.context);
    }

    public static synchronized FavoriteManager getInstance() {
        if (instance == null) {
            // The first call takes its context from AppContext.
            instance = new FavoriteManager(AppContext.getInstance().getContext());
        }
        return instance;
    }

    /** The database shared with ReviewRecordManager. */
    SQLiteDatabase database() {
        // SQLiteOpenHelper keeps the opened database, so repeated calls return the same
        // connection; the very first one runs Helper.onCreate and makes the tables.
        return helper.getWritableDatabase();
    }

    /** Local midnight of today plus the given days, in seconds. */
    static long dayStart(int plusDays) {
        // Noon of that day, so the 23- and 25-hour days of a clock change still land in it.
        return TimeUtil.getDayStamp(TimeUtil.getTodayMillis() + plusDays * 86400000L + 43200000L) / 1000L;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- categories

    /**
     * Categories of a group (1 words, 5 sentences), the fixed one first, each with its word count
     * and a new-content mark; a fresh list the caller may change.
     */
    public List<FavoriteCategory> getCategories(int type, boolean includeDeleted) {
        List<FavoriteCategory> list = new ArrayList<>();
        // The subquery counts only live rows of the same group in that folder, even when deleted
        // categories are listed. The ORDER BY test is 1 for the two fixed fids and 0 otherwise, so
        // DESC puts them first, then the rest by add time, fid breaking ties.
        String sql = "SELECT c.fid, c.name, c.uid, c.type, c.state, c.modify_time, c.add_time,"
                + " (SELECT COUNT(*) FROM favorite f WHERE f.type = c.type AND f.fid = c.fid AND f.state = 1)"
                + " FROM category c WHERE c.type = ?" + (includeDeleted ? "" : " AND c.state = 1")
                + " ORDER BY (c.fid = ? OR c.fid = ?) DESC, c.add_time, c.fid";
        // Bound in order: the group, then the two fixed fids of the ORDER BY test.
        Cursor cursor = database().rawQuery(sql, new String[]{String.valueOf(type),
                String.valueOf(FIXED_WORD_FID), String.valueOf(FIXED_SENTENCE_FID)});
        try {
            while (cursor.moveToNext()) {
                list.add(readCategory(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The category fid of the group, or null when there is none (or it was deleted). */
    public FavoriteCategory getCategory(int type, int fid) {
        String sql = "SELECT c.fid, c.name, c.uid, c.type, c.state, c.modify_time, c.add_time,"
                + " (SELECT COUNT(*) FROM favorite f WHERE f.type = c.type AND f.fid = c.fid AND f.state = 1)"
                + " FROM category c WHERE c.type = ? AND c.fid = ? AND c.state = 1";
        Cursor cursor = database().rawQuery(sql, new String[]{String.valueOf(type), String.valueOf(fid)});
        try {
            // Only a live category matches, so a category marked deleted gives null just like a
            // missing one.
            return cursor.moveToFirst() ? readCategory(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private FavoriteCategory readCategory(Cursor cursor) {
        // Reads columns by position, so both category SELECTs must keep the same seven columns in
        // this order, with the word count eighth.
        FavoriteCategory category = new FavoriteCategory();
        category.fid = cursor.getInt(0);
        category.name = cursor.getString(1);
        category.uid = cursor.getInt(2);
        category.type = cursor.getInt(3);
        category.state = cursor.getInt(4);
        category.modify_time = cursor.getLong(5);
        category.add_time = cursor.getLong(6);
        category.num = cursor.getInt(7);
        category.isDefault = category.fid == FIXED_WORD_FID || category.fid == FIXED_SENTENCE_FID;
        // The mark is kept per group and folder by RedPointManager: addFavorite sets it and
        // deleteCategories or clearUserData clear it.
        category.isNewAdd = RedPointManager.getInstance().hasRedPoint(RedPointManager.typeOf(category.type), category.fid);
        return category;
    }

    /** Whether a category of the group already has this name. */
    public boolean categoryExists(String name, int type) {
        // The name is compared with SQL "=", so case and spaces must match exactly; names of
        // deleted categories don't count, so they can be used again.
        return count("SELECT COUNT(*) FROM category WHERE type = ? AND state = 1 AND name = ?",
                String.valueOf(type), name) > 0;
    }

    /** Whether the folder fid exists in the group. */
    public boolean hasFolder(int fid, int type) {
        return count("SELECT COUNT(*) FROM category WHERE type = ? AND state = 1 AND fid = ?",
                String.valueOf(type), String.valueOf(fid)) > 0;
    }

    /**
     * Creates a category of the group owned by user uid (0 when local) and returns it.
     */
    public FavoriteCategory addCategory(String name, int type, int uid) {
        SQLiteDatabase db = database();
        // The MAX covers both groups and rows marked deleted. Examples: only the fixed rows
        // present gives max(50006, 50006) + 1 = 50007; an empty table gives max(50006, 0) + 1 =
        // 50007; a highest fid of 50020 gives 50021.
        int fid = Math.max(FIXED_SENTENCE_FID, count("SELECT IFNULL(MAX(fid), 0) FROM category")) + 1;
        long time = TimeUtil.currentSeconds();
        ContentValues values = new ContentValues();
        values.put("fid", fid);
        values.put("name", name);
        values.put("uid", uid);
        values.put("type", type);
        values.put("state", 1);
        values.put("modify_time", time);
        values.put("add_time", time);
        db.insert("category", null, values);
        // Built from the written values rather than read back, so num stays at its default and
        // isNewAdd is not looked up.
        FavoriteCategory category = new FavoriteCategory();
        category.fid = fid;
        category.name = name;
        category.uid = uid;
        category.type = type;
        category.state = 1;
        category.modify_time = time;
        category.add_time = time;
        return category;
    }

    public void renameCategory(int type, String name, int fid) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("modify_time", TimeUtil.currentSeconds());
        // Matches the row whatever its state, fixed categories included; the new modify_time lets
        // a sync notice the rename.
        database().update("category", values, "type = ? AND fid = ?",
                new String[]{String.valueOf(type), String.valueOf(fid)});
    }

    /**
     * Deletes the categories and the words in them; with markDeleted they stay as deleted rows
     * for the sync. The fixed categories are kept.
     */
    public boolean deleteCategories(int type, List<FavoriteCategory> categories, boolean markDeleted) {
        if (categories == null || categories.isEmpty()) {
            // Nothing to delete gives false before any transaction is opened.
            return false;
        }
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            for (FavoriteCategory category : categories) {
                // The fixed folders are skipped silently, so a list holding only them still
                // returns true.
                if (category.fid == FIXED_WORD_FID || category.fid == FIXED_SENTENCE_FID) {
                    continue;
                }
                String[] args = {String.valueOf(type), String.valueOf(category.fid)};
                if (markDeleted) {
                    ContentValues values = new ContentValues();
                    values.put("state", 0);
                    values.put("modify_time", TimeUtil.currentSeconds());
                    db.update("category", values, "type = ? AND fid = ?", args);
                    // The same values mark the folder and all its words with one state and time.
                    db.update("favorite", values, "type = ? AND fid = ?", args);
                } else {
                    db.delete("category", "type = ? AND fid = ?", args);
                    db.delete("favorite", "type = ? AND fid = ?", args);
                }
                // The mark goes with the folder in both modes.
                RedPointManager.getInstance().clearRedPoint(RedPointManager.typeOf(type), category.fid);
            }
            // Without this call endTransaction rolls every folder back, so an exception part-way
            // leaves none deleted.
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public int getDefaultWordFid() {
        return prefs().getInt(KEY_DEFAULT_WORD_FID, Integer.MAX_VALUE);
    }

    public void setDefaultWordFid(int fid) {
        prefs().edit().putInt(KEY_DEFAULT_WORD_FID, fid).apply();
    }

    public int getDefaultSentenceFid() {
        return prefs().getInt(KEY_DEFAULT_SENTENCE_FID, Integer.MAX_VALUE);
    }

    public void setDefaultSentenceFid(int fid) {
        prefs().edit().putInt(KEY_DEFAULT_SENTENCE_FID, fid).apply();
    }

    // ---------------------------------------------------------------- words and sentences

    /** Whether uwid is saved in any category of the group. */
    public boolean isFavorite(int type, int uwid) {
        return count("SELECT COUNT(*) FROM favorite WHERE type = ? AND uwid = ? AND state = 1",
                String.valueOf(type), String.valueOf(uwid)) > 0;
    }

    /**
     * Saves uwid into folder fid of the group and marks the folder as having new content.
     */
    public void addFavorite(int uwid, int fid, int type) {
        // A word saved again takes the highest familiarity it already has: with a plan row at 3,
        // saving it into a book folder stores 3.
        addFavorite(uwid, fid, type, familiarOf(uwid));
    }

    /** As addFavorite, with the given familiarity (a word taken from the server keeps the server's). */
    public void addFavorite(int uwid, int fid, int type, int familiar) {
        long time = TimeUtil.currentSeconds();
        ContentValues values = new ContentValues();
        values.put("state", 1);
        values.put("modify_time", time);
        values.put("add_time", time);
        values.put("familiar", familiar);
        // Reviving a deleted row resets its add_time to now; day and next_review keep their old
        // values or their column defaults.
        upsert(type, fid, uwid, values);
        RedPointManager.getInstance().showRedPoint(RedPointManager.typeOf(type), fid);
    }

    /**
     * Saved words of folder fid (fid below 0: of all folders, one row per uwid), newest change
     * first; limit above 0 caps the count.
     */
    public List<FavoriteWord> getWords(int fid, int type, boolean includeDeleted, int limit) {
        // With a single MAX, SQLite takes the other bare columns from the row holding that
        // maximum, so for fid below 0 each uwid is read from the folder copy changed last.
        StringBuilder sql = new StringBuilder(
                "SELECT uwid, type, fid, uid, state, familiar, day, MAX(modify_time), add_time FROM favorite WHERE type = ?");
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(type));
        if (fid >= 0) {
            sql.append(" AND fid = ?");
            args.add(String.valueOf(fid));
        }
        if (!includeDeleted) {
            sql.append(" AND state = 1");
        }
        // With a folder given, (type, fid, uwid) is the primary key, so each group is one row; the
        // GROUP BY only keeps the MAX form usable.
        sql.append(fid >= 0 ? " GROUP BY fid, uwid" : " GROUP BY uwid");
        sql.append(" ORDER BY MAX(modify_time) DESC");
        if (limit > 0) {
            sql.append(" LIMIT ?");
            args.add(String.valueOf(limit));
        }
        return readWords(sql.toString(), args.toArray(new String[0]));
    }

    private List<FavoriteWord> readWords(String sql, String[] args) {
        // Every SELECT passed here must list uwid, type, fid, uid, state, familiar, day, modify
        // time and add time in this order.
        List<FavoriteWord> list = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                FavoriteWord word = new FavoriteWord();
                word.uwid = cursor.getInt(0);
                word.type = cursor.getInt(1);
                word.fid = cursor.getInt(2);
                word.uid = cursor.getInt(3);
                word.state = cursor.getInt(4);
                word.familiar = cursor.getInt(5);
                word.day = cursor.getInt(6);
                word.modify_time = cursor.getLong(7);
                word.add_time = cursor.getLong(8);
                list.add(word);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Removes the words from folder fid; with markDeleted they stay as deleted rows. */
    public boolean deleteWords(int type, List<FavoriteWord> words, int fid, boolean markDeleted) {
        if (words == null || words.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            for (FavoriteWord word : words) {
                // Only the row in folder fid is touched; copies of the word in other folders stay
                // saved.
                String[] args = {String.valueOf(type), String.valueOf(fid), String.valueOf(word.uwid)};
                if (markDeleted) {
                    ContentValues values = new ContentValues();
                    values.put("state", 0);
                    values.put("modify_time", TimeUtil.currentSeconds());
                    db.update("favorite", values, "type = ? AND fid = ? AND uwid = ?", args);
                } else {
                    db.delete("favorite", "type = ? AND fid = ? AND uwid = ?", args);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /** Moves the words from folder fromFid to folder toFid of the group. */
    public boolean moveWords(Map<Integer, FavoriteWord> words, int fromFid, int toFid, int type) {
        // A missing or deleted target folder fails the whole move before any row changes.
        if (words == null || words.isEmpty() || !hasFolder(toFid, type)) {
            return false;
        }
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            // One time stamp for the whole batch, so the moved rows sort together by modify time.
            long time = TimeUtil.currentSeconds();
            for (FavoriteWord word : words.values()) {
                ContentValues removed = new ContentValues();
                removed.put("state", 0);
                removed.put("modify_time", time);
                // The source row is always marked deleted, never removed; when fromFid equals
                // toFid the following upsert sets it back to live.
                db.update("favorite", removed, "type = ? AND fid = ? AND uwid = ?",
                        new String[]{String.valueOf(type), String.valueOf(fromFid), String.valueOf(word.uwid)});
                ContentValues added = new ContentValues();
                added.put("state", 1);
                added.put("modify_time", time);
                // A word with no add time of its own (0 or below) is dated now.
                added.put("add_time", word.add_time > 0 ? word.add_time : time);
                added.put("familiar", word.familiar);
                upsert(type, toFid, word.uwid, added);
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /** Sets the familiarity of uwid in the word book and in the plan. */
    public void setFamiliar(int uwid, int familiar) {
        ContentValues values = new ContentValues();
        values.put("familiar", familiar);
        // Changes every copy in any book folder and the plan row, but not sentences, and leaves
        // modify_time as it was.
        database().update("favorite", values, "uwid = ? AND type IN (?, ?)",
                new String[]{String.valueOf(uwid), String.valueOf(FavoriteWord.TYPE_SCB), String.valueOf(FavoriteWord.TYPE_FX)});
    }

    /** For each uwid, 1 when it is saved in the group and 0 when it is not. */
    public Map<String, Integer> getStatusMap(List<String> uwids, int type) {
        Map<String, Integer> map = new HashMap<>();
        // A null list gives an empty map; a uwid listed twice just writes the same value again.
        if (uwids == null) {
            return map;
        }
        for (String uwid : uwids) {
            boolean saved = count("SELECT COUNT(*) FROM favorite WHERE type = ? AND uwid = ? AND state = 1",
                    String.valueOf(type), uwid) > 0;
            map.put(uwid, saved ? 1 : 0);
        }
        return map;
    }

    public String getWordJson(int uwid) {
        return readJson(FavoriteWord.TYPE_SCB, uwid);
    }

    public void saveWordJson(int uwid, String json) {
        writeJson(FavoriteWord.TYPE_SCB, uwid, json);
    }

    public String getSentenceJson(int uwid) {
        return readJson(FavoriteWord.TYPE_SENTENCE, uwid);
    }

    public void saveSentence(int uwid, String json) {
        writeJson(FavoriteWord.TYPE_SENTENCE, uwid, json);
    }

    private String readJson(int type, int uwid) {
        Cursor cursor = database().rawQuery("SELECT json FROM json_cache WHERE type = ? AND uwid = ?",
                new String[]{String.valueOf(type), String.valueOf(uwid)});
        try {
            // Null when nothing is cached for this type and uwid.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void writeJson(int type, int uwid, String json) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("uwid", uwid);
        values.put("json", json);
        // The (type, uwid) key plus REPLACE keeps one JSON per word, the newest write replacing
        // the older one.
        database().insertWithOnConflict("json_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // ---------------------------------------------------------------- account

    /**
     * Drops the signed-out user's word book, sentence book, plan and review records; the fixed
     * categories come back empty and the default folders are cleared.
     */
    public void clearUserData() {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            // json_cache is not cleared, so cached entries outlive the sign-out.
            db.delete("favorite", null, null);
            db.delete("category", null, null);
            db.delete("review_record", null, null);
            // Inside the same transaction, so the fixed folders are back before the emptied tables
            // are committed.
            helper.insertFixedCategories(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Run after the commit; the message and notice read marks are kept.
        prefs().edit().remove(KEY_DEFAULT_WORD_FID).remove(KEY_DEFAULT_SENTENCE_FID).apply();
        RedPointManager.getInstance().clearAll();
    }

    public void setMessageReadMark(int mark) {
        prefs().edit().putInt(KEY_MESSAGE_READ_MARK, mark).apply();
    }

    public void setNoticeReadMark(int mark) {
        prefs().edit().putInt(KEY_NOTICE_READ_MARK, mark).apply();
    }

    // ---------------------------------------------------------------- review plan

    public int getPlanWordCount() {
        // Plan rows all sit in fid 0, so counting the type is enough.
        return count("SELECT COUNT(*) FROM favorite WHERE type = ? AND state = 1",
                String.valueOf(FavoriteWord.TYPE_FX));
    }

    /** Plan words whose review time has come, the longest waiting first. */
    public List<FavoriteWord> getWordsToReview() {
        // next_review is set to the add time for new plan words, so they show up here at once.
        return readWords("SELECT uwid, type, fid, uid, state, familiar, day, modify_time, add_time FROM favorite"
                        + " WHERE type = ? AND state = 1 AND next_review <= ? ORDER BY next_review, uwid",
                new String[]{String.valueOf(FavoriteWord.TYPE_FX), String.valueOf(TimeUtil.currentSeconds())});
    }

    /** 1 while the plan has words not yet mastered (familiarity below 4), else 0. */
    public int getPlanStatus() {
        return count("SELECT COUNT(*) FROM favorite WHERE type = ? AND state = 1 AND familiar < 4",
                String.valueOf(FavoriteWord.TYPE_FX)) > 0 ? 1 : 0;
    }

    /** The earliest review time of the plan words (seconds), 0 when the plan is empty. */
    public long getNextReviewTime() {
        // MIN over no rows is NULL, and IFNULL turns it into 0.
        Cursor cursor = database().rawQuery("SELECT IFNULL(MIN(next_review), 0) FROM favorite WHERE type = ? AND state = 1",
                new String[]{String.valueOf(FavoriteWord.TYPE_FX)});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Plan words to review by the end of tomorrow. */
    public int getTomorrowReviewCount() {
        // dayStart(2) is the first second of the day after tomorrow, so "<" also counts overdue
        // words and those due today or tomorrow.
        return count("SELECT COUNT(*) FROM favorite WHERE type = ? AND state = 1 AND next_review < ?",
                String.valueOf(FavoriteWord.TYPE_FX), String.valueOf(dayStart(2)));
    }

    /** Replaces the plan with the given words (uwid to familiarity); new words are due at once. */
    public void savePlanWords(Map<Integer, Integer> words) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            // Read inside the transaction, so the plan cannot change between this read and the
            // update.
            List<String> planIds = getPlanWordIds();
            Map<Integer, Integer> removed = new HashMap<>();
            for (String id : planIds) {
                int uwid = Integer.parseInt(id);
                // A null map marks every current plan word as removed.
                if (words == null || !words.containsKey(uwid)) {
                    removed.put(uwid, 0);
                }
            }
            // Its own begin and end nest inside this transaction on Android, so nothing commits
            // until this outer one succeeds. Example: plan {1, 2} with words {2: 3, 5: 0} removes
            // 1, skips 2 (already live, its familiarity stays) and adds 5.
            updatePlanWords(words, removed);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Adds and removes plan words (uwid to familiarity). */
    public void updatePlanWords(Map<Integer, Integer> added, Map<Integer, Integer> removed) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            long time = TimeUtil.currentSeconds();
            if (removed != null) {
                for (Integer uwid : removed.keySet()) {
                    ContentValues values = new ContentValues();
                    values.put("state", 0);
                    values.put("modify_time", time);
                    // Plan rows are keyed with fid 0; a uwid with no plan row updates nothing.
                    db.update("favorite", values, "type = ? AND fid = 0 AND uwid = ?",
                            new String[]{String.valueOf(FavoriteWord.TYPE_FX), String.valueOf(uwid)});
                }
            }
            if (added != null) {
                for (Map.Entry<Integer, Integer> entry : added.entrySet()) {
                    // A word already live in the plan is left alone, keeping its schedule and
                    // familiarity.
                    if (count("SELECT COUNT(*) FROM favorite WHERE type = ? AND fid = 0 AND uwid = ? AND state = 1",
                            String.valueOf(FavoriteWord.TYPE_FX), String.valueOf(entry.getKey())) > 0) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("state", 1);
                    // A null familiarity is stored as 0.
                    values.put("familiar", entry.getValue() == null ? 0 : entry.getValue());
                    values.put("day", 0);
                    values.put("modify_time", time);
                    values.put("add_time", time);
                    // Due at once; reviving a deleted plan row through upsert also restarts its
                    // schedule (day 0, due now).
                    values.put("next_review", time);
                    upsert(FavoriteWord.TYPE_FX, 0, entry.getKey(), values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Uwids of the plan words, as strings. */
    public List<String> getPlanWordIds() {
        List<String> ids = new ArrayList<>();
        // Oldest additions first, uwid breaking ties among words added in the same second.
        Cursor cursor = database().rawQuery("SELECT uwid FROM favorite WHERE type = ? AND state = 1 ORDER BY add_time, uwid",
                new String[]{String.valueOf(FavoriteWord.TYPE_FX)});
        try {
            while (cursor.moveToNext()) {
                ids.add(String.valueOf(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /** The plan words. */
    public List<FavoriteWord> getFavorites() {
        return readWords("SELECT uwid, type, fid, uid, state, familiar, day, modify_time, add_time FROM favorite"
                        + " WHERE type = ? AND state = 1 ORDER BY add_time, uwid",
                new String[]{String.valueOf(FavoriteWord.TYPE_FX)});
    }

    /**
     * Words a plan can be made from: the look-up history for FavoriteWord.TYPE_SOURCE_HISTORY,
     * otherwise the word book; each with its word-book familiarity.
     */
    public List<BaseFavoriteWord> getWordsByType(int source) {
        List<BaseFavoriteWord> list = new ArrayList<>();
        if (source == FavoriteWord.TYPE_SOURCE_HISTORY) {
            // History gives the words in whatever order HistoryManager returns them; no
            // de-duplication is done here.
            for (HistoryItem item : HistoryManager.getInstance().getHistoryList()) {
                try {
                    BaseFavoriteWord word = new BaseFavoriteWord();
                    // Only the uwid, state, modify time and familiarity are filled in; other
                    // fields keep their defaults.
                    word.uwid = Integer.parseInt(item.uwid);
                    word.state = 1;
                    word.modify_time = item.modify_time;
                    word.familiar = familiarOf(word.uwid);
                    list.add(word);
                } catch (NumberFormatException ignored) {
                    // history rows of other sources carry no numeric uwid
                }
            }
        } else {
            // Fid -1 gives one row per uwid across all book folders.
            list.addAll(getWords(-1, FavoriteWord.TYPE_SCB, false, -1));
        }
        return list;
    }

    // ---------------------------------------------------------------- helpers

    /** Highest familiarity the uwid has in the word book or the plan, 0 when it has none. */
    private int familiarOf(int uwid) {
        // Only live rows count; IFNULL turns "no row" into familiarity 0.
        return count("SELECT IFNULL(MAX(familiar), 0) FROM favorite WHERE uwid = ? AND state = 1 AND type IN (?, ?)",
                String.valueOf(uwid), String.valueOf(FavoriteWord.TYPE_SCB), String.valueOf(FavoriteWord.TYPE_FX));
    }

    private void upsert(int type, int fid, int uwid, ContentValues values) {
        SQLiteDatabase db = database();
        String[] key = {String.valueOf(type), String.valueOf(fid), String.valueOf(uwid)};
        // Update first, so an existing row, even one marked deleted, keeps its key and any columns
        // not in values.
        if (db.update("favorite", values, "type = ? AND fid = ? AND uwid = ?", key) == 0) {
            // The key columns are added only when inserting, so the caller's values object gains
            // them; each caller builds a new one per row.
            values.put("type", type);
            values.put("fid", fid);
            values.put("uwid", uwid);
            db.insert("favorite", null, values);
        }
    }

    /**
     * First column of the first row as an int, 0 when there is no row; the COUNT and IFNULL(MAX)
     * queries here always return one row.
     */
    int count(String sql, String... args) {
        Cursor cursor = database().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        private final Context context;

        Helper(Context context) {
            // Database version 1: the tables are only ever created by onCreate.
            super(context, "favorites.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // fid is the table's primary key, so both groups share one fid space.
            db.execSQL("CREATE TABLE category (fid INTEGER PRIMARY KEY, name TEXT, uid INTEGER DEFAULT 0,"
                    + " type INTEGER, state INTEGER DEFAULT 1, modify_time INTEGER, add_time INTEGER)");
            // The key lets a word sit once in each folder of each type; its defaults fill the
            // columns an insert leaves out.
            db.execSQL("CREATE TABLE favorite (uwid INTEGER, type INTEGER, fid INTEGER, uid INTEGER DEFAULT 0,"
                    + " state INTEGER DEFAULT 1, familiar INTEGER DEFAULT 0, day INTEGER DEFAULT 0,"
                    + " modify_time INTEGER, add_time INTEGER, next_review INTEGER DEFAULT 0,"
                    + " PRIMARY KEY (type, fid, uwid))");
            db.execSQL("CREATE TABLE json_cache (type INTEGER, uwid INTEGER, json TEXT, PRIMARY KEY (type, uwid))");
            db.execSQL("CREATE TABLE review_record (id INTEGER PRIMARY KEY AUTOINCREMENT, uwid INTEGER,"
                    + " time INTEGER, known INTEGER, familiar INTEGER)");
            // A new database starts with both fixed folders.
            insertFixedCategories(db);
        }

        /**
         * Also run by clearUserData after it empties category, so these inserts meet no existing
         * fid.
         */
        void insertFixedCategories(SQLiteDatabase db) {
            long time = TimeUtil.currentSeconds();
            // The names are read from resources when the row is made, in the language active at
            // that time.
            insertFixed(db, FIXED_WORD_FID, context.getString(R.string.favorite_fixed_word_category),
                    FavoriteWord.TYPE_SCB, time);
            insertFixed(db, FIXED_SENTENCE_FID, context.getString(R.string.favorite_fixed_sentence_category),
                    FavoriteWord.TYPE_SENTENCE, time);
        }

        private void insertFixed(SQLiteDatabase db, int fid, String name, int type, long time) {
            ContentValues values = new ContentValues();
            values.put("fid", fid);
            values.put("name", name);
            values.put("type", type);
            values.put("state", 1);
            values.put("modify_time", time);
            values.put("add_time", time);
            db.insert("category", null, values);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
