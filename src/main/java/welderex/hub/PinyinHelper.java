package welderex.hub;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese characters, through Android's ICU "Han-Latin" transliterator.
 */
public class PinyinHelper {

    private static Transliterator transliterator;

    /** Pinyin of c without tone marks, e.g. "ni" for 你; c itself when it has none. */
    public static synchronized String getPinyin(char c) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        String pinyin = transliterator.transliterate(String.valueOf(c)).trim();
        return pinyin.isEmpty() ? String.valueOf(c) : pinyin;
    }
}
