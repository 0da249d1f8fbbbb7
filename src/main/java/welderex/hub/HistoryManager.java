/*
 * Keeps one SQLite row per uwid in history.db, through a private SQLiteOpenHelper, so a word
 * looked up again replaces its row instead of adding a second one. addHistory looks the uwid up in
 * the local dictionary, copies key, word and symbol from that entry and writes the row with the
 * current time. getHistoryList reads all rows back, sorted by that time; deleteHistory removes one
 * row and clearHistory removes all of them. The single instance is created lazily from the context
 * that AppContext holds.
 */
package welderex.hub;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.soldedor.base.dbentrys.HistoryItem;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.inside.InsideData;

import java.util.ArrayList;
import java.util.List;

/**
 * The look-up history, kept in SQLite (history.db), one row per uwid with the time of its last
 * look-up (seconds).
 */
public class HistoryManager {

    /**
     * Created on the first getInstance call; that method is synchronized, so two threads arriving
     * at once still build only one helper.
     */
    private static HistoryManager instance;

    private final Helper helper;

    private HistoryManager(Context context) {
        // The application context is used so the long-lived singleton keeps no Activity alive.
        helper = new Helper(context.getApplicationContext());
    }

    public static synchronized HistoryManager getInstance() {
        if (instance == null) {
            instance = new HistoryManager(AppContext.getInstance().getContext());
        }
        return instance;
    }

    /** The history, newest first; never null. */
    public List<HistoryItem> getHistoryList() {
        List<HistoryItem> list = new ArrayList<>();
        // Columns are then read by index 0 to 4 in the order of this SELECT, so changing the
        // column list means changing the getters below.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT key, word, symbol, uwid, modify_time FROM history ORDER BY modify_time DESC", null);
        try {
            while (cursor.moveToNext()) {
                HistoryItem item = new HistoryItem();
                item.key = cursor.getString(0);
                item.word = cursor.getString(1);
                item.symbol = cursor.getString(2);
                item.uwid = cursor.getString(3);
                item.modify_time = cursor.getLong(4);
                list.add(item);
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Records a look-up of uwid now, with the key, word and symbol of its local entry; an id
     * without a local entry is not a valid history row (HistoryItem.check) and is not recorded.
     */
    public void addHistory(String uwid) {
        // May be null for an unknown uwid; key, word and symbol then stay unset.
        InsideData data = LocalDictSearch.getInstance().searchByUwidForInsideData(uwid);
        HistoryItem item = new HistoryItem();
        item.uwid = uwid;
        if (data != null) {
            item.key = data.getKey();
            item.word = data.getWord();
            item.symbol = data.getSymbol();
        }
        // Items that fail HistoryItem.check return here without any database write.
        if (!item.check()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("uwid", item.uwid);
        values.put("key", item.key);
        values.put("word", item.word);
        values.put("symbol", item.symbol);
        // Seconds, the value getHistoryList sorts by.
        values.put("modify_time", TimeUtil.currentSeconds());
        // Because uwid is the primary key, REPLACE swaps out the old row: a word looked up at 100
        // and again at 250 leaves one row with 250, which moves it to the top of the list.
        helper.getWritableDatabase().insertWithOnConflict("history", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes the look-up of uwid. */
    public void deleteHistory(String uwid) {
        // Deletes at most one row, since uwid is unique; an unknown uwid deletes nothing.
        helper.getWritableDatabase().delete("history", "uwid = ?", new String[]{uwid});
    }

    /** Removes every look-up. */
    public void clearHistory() {
        helper.getWritableDatabase().delete("history", null, null);
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 1; raising this number makes SQLite call onUpgrade on existing
            // databases.
            super(context, "history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The PRIMARY KEY on uwid is what lets addHistory replace rows instead of duplicating
            // them.
            db.execSQL("CREATE TABLE history (uwid TEXT PRIMARY KEY, key TEXT, word TEXT, symbol TEXT,"
                    + " modify_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
