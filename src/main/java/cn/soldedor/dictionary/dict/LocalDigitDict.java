/*
 * Reader of one offline dictionary file (.dgz, or .adgz for an "advanced" one).
 *
 * File format: a gzip-compressed UTF-8 text file with one entry per line,
 *
 *     key <TAB> uwid <TAB> value
 *
 * where uwid may be empty (dictionaries that are not looked up by uwid) and, in all three fields,
 * a backslash starts an escape: "\\" backslash, "\t" tab, "\n" line feed, "\r" carriage return.
 * Lines may come in any order: the reader sorts the entries by key (Java String order) and keeps
 * file order among equal keys, so homographs share a key and form one range of indexes; an
 * entry's index is its position in that sorted list. Values are text; byte lookups return the
 * value's UTF-8 bytes. A .adgz file has the same layout.
 *
 * Each role's key and value (see DictConfig): word entries are keyed by the lowercase headword
 * and hold the entry JSON read by WordParser; suggestion and stem lists hold uwids separated by
 * commas (ByteListUtils); the index role holds the text described in IndexHelper; the other roles
 * hold plain text.
 *
 * loadDict() unpacks the compressed file once to its destination name in AppUrls.getDictDir()
 * (bundled files, read from the asset folder "ciku", unpack to its "ciku" sub-folder) and reads
 * the unpacked file into memory.
 */
package cn.soldedor.dictionary.dict;

import android.content.Context;

import welderex.hub.AppContext;
import welderex.hub.AppLogger;
import welderex.hub.AppUrls;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class LocalDigitDict {
    private static final String TAG = LocalDigitDict.class.getSimpleName();
    private static final String ASSET_FOLDER = "ciku";

    private final int index;
    private final String type;
    private final boolean inside;
    private boolean advanced = false;
    private String srcName = null;
    private String destName = null;

    private volatile boolean loaded = false;
    private volatile Entries entries = new Entries(new String[0], new String[0],
            new HashMap<String, Integer>());

    /**
     * @param index  the dictionary's number among all loaded dictionaries
     * @param type   its role (DictConfig)
     * @param inside true for a dictionary bundled in the app's assets
     */
    public LocalDigitDict(int index, String type, boolean inside) {
        this.index = index;
        this.type = type;
        this.inside = inside;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public boolean isAdvanced() {
        return advanced;
    }

    public void setAdvanced(boolean advanced) {
        this.advanced = advanced;
    }

    public boolean isInside() {
        return inside;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Unpacks the file when its unpacked copy is missing, then reads the entries. A failure is
     * logged and leaves the dictionary unloaded.
     */
    public synchronized void loadDict() {
        if (loaded) {
            return;
        }
        try {
            File dest = getDestFile();
            if (!dest.isFile()) {
                unpack(dest);
            }
            readEntries(dest);
            loaded = true;
        } catch (Exception e) {
            AppLogger.error(TAG, new IOException("cannot load " + type + " dictionary "
                    + index + " (" + srcName + ")", e));
        }
    }

    public synchronized void close() {
        loaded = false;
        entries = new Entries(new String[0], new String[0], new HashMap<String, Integer>());
    }

    /** Closes an advanced dictionary. */
    public void closeNew() {
        close();
    }

    /** First index of key, or -1. */
    public int searchByKeyForFirstIndex(String key) {
        String[] k = entries.keys;
        int i = lowerBound(k, key);
        return i < k.length && k[i].equals(key) ? i : -1;
    }

    /** Last index of key, or -1. */
    public int searchByKeyForLastIndex(String key) {
        String[] k = entries.keys;
        int i = upperBound(k, key) - 1;
        return i >= 0 && k[i].equals(key) ? i : -1;
    }

    /** An index of key, or -1. */
    public int searchByKeyForIndex(String key) {
        return searchByKeyForFirstIndex(key);
    }

    /** The value at index, or null. */
    public String searchByIndex(int i) {
        String[] v = entries.values;
        return i >= 0 && i < v.length ? v[i] : null;
    }

    /** The first value of key, or null. */
    public String searchByKey(String key) {
        if (key == null) {
            return null;
        }
        int i = searchByKeyForFirstIndex(key);
        return i == -1 ? null : searchByIndex(i);
    }

    /** The first value of key as UTF-8 bytes, or null. */
    public byte[] searchByKeyForVal(String key) {
        String value = searchByKey(key);
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }

    /** The first value of key in an advanced dictionary, as UTF-8 bytes, or null. */
    public byte[] searchByIndexForValNew(String key) {
        return searchByKeyForVal(key);
    }

    /** The value of the entry with this uwid, or null. */
    public String searchByUwid(String uwid) {
        if (uwid == null) {
            return null;
        }
        Entries e = entries;
        Integer i = e.uwidIndex.get(uwid);
        return i == null ? null : e.values[i];
    }

    /** Every key once, in order, separated by tabs; "" when empty. */
    public String searchForKeys() {
        String[] k = entries.keys;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < k.length; i++) {
            if (i > 0 && k[i].equals(k[i - 1])) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('\t');
            }
            sb.append(k[i]);
        }
        return sb.toString();
    }

    private File getDestFile() {
        String dir = AppUrls.getDictDir();
        return inside ? new File(dir + ASSET_FOLDER, destName) : new File(dir, destName);
    }

    private void unpack(File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File tmp = new File(dest.getPath() + ".tmp");
        try (InputStream in = new GZIPInputStream(openSource());
             OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        if (!tmp.renameTo(dest)) {
            tmp.delete();
            throw new IOException("cannot write " + dest);
        }
    }

    private InputStream openSource() throws IOException {
        if (inside) {
            Context context = AppContext.getInstance().getContext();
            return context.getAssets().open(ASSET_FOLDER + "/" + srcName);
        }
        return new FileInputStream(new File(AppUrls.getDictDir(), srcName));
    }

    private void readEntries(File file) throws IOException {
        final List<String[]> lines = new ArrayList<String[]>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] fields = line.split("\t", 3);
                if (fields.length != 3) {
                    throw new IOException("bad entry in " + file + ": " + line);
                }
                lines.add(new String[]{unescape(fields[0]), unescape(fields[1]), unescape(fields[2])});
            }
        }
        // Stable, so equal keys keep their file order.
        Collections.sort(lines, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return a[0].compareTo(b[0]);
            }
        });
        String[] k = new String[lines.size()];
        String[] v = new String[lines.size()];
        Map<String, Integer> u = new HashMap<String, Integer>();
        for (int i = 0; i < lines.size(); i++) {
            String[] entry = lines.get(i);
            k[i] = entry[0];
            v[i] = entry[2];
            if (!entry[1].isEmpty() && !u.containsKey(entry[1])) {
                u.put(entry[1], i);
            }
        }
        entries = new Entries(k, v, u);
    }

    private static String unescape(String s) {
        if (s.indexOf('\\') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                switch (n) {
                    case 't':
                        sb.append('\t');
                        break;
                    case 'n':
                        sb.append('\n');
                        break;
                    case 'r':
                        sb.append('\r');
                        break;
                    default:
                        sb.append(n);
                        break;
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static int lowerBound(String[] k, String key) {
        int lo = 0;
        int hi = k.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (k[mid].compareTo(key) < 0) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        return lo;
    }

    private static int upperBound(String[] k, String key) {
        int lo = 0;
        int hi = k.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (k[mid].compareTo(key) <= 0) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        return lo;
    }

    /** The sorted keys, their values and the uwid index, swapped in as one. */
    private static final class Entries {
        final String[] keys;
        final String[] values;
        final Map<String, Integer> uwidIndex;

        Entries(String[] keys, String[] values, Map<String, Integer> uwidIndex) {
            this.keys = keys;
            this.values = values;
            this.uwidIndex = uwidIndex;
        }
    }
}
