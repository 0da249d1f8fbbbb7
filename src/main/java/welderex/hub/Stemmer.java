/*
 * A plain English suffix-stripping stemmer that gives a candidate lemma for an inflected form.
 * The word is trimmed and lowercased; words of three letters or fewer are kept. Then the first
 * rule that applies is used:
 *   "sses" -> "ss"; "ies"/"ied" -> "y"; "ing" or "ed" -> removed, and a doubled final consonant
 *   other than l, s, z is then undoubled (running -> run); "es" after s, x, z, ch, sh ->
 *   removed; "ly" -> removed; "s" (not after s, u, i) -> removed.
 * A rule is used only when enough of the word remains: two letters before "ies"/"ied", three
 * otherwise. Stem dictionaries are keyed by the same rules.
 */
package welderex.hub;

import java.util.Locale;

public class Stemmer {

    public static String stem(String word) {
        if (word == null) {
            return null;
        }
        String w = word.trim().toLowerCase(Locale.ROOT);
        if (w.length() <= 3) {
            return w;
        }
        if (w.endsWith("sses")) {
            return w.substring(0, w.length() - 2);
        }
        if ((w.endsWith("ies") || w.endsWith("ied")) && w.length() - 3 >= 2) {
            return w.substring(0, w.length() - 3) + "y";
        }
        if (w.endsWith("ing") && w.length() - 3 >= 3) {
            return undouble(w.substring(0, w.length() - 3));
        }
        if (w.endsWith("ed") && w.length() - 2 >= 3) {
            return undouble(w.substring(0, w.length() - 2));
        }
        if (w.endsWith("es") && w.length() - 2 >= 3) {
            String base = w.substring(0, w.length() - 2);
            if (base.endsWith("s") || base.endsWith("x") || base.endsWith("z")
                    || base.endsWith("ch") || base.endsWith("sh")) {
                return base;
            }
        }
        if (w.endsWith("ly") && w.length() - 2 >= 3) {
            return w.substring(0, w.length() - 2);
        }
        if (w.endsWith("s") && !w.endsWith("ss") && !w.endsWith("us") && !w.endsWith("is")) {
            return w.substring(0, w.length() - 1);
        }
        return w;
    }

    private static String undouble(String base) {
        int n = base.length();
        if (n >= 4) {
            char last = base.charAt(n - 1);
            if (last == base.charAt(n - 2) && "aeiouylsz".indexOf(last) < 0) {
                return base.substring(0, n - 1);
            }
        }
        return base;
    }
}
