package cn.soldedor.dictionary.dict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The media package format (sound and picture files) that LocalFileParser reads: a 64-byte header
 * with the masked key, count and index checksum, a scrambled 5-byte-per-entry index, then the
 * scrambled keys and values. The test writes packages with the inverse of the reader's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFileParserTest {
    private static final int S = 0x90d785;
    private static final int VERSION = 302;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void findsEveryEntryOfASortedPackageAndNothingElse() throws Exception {
        String[] keys = {"en_0cc175b9.mp3", "en_92eb5ffe.mp3", "pic/apple.jpg", "苹果.png"};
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
        index[64 + 6] ^= 1;
        assertRefused(write("index.pkg", index));

        byte[] seed = good.clone();
        seed[20] ^= 1;
        assertRefused(write("seed.pkg", seed));

        assertRefused(write("short.pkg", Arrays.copyOf(good, 64 + 5)));
        assertRefused(write("old.pkg", pack(300, keys, values)));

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

    /** Writes a package: keys sorted by String order, values as given. */
    static byte[] pack(int version, String[] keys, byte[][] values) {
        int r = 0x1234567;
        int[] seed = new int[48];
        for (int i = 0; i < 48; i++) {
            seed[i] = (i * 37 + 11) & 0xff;
        }
        int n = keys.length;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] index = new byte[n * 5];
        long start = 64 + 5L * n;
        for (int p = 0; p < n; p++) {
            byte[] key = keys[p].getBytes(StandardCharsets.UTF_8);
            byte[] value = values[p];
            long end = start + key.length + value.length;
            index[p * 5] = (byte) (key.length ^ (r + (p & 0xffff) * (p & 0x7fff) + (p & 0xff) * seed[(p + 10) % 48]));
            int e = (int) end ^ (r + (p & 0xffff) * (p & 0x7fff) + (p & 0xff) * seed[p % 47]);
            index[p * 5 + 1] = (byte) (e >>> 24);
            index[p * 5 + 2] = (byte) (e >>> 16);
            index[p * 5 + 3] = (byte) (e >>> 8);
            index[p * 5 + 4] = (byte) e;

            long k = (start >> 1) * key.length;
            int m = (int) (start & 0xff);
            for (int i = 0; i < key.length; i++) {
                k = seed[(i + 0x1f) % 47] + ((k << 5 & 0x3fffffff) + (k & 0x3fffffff) + i + m);
                body.write((key[i] & 0xff) ^ (int) ((r + (p & 0x7fff) * i + i + k) & 0xff));
                m = key[i] & 0xff;
            }
            k = start >> 2;
            m = (int) ((start + value.length) & 0xff);
            for (int i = 0; i < value.length; i++) {
                k = seed[(i + 13 + value.length) % 48] + (((k << 5) & 0x3fffffff) + (k & 0x3fffffff) + i + m);
                body.write((value[i] & 0xff) ^ (int) ((r + (p & 0x7fff) * i + i + k) & 0xff));
                m = value[i] & 0xff;
            }
            start = end;
        }
        int hash = 5381 + r + version;
        for (int i = 0; i < 48; i++) {
            hash = seed[i] ^ (((hash << 5) & 0x3fffffff) + (hash & 0x3fffffff));
        }
        int h = version ^ n ^ r;
        for (int i = 0; i < n * 5; i++) {
            h = (h << 5) + (i & 0x1f) ^ (index[i] & 0xff) + ((i & 0x3ff) * (i & 0xfff) + seed[i % 48] + (h & 0xffff));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int v : new int[]{version, r ^ S, n ^ hash, h}) {
            out.write(v >>> 24);
            out.write(v >>> 16);
            out.write(v >>> 8);
            out.write(v);
        }
        for (int i = 0; i < 48; i++) {
            out.write(seed[i] ^ ((S >> (i % 26)) & 0xff));
        }
        out.write(index, 0, index.length);
        byte[] b = body.toByteArray();
        out.write(b, 0, b.length);
        assertEquals(64 + 5 * n + b.length, out.size());
        return out.toByteArray();
    }
}
