/*
 * Reads words out of the API server's answers. A word-detail answer's serverData is the word's
 * data object itself ({"uwid", "key", "body", "chaju", "statistic", "prev", "next", ...}, kept
 * whole as the word data the page templates read), optionally with an "inside" member holding a
 * local-dictionary entry (see WordParser). A words answer's serverData maps each requested id to
 * that id's data as a JSON string.
 */
package welderex.hub;

import cn.soldedor.dictionary.inside.Word;

import org.json.JSONObject;

public class ResponseParser {

    public static Word parseWord(JSONObject serverData, String uwid) {
        if (serverData == null) {
            return null;
        }
        Word word = new Word();
        word.setUwid(uwid);
        word.setKey(serverData.optString("key", null));
        word.setType(serverData.optString("type", null));
        word.setWordData(serverData.toString());
        JSONObject inside = serverData.optJSONObject("inside");
        if (inside != null) {
            word.setInsideJsonData(inside.toString());
        }
        return word;
    }

    /**
     * The explanation with the given id from a words answer; its word data is null when the
     * answer does not hold that id.
     */
    public static Word parseExplanation(JSONObject serverData, String id) {
        Word word = new Word();
        word.setUwid(id);
        word.setWordData(serverData == null ? null : serverData.optString(id, null));
        return word;
    }
}
