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
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WordParser {

    /**
     * A Word whose inside data is the whole entry; null when the entry is not a JSON object.
     */
    public static Word parseWord(String entry) {
        JSONObject o = JsonUtils.parseObject(entry);
        if (o == null) {
            return null;
        }
        Word word = new Word();
        word.setUwid(JsonUtils.getString(o, "uwid"));
        word.setKey(JsonUtils.getString(o, "key"));
        word.setType(JsonUtils.getString(o, "type"));
        word.setStatus(JsonUtils.getString(o, "status"));
        word.setParentId(JsonUtils.getString(o, "parentId"));
        word.setLevel(o.optInt("level", 0));
        word.setHomo(o.optInt("homo", 0));
        word.setInsideJsonData(entry);
        return word;
    }

    /**
     * The entry's display and pronunciation data; null when it is not a JSON object.
     */
    public static InsideData parseInsideData(String entry) {
        JSONObject o = JsonUtils.parseObject(entry);
        if (o == null) {
            return null;
        }
        InsideData data = new InsideData();
        data.wid = JsonUtils.getString(o, "uwid");
        data.key = JsonUtils.getString(o, "key");
        data.word = JsonUtils.getString(o, "word");
        data.pword = JsonUtils.getString(o, "pword");
        data.pos = JsonUtils.getString(o, "pos");
        data.def = JsonUtils.getString(o, "def");
        data.chDef = JsonUtils.getString(o, "chDef");
        data.prev = JsonUtils.getString(o, "prev");
        data.next = JsonUtils.getString(o, "next");
        data.parentID = JsonUtils.getString(o, "parentId");
        data.type = JsonUtils.getString(o, "type");
        data.lang = JsonUtils.getString(o, "lang");
        JSONArray pronounce = o.optJSONArray("pronounce");
        if (pronounce != null) {
            List<InsidePronounce> list = new ArrayList<InsidePronounce>();
            for (int i = 0; i < pronounce.length(); i++) {
                JSONObject p = pronounce.optJSONObject(i);
                if (p == null) {
                    continue;
                }
                InsidePronounce item = new InsidePronounce();
                item.setLang(JsonUtils.getString(p, "lang"));
                item.setSymbol(JsonUtils.getString(p, "symbol"));
                item.setScode(JsonUtils.getString(p, "scode"));
                item.setVersion(JsonUtils.getString(p, "version"));
                item.setAw(JsonUtils.getString(p, "aw"));
                item.setName(JsonUtils.getString(p, "name"));
                item.setDef(JsonUtils.getString(p, "def"));
                item.setPos(JsonUtils.getString(p, "pos"));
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
        JSONObject o = JsonUtils.parseObject(text);
        if (o == null) {
            return null;
        }
        InsideAssistData data = new InsideAssistData();
        data.wid = JsonUtils.getString(o, "wid");
        data.key = JsonUtils.getString(o, "key");
        data.word = JsonUtils.getString(o, "word");
        data.mainId = JsonUtils.getString(o, "mainId");
        data.parentId = JsonUtils.getString(o, "parentId");
        data.assistJsonData = JsonUtils.getString(o, "data");
        return data.check() ? data : null;
    }

    /**
     * The stroke data of the character key, or null when the text holds none.
     */
    public static WordStroke parseStroke(String key, String text) {
        JSONObject o = JsonUtils.parseObject(text);
        if (o == null) {
            return null;
        }
        WordStroke stroke = new WordStroke();
        stroke.setWord(key);
        stroke.setSorder(JsonUtils.getString(o, "sorder"));
        stroke.setCvec(JsonUtils.getString(o, "cvec"));
        stroke.setPinyins(JsonUtils.getString(o, "pinyins"));
        return stroke.check() ? stroke : null;
    }

    /**
     * Fills info (a new one when null) with the entry's uwid, key and word.
     */
    public static WordInfo parseWordInfo(WordInfo info, String entry) {
        JSONObject o = JsonUtils.parseObject(entry);
        if (o == null) {
            return info;
        }
        WordInfo result = info != null ? info : new WordInfo();
        result.uwid = JsonUtils.getString(o, "uwid");
        result.key = JsonUtils.getString(o, "key");
        result.word = JsonUtils.getString(o, "word");
        return result;
    }
}
