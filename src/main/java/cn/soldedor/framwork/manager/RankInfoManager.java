/*
 * Class and school rankings for the current account, fetched from the server and kept in
 * RankCache. fetchRank maps the rank type to the scope code and lesson id it sends. It numbers the
 * returned entries, stamps them with the current uid, type and score type, and saves them.
 * fetchUserProfiles fills in names and avatars for entries that lack them. The static helpers read
 * that cache, always keyed by the logged-in account's uid.
 */
package cn.soldedor.framwork.manager;

import cn.soldedor.base.dbentrys.RankInfo;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import welderex.hub.AppContext;
import welderex.hub.CommonUtils;
import welderex.hub.NetworkUtils;
import welderex.hub.R;
import welderex.hub.RankCache;
import welderex.hub.StudentManager;
import welderex.hub.ApiRequests;
import welderex.hub.UserManager;
import welderex.hub.UserSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankInfoManager {
    private static final String TAG = RankInfoManager.class.getSimpleName();
    private static RankInfoManager instance;
    private static final String networkErrorMessage = AppContext.getInstance().getContext().getString(R.string.jc);
    private static final String dataErrorMessage = AppContext.getInstance().getContext().getString(R.string.gc);
    private static final String lessonId = AppContext.getInstance().getContext().getString(R.string.t3);

    /**
     * These helpers read UserManager's account info on every call, so an account must be present
     * before any of them runs.
     */
    public static boolean isRankCached(int type, String lessonId, int score_type) {
        return RankCache.hasRankCache(UserManager.getInstance().getAccountInfo().getUid(), type, lessonId, score_type);
    }

    public static synchronized RankInfoManager getInstance() {
        if (instance == null) instance = new RankInfoManager();
        return instance;
    }

    public static int getRankCacheSize(int type, int score_type) {
        return RankCache.getRankCacheSize(UserManager.getInstance().getAccountInfo().getUid(), type, score_type);
    }

    public static void cacheUserProfile(String uid, String name, String head) {
        RankCache.putUserProfile(UserManager.getInstance().getAccountInfo().getUid(), uid, name, head);
    }

    public List<RankInfo> loadRankCache(int type, String lessonId, int score_type, boolean filterSelf) {
        return RankCache.loadRankCache(UserManager.getInstance().getAccountInfo().getUid(), type, lessonId, score_type, filterSelf);
    }

    /**
     * Types 1 to 4 choose the scope: 1 sends the class id with the given uid, 2 sends the
     * student's school code, 3 sends the first two characters of the school code, and 4 sends no
     * code. Types 2 to 4 drop the uid. Score types 5, 6 and 7 send the lesson id, the class id or
     * "total"; any other score type sends no lesson id.
     */
    public void fetchRank(String lessonId, String uid, int type, final int score_type, final BusinessCallback callback) {
        if (!NetworkUtils.isNetworkAvailable()) {
            callback.OnError(networkErrorMessage);
            return;
        }
        String localuid = uid;
        String strcode = null;
        String lessonid = null;
        final String success_msg = AppContext.getInstance().getContext().getString(R.string.X4);
        final String fail_msg = AppContext.getInstance().getContext().getString(R.string.W4);

        switch (type) {
            case 1:
                if (score_type == 5) lessonid = lessonId;
                else if (score_type == 6) lessonid = UserSettings.getInstance().getClassId();
                else if (score_type == 7) lessonid = "total";
                strcode = UserSettings.getInstance().getClassId();
                break;
            case 2:
                if (score_type == 5) lessonid = lessonId;
                else if (score_type == 6) lessonid = UserSettings.getInstance().getClassId();
                else if (score_type == 7) lessonid = "total";
                localuid = null;
                // Types 2 and 3 read the student looked up by the uid argument. For type 3, the
                // school code must have at least two characters or substring throws.
                strcode = StudentManager.getInstance().getStudent(uid, false).school;
                break;
            case 3:
                strcode = StudentManager.getInstance().getStudent(uid, false).school.substring(0, 2);
                if (score_type == 5) lessonid = lessonId;
                else if (score_type == 6) lessonid = UserSettings.getInstance().getClassId();
                else if (score_type == 7) lessonid = "total";
                localuid = null;
                break;
            case 4:
                if (score_type == 5) lessonid = lessonId;
                else if (score_type == 6) lessonid = UserSettings.getInstance().getClassId();
                else if (score_type == 7) lessonid = "total";
                localuid = null;
                break;
        }
        final AppAccountInfo accountInfo = UserManager.getInstance().getAccountInfo();
        ApiRequests.requestRank(accountInfo.getUid(), accountInfo.getAuth(), localuid, strcode, lessonid, new IHttpResponse() {
            @Override
            public void OnHttpError() {
                callback.OnError(networkErrorMessage);
            }

            @Override
            public void OnHttpResponse(HttpResult httpResult) {
                if (httpResult == null) {
                    callback.OnError(dataErrorMessage);
                    return;
                }
                if (httpResult.state == 1) {
                    if (httpResult.serverData != null) {
                        try {
                            // Entries are numbered in response order, so seat 1 is the first array
                            // element. Each is stamped so the cache can be filtered later by
                            // account, type, score type and lesson.
                            List<RankInfo> ranklist = null;
                            String rankjson = httpResult.serverData.getString("rank");
                            List<RankInfo> wordinfolist = new Gson().fromJson(rankjson, new TypeToken<List<RankInfo>>() {
                            }.getType());
                            if (!CommonUtils.isEmptyList(wordinfolist)) {
                                for (int i = 0; i < wordinfolist.size(); i++) {
                                    RankInfo info = wordinfolist.get(i);
                                    info.seat = i + 1;
                                    info.current_uid = accountInfo.getUid();
                                    info.type = type;
                                    info.score_type = score_type;
                                    // The lesson id stored is the caller's argument, not the value
                                    // sent for score types 6 and 7, and it is set only when
                                    // non-empty.
                                    if (!CommonUtils.isEmpty(lessonId)) info.lessonid = lessonId;
                                    if (ranklist == null) ranklist = new ArrayList<>();
                                    ranklist.add(info);
                                }
                                RankCache.hasRankCache(accountInfo.getUid(), type, lessonId, score_type);
                                RankCache.saveRanks(ranklist, accountInfo.getUid());
                            }
                            // An empty or missing rank list still counts as success; nothing is
                            // saved in that case.
                            callback.OnSuccess(CommonUtils.isEmpty(httpResult.msg) ? success_msg : httpResult.msg);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    callback.OnError(CommonUtils.isEmpty(httpResult.msg) ? fail_msg : httpResult.msg);
                } else callback.OnError(CommonUtils.isEmpty(httpResult.msg) ? fail_msg : httpResult.msg);
            }
        });
    }

    /**
     * Only entries without a name are requested. When every entry already has one, OnSuccess(null)
     * is called and no request is made.
     */
    public void fetchUserProfiles(List<RankInfo> rankinfolist, final BusinessCallback callback) {
        JSONArray array = null;
        AppAccountInfo accountInfo = UserManager.getInstance().getAccountInfo();
        if (!CommonUtils.isEmptyList(rankinfolist)) {
            for (RankInfo info : rankinfolist) {
                if (CommonUtils.isEmpty(info.name)) {
                    if (array == null) array = new JSONArray();
                    array.put(info.uid);
                }
            }
        }
        if (array == null) {
            callback.OnSuccess(null);
            return;
        }
        ApiRequests.requestUserProfiles(accountInfo.getUid(), accountInfo.getAuth(), array, new IHttpResponse() {
            @Override
            public void OnHttpError() {
                callback.OnError(networkErrorMessage);
            }
            @Override
            public void OnHttpResponse(HttpResult httpResult) {
                if (httpResult == null) {
                    callback.OnError(dataErrorMessage);
                    return;
                }
                if (httpResult.state == 1) {
                    if (httpResult.serverData != null) {
                        Iterator it = httpResult.serverData.keys();
                        while (it.hasNext()) {
                            // Each user entry is parsed in its own try, so one malformed entry is
                            // skipped without stopping the rest. Names default to DEFAULT_NAME
                            // before caching.
                            try {
                                Object next = it.next();
                                String uid = (String) next;
                                String userdata = httpResult.serverData.getString(uid);
                                if (!CommonUtils.isEmpty(uid) && !CommonUtils.isEmpty(userdata)) {
                                    JSONObject userObj = new JSONObject(userdata);
                                    String name = userObj.optString("name");
                                    String head = userObj.optString("head");
                                    if(CommonUtils.isEmpty(name))
                                        name = "DEFAULT_NAME";
                                    RankInfoManager.cacheUserProfile(uid, name, head);
                                }
                            } catch (Exception e) {

                            }
                        }
                        // On success the new profiles are only in RankCache; the caller's RankInfo
                        // objects are not updated.
                        callback.OnSuccess(httpResult.msg);
                    } else callback.OnError(dataErrorMessage);
                } else callback.OnError(httpResult.msg);
            }
        });
    }
}
