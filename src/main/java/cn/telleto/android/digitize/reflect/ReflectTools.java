/*
 * Builds the JSON payloads that the Lua function "html4Android" in "main4Android.lua" turns into
 * HTML for a word-detail page with up to three tabs: explanation, example sentences and
 * statistics. getDetailTitleList must run first. It parses the word JSON into static fields,
 * splits off "body", "chaju" and "statistic", and records in titleArray which tabs exist.
 * assembleHtml and getRefreshJson then use the caller's index into that list to pick a tab. Status
 * changes reported through updateUwidList collect in updateMap until a refresh or the example tab
 * uses them, and onDestory resets all shared state.
 */
package cn.telleto.android.digitize.reflect;

import cn.soldedor.base.luaresolver.AndroidLuaState;
import cn.soldedor.dictionary.dict.BaseWord;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.inside.InsideData;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.soldedor.lua.html.AndroidLuaTool;
import cn.soldedor.lua.html.HtmlLuaObject;

import welderex.hub.FavoriteManager;
import welderex.hub.JsonUtils;
import welderex.hub.TimeUtil;
import welderex.hub.CommonUtils;
import welderex.hub.UserSettings;
import welderex.hub.ReadConfigManager;
import welderex.hub.ReadConfig;
import welderex.hub.AppUrls;
import welderex.hub.AppContext;
import welderex.hub.UserManager;
import welderex.hub.AppLogger;
import welderex.hub.SoundRequestManager;
import welderex.hub.WordCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so only one word page's state exists at a time, and a second
 * getDetailTitleList call overwrites the previous word's fields.
 */
public class ReflectTools {
    private static final String TAG = ReflectTools.class.getSimpleName();
    /**
     * Tab codes in display order: 0 is always first, then 1 if examples exist, then 2 if
     * statistics exist. For example, a word with statistics but no examples gives [0, 2], so index
     * 1 maps to tab type 2.
     */
    private static List<Integer> titleArray;
    /**
     * Status maps from FavoriteManager.getStatusMap for the "uwidOne" and "uwidTwo" lists.
     * uwidOneMap feeds "wordPageScbStatus" on tab 0, and uwidTwoMap feeds "senPageScbStatus" on
     * tab 1.
     */
    private static Map<String, Integer> uwidOneMap;
    private static Map<String, Integer> uwidTwoMap;
    /**
     * Parsed word data that is edited in place and returned as "_json" for every tab, so each
     * tab's builder must add its own keys and remove the others'.
     */
    private static JSONObject wordJsonObject;
    private static JSONArray body;
    private static JSONArray example;
    private static JSONObject statisticStr;
    private static String autoUwid;
    /**
     * Built lazily once and reused until onDestory clears it.
     */
    private static JSONObject _meta;
    /**
     * Pending status changes keyed by uwid. getRefreshJson sends them as "scbStatus" and then
     * clears them, and tab 1 merges them into uwidTwoMap.
     */
    private static Map<String, Integer> updateMap;
    private static String wordDataStr;
    /**
     * Cached resource URL, fetched only while it is empty.
     */
    private static String resourcePath;
    /**
     * Set from outside. getWordOtherJson forwards its "extArgu" entry once and then clears the
     * map.
     */
    private static Map<String, String> extArguMap;

    /**
     * 获得单词详情的标题分类（是否有例句，统计等）
     *
     * @param parameter 请求参数，包含 "data" 与 "auto_uwid"
     * @return 标题类型列表：0 释义，1 例句，2 统计
     */
    public static List<Integer> getDetailTitleList(Map<String, String> parameter) {
        // If parameter is null, an empty list is returned and titleArray keeps its old value.
        List<Integer> ret = new ArrayList<Integer>();

        if (parameter != null) {

            try {
                String data = parameter.get("data");
                // Tab 0 is added before any parsing, so a parse failure still leaves at least [0].
                ret.add(0);
                // Dropping updateMap discards any pending changes that belong to the previously
                // shown word.
                updateMap = null;
                wordJsonObject = JsonUtils.parseObject(data);

                // The raw text is kept so addExampleSentence can walk it when no parentUwid is
                // given.
                wordDataStr = data;
                autoUwid = parameter.get("auto_uwid");
                body = JsonUtils.getJSONArray(wordJsonObject, "body");
                example = JsonUtils.getJSONArray(wordJsonObject, "chaju");
                statisticStr = JsonUtils.getObject(wordJsonObject, "statistic");
                String prevUwid = JsonUtils.getString(wordJsonObject, "prev");
                String nextUwid = JsonUtils.getString(wordJsonObject, "next");
                // The neighbouring uwids are resolved through the local dictionary. "prevWord" and
                // "nextWord" are added only when the lookup yields a non-empty headword.
                if (!CommonUtils.isEmpty(prevUwid)) {
                    BaseWord word = LocalDictSearch.getInstance().searchByUwid(prevUwid);
                    if (word != null) {
                        InsideData inside = word.getInsideData();
                        if (inside != null) {
                            String wordName = inside.getWord();
                            if (!CommonUtils.isEmpty(wordName)) {
                                wordJsonObject.put("prevWord", wordName);
                            }
                        }
                    }
                }
                if (!CommonUtils.isEmpty(nextUwid)) {
                    BaseWord word = LocalDictSearch.getInstance().searchByUwid(nextUwid);
                    if (word != null) {
                        InsideData inside = word.getInsideData();
                        if (inside != null) {
                            String wordName = inside.getWord();
                            if (!CommonUtils.isEmpty(wordName)) {
                                wordJsonObject.put("nextWord", wordName);
                            }
                        }
                    }
                }

                // Examples are taken off the shared object so tab 0 does not carry them, and
                // getWordMainJson puts them back for tab 1. An empty array counts as absent.
                if (JsonUtils.isNotEmpty(example)) {
                    ret.add(1);
                    wordJsonObject.remove("chaju");
                } else {
                    example = null;
                }

                // When statistics are present they are moved out of the word object in the same
                // way and tab 2 is enabled.
                if (statisticStr != null) {
                    wordJsonObject.remove("statistic");
                    ret.add(2);
                } else {
                    statisticStr = null;
                }

                // The uwid lists are turned into status maps once, at load time, and their keys
                // are removed so they are not sent to the page.
                JSONArray uwidOneArray = JsonUtils.getJSONArray(wordJsonObject, "uwidOne");
                if (JsonUtils.isNotEmpty(uwidOneArray)) {
                    List<String> uwidOnelist = JsonUtils.toStringList(uwidOneArray);
                    uwidOneMap = FavoriteManager.getInstance().getStatusMap(uwidOnelist, 5);
                    wordJsonObject.remove("uwidOne");
                } else {
                    uwidOneMap = null;
                }

                JSONArray uwidTwoArray = JsonUtils.getJSONArray(wordJsonObject, "uwidTwo");
                if (JsonUtils.isNotEmpty(uwidTwoArray)) {
                    List<String> uwidTwolist = JsonUtils.toStringList(uwidTwoArray);
                    uwidTwoMap = FavoriteManager.getInstance().getStatusMap(uwidTwolist, 5);
                    wordJsonObject.remove("uwidTwo");
                } else {
                    uwidTwoMap = null;
                }
                // The body is also detached here, and getWordMainJson restores it only when tab 0
                // is rendered.
                wordJsonObject.remove("body");
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
            // Assigned even after an exception, so titleArray may hold only the tabs detected
            // before the failure.
            titleArray = ret;
        }
        return ret;
    }

    /**
     * 数据刷新
     */
    public static JSONObject getRefreshJson(Map<String, String> parameter) {
        JSONObject ret = null;
        try {
            // A missing or non-numeric "location", or titleArray still null, throws. The exception
            // is caught and null is returned.
            int index = Integer.valueOf(parameter.get("location"));
            // An index beyond the tab list also returns null.
            if (titleArray.size() > index) {
                ret = new JSONObject();
                int type = titleArray.get(index);
                int fontSize = UserSettings.getInstance().getFontSize();
                ret.put("fontSize", String.valueOf(fontSize));
                // When config 4 exists, its fontSize is synced to the user's font size before
                // saving. When it is missing, a default ReadConfig is saved without that sync.
                ReadConfig readConfig = ReadConfigManager.getInstance().getConfig(4);
                if (readConfig == null) {
                    readConfig = new ReadConfig();
                } else {
                    readConfig.fontSize = fontSize;
                }
                ReadConfigManager.getInstance().saveConfig(readConfig);
                ret.put("simpleColor", String.valueOf(readConfig.simpleColor));
                ret.put("showCh", readConfig.showChinese ? "1" : "0");
                // Status changes go only to the example and explanation tabs, but the clear below
                // runs for every tab, so changes pending while tab 2 refreshes are dropped.
                if (type != 2) {
                    if (updateMap != null && !updateMap.isEmpty()) {
                        ret.put("scbStatus", new JSONObject(updateMap));
                    }
                }
                if (updateMap != null) {
                    updateMap.clear();
                }
            }

        } catch (Exception e) {
            AppLogger.debug(TAG, "getRefreshJson");
        }
        return ret;
    }

    /**
     * The location value only needs to parse as an integer and is written back normalised, so "01"
     * becomes "1". The tab itself is picked from the "position" entry in getWordMainJson and
     * getWordOtherJson.
     */
    public static String assembleHtml(Map<String, String> parameter) {
        AndroidLuaState luaState = DictionaryManager.getInstance().getLuaState();
        int location = Integer.valueOf(parameter.get("location"));
        HtmlLuaObject htmlObject = new HtmlLuaObject();
        parameter.put("location", String.valueOf(location));
        htmlObject.setJson(getWordJson(parameter).toString());
        return luaState.executeLuaFunction("main4Android.lua", "html4Android", htmlObject);
    }

    /**
     * Produces the same fontSize, simpleColor and showCh values as getRefreshJson, including the
     * save of read config 4. A failure returns whatever keys were set before it.
     */
    private static JSONObject getUserConfig() {
        JSONObject config = new JSONObject();

        try {
            int fontSize = UserSettings.getInstance().getFontSize();
            config.put("fontSize", String.valueOf(fontSize));
            ReadConfig readConfig = ReadConfigManager.getInstance().getConfig(4);
            if (readConfig == null) {
                readConfig = new ReadConfig();
            } else {
                readConfig.fontSize = fontSize;
            }
            ReadConfigManager.getInstance().saveConfig(readConfig);
            config.put("simpleColor", String.valueOf(readConfig.simpleColor));
            config.put("showCh", readConfig.showChinese ? "1" : "0");
            AppLogger.debug(TAG, "getUserConfig" + config);
        } catch (Exception e) {
            AppLogger.error("TAG", e);
        }
        return config;
    }

    /**
     * Builds a payload from the request alone: "data" supplies the template name and extArgu, and
     * "wordData" is passed through as "_json". Only _meta comes from shared state. The four
     * top-level keys are set last, so any exception returns an empty object.
     */
    private static JSONObject getWebExplainJson(Map<String, String> parameter) {

        JSONObject webExplain = new JSONObject();

        try {
            JSONObject other = new JSONObject();
            String data = parameter.get("data");
            JSONObject dataJson = new JSONObject(data);
            // Page name is the template name plus ".html", so templateName "foo" gives "foo.html".
            other.put("html", JsonUtils.getString(dataJson, "templateName") + ".html");

            String wordData = parameter.get("wordData");
            JSONObject wordDataJson = new JSONObject(wordData);


            other.put("extArgu", JsonUtils.getString(dataJson, "extArgu"));
            other.put("resource", AndroidLuaTool.getResourceUrl());
            String dtype = AppContext.getInstance().getBuildType();
            if (dtype.equals("release")) {
                // Only the "release" build type gets minify 1. Every other type gets 0.
                other.put("minify", 1);
            } else {
                other.put("minify", 0);
            }
            JSONObject config = new JSONObject();
            int fontSize = UserSettings.getInstance().getFontSize();
            config.put("fontSize", String.valueOf(fontSize));

            webExplain.put("_userConfig", config);
            webExplain.put("_meta", getWordMetaJson());
            webExplain.put("_json", wordDataJson);
            webExplain.put("_other", other);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return webExplain;
    }


    /**
     * 加载首页
     */
    private static JSONObject getWordJson(Map<String, String> parameter) {
        // Combines the word data, page options, user config and meta for the Lua renderer. Any
        // exception while assembling returns null instead of a partial object.
        JSONObject ret = null;
        try {
            ret = new JSONObject();
            ret.put("_json", getWordMainJson(parameter));
            ret.put("_other", getWordOtherJson(parameter));
            ret.put("_userConfig", getUserConfig());
            ret.put("_meta", getWordMetaJson());
        } catch (Exception e) {
            AppLogger.warn(TAG, e);
            ret = null;
        }
        return ret;
    }

    /**
     * 获取词数据
     */
    private static JSONObject getWordMainJson(Map<String, String> parameter) {
        // "position" indexes titleArray. When it is missing or out of range, tab 0 is used. For
        // example, with [0, 2] a position of "1" selects the statistics branch.
        try {
            String strIndex = parameter.get("position");
            int position = 0;
            if (!CommonUtils.isEmpty(strIndex)) {
                int index = Integer.valueOf(strIndex);
                if (titleArray.size() > index) {
                    position = titleArray.get(index);
                }
            }
            if (position == 0) {

                // Tab 0 restores the body and its status map, and an absent uwidOneMap is sent as
                // an empty object.
                wordJsonObject.remove("statistic");
                wordJsonObject.remove("chaju");
                wordJsonObject.remove("senPageScbStatus");
                wordJsonObject.put("body", body);
                if (uwidOneMap != null) {
                    wordJsonObject.put("wordPageScbStatus", new JSONObject(uwidOneMap));
                } else {
                    wordJsonObject.put("wordPageScbStatus", new JSONObject());
                }

                return wordJsonObject;
            }

            if (position == 1) {
                wordJsonObject.put("chaju", example);
                wordJsonObject.remove("wordPageScbStatus");
                wordJsonObject.remove("body");
                wordJsonObject.remove("statistic");

                // Merging into uwidTwoMap keeps changed statuses for later renders of this tab.
                // updateMap itself is not cleared here.
                if (updateMap != null && !updateMap.isEmpty() && uwidTwoMap != null) {
                    uwidTwoMap.putAll(updateMap);
                }
                if (uwidTwoMap != null) {
                    wordJsonObject.put("senPageScbStatus", new JSONObject(uwidTwoMap));
                } else {
                    wordJsonObject.put("senPageScbStatus", new JSONObject());
                }
                return wordJsonObject;
            }
            if (position == 2) {
                wordJsonObject.remove("senPageScbStatus");
                wordJsonObject.remove("wordPageScbStatus");
                wordJsonObject.remove("body");
                wordJsonObject.remove("chaju");
                wordJsonObject.put("statistic", statisticStr);
                return wordJsonObject;
            }
        } catch (Exception e) {
            AppLogger.warn(TAG, e);
            // Clearing the shared word object here means later calls also see null until
            // getDetailTitleList runs again.
            wordJsonObject = null;
        }
        return wordJsonObject;
    }


    /**
     * A failure resets _meta to null, so the next call tries again.
     */
    private static JSONObject getWordMetaJson() {
        if (_meta == null) {
            try {
                _meta = new JSONObject();
                String dtype = AppContext.getInstance().getDictType();
                _meta.put("dtype", dtype);
                String platform = getPlatform();
                _meta.put("platform", platform);
            } catch (Exception e) {
                AppLogger.warn(TAG, e);
                _meta = null;
            }
        }
        return _meta;
    }

    /**
     * 获取附属的词数据
     */
    private static JSONObject getWordOtherJson(Map<String, String> parameter) {
        // Returns null on any exception. The org.json getString below throws when "uwid" is
        // absent, and a non-numeric uwid fails parseInt.
        JSONObject other = null;

        try {
            other = new JSONObject();

            if (CommonUtils.isEmpty(resourcePath)) {
                resourcePath = AndroidLuaTool.getResourceUrl();
            }
            other.put("resource", resourcePath);
            int fontSize = UserSettings.getInstance().getFontSize();

            other.put("textSize", String.valueOf(fontSize));
            other.put("magnifier", "0");
            // The extArgu value is one-shot: it is forwarded on the next build only, and the map
            // is then cleared.
            if (extArguMap != null && !extArguMap.isEmpty() &&
                    extArguMap.containsKey("extArgu")) {
                String extArgu = extArguMap.get("extArgu");
                other.put("extArgu", extArgu);
                extArguMap.clear();
            }

            // auto_uwid is sent as a one-element array once, then forgotten, so later tab switches
            // do not repeat it.
            if (!CommonUtils.isEmpty(autoUwid)) {
                JSONArray auto_uwid_array = new JSONArray();
                auto_uwid_array.put(autoUwid);
                other.put("auto_uwid", auto_uwid_array);
                autoUwid = null;
            }

            if (!parameter.isEmpty() && parameter.containsKey("connectWord")) {
                String connectWord = parameter.get("connectWord");
                other.put("connectWord", connectWord);
            }
            String dtype = AppContext.getInstance().getBuildType();
            if (dtype.equals("release")) {
                other.put("minify", 1);
            } else {
                other.put("minify", 0);
            }
            String uwid = wordJsonObject.getString("uwid");
            // A uwid is looked up in FavoriteManager (with 1 as the first argument) only when it
            // is non-empty, and the result is sent as "1" or "0".
            boolean in = !CommonUtils.isEmpty(uwid) && FavoriteManager.getInstance().isFavorite(1, Integer.parseInt(uwid));
            other.put("is_in_scb", in ? "1" : "0");

            if (!CommonUtils.isEmpty(uwid)) {
                String score = SoundRequestManager.getInstance().getEvaScore(uwid);

                // A stored score of "0" is treated like no score and omitted.
                if (!CommonUtils.isEmpty(score) && !score.equals("0")) {
                    other.put("evaScore", score);
                }
            }

            // Gives 0 when logged in and 1 otherwise.
            other.put("auth", UserManager.getInstance().isLoggedIn() ? 0 : 1);

            String strIndex = parameter.get("position");
            if (!CommonUtils.isEmpty(strIndex)) {
                int index = Integer.valueOf(strIndex);
                if (titleArray.size() > index) {
                    int type = titleArray.get(index);
                    // Tab types map to pages: 0 is index.html, 1 is exampleSen.html, and 2 is
                    // statistics.html. Unknown types, a missing position and an out-of-range
                    // position all fall back to index.html.
                    switch (type) {
                        case 0: {
                            other.put("html", "index.html");
                        }
                        break;
                        case 1: {
                            other.put("html", "exampleSen.html");
                        }
                        break;
                        case 2: {
                            other.put("html", "statistics.html");
                        }
                        break;

                        default: {
                            other.put("html", "index.html");
                        }
                    }
                } else {
                    other.put("html", "index.html");
                }
            } else {
                other.put("html", "index.html");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            other = null;
        }
        return other;
    }

    /**
     * The build type "dev" (any case) reports "web", and every other build type reports "android".
     */
    private static String getPlatform() {
        String dtype = AppContext.getInstance().getBuildType();
        String platform = "android";
        if (dtype.equalsIgnoreCase("dev")) {
            platform = "web";
        }
        return platform;
    }


    /**
     * Renders through the same Lua entry point as assembleHtml, but with the request-only payload
     * from getWebExplainJson.
     */
    public static String webExplainDetailHtml(Map<String, String> parameter) {
        JSONObject explainJson = getWebExplainJson(parameter);
        AndroidLuaState luaState = DictionaryManager.getInstance().getLuaState();
        HtmlLuaObject htmlObject = new HtmlLuaObject();
        htmlObject.setJson(explainJson.toString());
        return luaState.executeLuaFunction("main4Android.lua", "html4Android", htmlObject);
    }

    /**
     * Extracts one example sentence from the word data by following keyPath and stores it with
     * FavoriteManager.saveSentence under uwid. Any failure returns false.
     */
    public static boolean addExampleSentence(Map<String, String> parameter) {
        boolean success = false;
        try {
            String keyPath = parameter.get("keyPath");
            String strUwid = parameter.get("uwid");
            int uwid = Integer.valueOf(strUwid);
            String parentUwid = parameter.get("parentUwid");
            String wordJson = null;
            // Without parentUwid, the current page's raw data is used. Otherwise the parent word's
            // data comes from WordCache.
            if (CommonUtils.isEmpty(parentUwid)) {
                wordJson = wordDataStr;
            } else {
                BaseWord word = WordCache.getWord(parentUwid);
                if (word != null) {
                    wordJson = word.getWordData();
                }
            }
            // 按 keyPath（以 "." 分隔）逐级取出例句数据，数字表示数组下标
            String[] keys = keyPath.split("\\u002E");
            if (!CommonUtils.isEmptyArray(keys)) {
                // Each step re-parses the previous result as text. A non-numeric key reads an
                // object field and a number reads an array element, so "chaju.2.sen" takes chaju,
                // then element 2, then sen.
                for (int index = 0; index < keys.length; index++) {
                    String key = keys[index];
                    if (!CommonUtils.isDigits(key)) {
                        JSONObject itemJson = JsonUtils.parseObject(wordJson);
                        wordJson = JsonUtils.getString(itemJson, key);
                    } else {
                        int flag = Integer.valueOf(key);
                        JSONArray arrayJson = JsonUtils.parseArray(wordJson);
                        wordJson = JsonUtils.getStringAt(arrayJson, flag);
                    }
                }
                FavoriteManager.getInstance().saveSentence(uwid, wordJson);
                success = true;
            }
        } catch (Exception e) {
            success = false;
        }
        return success;
    }


    /**
     * Deletes stored directories according to the saved data version. This method never writes
     * that version, so the deletions repeat on each call until it changes.
     */
    public static void deleteInvalidFile() {
        int dataVersion = UserSettings.getInstance().getDataVersion();
        // 首次运行时清理旧目录并记录清理时间（秒）
        if (dataVersion == 0) {
            AppUrls.deleteFile(new File(AppUrls.getDataDir()));
            AppUrls.deleteFile(new File(AppUrls.getCacheDir()));
            AppUrls.deleteFile(new File(AppUrls.getTempDir()));
            AppUrls.deleteFile(new File(AppUrls.getDownloadDir()));
            int time = (int) (TimeUtil.currentTimeMillis() / 1000);
            UserSettings.getInstance().setCleanTime(time);
        }
        // Both thresholds delete only the cache directory. With version 0, that directory is
        // deleted three times in one call.
        if (dataVersion < 222) {
            AppUrls.deleteFile(new File(AppUrls.getCacheDir()));
        }
        if (dataVersion < 224) {
            AppUrls.deleteFile(new File(AppUrls.getCacheDir()));
        }

    }


    /**
     * The maps are cleared before being dropped, which also empties any map passed in through
     * setUpdateMap or setExtArguMap that the caller still holds.
     */
    public static void onDestory() {
        if (uwidOneMap != null) {
            uwidOneMap.clear();
            uwidOneMap = null;
        }

        if (uwidTwoMap != null) {
            uwidTwoMap.clear();
            uwidTwoMap = null;
        }

        if (updateMap != null) {
            updateMap.clear();
            updateMap = null;
        }

        if (titleArray != null) {
            titleArray.clear();
            titleArray = null;
        }

        if (extArguMap != null) {
            extArguMap.clear();
            extArguMap = null;
        }
        wordJsonObject = null;
        wordDataStr = null;
        body = null;
        statisticStr = null;
        example = null;
        autoUwid = null;
        _meta = null;
        resourcePath = null;
    }


    /**
     * The map is created even for an empty uwid. A later status for the same uwid replaces the
     * earlier one.
     */
    public static void updateUwidList(String uwid, int status) {
        if (updateMap == null) {
            updateMap = new HashMap<String, Integer>();
        }
        if (!CommonUtils.isEmpty(uwid)) {
            updateMap.put(uwid, status);
        }
    }

    /**
     * Returns the live map, so the caller's changes affect what the next refresh sends.
     */
    public static Map<String, Integer> getUpdateMap() {
        return updateMap;
    }

    public static void setUpdateMap(Map<String, Integer> updateMap) {
        ReflectTools.updateMap = updateMap;
    }

    public static void setExtArguMap(Map<String, String> extArguMap) {
        ReflectTools.extArguMap = extArguMap;
    }


    /**
     * Ignores its parameter and reports whether any status change is still pending.
     */
    public static boolean isNeedUpdate(Map<String, String> parameter) {
        if (updateMap != null && !updateMap.isEmpty()) {
            return true;
        }
        return false;
    }
}
