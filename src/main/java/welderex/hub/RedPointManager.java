package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.soldedor.base.evententrys.RedPointEnvent;

import java.util.Map;

/**
 * The red points (badges) of the word book: a category gets one when a word or sentence is saved
 * into it from outside its own screen, and loses it when the category is opened. Kept in
 * SharedPreferences as "type_id" keys (type 5 word categories, 8 sentence categories).
 */
public class RedPointManager {

    private static final String PREFS = "red_points";

    private static RedPointManager instance;

    private final SharedPreferences prefs;

    private RedPointManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized RedPointManager getInstance() {
        if (instance == null) {
            instance = new RedPointManager(AppContext.getInstance().getContext());
        }
        return instance;
    }

    /** Red point type of a favourite group: 5 for words, 8 for sentences. */
    static int typeOf(int favoriteType) {
        return favoriteType == FavoriteWord.TYPE_SENTENCE
                ? RedPointEnvent.USER_TAG_RED_POINT_SENTENCE : RedPointEnvent.USER_TAG_RED_POINT_SCB;
    }

    private static String key(int type, int id) {
        return type + "_" + id;
    }

    /** Whether any red point of the type is shown. */
    public boolean hasRedPoint(int type) {
        String prefix = type + "_";
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    boolean hasRedPoint(int type, int id) {
        return prefs.contains(key(type, id));
    }

    void showRedPoint(int type, int id) {
        prefs.edit().putBoolean(key(type, id), true).apply();
    }

    public void clearRedPoint(int type, int id) {
        prefs.edit().remove(key(type, id)).apply();
    }

    void clearAll() {
        prefs.edit().clear().apply();
    }
}
