/*
 * The words shown in this run whose entries came with inside (local dictionary) data, by uwid;
 * kept in memory, the most recent CAPACITY of them.
 */
package welderex.hub;

import android.util.LruCache;

import cn.soldedor.dictionary.inside.Word;

public class InsideDataCache {
    private static final int CAPACITY = 200;
    private static final InsideDataCache instance = new InsideDataCache();

    private final LruCache<String, Word> words = new LruCache<String, Word>(CAPACITY);

    public static InsideDataCache getInstance() {
        return instance;
    }

    public void put(String uwid, Word word) {
        if (uwid != null && word != null) {
            words.put(uwid, word);
        }
    }

    /** The cached word, or null. */
    public Word getByUwid(String uwid) {
        return uwid == null ? null : words.get(uwid);
    }
}
