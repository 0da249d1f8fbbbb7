package welderex.hub;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.soldedor.base.dbentrys.UserTagInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tags (kind 0: index bookmarks), kept in SQLite (user_tags.db) with their payload as
 * JSON.
 */
public class UserTagManager {

    private static UserTagManager instance;

    private final Helper helper;

    private UserTagManager(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    public static synchronized UserTagManager getInstance() {
        if (instance == null) {
            instance = new UserTagManager(AppContext.getInstance().getContext());
        }
        return instance;
    }

    /** Tags of the kind, newest first; never null. */
    public <T> List<UserTagInfo<T>> getTags(int type) {
        List<UserTagInfo<T>> tags = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT id, type, time, data FROM tag WHERE type = ? ORDER BY time DESC, id DESC",
                new String[]{String.valueOf(type)});
        try {
            while (cursor.moveToNext()) {
                UserTagInfo<T> info = new UserTagInfo<>();
                info.id = cursor.getInt(0);
                info.type = cursor.getInt(1);
                info.time = cursor.getLong(2);
                info.data = cursor.getString(3);
                tags.add(info);
            }
        } finally {
            cursor.close();
        }
        return tags;
    }

    /** Stores a tag of the kind with data as its payload. */
    public void addTag(int type, Object data) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("time", TimeUtil.currentSeconds());
        values.put("data", new Gson().toJson(data));
        helper.getWritableDatabase().insert("tag", null, values);
    }

    /** Deletes the tag id of the kind, or every tag of the kind when id is -1. */
    public void deleteTags(int type, int id) {
        if (id == -1) {
            helper.getWritableDatabase().delete("tag", "type = ?", new String[]{String.valueOf(type)});
        } else {
            helper.getWritableDatabase().delete("tag", "type = ? AND id = ?",
                    new String[]{String.valueOf(type), String.valueOf(id)});
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "user_tags.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE tag (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, time INTEGER, data TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
