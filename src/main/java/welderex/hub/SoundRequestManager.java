/*
 * Sound, image, update and recommended-app requests to the app's API server (through ApiRequests),
 * and the counts kept on this device: how often each word was played (all told, and in the hour of
 * its last play), which the pronunciation gate of BaseActivity and DictWebView reads; how often a
 * word's strokes were asked for; the user's pronunciation scores.
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback2;

import java.io.File;

import org.json.JSONArray;

public class SoundRequestManager {
    private static final String HOUR = "yyyyMMddHH";
    private static final SoundRequestManager instance = new SoundRequestManager();

    public static SoundRequestManager getInstance() {
        return instance;
    }

    private SharedPreferences counts() {
        return AppContext.getInstance().getContext().getSharedPreferences("sound_counts", Context.MODE_PRIVATE);
    }

    /** How often the word was played on this device. */
    public long getPlayCount(String wid) {
        return counts().getLong("play_" + wid, 0);
    }

    /** When the word was last played (ms), 0 when never. */
    public long getLastPlayTime(String wid) {
        return counts().getLong("time_" + wid, 0);
    }

    /** How often the word was played in the clock hour of its last play. */
    public long getHourlyPlayCount(String wid) {
        return counts().getLong("hour_" + wid, 0);
    }

    public synchronized void recordPlay(String wid) {
        long now = System.currentTimeMillis();
        boolean sameHour = TimeUtil.formatDate(now, HOUR).equals(TimeUtil.formatDate(getLastPlayTime(wid), HOUR));
        counts().edit()
                .putLong("play_" + wid, getPlayCount(wid) + 1)
                .putLong("hour_" + wid, sameHour ? getHourlyPlayCount(wid) + 1 : 1)
                .putLong("time_" + wid, now)
                .apply();
    }

    public int getRequestCount(String word) {
        return counts().getInt("request_" + word, 0);
    }

    public synchronized void recordRequest(String word) {
        counts().edit().putInt("request_" + word, getRequestCount(word) + 1).apply();
    }

    public String getEvaScore(String uwid) {
        return counts().getString("score_" + uwid, "");
    }

    public void saveEvaluationScore(String uwid, String score) {
        counts().edit().putString("score_" + uwid, score).apply();
    }

    public void requestUpdateInfo(BusinessCallback2 callback) {
        ApiRequests.enqueue("app/update", ApiRequests.json("dtype", AppContext.getInstance().getDictType(),
                "version", VersionUtils.getVersionName()), ApiClient.resultReply(callback));
    }

    public void requestRecommendApps(BusinessCallback2 callback) {
        ApiRequests.enqueue("app/recommend", ApiRequests.json("dtype", AppContext.getInstance().getDictType()),
                ApiClient.resultReply(callback));
    }

    /** Downloads the sound at url (absolute, or a path under the base URL) to savePath. */
    public void requestSound(String savePath, String url, BusinessCallback callback) {
        fetch(url, savePath, callback);
    }

    public void requestSoundOld(String savePath, String soundKey, String soundId, BusinessCallback callback) {
        fetch("sound?key=" + Uri.encode(soundKey) + "&id=" + Uri.encode(soundId), savePath, callback);
    }

    public void requestSoundNew(String savePath, String lang, String name, BusinessCallback callback) {
        fetch("sound?lang=" + Uri.encode(lang) + "&name=" + Uri.encode(name), savePath, callback);
    }

    /**
     * Fetches each named image (absolute URL, or a name the server's image endpoint knows) into the
     * image cache, and answers once per image: {"name","path"} on success, {"name"} on failure.
     */
    public static void downloadImages(JSONArray names, final BusinessCallback callback) {
        for (int i = 0; i < names.length(); i++) {
            final String name = names.optString(i);
            final File file = AppUrls.getCachedImageFile(name);
            final String url = name.startsWith("http") ? name : "image?name=" + Uri.encode(name);
            ApiRequests.background(() -> {
                final boolean ok = file.exists() || ApiRequests.download(url, file, null);
                ApiRequests.onMain(() -> {
                    if (ok) {
                        callback.OnSuccess(ApiRequests.json("name", name, "path", file.getAbsolutePath()).toString());
                    } else {
                        callback.OnError(ApiRequests.json("name", name).toString());
                    }
                });
            });
        }
    }

    private static void fetch(final String url, final String savePath, final BusinessCallback callback) {
        ApiRequests.background(() -> {
            final boolean ok = ApiRequests.download(url, new File(savePath), null);
            ApiRequests.onMain(() -> {
                if (ok) {
                    callback.OnSuccess(savePath);
                } else {
                    callback.OnError(ApiRequests.text(R.string.sound_requesting_fail));
                }
            });
        });
    }
}
