/*
 * Writes the bundled sample dictionary (src/main/assets/ciku/en_<role>.dgz, LocalDigitDict's
 * format) from the readable source in src/test/resources/ciku-sample. Not part of the app; run it
 * from the project folder after changing the source, and commit its output:
 *
 *   mvn -B -q test-compile && java -cp target/classes:target/test-classes \
 *       cn.soldedor.dictionary.dict.SampleDictWriter
 *
 * Roles written: word (entry JSON per headword), suggest (t_ prefixes, f_ letters and q_ Chinese
 * characters of one or two, a_ inflected forms; comma-separated uwids in key order), archtype
 * (irregular form -> lemma key), stem (Stemmer.stem of a headword or regular form -> uwids),
 * assist (conjugation data) and index (IndexHelper's text format).
 */
package cn.soldedor.dictionary.dict;

import welderex.hub.Stemmer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;

/**
 * All role rows are built in one pass over the key-sorted words and the two other source files,
 * and every file is written only at the end, so a read failure leaves the output folder untouched.
 */
public class SampleDictWriter {

    public static void main(String[] args) throws IOException {
        // The first two arguments override the source and output folders; the defaults are
        // relative to the working folder.
        File src = new File(args.length > 0 ? args[0] : "src/test/resources/ciku-sample");
        File out = new File(args.length > 1 ? args[1] : "src/main/assets/ciku");
        out.mkdirs();

        List<String[]> words = new ArrayList<>();
        for (String line : lines(new File(src, "words.txt"))) {
            // Columns: 0 uwid, 1 key, 2 word, 3 pos, 4 homo, 5 symbol, 6 def, 7 Chinese def, 8
            // example, 9 comma-separated forms; -1 keeps trailing empty fields, so w[9] exists
            // even when empty.
            words.add(line.split("\t", -1));
        }
        // Key order, file order among homographs (prev/next and every uwid list follow it).
        words.sort(Comparator.comparing((String[] w) -> w[1]));

        List<String[]> wordRows = new ArrayList<>();
        // TreeMaps give key order for the list roles; each LinkedHashSet keeps uwids in the order
        // added, which is the sorted word order, and drops repeats.
        Map<String, Set<String>> suggest = new TreeMap<>();
        Map<String, Set<String>> stem = new TreeMap<>();
        // Archtype rows stay in the order met rather than sorted; LocalDigitDict's format takes
        // lines in any order.
        List<String[]> archtype = new ArrayList<>();
        // putIfAbsent keeps the first homograph of each key, the one assist lines point to.
        Map<String, String[]> byKey = new LinkedHashMap<>();
        for (int i = 0; i < words.size(); i++) {
            String[] w = words.get(i);
            String uwid = w[0];
            String key = w[1];
            byKey.putIfAbsent(key, w);
            // prev and next link neighbouring rows of the sorted list, homographs included; the
            // first and last rows get an empty string.
            String prev = i > 0 ? words.get(i - 1)[0] : "";
            String next = i < words.size() - 1 ? words.get(i + 1)[0] : "";
            // homo goes in unquoted, so column 4 has to be a valid JSON value such as a number.
            String json = "{" + str("uwid", uwid) + "," + str("key", key) + "," + str("word", w[2])
                    + "," + str("pword", "") + "," + str("pos", w[3]) + "," + str("def", w[6])
                    + "," + str("chDef", w[7]) + "," + str("prev", prev) + "," + str("next", next)
                    + "," + str("parentId", "") + "," + str("type", "word") + "," + str("lang", "en")
                    + "," + str("status", "1") + ",\"level\":0,\"homo\":" + w[4]
                    + "," + str("example", w[8]) + ",\"pronounce\":[{" + str("lang", "en") + ","
                    + str("symbol", w[5]) + "," + str("scode", "1") + "," + str("version", "1") + ","
                    + str("aw", "") + "," + str("name", w[2]) + "," + str("def", "") + ","
                    + str("pos", w[3]) + "}]}";
            wordRows.add(new String[]{key, uwid, json});
            // Every prefix of the key lists this uwid: apple gives t_a, t_ap, t_app, t_appl and
            // t_apple.
            for (int n = 1; n <= key.length(); n++) {
                add(suggest, "t_" + key.substring(0, n), uwid);
            }
            pieces(suggest, "f_", key, uwid);
            // Pieces of the Chinese definition become q_ keys, so Chinese input reaches the
            // English headword.
            pieces(suggest, "q_", w[7], uwid);
            add(stem, Stemmer.stem(key), uwid);
            for (String form : w[9].split(",")) {
                if (form.isEmpty()) {
                    continue;
                }
                // A form starting with ! is irregular and maps to the lemma key in archtype; other
                // forms are stemmed to this uwid; both kinds get an a_ key.
                if (form.startsWith("!")) {
                    form = form.substring(1);
                    archtype.add(new String[]{form, "", key});
                } else {
                    add(stem, Stemmer.stem(form), uwid);
                }
                add(suggest, "a_" + form, uwid);
            }
        }

        List<String[]> assist = new ArrayList<>();
        for (String line : lines(new File(src, "assist.txt"))) {
            String[] a = line.split("\t", 2);
            // A key not found among the headwords leaves w null, and the next line stops the run
            // with a NullPointerException.
            String[] w = byKey.get(a[0]);
            // wid and mainId both take the first homograph's uwid, and a[1] is inserted as raw
            // JSON.
            assist.add(new String[]{a[0], w[0], "{" + str("wid", w[0]) + "," + str("key", a[0]) + ","
                    + str("word", w[2]) + "," + str("mainId", w[0]) + "," + str("parentId", "")
                    + ",\"data\":" + a[1] + "}"});
        }

        List<String[]> index = new ArrayList<>();
        String indexKey = null;
        StringBuilder value = new StringBuilder();
        for (String line : lines(new File(src, "index.txt"))) {
            // A line starting with "== " opens a section named by the rest of it; the lines that
            // follow, up to the next header, are joined with newlines into its value.
            if (line.startsWith("== ")) {
                if (indexKey != null) {
                    index.add(new String[]{indexKey, "", value.toString()});
                }
                indexKey = line.substring(3).trim();
                value.setLength(0);
            } else {
                // Lines before the first header are collected but then dropped when the first
                // header clears value.
                value.append(value.length() > 0 ? "\n" : "").append(line);
            }
        }
        // The last section has no header after it to flush it, so it is added here.
        if (indexKey != null) {
            index.add(new String[]{indexKey, "", value.toString()});
        }

        write(new File(out, "en_word.dgz"), wordRows);
        write(new File(out, "en_suggest.dgz"), lists(suggest));
        write(new File(out, "en_stem.dgz"), lists(stem));
        write(new File(out, "en_archtype.dgz"), archtype);
        write(new File(out, "en_assist.dgz"), assist);
        write(new File(out, "en_index.dgz"), index);
    }

    /** Every piece of one or two characters of text, keyed with prefix. */
    private static void pieces(Map<String, Set<String>> map, String prefix, String text, String uwid) {
        // For "bake" with f_: f_b, f_ba, f_a, f_ak, f_k, f_ke, f_e; a piece repeated within one
        // word only adds the same uwid to the same set again.
        for (int i = 0; i < text.length(); i++) {
            add(map, prefix + text.charAt(i), uwid);
            if (i + 1 < text.length()) {
                add(map, prefix + text.substring(i, i + 2), uwid);
            }
        }
    }

    private static void add(Map<String, Set<String>> map, String key, String uwid) {
        map.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(uwid);
    }

    private static List<String[]> lists(Map<String, Set<String>> map) {
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : map.entrySet()) {
            rows.add(new String[]{e.getKey(), "", String.join(",", e.getValue())});
        }
        return rows;
    }

    private static List<String> lines(File file) throws IOException {
        List<String> result = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            // Blank lines and lines starting with # are skipped in all three source files.
            if (!line.isEmpty() && !line.startsWith("#")) {
                result.add(line);
            }
        }
        return result;
    }

    private static String str(String name, String value) {
        StringBuilder sb = new StringBuilder("\"").append(name).append("\":\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.append('"').toString();
    }

    private static void write(File file, List<String[]> rows) throws IOException {
        try (Writer w = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(file)),
                StandardCharsets.UTF_8)) {
            for (String[] row : rows) {
                // Each field is escaped, so tabs and newlines inside values cannot break the
                // three-column line.
                w.write(escape(row[0]) + "\t" + escape(row[1]) + "\t" + escape(row[2]) + "\n");
            }
        }
    }

    private static String escape(String s) {
        // Backslashes are doubled first; done later, the backslashes added by the other
        // replacements would be doubled too.
        return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
    }
}
