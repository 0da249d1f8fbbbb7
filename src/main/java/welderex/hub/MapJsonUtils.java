/*
 * Turns a map into a JSON object.
 */
package welderex.hub;

import org.json.JSONObject;

import java.util.Map;

public class MapJsonUtils {

    /** The map as a JSON object; null for a null map. */
    public static JSONObject mapToJson(Map<String, Object> map) {
        return map == null ? null : new JSONObject(map);
    }
}
