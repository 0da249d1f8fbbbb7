/*
 * Null-safe helpers over org.json: parsing that gives null instead of throwing, and member reads
 * that give null when the member is missing.
 */
package welderex.hub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class JsonUtils {

    public static JSONObject parseObject(String text) {
        if (CommonUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray parseArray(String text) {
        if (CommonUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The member as text (objects and arrays as their JSON), or null. */
    public static String getString(JSONObject object, String name) {
        if (object == null || name == null) {
            return null;
        }
        Object value = object.opt(name);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    public static JSONArray getJSONArray(JSONObject object, String name) {
        return object == null || name == null ? null : object.optJSONArray(name);
    }

    public static JSONObject getObject(JSONObject object, String name) {
        return object == null || name == null ? null : object.optJSONObject(name);
    }

    /** The array item as text, or null. */
    public static String getStringAt(JSONArray array, int index) {
        if (array == null) {
            return null;
        }
        Object value = array.opt(index);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    public static boolean isNotEmpty(JSONArray array) {
        return array != null && array.length() > 0;
    }

    /** The array's items as text, in order; empty for null. */
    public static List<String> toStringList(JSONArray array) {
        List<String> list = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(getStringAt(array, i));
            }
        }
        return list;
    }

    /** The object's members as text; empty for null. */
    public static HashMap<String, String> toMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (object != null) {
            Iterator<String> names = object.keys();
            while (names.hasNext()) {
                String name = names.next();
                map.put(name, getString(object, name));
            }
        }
        return map;
    }
}
