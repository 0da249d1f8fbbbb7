/*
 * Serves lookups from offline dictionary files: words by key or uwid, input suggestions, archtype
 * (merged-entry) keys, stems, strokes, pronunciation training, schools, areas, cities and
 * resources. All state sits in the static localDictMap, which maps each configured dictionary type
 * to its LocalDigitDict list in discovery order. reloadLocalDict rebuilds that map by calling
 * resetLocalDictMap, then updateLocalDictMap, then reloadLocalDictMap, in that order. Most lookups
 * first call isLoadedByType or isLoadedLocalDict, which can start a reload. They then walk one
 * type's list and take the first dictionary that gives a usable result.
 */
package cn.soldedor.dictionary.dict;

import android.text.TextUtils;

import cn.soldedor.base.evententrys.LoadDictEvent;
import cn.soldedor.dictionary.inside.InsideAssistData;
import cn.soldedor.dictionary.inside.InsideData;
import cn.soldedor.dictionary.inside.Word;

import welderex.hub.AppLogger;
import welderex.hub.AppUrls;
import welderex.hub.ByteListUtils;
import welderex.hub.CommonUtils;
import welderex.hub.NetworkUtils;
import welderex.hub.DictConfig;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.ListSizeComparator;
import welderex.hub.Stemmer;
import welderex.hub.Suggestion;
import welderex.hub.SuggestionBuilder;
import welderex.hub.UserSettings;
import welderex.hub.WordInfo;
import welderex.hub.WordParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class LocalDictSearch {

    private static final String TAG = "LocalDictSearch";

    /**
     * searchSchoolListByKeyAndSchoolType compares against the literal 2, which equals
     * SCHOOL_TYPE_JH; any other value, including SCHOOL_TYPE_PS, selects the primary-school
     * dictionaries.
     */
    public static final int SCHOOL_TYPE_PS = 1;//小学
    public static final int SCHOOL_TYPE_JH = 2;//初中

    /**
     * Set while reloadLocalDict is rebuilding, so a second call returns false instead of starting
     * another rebuild; cleared when the background thread or the inline rebuild finishes. Tested
     * and set under the class lock, since lookups on any thread can start a reload.
     */
    private static volatile boolean isLoading = false;

    /**
     * Null before the first reset and after closeLocalDict; while it is null every type reads as
     * not loaded and getLocalDigitDictListByType hands out empty lists. Lookups read it once, as a
     * rebuild on another thread can replace it.
     */
    private static volatile Map<String, List<LocalDigitDict>> localDictMap;

    /**
     * Created eagerly; because every field that holds dictionaries is static, all callers share
     * the same loaded dictionaries.
     */
    private static LocalDictSearch instance = new LocalDictSearch();

    private LocalDictSearch() {

    }

    public static LocalDictSearch getInstance() {
        if (instance == null) {
            instance = new LocalDictSearch();
        }
        return instance;
    }

    /**
     * 获取建议词语
     * @param exclude 需要排除的uwid
     * @param keyType 建议类型
     */
    private List<String> getSuggUwidList(String key,
                                         String keyType, boolean misspelled, List<String> exclude) {

        // Returns at most 50 uwids from the suggestion dictionary type, with the exclude entries
        // removed; the misspelled path returns null when any piece of the key has no hits, and an
        // intersected list that skips the 50 cap.
        List<String> uwidList = new ArrayList<String>();
        String dictType = DictConfig.getSuggestDictType();

        try {
            List<List<String>> comparableList = new ArrayList<List<String>>();
            byte[] indexBytes = null;

            // Misspelled q_ or f_ keys longer than two characters are split into overlapping
            // two-character pieces, and each piece is looked up. For example, "hello" with "q_"
            // looks up q_he, q_el, q_ll and q_lo, and the uwid lists are then intersected.
            if (misspelled && (keyType.equals("q_") || keyType.equals("f_"))
                    && key.length() > 2) {
                for (int i_ = 0; i_ < key.length() - 1; i_++) {
                    String keys = key.substring(i_, i_ + 2);
                    String searchKey = keyType + keys;
                    indexBytes = null;

                    // For each piece, the first dictionary that returns non-null bytes wins;
                    // advanced dictionaries are searched with searchByIndexForValNew and the
                    // others with searchByKeyForVal.
                    for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(dictType)) {
                        if (localDigitDict.isAdvanced()) {
                            indexBytes = localDigitDict.searchByIndexForValNew(searchKey);
                        } else {
                            indexBytes = localDigitDict.searchByKeyForVal(searchKey);
                        }

                        if (indexBytes != null) {
                            break;
                        }
                    }

                    List<String> currList = ByteListUtils.toList(indexBytes);

                    // One piece without hits makes the intersection empty, so the loop stops with
                    // both lists nulled; the check below then returns the null uwidList.
                    if (CommonUtils.isEmptyList(currList)) {
                        uwidList = null;
                        comparableList = null;
                        break;
                    }

                    comparableList.add(currList);
                }
                if (comparableList == null || comparableList.isEmpty()) {
                    return uwidList;
                } else if (comparableList.size() > 1) {  //取交集
                    // Lists are ordered with ListSizeComparator before intersecting. retainAll
                    // changes each list in place, and the loop stops as soon as the running
                    // intersection is empty.
                    Collections.sort(comparableList, new ListSizeComparator());

                    List<String> finalList = comparableList.get(0);

                    for (int i_ = 1; i_ <= comparableList.size() - 1; i_++) {
                        List<String> currList = comparableList.get(i_);

                        // Keeps in currList only the uwids also in the running result, so after
                        // the loop finalList holds the uwids found for every piece.
                        currList.retainAll(finalList);

                        if (CommonUtils.isEmptyList(currList)) {
                            finalList = currList;
                            break;
                        }

                        finalList = currList;
                    }

                    if (CommonUtils.isEmptyList(finalList)) {
                        return uwidList;
                    }

                    // The intersected list is returned straight after removing excluded uwids, so
                    // it is not cut to 50 like the other paths.
                    finalList.removeAll(exclude);

                    return finalList;
                } else {
                    uwidList = comparableList.get(0);
                }
            } else {
                // Other key types search keyType + key, e.g. "t_" + "apple" gives "t_apple". The
                // loop stops at the first dictionary that returns bytes, as the misspelled path does.
                for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(dictType)) {
                    StringBuilder searchKey = new StringBuilder();
                    searchKey.append(keyType);
                    searchKey.append(key);

                    if (localDigitDict.isAdvanced()) {
                        indexBytes = localDigitDict.searchByIndexForValNew(searchKey.toString());
                    } else {
                        indexBytes = localDigitDict.searchByKeyForVal(searchKey.toString());
                    }

                    if (indexBytes != null) {
                        break;
                    }
                }

                uwidList = ByteListUtils.toList(indexBytes);

            }

            // Excluded uwids, those already shown under an earlier key type, are removed before
            // the cap. For example, 73 remaining ids are cut to the first 50, and subList returns
            // a view backed by the list.
            if (!CommonUtils.isEmptyList(uwidList)) {
                uwidList.removeAll(exclude);

                int endIndex = uwidList.size() <= 50 ? uwidList.size() : 50;

                uwidList = uwidList.subList(0, endIndex);
            }
        } catch (Exception error) {
            // Any exception is logged, and whatever uwidList held at that moment is returned.
            AppLogger.error(TAG, error);
        }

        return uwidList;
    }

    /**
     * 获取标题建议
     */
    private Suggestion getTitleSuggestion(String title) {
        // Builds a type-2 header entry that carries only the title text; getSuggestions adds it
        // for the a_ section when assist data exists.
        Suggestion suggestion = new Suggestion();
        InsideData wordInfo = new InsideData();
        wordInfo.setWord(title);
        suggestion.setType(2);
        suggestion.setData(wordInfo);

        return suggestion;
    }

    /**
     * 重新加载本地字典书
     */
    private void reloadLocalDictMap() {
        // Loads every registered dictionary one type at a time. After each type, when the
        // load-mode setting is 0, it posts a LoadDictEvent with the finished count and the total,
        // e.g. 3 of 12. HashMap key order is unspecified, so the order of types varies.
        if (localDictMap != null) {
            int index = 0;

            for (String keytype : localDictMap.keySet()) {
                List<LocalDigitDict> localDigitDictList = localDictMap.get(keytype);

                if (!CommonUtils.isEmptyList(localDigitDictList)) {
                    for (LocalDigitDict localDigitDict : localDigitDictList) {
                        localDigitDict.loadDict();
                    }
                }

                index++;

                if (UserSettings.getInstance().getDictLoadMode() == 0) {
                    EventBus.getDefault().post(new LoadDictEvent(index, localDictMap.size(), true));
                }
            }
        }
    }

    /**
     * 重置离线字典集合
     */
    private void resetLocalDictMap() {
        // Closes the current dictionaries first and then creates an empty list for every
        // configured type, so updateLocalDictMap can add to localDictMap.get(key) without null
        // checks.
        closeLocalDict();

        Map<String, List<LocalDigitDict>> map = new HashMap<String, List<LocalDigitDict>>();

        for (String key : DictConfig.getAllTypes()) {
            map.put(key, new CopyOnWriteArrayList<LocalDigitDict>());
        }

        localDictMap = map;
    }

    /**
     * Stemmer方法查找ArchtypeKey
     */
    private String searchArchtypeKeyByStemmer(String key) {
        // Fallback used by searchArchtypeKey: it stems the key, gets suggestions for the stem, and
        // returns at the first suggestion whose own key stems to the same value.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        if (!isLoadedLocalDict(true)) {
            return null;
        }

        String stem = Stemmer.stem(key);

        if (CommonUtils.isEmpty(stem)) {
            return null;
        }

        List<Suggestion> suggList = getSuggestions(stem, null, false, null, null);

        if (CommonUtils.isEmptyList(suggList)) {
            return null;
        }

        for (Suggestion suggestion : suggList) {
            if (!stem.equals(Stemmer.stem(suggestion.getData().getKey()))) {
                continue;
            }

            String archKey = searchArchtypeKeyFromDict(suggestion.getData().getKey());

            // Returns that suggestion's key only when the dictionary has no archtype entry for it,
            // and null otherwise; either way the first matching suggestion ends the search.
            return CommonUtils.isEmpty(archKey) ? suggestion.getData().getKey() : null;
        }

        return null;
    }

    /**
     * 在字典中查找归并项
     */
    private String searchArchtypeKeyFromDict(String key) {
        // Looks the key up in the archtype-type dictionaries and decodes the value as UTF-8. Empty
        // byte arrays are skipped, and the first non-empty decoded string stops the loop.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        if (!isLoadedLocalDict(true)) {
            return null;
        }

        try {
            String archtypeKey = null;

            for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(DictConfig.getArchtypeType())) {
                byte[] bytes = localDigitDict.searchByKeyForVal(key);

                if (bytes != null && bytes.length != 0) {
                    archtypeKey = new String(bytes, "utf-8");
                }

                if (!CommonUtils.isEmpty(archtypeKey)) {
                    break;
                }
            }

            return archtypeKey;
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        return null;
    }

    /**
     * 更新离线字典集合
     */
    private void updateLocalDictMap() {
        // index runs across all types, so each LocalDigitDict gets a distinct number in discovery
        // order; resetLocalDictMap must have run first so that every configured type already has a
        // list.
        int index = 0;

        for (String key : DictConfig.getAllTypes()) {
            // When any .adgz file is listed under "ciku", only advanced dictionaries are
            // registered for that type, and the continue below skips the .dgz listings.
            List<String> srcDownAdvList = AppUrls.listDictFiles("ciku", key + ".adgz");

            // 存在 .adgz 字典时不再加载 .dgz 字典
            if (!CommonUtils.isEmptyList(srcDownAdvList)) {
                for (String srcName : srcDownAdvList) {
                    LocalDigitDict localDigitDict = new LocalDigitDict(index, key, true);

                    localDigitDict.setSrcName(srcName);
                    localDigitDict.setAdvanced(true);
                    localDigitDict.setDestName(DictConfig.getDestNameAdv(srcName));

                    localDictMap.get(key).add(localDigitDict);

                    index++;
                }

                // The dictionary directory is scanned for .adgz files only when the "ciku" listing
                // has already found some for this type.
                srcDownAdvList = DictConfig.listFiles(AppUrls.getDictDir(), key + ".adgz");

                if (!CommonUtils.isEmptyList(srcDownAdvList)) {
                    for (String srcName : srcDownAdvList) {
                        LocalDigitDict localDigitDict = new LocalDigitDict(index, key, false);

                        localDigitDict.setSrcName(srcName);
                        localDigitDict.setAdvanced(true);
                        localDigitDict.setDestName(DictConfig.getDestNameAdv(srcName));

                        localDictMap.get(key).add(localDigitDict);

                        index++;
                    }
                }

                continue;
            }

            List<String> srcDownList = AppUrls.listDictFiles("ciku", key + ".dgz");

            if (!CommonUtils.isEmptyList(srcDownList)) {
                for (String srcName : srcDownList) {
                    LocalDigitDict localDigitDict = new LocalDigitDict(index, key, true);

                    localDigitDict.setSrcName(srcName);
                    localDigitDict.setDestName(DictConfig.getDestName(srcName));

                    localDictMap.get(key).add(localDigitDict);

                    index++;
                }

                // As with .adgz, the dictionary directory is scanned for .dgz files only when the
                // "ciku" listing found some.
                srcDownList = DictConfig.listFiles(AppUrls.getDictDir(), key + ".dgz");

                if (!CommonUtils.isEmptyList(srcDownList)) {
                    for (String srcName : srcDownList) {
                        // Entries from the dictionary directory pass false as the third
                        // constructor argument. Their source name is rebuilt as the destination
                        // name plus ".dgz", while the "ciku" entries keep the listed name and pass
                        // true.
                        LocalDigitDict localDigitDict = new LocalDigitDict(index, key, false);

                        localDigitDict.setSrcName(DictConfig.getDestName(srcName) + ".dgz");
                        localDigitDict.setDestName(DictConfig.getDestName(srcName));

                        localDictMap.get(key).add(localDigitDict);

                        index++;
                    }
                }
            }
        }
    }

    /**
     * 关闭离线字典
     */
    public void closeLocalDict() {
        // Advanced dictionaries are closed with closeNew and the rest with close. The map is then
        // cleared and nulled, so every type reads as not loaded until reloadLocalDict rebuilds it.
        if (localDictMap != null) {
            for (String keytype : localDictMap.keySet()) {
                List<LocalDigitDict> localDigitDictList = localDictMap.get(keytype);

                if (!CommonUtils.isEmptyList(localDigitDictList)) {
                    for (LocalDigitDict localDigitDict : localDigitDictList) {
                        if (localDigitDict.isAdvanced()) {
                            localDigitDict.closeNew();
                        } else {
                            localDigitDict.close();
                        }
                    }
                }
            }

            localDictMap.clear();
            localDictMap = null;
        }
    }

    /**
     * 获取变位单词建议
     */
    public List<Suggestion> getAssistSuggestion(String inputKey) {
        // Returns null for empty input or when no assist data is found. Otherwise it returns a
        // one-element list holding a type-1 suggestion whose text is the format string filled with
        // the assist word, and which carries that entry's wid.
        List<Suggestion> assistSuggList = null;

        if (CommonUtils.isEmpty(inputKey)) {
            return null;
        }

        String searchResult = null;

        try {
            if (isLoadedLocalDict(true)) {
                for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(DictConfig.getAssistType())) {
                    // The first assist dictionary with a non-empty raw result wins; lookup is
                    // skipped entirely when the dictionaries are not all loaded.
                    searchResult = localDigitDict.searchByKey(inputKey);

                    if (!CommonUtils.isEmpty(searchResult)) {
                        break;
                    }
                }
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        InsideAssistData insideAssistData = null;

        if (searchResult != null) {
            insideAssistData = WordParser.parseAssistData(searchResult);
        }

        if (insideAssistData != null) {
            assistSuggList = new ArrayList<Suggestion>();
            Suggestion assistSugg = new Suggestion();
            InsideData wordInfo = new InsideData();
            wordInfo.setWord(String.format("显示%1$s的变位", insideAssistData.word));
            wordInfo.setWid(insideAssistData.wid);
            assistSugg.setData(wordInfo);
            assistSugg.setType(1);
            assistSuggList.add(assistSugg);
        }

        return assistSuggList;
    }

    /**
     * 根据类型获取字典列表
     */
    public List<LocalDigitDict> getLocalDigitDictListByType(String type) {
        // Never returns null: a missing map, an unknown type or an empty list all give a new empty
        // list. Otherwise callers get the live list stored in the map.
        List<LocalDigitDict> localDigitDictList = null;
        Map<String, List<LocalDigitDict>> map = localDictMap;

        if (map != null) {
            localDigitDictList = map.get(type);
        }

        if (CommonUtils.isEmptyList(localDigitDictList)) {
            return new ArrayList<LocalDigitDict>();
        }

        return localDigitDictList;
    }

    /**
     * 获取建议提示
     */
    public List<Suggestion> getSuggestions(String inputWord, String wordKey,
                                           boolean misspelled, String misspelledInfo, String[] misspelledTag) {
        // wordKey is read as consecutive two-character type codes, one for each misspelledTag
        // entry. Entry i uses characters 2i to 2i+1; for example, "t_q_a_" with three tags gives
        // t_, q_ and a_. So wordKey must be at least twice as long as the tag array.
        List<Suggestion> suggestionList = new ArrayList<Suggestion>();
        List<String> excludeUwid = new ArrayList<String>();

        if (CommonUtils.isEmpty(inputWord)) {
            return null;
        }

        // Misspelled input is only formatted; other input is also cleaned, converted and
        // normalized, and any step that empties the key returns null.
        String key = CommonUtils.trimText(inputWord);

        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        if (!misspelled) {
            key = CommonUtils.cleanText(key);

            if (CommonUtils.isEmpty(key)) {
                return null;
            }
            key = CommonUtils.normalizeText(CommonUtils.toSearchKey(key));
        }

        // Returns null when the suggestion dictionaries are not loaded yet; the check can also
        // start a reload for later calls.
        if (!isLoadedByType(DictConfig.getSuggestDictType(), true)) {
            return null;
        }

        for (int i_ = 0; misspelledTag != null && i_ < misspelledTag.length; i_++) {
            String keyType = wordKey.substring(2 * i_, 2 * i_ + 2);

            // For correctly spelled input, the a_ code only adds a title header when assist data
            // exists and never does a uwid lookup. For misspelled input, a_ goes on to the uwid
            // lookup with suggestion type 1.
            if (keyType.equals("a_") && !misspelled) {
                List<Suggestion> assistSugg = getInstance().getAssistSuggestion(key);
                if (!CommonUtils.isEmptyList(assistSugg)) {
                    suggestionList.add(getTitleSuggestion(misspelledTag[i_]));
                }
                continue;
            }

            // An exact t_ match is added first as type 0, and its uwid is excluded so the uwid
            // list below does not repeat it.
            if (keyType.equals("t_")) {
                BaseWord index = searchByKey(key);

                if (index != null && index.getInsideData() != null) {
                    excludeUwid.add(index.getUwid());

                    Suggestion suggestion = new Suggestion();
                    suggestion.setData(index.getInsideData());
                    suggestion.setSearchKey(key);
                    suggestion.setType(0);
                    suggestionList.add(suggestion);
                }
            }

            // excludeUwid grows across iterations, so each uwid appears only under the first key
            // type that produced it.
            List<String> suggestUwidList = getSuggUwidList(key, keyType, misspelled, excludeUwid);

            if (!CommonUtils.isEmptyList(suggestUwidList)) {
                int suggestType = 0;

                // Display type: a_ maps to 1, q_ and f_ map to 3, and every other code, including
                // t_, keeps 0.
                switch (keyType) {
                    case "a_":
                        suggestType = 1;
                        break;
                    case "q_":
                        suggestType = 3;
                        break;
                    case "f_":
                        suggestType = 3;
                        break;
                }

                List<Suggestion> suggTmp = SuggestionBuilder.build(suggestUwidList, suggestType, key, misspelledTag[i_]);

                excludeUwid.addAll(suggestUwidList);

                if (!CommonUtils.isEmptyList(suggTmp)) {
                    suggestionList.addAll(suggTmp);
                }
            }
        }

        return suggestionList;
    }

    /**
     * 是否加载了离线笔顺字典
     */
    public boolean isLoadOfflineStroke() {
        // True only when the stroke type is loaded and at least one stroke dictionary reports
        // isInside() as false; errors give false.
        try {
            // 离线笔顺
            String dictType = DictConfig.getStrokeType();
            if (isLoadedByType(dictType, true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(dictType);
                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    if (!localDigitDict.isInside()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

        return false;
    }

    /**
     * 判断指定类型字典是否加载完成
     */
    public boolean isLoadedByType(String type, boolean isReload) {
        // A type counts as loaded when the map exists and every non-null dictionary of that type
        // reports isLoaded; a type with no dictionaries also counts as loaded. When not loaded and
        // isReload is set, a full check and possible reload start, but the value returned still
        // reflects the state before them.
        boolean isLoaded = false;
        Map<String, List<LocalDigitDict>> map = localDictMap;

        if (map != null) {
            isLoaded = true;
            List<LocalDigitDict> localDigitDictList = map.get(type);

            if (!CommonUtils.isEmptyList(localDigitDictList)) {
                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    if (localDigitDict != null) {
                        isLoaded = isLoaded ? localDigitDict.isLoaded() : false;
                    }
                }
            }
        }

        if (!isLoaded && isReload) {
            isLoadedLocalDict(true);
        }

        return isLoaded;
    }

    /**
     * 判断离线字典是否加载完成，未完成时可重新加载
     */
    public boolean isLoadedLocalDict(boolean isReload) {
        // Each type is checked with isReload false so that checking does not start a reload per
        // type. Once one type is unloaded the rest are not queried, and an unloaded set with
        // isReload returns reloadLocalDict's result.
        boolean isLoaded = true;

        for (String type : DictConfig.getAllTypes()) {
            isLoaded = isLoaded ? isLoadedByType(type, false) : false;
        }

        if (isLoaded) {
            return isLoaded;
        }

        if (!isReload) {
            return isLoaded;
        }

        return reloadLocalDict();
    }

    /**
     * 获取区域列表
     */
    public List<String> listAreaKeys() {
        // searchForKeys gives a tab-separated key list, and the first dictionary with a non-empty
        // string wins. Arrays.asList makes a fixed-size list, and null comes back when the type is
        // not loaded or no dictionary returned a string.
        String type = DictConfig.getAreaType();
        List<String> result = null;

        if (isLoadedByType(type, true)) {
            String str = null;

            for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(type)) {
                str = localDigitDict.searchForKeys();

                if (!CommonUtils.isEmpty(str)) {
                    break;
                }
            }

            if (str != null) {
                result = Arrays.asList(str.split("\t"));
            }
        }

        return result;
    }

    /**
     * 获取城市列表
     */
    public List<String> listCityKeys() {
        // Same tab-separated key listing as listAreaKeys, over the city dictionaries.
        String type = DictConfig.getCityType();
        List<String> result = null;

        if (isLoadedByType(type, true)) {
            String str = null;

            for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(type)) {
                str = localDigitDict.searchForKeys();

                if (!CommonUtils.isEmpty(str)) {
                    break;
                }
            }

            if (str != null) {
                result = Arrays.asList(str.split("\t"));
            }
        }

        return result;
    }

    /**
     * 获取索引关键字列表
     */
    public List<String> listIndexKeys() {
        // Same tab-separated key listing as listAreaKeys, over the index dictionaries.
        String type = DictConfig.getIndexType();
        List<String> result = null;

        if (isLoadedByType(type, true)) {
            String str = null;

            for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(type)) {
                str = localDigitDict.searchForKeys();

                if (!CommonUtils.isEmpty(str)) {
                    break;
                }
            }

            if (str != null) {
                result = Arrays.asList(str.split("\t"));
            }
        }

        return result;
    }

    /**
     * 获取初中列表
     */
    public List<String> listJHSchoolKeys() {
        // Same tab-separated key listing as listAreaKeys, over the junior-high-school
        // dictionaries.
        String type = DictConfig.getJhSchoolType();
        List<String> result = null;

        if (isLoadedByType(type, true)) {
            String str = null;

            for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(type)) {
                str = localDigitDict.searchForKeys();

                if (!CommonUtils.isEmpty(str)) {
                    break;
                }
            }

            if (str != null) {
                result = Arrays.asList(str.split("\t"));
            }
        }

        return result;
    }

    /**
     * 获取小学列表
     */
    public List<String> listPSSchoolKeys() {
        // Same tab-separated key listing as listAreaKeys, over the primary-school dictionaries.
        String type = DictConfig.getPsSchoolType();
        List<String> result = null;

        if (isLoadedByType(type, true)) {
            String str = null;

            for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(type)) {
                str = localDigitDict.searchForKeys();

                if (!CommonUtils.isEmpty(str)) {
                    break;
                }
            }

            if (str != null) {
                result = Arrays.asList(str.split("\t"));
            }
        }

        return result;
    }

    /**
     * 手动重载本地字典
     */
    public boolean reloadLocalDict() {
        // Returns false when a rebuild is already running. With a network connection the rebuild
        // runs on a new thread and false comes back at once; without one it runs on the caller's
        // thread and returns true when done.
        synchronized (LocalDictSearch.class) {
            if (isLoading) {
                return false;
            }

            isLoading = true;
        }

        if (NetworkUtils.isNetworkAvailable()) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The order matters: reset closes old files and makes empty lists, update
                        // fills those lists, and only then does reload load the registered files.
                        resetLocalDictMap();
                        updateLocalDictMap();
                        reloadLocalDictMap();
                    } catch (Exception error) {
                        AppLogger.error(TAG, error);
                    }

                    isLoading = false;
                }
            }.start();

            return false;
        } else {
            try {
                resetLocalDictMap();
                updateLocalDictMap();
                reloadLocalDictMap();
            } catch (Exception error) {
                AppLogger.error(TAG, error);
            }
        }

        isLoading = false;

        return true;
    }

    /**
     * 查找词列表
     */
    public List<Word> seachWordListByKey(String key) {
        // The word list comes from searchWordListByKey; the conditions below only add entries when
        // CommonUtils.isEmptyList(null) is false.
        List<Word> resultList = searchWordListByKey(key);

        if (CommonUtils.isEmptyList(resultList) && !CommonUtils.isEmptyList(null)) {
            resultList = new ArrayList<Word>();
            resultList.addAll(null);

        } else if (!CommonUtils.isEmptyList(resultList) && !CommonUtils.isEmptyList(null)) {
            List<Word> asList = null;

            if (!resultList.containsAll(asList)) {
                resultList.addAll(asList);
            }
        }

        return resultList;
    }

    /**
     * 根据word的key查找归并项
     */
    public String searchArchtypeKey(String key) {
        // Keys rejected by CommonUtils.isValidKey give null. The stem fallback runs only when the
        // key has neither a word entry nor an archtype entry; otherwise the archtype entry is
        // returned, and it may be null for a known word.
        if (!CommonUtils.isValidKey(key)) {
            return null;
        }

        InsideData result = searchByKeyForInsideData(key);
        String archtypeKey = searchArchtypeKeyFromDict(key);

        return CommonUtils.isEmpty(archtypeKey) && result == null ?
                searchArchtypeKeyByStemmer(key) : archtypeKey;
    }

    public String searchAreasNameByKey(String key) {
        // Needs every dictionary type loaded, not just the area type. The first dictionary
        // returning non-null bytes wins, even an empty array, and the bytes are decoded as UTF-8.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        String resultStr = null;

        try {
            if (isLoadedLocalDict(true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(DictConfig.getAreaType());

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    byte[] bytes = localDigitDict.searchByKeyForVal(key);

                    if (bytes != null) {
                        resultStr = new String(bytes, "utf-8");
                        break;
                    }
                }
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        return resultStr;
    }

    public InsideAssistData searchAssistByWid(String wid) {
        // Looks up raw assist data by uwid and parses it; an exception resets the raw result, so
        // null comes back.
        if (CommonUtils.isEmpty(wid)) {
            return null;
        }

        String searchResult = null;

        try {
            if (isLoadedLocalDict(true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(DictConfig.getAssistType());

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    searchResult = localDigitDict.searchByUwid(wid);

                    if (!CommonUtils.isEmpty(searchResult)) {
                        break;
                    }
                }
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
            searchResult = null;
        }

        InsideAssistData insideAssistData = null;

        if (searchResult != null) {
            insideAssistData = WordParser.parseAssistData(searchResult);
        }

        return insideAssistData;
    }

    public Word searchByArchtypeKey(String key) {
        // A direct hit is returned as is. Otherwise the key is resolved to its archtype key and
        // that word is looked up, with the archtype key recorded on it so callers can tell the
        // result was redirected.
        Word result = searchByKey(key);

        if (result != null) {
            return result;
        }

        String archKey = searchArchtypeKey(key);

        if (CommonUtils.isEmpty(archKey)) {
            return null;
        }

        result = searchByKey(archKey);
        if (result != null) {
            result.setArchtypeKey(archKey);
        }

        return result;
    }

    /**
     * 根据key from word<br>
     * 返回Word对象
     */
    public Word searchByKey(String key) {
        // For each word dictionary, it finds the index range holding the key and returns the first
        // parsed entry whose word equals the key exactly. For example, with range 10 to 12 it
        // parses entries 10, 11 and 12 in turn.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        String result;
        Word resultWord = null;
        String type = DictConfig.getWordType();

        if (isLoadedByType(type, true)) {
            for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(type)) {
                int beginIndex = localDigitDict.searchByKeyForFirstIndex(key);
                int endIndex = (beginIndex != -1 ?
                        localDigitDict.searchByKeyForLastIndex(key)
                        : -1);

                if (beginIndex != -1 && endIndex != -1) {
                    int i_ = beginIndex;

                    for (i_ = beginIndex; i_ <= endIndex; i_++) {
                        result = localDigitDict.searchByIndex(i_);

                        if (result != null) {
                            resultWord = WordParser.parseWord(result);

                            if (key.equals(resultWord.getInsideData().getRealWord())) {
                                return resultWord;
                            }
                        }
                    }
                }

                // With no exact match, the entry at beginIndex becomes the result. A later
                // dictionary with its own range overwrites it, so the fallback comes from the last
                // dictionary that had the key.
                if (beginIndex != -1) {
                    result = localDigitDict.searchByIndex(beginIndex);
                    resultWord = WordParser.parseWord(result);
                }
            }
        }

        return resultWord;
    }

    /**
     * 根据key获取索引值
     */
    public int searchByKeyForIndex(String key) {
        // Returns the first index other than -1 found across the word dictionaries, without
        // checking load state. Exceptions and Errors are logged and the index found so far is
        // returned.
        if (CommonUtils.isEmpty(key)) {
            return -1;
        }

        int index = -1;
        List<LocalDigitDict> localDigitDictList;

        try {
            localDigitDictList = getLocalDigitDictListByType(DictConfig.getWordType());
            for (LocalDigitDict localDigitDict : localDigitDictList) {
                index = localDigitDict.searchByKeyForIndex(key);

                if (index != -1) {
                    break;
                }
            }
        } catch (Exception | Error e) {
            AppLogger.error(TAG, e);
        }

        return index;
    }

    /**
     * 根据key获取字典InsideData
     */
    public InsideData searchByKeyForInsideData(String key) {
        // The first non-empty raw entry for the key is parsed into InsideData; null is returned
        // when the type is not loaded, nothing is found, or parsing throws.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        InsideData insideData = null;
        String str = null;

        try {
            String type = DictConfig.getWordType();

            if (isLoadedByType(type, true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(type);

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    str = localDigitDict.searchByKey(key);

                    if (!CommonUtils.isEmpty(str)) {
                        break;
                    }
                }

                if (!CommonUtils.isEmpty(str)) {
                    insideData = WordParser.parseInsideData(str);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        return insideData;
    }

    /**
     * 根据key from index<br>
     * 返回byte[]
     */
    public byte[] searchByKeyForVal(String key) {
        // The index type is checked for load state; an empty index list still counts as loaded,
        // which is what lets the fallback-type branch below be reached.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        byte[] searchResult = null;
        String type = DictConfig.getIndexType();

        if (isLoadedByType(type, true)) {
            List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(type);

            if (CommonUtils.isEmptyList(localDigitDictList)) {
                localDigitDictList = getLocalDigitDictListByType(DictConfig.getFallbackType());
            }

            for (LocalDigitDict localDigitDict : localDigitDictList) {
                searchResult = localDigitDict.searchByKeyForVal(key);

                if (searchResult != null) {
                    break;
                }
            }
        }

        return searchResult;
    }

    /**
     * 根据uwid查找单词
     */
    public Word searchByUwid(String uwid) {
        // The first non-empty raw entry for the uwid is parsed into a Word. The uwid is passed
        // through unchecked, and failures are printed and give null.
        Word word = null;
        String info = null;

        try {
            String type = DictConfig.getWordType();

            if (isLoadedByType(type, true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(type);

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    info = localDigitDict.searchByUwid(uwid);

                    if (!CommonUtils.isEmpty(info)) {
                        break;
                    }
                }

                if (!CommonUtils.isEmpty(info)) {
                    word = WordParser.parseWord(info);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        return word;
    }

    /**
     * 根据uwid查找单词InsideData
     */
    public InsideData searchByUwidForInsideData(String uwid) {
        // Same lookup as searchByUwid, but the raw entry is parsed into InsideData only.
        InsideData wordInfo = null;
        String info = null;

        try {
            String type = DictConfig.getWordType();

            if (isLoadedByType(type, true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(type);

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    info = localDigitDict.searchByUwid(uwid);

                    if (!CommonUtils.isEmpty(info)) {
                        break;
                    }
                }

                if (!CommonUtils.isEmpty(info)) {
                    wordInfo = WordParser.parseInsideData(info);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        return wordInfo;
    }

    /**
     * 根据uwid查找单词原始数据
     */
    public String searchByUwidForVal(String uwid) {
        // Same lookup as searchByUwid, returning the raw entry string without parsing.
        String info = null;

        try {
            String type = DictConfig.getWordType();

            if (isLoadedByType(type, true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(type);

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    info = localDigitDict.searchByUwid(uwid);

                    if (!CommonUtils.isEmpty(info)) {
                        break;
                    }
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        return info;
    }

    public String searchCityNameByKey(String key) {
        // Same pattern as searchAreasNameByKey, over the city dictionaries: first non-null bytes,
        // decoded as UTF-8.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        String resultStr = null;

        try {
            if (isLoadedLocalDict(true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(DictConfig.getCityType());

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    byte[] bytes = localDigitDict.searchByKeyForVal(key);

                    if (bytes != null) {
                        resultStr = new String(bytes, "utf-8");
                        break;
                    }
                }
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        return resultStr;
    }

    /**
     * 查找描述
     */
    public String searchDescriptionByKey(String key) {
        // Needs every type loaded; the first description dictionary returning non-null bytes wins,
        // and those bytes are decoded as UTF-8.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        String result = null;

        try {
            if (isLoadedLocalDict(true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(DictConfig.getDescriptionType());

                LocalDigitDict localDigitDict;

                for (Iterator<LocalDigitDict> iterator = localDigitDictList.iterator(); iterator.hasNext(); ) {
                    localDigitDict = iterator.next();
                    byte[] bytes = localDigitDict.searchByKeyForVal(key);
                    localDigitDict.searchForKeys();
                    if (bytes != null) {
                        result = new String(bytes, "UTF-8");
                        break;
                    }
                }
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        return result;
    }

    public String searchJHSchoolNameByKey(String key) {
        // Same pattern as searchAreasNameByKey, over the junior-high-school dictionaries.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        String resultStr = null;

        try {
            if (isLoadedLocalDict(true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(DictConfig.getJhSchoolType());

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    byte[] bytes = localDigitDict.searchByKeyForVal(key);

                    if (bytes != null) {
                        resultStr = new String(bytes, "utf-8");
                        break;
                    }
                }
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        return resultStr;
    }

    public String searchPSSchoolNameByKey(String key) {
        // Same pattern as searchAreasNameByKey, over the primary-school dictionaries.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        String resultStr = null;

        try {
            if (isLoadedLocalDict(true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(DictConfig.getPsSchoolType());

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    byte[] bytes = localDigitDict.searchByKeyForVal(key);

                    if (bytes != null) {
                        resultStr = new String(bytes, "utf-8");
                        break;
                    }
                }
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        return resultStr;
    }

    /**
     * 发音训练
     */
    public String searchPronTrain(String word, String ph) {
        // The lookup key is the word alone, or word + "_" + ph when ph is non-empty; for example,
        // "read" with "ri:d" becomes "read_ri:d". Empty byte arrays are skipped, and the first
        // non-empty decoded value wins.
        if (CommonUtils.isEmpty(word)) {
            return null;
        }

        String resultStr = null;
        StringBuilder sb = new StringBuilder();
        sb.append(word);

        if (!CommonUtils.isEmpty(ph)) {
            sb.append("_");
            sb.append(ph);
        }

        try {
            if (isLoadedLocalDict(true)) {
                for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(DictConfig.getPronTrainType())) {
                    byte[] bytes = localDigitDict.searchByKeyForVal(sb.toString());

                    if (bytes != null && bytes.length != 0) {
                        resultStr = new String(bytes, "utf-8");
                    }

                    if (!CommonUtils.isEmpty(resultStr)) {
                        break;
                    }
                }
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        return resultStr;
    }

    /**
     * 按单词字符查找发音分析
     */
    public String searchPronTrainByKey(String key) {
        // Same first-non-empty lookup as searchPronTrain, using the key exactly as given.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        String resultStr = null;

        try {
            if (isLoadedLocalDict(true)) {
                for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(DictConfig.getPronTrainType())) {
                    byte[] bytes = localDigitDict.searchByKeyForVal(key);

                    if (bytes != null && bytes.length != 0) {
                        resultStr = new String(bytes, "utf-8");
                    }

                    if (!CommonUtils.isEmpty(resultStr)) {
                        break;
                    }
                }
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        return resultStr;
    }

    /**
     * 显示地区
     */
    public String searchRegionNameBySchoolId(String schoolId) {
        // schoolId needs at least six characters, or substring throws. For example, "110105xx"
        // gives city key "110100" and area key "110105". A missing name is left out of the
        // result.
        String cityKey = schoolId.substring(0, 4);
        String areaKey = schoolId.substring(0, 6);

        String cityName = searchCityNameByKey(cityKey + "00");
        String areaName = searchAreasNameByKey(areaKey);

        return (cityName == null ? "" : cityName) + (areaName == null ? "" : areaName);
    }

    /**
     * 查找资源文件
     */
    public byte[] searchResourceByte(String key) {
        // Returns the first non-empty byte array from the resource dictionaries. Empty arrays do
        // not stop the loop, so an empty array from the last dictionary can still be returned, and
        // errors give null.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        if (!isLoadedLocalDict(true)) {
            return null;
        }

        LocalDigitDict localDigitDict;

        try {
            byte[] result = null;

            List<LocalDigitDict> localDigitDicts = getLocalDigitDictListByType(DictConfig.getResourceType());
            for (Iterator<LocalDigitDict> iterator = localDigitDicts.iterator(); iterator.hasNext(); ) {
                localDigitDict = iterator.next();
                result = localDigitDict.searchByKeyForVal(key);

                if (result != null && result.length != 0) {
                    break;
                }
            }

            return result;
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        return null;
    }

    //该方法加载资源文本内容
    public String searchResourceText(String key) {
        // Decodes the resource bytes as UTF-8; null or empty bytes give null.
        String result = null;

        try {
            byte[] resourceBytes = searchResourceByte(key);

            if (resourceBytes != null && resourceBytes.length != 0) {
                result = new String(resourceBytes, "utf-8");
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        return result;
    }

    /**
     * 查找小学、初中学校列表
     *
     * @param schoolType 小学、初中
     */
    public String searchSchoolListByKeyAndSchoolType(String key, int schoolType) {
        // schoolType 2 selects the junior-high dictionaries and anything else selects the primary
        // ones; the first dictionary with non-null bytes wins.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }
        String resultStr = null;
        try {
            if (isLoadedLocalDict(true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(
                        schoolType == SCHOOL_TYPE_JH ? DictConfig.getJhSchoolType() : DictConfig.getPsSchoolType());

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    byte[] bytes = localDigitDict.searchByKeyForVal(key);
                    localDigitDict.searchForKeys();
                    if (bytes != null) {
                        resultStr = new String(bytes, "UTF-8");
                        break;
                    }
                }
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        return resultStr;
    }

    /**
     * 查找Stem的Uwid列表
     */
    public List<String> searchStemUwidListByKey(String key) {
        // Stems the key, lowercases the stem when CommonUtils.isAsciiLetters is false, and looks
        // it up in the stem dictionaries. The first non-null bytes are converted to a uwid list,
        // and empty bytes give null.
        String stem = Stemmer.stem(key);

        if (CommonUtils.isEmpty(stem)) {
            return null;
        }

        if (!CommonUtils.isAsciiLetters(stem)) {
            stem = stem.toLowerCase();
        }

        String type = DictConfig.getStemType();
        List<String> result = null;

        if (isLoadedByType(type, true)) {
            List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(type);

            byte[] keyBytes = null;

            for (LocalDigitDict localDigitDict : localDigitDictList) {
                keyBytes = localDigitDict.searchByKeyForVal(stem);

                if (keyBytes != null) {
                    break;
                }
            }

            if (!CommonUtils.isEmptyBytes(keyBytes)) {
                result = ByteListUtils.toList(keyBytes);
            }
        }

        return result;
    }

    /**
     * 根据key读取笔顺文件
     *
     * @param inside 是否为离线笔顺
     */
    public WordStroke searchStrokeByKey(String key, boolean inside) {
        // inside true reads only dictionaries whose isInside() is false, and inside false reads
        // only those whose isInside() is true. The first non-null content is decoded as UTF-8 and
        // parsed together with the key.
        String resultSting;
        WordStroke result = null;

        try {
            String dirType = DictConfig.getStrokeType();

            if (isLoadedByType(dirType, true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(dirType);
                byte[] content = null;

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    if (inside && !localDigitDict.isInside()) {
                        content = localDigitDict.searchByKeyForVal(key);
                    }

                    if (!inside && localDigitDict.isInside()) {
                        content = localDigitDict.searchByKeyForVal(key);
                    }

                    if (content != null) {
                        break;
                    }
                }

                if (content != null) {
                    resultSting = new String(content, "UTF-8");
                    result = WordParser.parseStroke(key, resultSting);
                }
            }
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }

        return result;
    }

    /**
     * 根据key查找uwid列表
     */
    public List<String> searchUwidListByKey(String key) {
        // Collects the uwid of every parsed entry in the key's index range across all word
        // dictionaries, with no exact-match filter. It returns an empty list when the type is not
        // loaded, and null only for an empty key.
        List<String> resultList = new ArrayList<String>();

        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        if (!CommonUtils.isAsciiLetters(key)) {
            key = key.toLowerCase();
        }

        String dictType = DictConfig.getWordType();

        if (isLoadedByType(dictType, true)) {
            for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(dictType)) {
                int beginIndex = localDigitDict.searchByKeyForFirstIndex(key);
                int endIndex = (beginIndex != -1 ? localDigitDict.searchByKeyForLastIndex(key) : -1);

                if (beginIndex != -1 && endIndex != -1) {
                    for (int i_ = beginIndex; i_ <= endIndex; i_++) {
                        String data = localDigitDict.searchByIndex(i_);

                        if (data != null) {
                            BaseWord word = WordParser.parseWord(data);

                            if (word != null) {
                                resultList.add(word.getUwid());
                            }
                        }
                    }
                }
            }
        }

        return resultList;
    }

    /**
     * 查找Word列表
     */
    public List<Word> searchWordInArchtype(String key) {
        // Rejects empty keys, all-digit keys and keys CommonUtils.isAsciiLetters accepts, then
        // lowercases the key. Words are returned only when the key resolves to a different
        // archtype key.
        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        if (CommonUtils.isDigits(key)) {
            return null;
        }

        if (CommonUtils.isAsciiLetters(key)) {
            return null;
        }

        key = key.toLowerCase();

        List<Word> resultList = null;
        String archtypeKey = getInstance().searchArchtypeKey(key);

        if (!CommonUtils.isEmpty(archtypeKey) && !key.equals(archtypeKey)) {
            resultList = getInstance().searchWordListByKey(archtypeKey);
        }

        return resultList;
    }

    /**
     * 查找Word列表
     */
    public List<Word> searchWordListByKey(String key) {
        // Unlike searchUwidListByKey, keeps only entries whose InsideData key equals the key
        // exactly, lowercased when it is not plain ASCII letters, gathered from every word
        // dictionary.
        List<Word> resultList = new ArrayList<Word>();

        if (CommonUtils.isEmpty(key)) {
            return null;
        }

        if (!CommonUtils.isAsciiLetters(key)) {
            key = key.toLowerCase();
        }

        String dictType = DictConfig.getWordType();

        if (isLoadedByType(dictType, true)) {
            for (LocalDigitDict localDigitDict : getLocalDigitDictListByType(dictType)) {
                int beginIndex = localDigitDict.searchByKeyForFirstIndex(key);
                int endIndex = (beginIndex != -1 ? localDigitDict.searchByKeyForLastIndex(key) : -1);

                if (beginIndex != -1 && endIndex != -1) {
                    for (int i_ = beginIndex; i_ <= endIndex; i_++) {
                        String data = localDigitDict.searchByIndex(i_);

                        if (data != null) {
                            Word word = WordParser.parseWord(data);

                            if (key.equals(word.getInsideData().getKey())) {
                                resultList.add(word);
                            }
                        }
                    }
                }
            }
        }

        return resultList;
    }

    /**
     * Finds the run of digit or Latin characters around a tapped position. Null comes back for
     * empty text, an out-of-range index, or a tapped character outside that run.
     */
    public JSONObject splitWord(String fullText, int tapIndex) {
        if (TextUtils.isEmpty(fullText)) {
            return null;
        }

        if (tapIndex < 0 || tapIndex >= fullText.length()) {
            return null;
        }

        char onTap = fullText.charAt(tapIndex);
        if (!CommonUtils.isDigitChar(onTap) && !CommonUtils.isLatinChar(onTap)) {
            return null;
        }

        String prevText = "";
        String nextText = "";

        try {
            if (tapIndex > 0) {
                int index;
                char tmp;

                // Scans left from the tapped character to the first character outside the run;
                // reaching the start leaves index at -1, so substring begins at 0. For "hi word!"
                // tapped at 4, the scan stops at 2 and prevText is "w".
                for (index = tapIndex; index >= 0; index--) {
                    tmp = fullText.charAt(index);
                    if (!CommonUtils.isDigitChar(tmp) && !CommonUtils.isLatinChar(tmp)) {
                        break;
                    }
                }

                prevText = fullText.substring(index + 1, tapIndex);
            }

            // nextText runs from the tapped character up to the end of the run; for "hi word!"
            // tapped at 4 it is "ord". When the tap is on the last character, nextText is that
            // character alone.
            if (tapIndex < fullText.length()) {
                int index;
                char tmp;

                for (index = tapIndex; index < fullText.length(); index++) {
                    tmp = fullText.charAt(index);
                    if (!CommonUtils.isDigitChar(tmp) && !CommonUtils.isLatinChar(tmp)) {
                        break;
                    }
                }

                nextText = fullText.substring(tapIndex, index);
            }

            // The caller receives both halves and the action "highLight".
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("prevText", prevText);
            jsonObject.put("nextText", nextText);
            jsonObject.put("action", "highLight");
            return jsonObject;
        } catch (Exception error) {
            AppLogger.error(TAG, error);
        }
        return null;
    }

    /**
     * Every dictionary of the given type is queried without stopping early. A later non-null value
     * replaces an earlier one, so the last dictionary holding the key decides the result.
     */
    public String searchByKeyForVal(String key, String type) {
        if (CommonUtils.isEmpty(key)) {
            return null;
        }
        byte[] searchResult = null;
        String result = null;
        if (isLoadedByType(type, true)) {
            List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(type);
            for (LocalDigitDict localDigitDict : localDigitDictList) {
                searchResult = localDigitDict.searchByKeyForVal(key);
                if (searchResult != null) {
                    try {
                        result = new String(searchResult, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return result;
    }

    /**
     * 根据uwid查找单词
     */
    public Word searchByUwid(Word result, String uwid) {
        // Returns the given Word unchanged when nothing is found; a hit replaces it with a newly
        // parsed Word rather than filling it in.
        Word word = result;
        String info = null;

        try {
            String type = DictConfig.getWordType();

            if (isLoadedByType(type, true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(type);

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    info = localDigitDict.searchByUwid(uwid);

                    if (!CommonUtils.isEmpty(info)) {
                        break;
                    }
                }

                if (!CommonUtils.isEmpty(info)) {
                    word = WordParser.parseWord(info);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        return word;
    }

    /**
     * 根据uwid查找单词
     */
    public WordInfo searchByUwid(WordInfo result, String uwid) {
        // On a hit, result is passed to WordParser.parseWordInfo and its return value is returned;
        // otherwise the given object comes back unchanged.
        String info = null;

        try {
            String type = DictConfig.getWordType();

            if (isLoadedByType(type, true)) {
                List<LocalDigitDict> localDigitDictList = getLocalDigitDictListByType(type);

                for (LocalDigitDict localDigitDict : localDigitDictList) {
                    info = localDigitDict.searchByUwid(uwid);

                    if (!CommonUtils.isEmpty(info)) {
                        break;
                    }
                }

                if (!CommonUtils.isEmpty(info)) {
                    result = WordParser.parseWordInfo(result, info);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        return result;
    }

    /**
     * Uses the word alone as the key, since a null ph adds no suffix.
     */
    public String searchPronTrainByType(String pron) {
        return searchPronTrain(pron, null);
    }
}
