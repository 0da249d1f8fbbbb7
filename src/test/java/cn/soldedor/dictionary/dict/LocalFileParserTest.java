/*
 * Builds media packages in memory with MediaPackageWriter, writes them to a temporary folder and
 * opens them with LocalFileParser. The first test expects search to return each stored value by
 * its key and null for any other key or after close. The second flips single bits in the index and
 * the header seed, truncates the file inside its index, and writes another version number,
 * expecting loadFile to refuse each one. A last package cut short in its final value still opens
 * and serves only its intact entry.
 */
package cn.soldedor.dictionary.dict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * The media package format (sound and picture files) that LocalFileParser reads: a 64-byte header
 * with the masked key, count and index checksum, a scrambled 5-byte-per-entry index, then the
 * scrambled keys and values. The test writes packages with MediaPackageWriter.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFileParserTest {
    /**
     * Taken from the writer, so the tests follow whatever version it produces.
     */
    private static final int VERSION = MediaPackageWriter.VERSION;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void findsEveryEntryOfASortedPackageAndNothingElse() throws Exception {
        // A path with a slash and a multibyte UTF-8 name make key lengths in bytes differ from
        // their char counts.
        String[] keys = {"en_0cc175b9.mp3", "en_92eb5ffe.mp3", "pic/apple.jpg", "苹果.png"};
        // At 300 bytes the second value is longer than 255, while each key length has to fit the
        // single index byte the writer keeps for it.
        byte[][] values = {"ID3 first".getBytes(), new byte[300], "\u0089PNG apple".getBytes(), "汉字".getBytes(StandardCharsets.UTF_8)};
        Arrays.fill(values[1], (byte) 0x5a);
        LocalFileParser parser = open(write("a.pkg", pack(VERSION, keys, values)));

        for (int i = 0; i < keys.length; i++) {
            assertArrayEquals(keys[i], values[i], parser.search(keys[i]));
        }
        assertNull(parser.search("en_00000000.mp3"));
        assertNull(parser.search("zz"));
        parser.close();
        assertNull("closed", parser.search(keys[0]));
    }

    @Test
    public void refusesAMissingDamagedOrOldPackageAndAnEntryCutShort() throws Exception {
        String[] keys = {"a.mp3", "b.mp3"};
        byte[][] values = {"first".getBytes(), "second value".getBytes()};
        byte[] good = pack(VERSION, keys, values);

        LocalFileParser missing = new LocalFileParser();
        missing.setFilePath(new File(tmp.getRoot(), "none.pkg").getPath());
        assertFalse(missing.loadFile());

        byte[] index = good.clone();
        // Byte 70 lies in the first 5-byte index entry, just after the 64-byte header, so the
        // stored index checksum no longer matches.
        index[64 + 6] ^= 1;
        assertRefused(write("index.pkg", index));

        byte[] seed = good.clone();
        // Byte 20 is inside the 48-byte seed area that starts at offset 16 of the header.
        seed[20] ^= 1;
        assertRefused(write("seed.pkg", seed));

        // 64 + 5 keeps the header and only one of the two index entries.
        assertRefused(write("short.pkg", Arrays.copyOf(good, 64 + 5)));
        assertRefused(write("old.pkg", pack(300, keys, values)));

        // Dropping 3 bytes shortens only b.mp3's value, the last in key order, so the header and
        // index still check and a.mp3 reads whole.
        LocalFileParser cut = open(write("cut.pkg", Arrays.copyOf(good, good.length - 3)));
        assertArrayEquals(values[0], cut.search("a.mp3"));
        assertNull(cut.search("b.mp3"));
    }

    private void assertRefused(File file) throws Exception {
        LocalFileParser parser = new LocalFileParser();
        parser.setFilePath(file.getPath());
        assertFalse(file.getName(), parser.loadFile());
        assertNull(parser.search("a.mp3"));
    }

    private LocalFileParser open(File file) throws Exception {
        LocalFileParser parser = new LocalFileParser();
        parser.setFilePath(file.getPath());
        assertTrue(parser.loadFile());
        return parser;
    }

    private File write(String name, byte[] data) throws Exception {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), data);
        return file;
    }

    /** A package of the keys (sorted by String order) and values, as MediaPackageWriter writes it. */
    private static byte[] pack(int version, String[] keys, byte[][] values) {
        // The writer lays entries out in the map's iteration order, so a TreeMap gives
        // String.compareTo order.
        Map<String, byte[]> entries = new TreeMap<>();
        for (int i = 0; i < keys.length; i++) {
            entries.put(keys[i], values[i]);
        }
        return MediaPackageWriter.write(version, entries);
    }
}
