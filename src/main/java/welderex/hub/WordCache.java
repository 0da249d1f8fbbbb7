/*
 * Keeps the word data fetched from the server, one JSON file per uwid under cache/word/. A word
 * read back more than CACHE_DAYS days after it was saved is marked overdue, so the caller can
 * refresh it.
 */
package welderex.hub;

import cn.soldedor.dictionary.inside.Word;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class WordCache {
    private static final String TAG = WordCache.class.getSimpleName();
    private static final long CACHE_DAYS = 7;

    private static String path(String uwid) {
        return AppUrls.getCacheDir() + "word" + File.separator + uwid + ".json";
    }

    /**
     * The saved word, or null when none is saved for uwid.
     */
    public static Word getWord(String uwid) {
        if (CommonUtils.isEmpty(uwid)) {
            return null;
        }
        String text = AppUrls.readText(path(uwid));
        if (CommonUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(text);
            Word word = new Word();
            word.setUwid(uwid);
            word.setKey(o.optString("key", null));
            word.setType(o.optString("type", null));
            word.md5 = o.optString("md5", null);
            word.setWordData(o.optString("wordData", null));
            String inside = o.optString("inside", null);
            if (!CommonUtils.isEmpty(inside)) {
                word.setInsideJsonData(inside);
            }
            long age = System.currentTimeMillis() - o.optLong("saved", 0L);
            word.setCacheDataOverdue(age > CACHE_DAYS * 24L * 60 * 60 * 1000);
            return word;
        } catch (JSONException e) {
            AppLogger.error(TAG, e);
            return null;
        }
    }

    /**
     * Saves the word under its uwid; a null word or one without uwid is ignored.
     */
    public static void saveWord(Word word) {
        if (word == null || CommonUtils.isEmpty(word.getUwid())) {
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("key", word.getKey());
            o.put("type", word.getType());
            o.put("md5", word.md5);
            o.put("wordData", word.getWordData());
            o.put("inside", word.getInsideJsonData());
            o.put("saved", System.currentTimeMillis());
            AppUrls.writeText(path(word.getUwid()), o.toString());
        } catch (JSONException e) {
            AppLogger.error(TAG, e);
        }
    }
}
