/*
 * Syncs the signed-in user's word book with the app's API server: the categories of a favourite
 * group (1 words, 5 sentences) with their words, and the review plan (group 2). Each sync sends
 * the local state, deletions included; the server applies it to its copy and answers with the
 * whole copy, and what the device lacks is added here. The answer comes on the main thread:
 * OnSuccess(Boolean) tells whether the device took anything from the server.
 */
package welderex.hub;

import cn.soldedor.base.dbentrys.FavoriteCategory;
import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.HttpResult;

import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncManager {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    private static final SyncManager instance = new SyncManager();

    public static SyncManager getInstance() {
        return instance;
    }

    /** Syncs one favourite group: the review plan for group 2, categories for the others. */
    public void sync(int type, BusinessCallback3 callback) {
        if (type == FavoriteWord.TYPE_FX) {
            syncWordPlan(type, callback);
        } else {
            syncCategories(type, callback);
        }
    }

    public void syncCategories(final int type, final BusinessCallback3 callback) {
        run(callback, () -> {
            FavoriteManager favorites = FavoriteManager.getInstance();
            JSONArray categories = new JSONArray();
            Map<String, FavoriteCategory> local = new HashMap<>();
            for (FavoriteCategory category : favorites.getCategories(type, true)) {
                local.put(category.name, category);
                categories.put(ApiRequests.json("name", category.name, "state", category.state,
                        "words", words(favorites.getWords(category.fid, type, true, -1))));
            }
            JSONArray answer = post("sync/categories", type, categories);
            boolean changed = false;
            for (int i = 0; i < answer.length(); i++) {
                JSONObject remote = answer.getJSONObject(i);
                FavoriteCategory category = local.get(remote.getString("name"));
                if (category == null) {
                    category = favorites.addCategory(remote.getString("name"), type, 0);
                    changed = true;
                }
                JSONArray words = remote.getJSONArray("words");
                List<FavoriteWord> known = favorites.getWords(category.fid, type, true, -1);
                for (int j = 0; j < words.length(); j++) {
                    int uwid = words.getJSONObject(j).getInt("uwid");
                    if (find(known, uwid) == null) {
                        favorites.addFavorite(uwid, category.fid, type, words.getJSONObject(j).optInt("familiar"));
                        changed = true;
                    }
                }
            }
            UserSettings.getInstance().setLastSyncTime(TimeUtil.formatDate(System.currentTimeMillis(), TIME_FORMAT));
            return changed;
        });
    }

    public void syncWordPlan(final int type, final BusinessCallback3 callback) {
        run(callback, () -> {
            FavoriteManager favorites = FavoriteManager.getInstance();
            List<FavoriteWord> plan = favorites.getWords(0, type, true, -1);
            JSONArray answer = post("sync/plan", type, words(plan));
            Map<Integer, Integer> added = new HashMap<>();
            for (int i = 0; i < answer.length(); i++) {
                JSONObject remote = answer.getJSONObject(i);
                if (find(plan, remote.getInt("uwid")) == null) {
                    added.put(remote.getInt("uwid"), remote.optInt("familiar"));
                }
            }
            favorites.updatePlanWords(added, null);
            UserSettings.getInstance().setWordPlanSyncTime(TimeUtil.formatDate(System.currentTimeMillis(), TIME_FORMAT));
            return !added.isEmpty();
        });
    }

    private static JSONArray words(List<FavoriteWord> words) {
        JSONArray array = new JSONArray();
        for (FavoriteWord word : words) {
            array.put(ApiRequests.json("uwid", word.uwid, "state", word.state, "familiar", word.familiar));
        }
        return array;
    }

    private static FavoriteWord find(List<FavoriteWord> words, int uwid) {
        for (FavoriteWord word : words) {
            if (word.uwid == uwid) {
                return word;
            }
        }
        return null;
    }

    /** Sends the group's local state and returns the server's whole copy. */
    private static JSONArray post(String path, int type, JSONArray items) throws Exception {
        AppAccountInfo account = UserManager.getInstance().getAccountInfo();
        HttpResult result = ApiRequests.post(path, ApiRequests.json("uid", account.getUid(),
                "auth", account.getAuth(), "type", type, "items", items));
        if (result == null) {
            throw new IOException(ApiRequests.text(R.string.no_network));
        }
        if (result.state != 1 || result.serverData == null) {
            throw new IOException(CommonUtils.isEmpty(result.msg) ? ApiRequests.text(R.string.gc) : result.msg);
        }
        return result.serverData.getJSONArray("items");
    }

    private interface Job {
        /** The sync's work on the background thread: whether the device took anything. */
        boolean call() throws Exception;
    }

    private static void run(final BusinessCallback3 callback, final Job job) {
        if (!UserManager.getInstance().isLoggedIn()) {
            callback.OnError(ApiRequests.text(R.string.sync_need_login));
            return;
        }
        ApiRequests.background(() -> {
            Boolean changed = null;
            String error = null;
            synchronized (SyncManager.class) {
                try {
                    changed = job.call();
                } catch (IOException e) {
                    error = e.getMessage();
                } catch (Exception e) {
                    AppLogger.error("SyncManager", e);
                    error = ApiRequests.text(R.string.gc);
                }
            }
            final Boolean result = changed;
            final String message = error;
            ApiRequests.onMain(() -> {
                if (result != null) {
                    callback.OnSuccess(result);
                } else {
                    callback.OnError(message);
                }
            });
        });
    }
}
