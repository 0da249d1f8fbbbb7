/*
 * The word pages' own key/value store (their getItem/setItem calls), kept in SharedPreferences
 * "web_storage" so it lasts between visits.
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class WebStorage {
    private static final String PREFS = "web_storage";
    private static WebStorage instance;

    public static synchronized WebStorage getInstance() {
        if (instance == null) {
            instance = new WebStorage();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null.
     */
    public String get(String key) {
        return prefs().getString(key, null);
    }

    /**
     * Every entry whose key starts with the part of pattern before "_*" (e.g. "note_*" gives all
     * "note_..." entries), as a JSON object of key to value.
     */
    public JSONObject getAll(String pattern) {
        int star = pattern.indexOf("_*");
        String prefix = star >= 0 ? pattern.substring(0, star + 1) : pattern;
        JSONObject result = new JSONObject();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                try {
                    result.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    // Keys are non-null strings, so put cannot fail here.
                }
            }
        }
        return result;
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
