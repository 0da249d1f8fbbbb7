/*
 * Word lookups, hot words, server messages and stroke checks for the dictionary screens, all
 * behind a lazily created singleton. Word detail is read from WordCache first and completed with
 * InsideData from the local dictionary (LocalDictSearch). When the cache misses,
 * requestWordFromServer fetches the word, caches it and reports through BusinessCallback5.
 * Requests use the anonymous or the signed endpoint depending on login state. Hot words are merged
 * with the saved copy and written to a file in the data directory. Every network path checks
 * connectivity first and reports failures with the shared resource messages.
 */
package cn.soldedor.framwork.manager;

import android.content.Context;

import cn.soldedor.base.dbentrys.HotWordInfo;
import cn.soldedor.base.luaresolver.AndroidLuaState;
import cn.soldedor.base.luaresolver.TemplateDataProvider;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback5;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;
import cn.soldedor.base.protocol.WebviewCallBack;
import cn.soldedor.dictionary.dict.BaseWord;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.dict.WordStroke;
import cn.soldedor.dictionary.inside.InsideData;
import cn.soldedor.dictionary.inside.Word;
import cn.soldedor.lua.luaprovider.AssetsDataProvider;
import cn.soldedor.lua.luaprovider.SdcardDataProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import welderex.hub.ApiClient;
import welderex.hub.ApiRequests;
import welderex.hub.AppContext;
import welderex.hub.AppLogger;
import welderex.hub.AppUrls;
import welderex.hub.CommonUtils;
import welderex.hub.DictConfig;
import welderex.hub.FavoriteManager;
import welderex.hub.InsideDataCache;
import welderex.hub.JsonUtils;
import welderex.hub.NetworkUtils;
import welderex.hub.QueryLimit;
import welderex.hub.R;
import welderex.hub.ResponseParser;
import welderex.hub.SoundRequestManager;
import welderex.hub.UserManager;
import welderex.hub.UserSettings;
import welderex.hub.WordCache;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryManager {
    private static final String TAG = DictionaryManager.class.getSimpleName();
    private static DictionaryManager instance;
    /**
     * Resolved once at class initialisation through AppContext, so AppContext must hold a context
     * before this class is first touched, or initialisation fails.
     */
    private static final String networkErrorMessage = AppContext.getInstance().getContext().getString(R.string.jc);
    private static final String dataErrorMessage = AppContext.getInstance().getContext().getString(R.string.gc);
    private static final String lessonId = AppContext.getInstance().getContext().getString(R.string.t3);
    private AndroidLuaState luaState = null;

    /**
     * Callbacks the dictionary's embedded web content can trigger on the hosting screen; no
     * implementation is created in this class.
     */
    public interface JsBridgeListener {
        void playSound(String url, boolean bool);
        void closePanel();
        void showStroke(WordStroke stroke);
        void showWord(String uwid);
        void refresh();
        void requestLogin();
        void callWebView(String key, WebviewCallBack webviewCallBack);
        void showHotWords(JSONArray hotwordArray);
        void updateParams(Map<String, String> params);
        void showMessage(String title, String content);
        void openUrl(String url);
        void goBack();
        void saveLesson(String lessonStatu, String saveLessonId, String saveLessonTitle, String words);
        void copyText(String text);
    }

    /**
     * Fetches one word and dispatches on the server state code. A null callback turns the call
     * into a silent background refresh: the result is only parsed and saved to WordCache. Only
     * anonymous requests record a query against QueryLimit and store the returned daily limits.
     */
    private void requestWordFromServer(final String uwid, String cert, final BusinessCallback5 callback) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) callback.OnError(networkErrorMessage);
            return;
        }

        AppAccountInfo accountInfo = UserManager.getInstance().getAccountInfo();
        final Context context = AppContext.getInstance().getContext();
        String currentUid = UserManager.getInstance().getUserId();
        final String sign = ApiClient.getInstance().getSign(currentUid);

        // Anonymous users are blocked before any request only when the query limit is reached and
        // the word also exists in the local dictionary; otherwise the request goes out.
        if (!UserManager.getInstance().isLoggedIn()) {
            final Word localword = LocalDictSearch.getInstance().searchByUwid(uwid);
            if (QueryLimit.isLimitReached(false) && localword != null) {
                AppLogger.debug(TAG, "查词超限");
                if (callback != null) callback.OnNoAuthorize(context.getString(R.string.N3));
                return;
            }
            ApiRequests.requestWordDetail(accountInfo.getUid(), accountInfo.getAuth(), uwid, cert, new IHttpResponse() {
                @Override
                public void OnHttpError() {
                    if (callback != null) callback.OnError(networkErrorMessage);
                }

                @Override
                public void OnHttpResponse(HttpResult responseData) {
                    if (callback == null) {
                        if (responseData == null || responseData.serverData == null) return;
                        Word word = ResponseParser.parseWord(responseData.serverData, uwid);
                        if (word == null) return;
                        if (!CommonUtils.isEmpty(responseData.md5)) word.md5 = responseData.md5;
                        WordCache.saveWord(word);
                        return;
                    }

                    // From here on the callback is non-null, so every branch must end in exactly
                    // one callback call.
                    if (responseData == null) {
                        callback.OnError(dataErrorMessage);
                        return;
                    }
                    UserSettings.getInstance().saveDailyLimits(responseData.daily_limits);
                    QueryLimit.recordQuery();
                    // State 1 is success, 2 reports not logged in, 3 and 5 are errors, and 4 and 6
                    // are authorisation failures. Server text is preferred over the generic data
                    // error. Any other state produces no callback.
                    switch (responseData.state) {
                        case 1:
                            if (responseData.serverData != null) {
                                Word word = ResponseParser.parseWord(responseData.serverData, uwid);
                                if (word == null) { callback.OnError(dataErrorMessage); break; }
                                if (!CommonUtils.isEmpty(responseData.md5)) word.md5 = responseData.md5;
                                WordCache.saveWord(word);
                                // Only words carrying InsideData go into InsideDataCache, keyed by
                                // the requested uwid.
                                if (word.getInsideData() != null)
                                    InsideDataCache.getInstance().put(uwid, word);
                                callback.OnSuccess(word);
                            } else callback.OnError(dataErrorMessage);
                            break;
                        case 2:
                            AppLogger.debug(TAG, context.getString(R.string.O3));
                            callback.OnNoLogin(CommonUtils.isEmpty(responseData.msg) ? dataErrorMessage : responseData.msg);
                            break;
                        case 3:
                            AppLogger.debug(TAG, context.getString(R.string.L3));
                            callback.OnError(CommonUtils.isEmpty(responseData.msg) ? dataErrorMessage : responseData.msg);
                            break;
                        case 4:
                            AppLogger.debug(TAG, context.getString(R.string.M3));
                            callback.OnNoAuthorize(CommonUtils.isEmpty(responseData.msg) ? dataErrorMessage : responseData.msg);
                            break;
                        case 5:
                            AppLogger.debug(TAG, context.getString(R.string.P3));
                            callback.OnError(CommonUtils.isEmpty(responseData.msg) ? dataErrorMessage : responseData.msg);
                            break;
                        case 6:
                            AppLogger.debug(TAG, context.getString(R.string.N3));
                            callback.OnNoAuthorize(CommonUtils.isEmpty(responseData.msg) ? dataErrorMessage : responseData.msg);
                            break;
                    }
                }
            });
        } else {
            // The signed variant sends the current user id and the sign from ApiClient.
            ApiRequests.requestWordDetailSigned(accountInfo.getUid(), accountInfo.getAuth(), currentUid, sign,uwid, cert, new IHttpResponse() {
                @Override
                public void OnHttpError() {
                    if (callback != null) callback.OnError(networkErrorMessage);
                }

                @Override
                public void OnHttpResponse(HttpResult responseData) {
                    if (callback == null) {
                        if (responseData != null && responseData.serverData != null) {
                            Word word = ResponseParser.parseWord(responseData.serverData, uwid);
                            if (word != null) {
                                if (!CommonUtils.isEmpty(responseData.md5)) word.md5 = responseData.md5;
                                WordCache.saveWord(word);
                            }
                        }
                        return;
                    }

                    if (responseData == null) {
                        callback.OnError(dataErrorMessage);
                        return;
                    }
                    switch (responseData.state) {
                        case 1:
                            if (responseData.serverData != null) {
                                Word word = ResponseParser.parseWord(responseData.serverData, uwid);
                                if (word != null) {
                                    if (!CommonUtils.isEmpty(responseData.md5)) word.md5 = responseData.md5;
                                    WordCache.saveWord(word);
                                    if (word.getInsideData() != null) InsideDataCache.getInstance().put(uwid, word);
                                    callback.OnSuccess(word);
                                } else callback.OnError(dataErrorMessage);
                            } else callback.OnError(dataErrorMessage);
                            break;
                        case 2:
                            AppLogger.debug(TAG, context.getString(R.string.O3));
                            callback.OnNoLogin(CommonUtils.isEmpty(responseData.msg) ? dataErrorMessage : responseData.msg);
                            break;
                        case 3:
                            AppLogger.debug(TAG, context.getString(R.string.L3));
                            callback.OnError(CommonUtils.isEmpty(responseData.msg) ? dataErrorMessage : responseData.msg);
                            break;
                        // For signed requests, state 4 goes to onNoCert rather than OnNoAuthorize.
                        // There is no state 6 case, so that state ends without a callback.
                        case 4:
                            AppLogger.debug(TAG, context.getString(R.string.M3));
                            callback.onNoCert(CommonUtils.isEmpty(responseData.msg) ? dataErrorMessage : responseData.msg);
                            break;
                        case 5:
                            AppLogger.debug(TAG, context.getString(R.string.P3));
                            callback.OnError(CommonUtils.isEmpty(responseData.msg) ? dataErrorMessage : responseData.msg);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Lazily creates the shared instance. The method is synchronized, so concurrent first calls
     * cannot build two instances.
     */
    public static synchronized DictionaryManager getInstance() {
        if (instance == null) instance = new DictionaryManager();
        return instance;
    }

    /**
     * Explanations are cached under the puzzle id. A miss asks the words endpoint with a
     * one-element array holding that id.
     */
    public void loadExplanation(final String puzzleId, final BusinessCallback5 callback) {
        Word word_explanation = WordCache.getWord(puzzleId);
        if (word_explanation == null) {
            JSONArray array = new JSONArray();
            array.put(puzzleId);
            if (!NetworkUtils.isNetworkAvailable()) {
                callback.OnError(networkErrorMessage);
                return;
            }
            AppAccountInfo accountInfo = UserManager.getInstance().getAccountInfo();
            ApiRequests.requestWords(accountInfo.getUid(), accountInfo.getAuth(), array, new IHttpResponse() {
                @Override
                public void OnHttpResponse(HttpResult httpResult) {
                    // A state other than 1 reports the network message, even though the request
                    // itself succeeded.
                    if (httpResult.state == 1) {
                        if (httpResult.serverData != null) {
                            Word word = ResponseParser.parseExplanation(httpResult.serverData, puzzleId);
                            // The key is overwritten with a fixed value, so a cached explanation
                            // does not carry its puzzle id as its key.
                            word.setKey("shuoming");
                            WordCache.saveWord(word);
                            callback.OnSuccess(word);

                        } else callback.OnError(dataErrorMessage);
                    } else callback.OnError(networkErrorMessage);
                }

                @Override
                public void OnHttpError() {
                    callback.OnError(networkErrorMessage);
                }
            });
        } else callback.OnSuccess(word_explanation);
    }

    /**
     * An empty uwid returns without invoking the callback. A cache miss goes straight to the
     * server with no cert.
     */
    public void loadWordDetail(final String uwid, final BusinessCallback5 callback) {

        if (CommonUtils.isEmpty(uwid)) return;
        BaseWord localword = LocalDictSearch.getInstance().searchByUwid(uwid);
        Word word = WordCache.getWord(uwid);
        if (word == null) requestWordFromServer(uwid, null, callback);
        else {
            // A cache hit is only served when the local dictionary entry supplies InsideData;
            // without it the caller gets the data error.
            InsideData insideData = localword != null ? localword.getInsideData() : null;
            if (insideData != null) {
                word.setInsideData(insideData);
                // The caller is answered before any refresh, so a stale cached word is shown at
                // once while a callback-less request refreshes WordCache. The cached md5 is passed
                // as the cert argument.
                callback.OnSuccess(word);
                if (word.isCacheDataOverdue()) requestWordFromServer(uwid, word.md5, null);
                InsideDataCache.getInstance().put(uwid, word);
            } else callback.OnError(dataErrorMessage);
        }
    }

    public Word getCachedWord(final String uwid) {
        if (CommonUtils.isEmpty(uwid)) return null;
        return WordCache.getWord(uwid);
    }

    /**
     * Returns the top-level word for a uwid, following parent links. An empty uwid returns with no
     * callback. The uwid must be numeric because it is parsed as an Integer for the favourites
     * lookup.
     */
    public void loadWordResolvingParent(final String uwid, final BusinessCallback5 callback) {
        if (CommonUtils.isEmpty(uwid)) return;
        String wordjson = FavoriteManager.getInstance().getWordJson(Integer.valueOf(uwid));
        BaseWord localword = LocalDictSearch.getInstance().searchByUwid(uwid);
        // A word missing from the local dictionary but saved as a favourite is resolved through
        // the parentUwid stored in its JSON.
        if (localword == null && !CommonUtils.isEmpty(wordjson)) {
            JSONObject wordObject = JsonUtils.parseObject(wordjson);
            String parentUniqueId = JsonUtils.getString(wordObject, "parentUwid");
            boolean hasParent = true;
            BaseWord localSubSubWord = null;
            // Walks up the local parent chain until an entry is missing or has no parent id.
            // Example: favourite A names parent B, B's entry names C, and C has none. The loop
            // ends with parentUniqueId = C and localSubSubWord holding C's entry.
            while (hasParent) {
                localSubSubWord = LocalDictSearch.getInstance().searchByUwid(parentUniqueId);
                if (localSubSubWord != null && localSubSubWord.getInsideData() != null && !CommonUtils.isEmpty(localSubSubWord.getInsideData().getParentId()))
                    parentUniqueId = localSubSubWord.getInsideData().getParentId();
                else hasParent = false;
            }
            Word parentWord = WordCache.getWord(parentUniqueId);
            if (parentWord != null) {
                // InsideData comes from the last entry the walk looked up; when that lookup found
                // nothing, the cached parent is returned as it is.
                if (parentUniqueId != null && localSubSubWord != null && localSubSubWord.getInsideData() != null)
                    parentWord.setInsideData(localSubSubWord.getInsideData());
                callback.OnSuccess(parentWord);
            } else requestWordFromServer(parentUniqueId, null, callback);
        } else {
            // Words found in the local dictionary follow only one parent level, taken from their
            // own InsideData.
            if (localword == null) {
                callback.OnError(dataErrorMessage);
                return;
            }
            InsideData insideData = localword.getInsideData();
            String parentId = null;
            if (insideData != null) {
                parentId = insideData.getParentId();
            }
            BaseWord localsubword = localword;
            String finalUid = uwid;
            if (!CommonUtils.isEmpty(parentId)) {
                localsubword = LocalDictSearch.getInstance().searchByUwid(parentId);
                finalUid = parentId;
            }
            // From here the flow matches loadWordDetail: cache miss goes to the server, hit needs
            // InsideData, answer first, then refresh if overdue. Here the refresh sends no cert.
            Word word = WordCache.getWord(finalUid);
            if (word == null) {
                requestWordFromServer(finalUid, null, callback);
            } else {
                InsideData data = localsubword != null ? localsubword.getInsideData() : null;
                if (data != null) {
                    word.setInsideData(data);
                    callback.OnSuccess(word);
                    if (word.isCacheDataOverdue()) requestWordFromServer(finalUid, null, null);
                    InsideDataCache.getInstance().put(finalUid, word);
                } else callback.OnError(dataErrorMessage);
            }
        }
    }

    /**
     * Creates the Lua state on first use and keeps it for the manager's lifetime, so the provider
     * choice is fixed by the environment at that moment.
     */
    public AndroidLuaState getLuaState() {
        if (luaState == null) {
            luaState = new AndroidLuaState(AppContext.getInstance().getContext());
            Context context = AppContext.getInstance().getContext();
            TemplateDataProvider provider;
            // The "dev" environment reads templates from the sdcard provider; any other
            // environment reads them from app assets.
            if (AppContext.getInstance().getBuildType().equalsIgnoreCase("dev"))
                provider = new SdcardDataProvider();
            else
                provider = new AssetsDataProvider(context);
            luaState.setProvider(provider);
        }
        return luaState;
    }

    /**
     * The hot word file in the data directory, written by fetchHotWords, takes precedence. The
     * bundled json/hotword.json asset is used when the file is absent or empty. Returns null when
     * both are empty.
     */
    public static List<HotWordInfo> loadHotWords() {
        String hotwordStr = null;
        if (AppUrls.isFileExists(AppUrls.getDataDir() + "hotword.json"))
            hotwordStr = AppUrls.readText(AppUrls.getDataDir() + "hotword.json");
        if (CommonUtils.isEmpty(hotwordStr)) hotwordStr = CommonUtils.readAssetText(AppContext.getInstance().getContext(), "json/hotword.json");
        if (!CommonUtils.isEmpty(hotwordStr)) {
            JSONObject hotWordList = JsonUtils.parseObject(hotwordStr);
            // Only the countlist field is deserialised, so the stored file and the asset both need
            // the shape {"countlist": [...]}.
            hotwordStr = JsonUtils.getString(hotWordList, "countlist");
            return new Gson().fromJson(hotwordStr, new TypeToken<List<HotWordInfo>>() {
            }.getType());
        }
        return null;
    }

    /**
     * Refreshes the stored hot word list from the server and reports the server message on
     * success.
     */
    public void fetchHotWords(final BusinessCallback callback) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) callback.OnError(networkErrorMessage);
            return;
        }
        ApiRequests.requestHotWords(new IHttpResponse() {
            @Override
            public void OnHttpResponse(HttpResult httpResult) {
                if (httpResult.state == 1 && !CommonUtils.isEmptyList(httpResult.countlist)) {
                    JSONObject hotWordObject = new JSONObject();
                    Gson gson = new Gson();
                    try {
                        List<HotWordInfo> savedHotWords = loadHotWords();
                        int count = 0;
                        JSONArray hothwordlist = new JSONArray();
                        // Server words present in the local dictionary are kept. Others are
                        // replaced by the saved word at the same index, or dropped if the saved
                        // list is shorter. Example: server [a, b, c] with b missing locally and
                        // saved [x, y] gives [a, y, c].
                        for (HotWordInfo hotword : httpResult.countlist) {
                            if(LocalDictSearch.getInstance().searchByUwid(hotword.uwid) != null) hothwordlist.put(new JSONObject(gson.toJson(hotword, HotWordInfo.class)));
                            else if(savedHotWords != null && count < savedHotWords.size()) hothwordlist.put(new JSONObject(gson.toJson(savedHotWords.get(count), HotWordInfo.class)));
                            count++;
                        }
                        hotWordObject.put("countlist", hothwordlist);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The file is written even after a JSONException, so it holds whatever the
                    // object had collected before the exception.
                    AppUrls.writeText(AppUrls.getDataDir() + "hotword.json", hotWordObject.toString());
                    callback.OnSuccess(httpResult.msg);
                } else callback.OnError(networkErrorMessage);
            }

            @Override
            public void OnHttpError() {
                callback.OnError(networkErrorMessage);
            }
        });
    }

    /**
     * Fetches a server message and passes httpResult.msg to OnSuccess. Any state other than 1 is
     * reported with the network message.
     */
    public void fetchServerMessage(final BusinessCallback callback) {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) callback.OnError(networkErrorMessage);
            return;
        }
        ApiRequests.requestServerMessage(new IHttpResponse() {
            @Override
            public void OnHttpResponse(HttpResult httpResult) {
                if (httpResult.state == 1) callback.OnSuccess(httpResult.msg);
                else callback.OnError(networkErrorMessage);
            }

            @Override
            public void OnHttpError() {
                callback.OnError(networkErrorMessage);
            }
        });
    }

    /**
     * Downloads the JSON of the given words and stores each one in FavoriteManager keyed by its
     * integer uwid. An empty list fails at once with the data error.
     */
    public void updateWordCache(final List<String> uwids, final BusinessCallback callback) {
        if (CommonUtils.isEmptyList(uwids)) {
            callback.OnError(dataErrorMessage);
            return;
        }
        AppAccountInfo accountInfo = UserManager.getInstance().getAccountInfo();
        JSONArray array = new JSONArray();
        for (String item : uwids) array.put(item);
        ApiRequests.requestWords(accountInfo.getUid(), accountInfo.getAuth(), array, new IHttpResponse() {
            @Override
            public void OnHttpResponse(HttpResult httpResult) {
                if (httpResult.state == 1) {
                    if (httpResult.serverData != null) {
                        try {
                            String json = "";
                            for (String uwid : uwids) {
                                // getString throws when a uwid is absent from the response. That
                                // ends the loop with an error, but entries saved earlier in the
                                // loop stay saved.
                                json = httpResult.serverData.getString(uwid);
                                if(!CommonUtils.isEmpty(json)) FavoriteManager.getInstance().saveWordJson(Integer.parseInt(uwid), json);
                            }
                            callback.OnSuccess("success");
                        } catch (JSONException e) {
                            callback.OnError(networkErrorMessage);
                        }
                    } else callback.OnError(dataErrorMessage);
                } else callback.OnError(networkErrorMessage);
            }

            @Override
            public void OnHttpError() {
                callback.OnError(networkErrorMessage);
            }
        });
    }

    /**
     * The regular stroke table is tried first. The offline table is consulted only for logged-in
     * users, when offline strokes are loaded and the configured stroke type is loaded. A found
     * stroke is tagged with the requested key.
     */
    public WordStroke getWordStroke(String key) {
        WordStroke wordStroke = LocalDictSearch.getInstance().searchStrokeByKey(key, false);
        if (wordStroke == null) {
            if (UserManager.getInstance().isLoggedIn() && LocalDictSearch.getInstance().isLoadOfflineStroke() &&
                    LocalDictSearch.getInstance().isLoadedByType(DictConfig.getStrokeType(), true))
                wordStroke = LocalDictSearch.getInstance().searchStrokeByKey(key, true);
        }
        if (wordStroke != null) wordStroke.setWord(key);
        return wordStroke;
    }

    /**
     * Returns a status code from 0 to 3, combining stroke availability with how often
     * SoundRequestManager has seen this word.
     */
    public int getStrokeStatus(String word) {
        int code = 0;
        WordStroke wordStroke = LocalDictSearch.getInstance().searchStrokeByKey(word, false);
        WordStroke offlineWordStroke = null;
        if (LocalDictSearch.getInstance().isLoadOfflineStroke())
            offlineWordStroke = LocalDictSearch.getInstance().searchStrokeByKey(word, true);
        if (wordStroke == null) {
            // Anonymous users who have requested this word more than once get 1 right away.
            // Otherwise, 2 means offline strokes are not loaded, 3 means the offline table lacks
            // the word, and 1 means it has it.
            if (!UserManager.getInstance().isLoggedIn()) {
                if (SoundRequestManager.getInstance().getRequestCount(word) <= 1) {
                    if (!LocalDictSearch.getInstance().isLoadOfflineStroke()) code = 2;
                    else if (offlineWordStroke == null) code = 3;
                    else code = 1;
                } else code = 1;
            } else {
                // A logged-in user whose word is found offline keeps code 0 and goes through the
                // counting step below.
                if (!LocalDictSearch.getInstance().isLoadOfflineStroke()) code = 2;
                else if (offlineWordStroke == null) code = 3;
            }
        }
        // Only code 0 records a request. It becomes 1 when the word was already requested more
        // than once. Example: count 2 gives 1 and raises the count, while count 0 stays 0.
        if (code == 0) {
            code = SoundRequestManager.getInstance().getRequestCount(word) > 1 ? 1 : 0;
            SoundRequestManager.getInstance().recordRequest(word);
        }
        return code;
    }

    public String getUserToken() {
        return ApiClient.getInstance().getUserToken();
    }
}
