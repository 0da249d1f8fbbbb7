/*
 * Small helpers shared across the app: emptiness checks, the steps that turn typed or tapped text
 * into a dictionary look-up key, character classes, text shown as HTML, sort letters, asset and
 * stream reading, and the ids of sound files.
 */
package welderex.hub;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Collection;
import java.util.Locale;

public class CommonUtils {
    private static final String TAG = CommonUtils.class.getSimpleName();

    // ---- emptiness ----

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for null or an empty collection. */
    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /** True for null or text made only of white space. */
    public static boolean isBlank(String text) {
        return text == null || trimText(text).isEmpty();
    }

    // ---- typed and tapped text to look-up key ----

    /** Removes leading and trailing white space, full-width and no-break spaces included. */
    public static String trimText(String text) {
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && isSpace(text.charAt(start))) {
            start++;
        }
        while (end > start && isSpace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    /**
     * Drops punctuation and symbols (letters, digits, white space, apostrophes, hyphens and dots
     * stay), then trims.
     */
    public static String cleanText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) || isSpace(c) || c == '\'' || c == '-' || c == '.') {
                sb.append(c);
            }
        }
        return trimText(sb.toString());
    }

    /**
     * Full-width ASCII forms become plain ASCII, every run of white space becomes one space, and
     * the ends are trimmed.
     */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean space = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\uFF01' && c <= '\uFF5E') {
                c = (char) (c - 0xFEE0);
            }
            if (isSpace(c)) {
                space = true;
                continue;
            }
            if (space && sb.length() > 0) {
                sb.append(' ');
            }
            space = false;
            sb.append(c);
        }
        return sb.toString();
    }

    /** The dictionary key form of a word: trimmed and lowercase. */
    public static String toSearchKey(String text) {
        return trimText(text).toLowerCase(Locale.ROOT);
    }

    /**
     * Text for the pronunciation evaluator: letters, digits and apostrophes stay, anything else
     * becomes a space, then the text is normalized.
     */
    public static String formatEvaluationText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(Character.isLetterOrDigit(c) || c == '\'' ? c : ' ');
        }
        return normalizeText(sb.toString());
    }

    /** Removes control characters (line breaks, tabs and the like). */
    public static String filterText(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isISOControl(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** True for a non-empty key that holds at least one letter or digit. */
    public static boolean isValidKey(String key) {
        if (isEmpty(key)) {
            return false;
        }
        for (int i = 0; i < key.length(); i++) {
            if (Character.isLetterOrDigit(key.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    // ---- character classes ----

    /** True for non-empty text made only of the letters A-Z and a-z. */
    public static boolean isAsciiLetters(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }

    /** True for non-empty text made only of the digits 0-9. */
    public static boolean isDigits(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!isDigitChar(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDigitChar(char c) {
        return c >= '0' && c <= '9';
    }

    /** True for a letter of the Latin script, accented letters included. */
    public static boolean isLatinChar(char c) {
        return Character.isLetter(c) && Character.UnicodeScript.of(c) == Character.UnicodeScript.LATIN;
    }

    /** True for non-empty text made only of Chinese characters. */
    public static boolean isChinese(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (getCharType(text.charAt(i)) != 0) {
                return false;
            }
        }
        return true;
    }

    /** 0: Chinese character, 1: Latin letter, 2: digit, 3: anything else. */
    public static int getCharType(char c) {
        if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
            return 0;
        }
        if (isLatinChar(c)) {
            return 1;
        }
        if (isDigitChar(c)) {
            return 2;
        }
        return 3;
    }

    // ---- text shown as HTML ----

    /** The HTML text as styled text; "" for null. */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** Plain line breaks become HTML line breaks. */
    public static String formatHtml(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /** A user or account name for display: trimmed, "" for null. */
    public static String formatDisplayName(String name) {
        return name == null ? "" : trimText(name);
    }

    /** The number in bold. */
    public static CharSequence formatCount(int count) {
        SpannableString text = new SpannableString(String.valueOf(count));
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The word of text that holds the first occurrence of match (the run of letters and digits
     * around it), so the whole word can be highlighted; null when text does not hold match.
     */
    public static String getMatchText(String text, String match) {
        if (isEmpty(text) || isEmpty(match)) {
            return null;
        }
        int index = text.indexOf(match);
        if (index < 0) {
            return null;
        }
        int start = index;
        int end = index + match.length();
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) {
            start--;
        }
        while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) {
            end++;
        }
        return text.substring(start, end);
    }

    // ---- sort letters ----

    /** A letter's sort form: accents removed, upper case; "#" for anything but A-Z. */
    public static String normalizeLetter(String letter) {
        if (isEmpty(letter)) {
            return "#";
        }
        String plain = Normalizer.normalize(letter, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        String upper = plain.toUpperCase(Locale.ROOT);
        char c = upper.isEmpty() ? '#' : upper.charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** The sort letter of a key: its first letter, a Chinese character by its pinyin. */
    public static String getSortLetter(String key) {
        if (isEmpty(key)) {
            return "#";
        }
        return normalizeLetter(toPinyin(key.substring(0, 1)));
    }

    /** Chinese characters spelt in pinyin, other characters kept. */
    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (getCharType(c) == 0) {
                sb.append(PinyinHelper.getPinyin(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // ---- reading ----

    /** The asset's text as UTF-8, or null when it cannot be read. */
    public static String readAssetText(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return readStream(in);
        } catch (IOException e) {
            AppLogger.error(TAG, "cannot read asset " + path);
            return null;
        }
    }

    /** The stream's text as UTF-8; the stream is read to its end but not closed. */
    public static String readStream(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    /** The stream's bytes; the stream is read to its end but not closed. */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- sound ids ----

    /** The file id of the pronunciation of name in lang. */
    public static String createSoundId(String name, String lang) {
        return lang + "_" + CryptoUtils.encrypt(name);
    }

    /** The file id of the pronunciation with this sound key, code and language. */
    public static String createScodeSoundId(String key, String scode, String lang) {
        return lang + "_" + CryptoUtils.encrypt(key + "|" + scode);
    }

    private static boolean isSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
