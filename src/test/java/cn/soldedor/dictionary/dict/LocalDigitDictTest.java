/*
 * Loads hand-built gzip files through LocalDigitDict and checks its lookups: first and last index
 * of a key, a value by index, key or uwid, raw bytes by key, the joined key list, and the state
 * after close. The load helper writes the bytes as <name>.dgz into the dictionary folder and calls
 * loadDict. gzip builds such a file from lines joined by newlines. The second test feeds plain
 * text, a truncated gzip and a line with only two fields, and expects each one to leave the
 * dictionary unloaded.
 */
package cn.soldedor.dictionary.dict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import welderex.hub.AppUrls;

/**
 * The offline dictionary format LocalDigitDict reads (.dgz): gzip of "key TAB uwid TAB value"
 * lines with backslash escapes, in any order; homographs share a key and form one index range in
 * file order.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDigitDictTest {

    @Test
    public void readsLinesInKeyOrderWithHomographRangesUwidsAndEscapes() throws Exception {
        // Lines come out of key order, with a blank line and bank's homographs apart, so sorting,
        // skipping blanks and file order within one key are all exercised.
        LocalDigitDict dict = load("word", gzip(
                "bank\t2002\triver side",
                "apple\t1001\tfruit",
                "",
                "bank\t2001\tmoney place",
                "t_ban\t\t2001,2002",
                "tab\\tkey\t3001\tline\\none\\ttab\\\\"));
        assertTrue(dict.isLoaded());

        int first = dict.searchByKeyForFirstIndex("bank");
        // Sorted keys are apple 0, bank 1 and 2, t_ban 3, tab-tab-key 4; "river side" takes 1
        // because its line comes first in the file.
        assertEquals(1, first);
        assertEquals(2, dict.searchByKeyForLastIndex("bank"));
        assertEquals("river side", dict.searchByIndex(first));
        assertEquals("money place", dict.searchByIndex(first + 1));
        // For a homograph key, searchByKey gives the first line of its range.
        assertEquals("river side", dict.searchByKey("bank"));
        assertEquals("money place", dict.searchByUwid("2001"));
        assertArrayEquals("2001,2002".getBytes(StandardCharsets.UTF_8), dict.searchByKeyForVal("t_ban"));
        // In the file the key reads tab\tkey, which unescapes to a real tab; the value's \\
        // becomes one backslash.
        assertEquals("line\none\ttab\\", dict.searchByKey("tab\tkey"));
        // Keys are joined by tabs, so the unescaped tab inside the last key makes it read as two.
        assertEquals("apple\tbank\tt_ban\ttab\tkey", dict.searchForKeys());

        // Only whole keys match: a prefix, a longer key or a different case finds nothing.
        assertEquals(-1, dict.searchByKeyForFirstIndex("ban"));
        assertEquals(-1, dict.searchByKeyForLastIndex("bankz"));
        assertNull(dict.searchByKey("Bank"));
        assertNull(dict.searchByKeyForVal("t_x"));
        // The last index is 4, so 5 is past the end and gives null.
        assertNull(dict.searchByIndex(5));
        // The t_ban line has an empty uwid, yet an empty uwid finds nothing.
        assertNull(dict.searchByUwid(""));

        dict.close();
        assertFalse(dict.isLoaded());
        assertEquals(-1, dict.searchByKeyForFirstIndex("bank"));
    }

    @Test
    public void aMissingOrDamagedFileLeavesTheDictionaryUnloaded() throws Exception {
        byte[] good = gzip("apple\t1001\tfruit", "bank\t2001\tmoney");
        // Plain text that is not gzip, a gzip cut 12 bytes short (past its 8-byte trailer), and a
        // well-formed gzip whose second line lacks a value.
        byte[][] damaged = {
                "apple\t1001\tfruit".getBytes(StandardCharsets.UTF_8),
                Arrays.copyOf(good, good.length - 12),
                gzip("apple\t1001\tfruit", "bank\t2001")};
        for (int i = 0; i < damaged.length; i++) {
            // Each case has its own name, so a copy unpacked by an earlier case cannot be read by
            // a later one.
            LocalDigitDict dict = load("bad" + i, damaged[i]);
            assertFalse("file " + i, dict.isLoaded());
            assertNull(dict.searchByKey("apple"));
            assertEquals(-1, dict.searchByKeyForFirstIndex("apple"));
            // a file that does not unpack leaves no half-unpacked copy to be read next time
            assertEquals(i == 2, new File(AppUrls.getDictDir(), "bad" + i).exists());
        }
        // No file is written for this name, so loadDict meets a missing source.
        LocalDigitDict missing = new LocalDigitDict(0, "word", false);
        missing.setSrcName("none.dgz");
        missing.setDestName("none");
        missing.loadDict();
        assertFalse(missing.isLoaded());
    }

    /** The file as a downloaded dictionary "<name>.dgz" in the dictionary folder, loaded. */
    private static LocalDigitDict load(String name, byte[] data) throws Exception {
        Files.write(new File(AppUrls.getDictDir(), name + ".dgz").toPath(), data);
        LocalDigitDict dict = new LocalDigitDict(0, "word", false);
        dict.setSrcName(name + ".dgz");
        dict.setDestName(name);
        dict.loadDict();
        return dict;
    }

    /** A .dgz file of the lines. */
    public static byte[] gzip(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
