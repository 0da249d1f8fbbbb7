/*
 * Finds the word under a tap in a run of page text, for the word-page's tap-to-look-up highlight.
 * Letters and digits form words; a Chinese character is a word of its own. Hyphens and
 * apostrophes inside a word join it only when asked.
 */
package welderex.hub;

public class WordSegmenter {
    private static WordSegmenter instance;

    public static synchronized WordSegmenter getInstance() {
        if (instance == null) {
            instance = new WordSegmenter();
        }
        return instance;
    }

    /**
     * The word covering text[position], or an empty match (word "") when that character is not
     * part of a word; null when position is outside the text.
     */
    public WordMatch match(String text, int position, boolean joinHyphens, boolean joinApostrophes) {
        if (text == null || position < 0 || position >= text.length()) {
            return null;
        }
        WordMatch result = new WordMatch();
        char c = text.charAt(position);
        if (isCjk(c)) {
            result.word = String.valueOf(c);
            result.start = position;
            result.end = position + 1;
            return result;
        }
        if (!Character.isLetterOrDigit(c)) {
            result.word = "";
            result.start = position;
            result.end = position;
            return result;
        }
        int start = position;
        while (start > 0 && isWordChar(text, start - 1, joinHyphens, joinApostrophes)) {
            start--;
        }
        int end = position + 1;
        while (end < text.length() && isWordChar(text, end, joinHyphens, joinApostrophes)) {
            end++;
        }
        result.word = text.substring(start, end);
        result.start = start;
        result.end = end;
        return result;
    }

    private static boolean isWordChar(String text, int index, boolean joinHyphens, boolean joinApostrophes) {
        char c = text.charAt(index);
        if (Character.isLetterOrDigit(c) && !isCjk(c)) {
            return true;
        }
        boolean joiner = (joinHyphens && c == '-') || (joinApostrophes && (c == '\'' || c == '\u2019'));
        // A joiner counts only between two letters or digits.
        return joiner && index > 0 && index < text.length() - 1
                && Character.isLetterOrDigit(text.charAt(index - 1)) && !isCjk(text.charAt(index - 1))
                && Character.isLetterOrDigit(text.charAt(index + 1)) && !isCjk(text.charAt(index + 1));
    }

    private static boolean isCjk(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
