/*
 * Turns the text values of the offline dictionaries into objects. A word entry is a JSON object:
 *
 *   {"uwid":"1001", "key":"apple", "word":"apple", "pword":"", "pos":"n.", "def":"...",
 *    "chDef":"...", "prev":"1000", "next":"1002", "parentId":"", "type":"word", "lang":"en",
 *    "status":"1", "level":0, "homo":0,
 *    "pronounce":[{"lang":"en", "symbol":"...", "scode":"...", "version":"", "aw":"",
 *                  "name":"apple", "def":"", "pos":""}]}
 *
 * (only uwid, key and word are required). Assist data is {"wid","key","word","mainId",
 * "parentId","data"} and a stroke is {"sorder","cvec","pinyins"}.
 */
package welderex.hub;

import cn.soldedor.dictionary.dict.WordStroke;
import cn.soldedor.dictionary.inside.InsideAssistData;
import cn.soldedor.dictionary.inside.InsidePronounce;
import cn.soldedor.dictionary.inside.InsideData;
import cn.soldedor.dictionary.inside.Word;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WordParser {
    private static final String TAG = WordParser.class.getSimpleName();

    /**
     * A Word whose inside data is the whole entry; null when the entry is not a JSON object.
     */
    public static Word parseWord(String entry) {
        JSONObject o = parse(entry);
        if (o == null) {
            return null;
        }
        Word word = new Word();
        word.setUwid(text(o, "uwid"));
        word.setKey(text(o, "key"));
        word.setType(text(o, "type"));
        word.setStatus(text(o, "status"));
        word.setParentId(text(o, "parentId"));
        word.setLevel(o.optInt("level", 0));
        word.setHomo(o.optInt("homo", 0));
        word.setInsideJsonData(entry);
        return word;
    }

    /**
     * The entry's display and pronunciation data; null when it is not a JSON object.
     */
    public static InsideData parseInsideData(String entry) {
        JSONObject o = parse(entry);
        if (o == null) {
            return null;
        }
        InsideData data = new InsideData();
        data.wid = text(o, "uwid");
        data.key = text(o, "key");
        data.word = text(o, "word");
        data.pword = text(o, "pword");
        data.pos = text(o, "pos");
        data.def = text(o, "def");
        data.chDef = text(o, "chDef");
        data.prev = text(o, "prev");
        data.next = text(o, "next");
        data.parentID = text(o, "parentId");
        data.type = text(o, "type");
        data.lang = text(o, "lang");
        JSONArray pronounce = o.optJSONArray("pronounce");
        if (pronounce != null) {
            List<InsidePronounce> list = new ArrayList<InsidePronounce>();
            for (int i = 0; i < pronounce.length(); i++) {
                JSONObject p = pronounce.optJSONObject(i);
                if (p == null) {
                    continue;
                }
                InsidePronounce item = new InsidePronounce();
                item.setLang(text(p, "lang"));
                item.setSymbol(text(p, "symbol"));
                item.setScode(text(p, "scode"));
                item.setVersion(text(p, "version"));
                item.setAw(text(p, "aw"));
                item.setName(text(p, "name"));
                item.setDef(text(p, "def"));
                item.setPos(text(p, "pos"));
                list.add(item);
            }
            data.pronounceList = list;
        }
        data.setData(entry);
        return data;
    }

    /**
     * Assist data, or null when the text is not valid assist data.
     */
    public static InsideAssistData parseAssistData(String text) {
        JSONObject o = parse(text);
        if (o == null) {
            return null;
        }
        InsideAssistData data = new InsideAssistData();
        data.wid = text(o, "wid");
        data.key = text(o, "key");
        data.word = text(o, "word");
        data.mainId = text(o, "mainId");
        data.parentId = text(o, "parentId");
        data.assistJsonData = text(o, "data");
        return data.check() ? data : null;
    }

    /**
     * The stroke data of the character key, or null when the text holds none.
     */
    public static WordStroke parseStroke(String key, String text) {
        JSONObject o = parse(text);
        if (o == null) {
            return null;
        }
        WordStroke stroke = new WordStroke();
        stroke.setWord(key);
        stroke.setSorder(text(o, "sorder"));
        stroke.setCvec(text(o, "cvec"));
        stroke.setPinyins(text(o, "pinyins"));
        return stroke.check() ? stroke : null;
    }

    /**
     * Fills info (a new one when null) with the entry's uwid, key and word.
     */
    public static WordInfo parseWordInfo(WordInfo info, String entry) {
        JSONObject o = parse(entry);
        if (o == null) {
            return info;
        }
        WordInfo result = info != null ? info : new WordInfo();
        result.uwid = text(o, "uwid");
        result.key = text(o, "key");
        result.word = text(o, "word");
        return result;
    }

    private static JSONObject parse(String text) {
        if (CommonUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            AppLogger.error(TAG, e);
            return null;
        }
    }

    /** The member as text (a nested object or array as its JSON), or null when absent. */
    private static String text(JSONObject o, String name) {
        Object value = o.opt(name);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
