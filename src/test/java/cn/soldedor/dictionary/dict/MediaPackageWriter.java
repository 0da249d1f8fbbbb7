/*
 * Produces the byte layout of a media package: a 64-byte header, one 5-byte index record per
 * entry, then each entry's key and value bytes, all XORed with values derived from a fixed
 * 48-value seed table. write takes the entries in the order they should appear and tracks each
 * entry's start offset, so offsets stored in the index point into the final file. main reads the
 * files named on the command line into a TreeMap and writes the package to the first argument.
 */
package cn.soldedor.dictionary.dict;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes a media package in the layout LocalFileParser reads (version 302; see its header and
 * index decoding): the sample package src/test/resources/media/ is made with
 * {@code java MediaPackageWriter <out.pkg> <key>=<file> ...}.
 */
public final class MediaPackageWriter {
    private static final int S = 0x90D785;
    static final int VERSION = 302;
    private static final int R = 0x2F6A91C3;

    public static void main(String[] args) throws IOException {
        Map<String, byte[]> entries = new TreeMap<>();
        // args[0] is the output path; each later argument is split at its first '=' into key and
        // source file.
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            entries.put(args[i].substring(0, eq), Files.readAllBytes(new File(args[i].substring(eq + 1)).toPath()));
        }
        Files.write(new File(args[0]).toPath(), write(VERSION, entries));
    }

    /** The package of the version holding the entries, in key order (TreeMap: String.compareTo). */
    public static byte[] write(int version, Map<String, byte[]> entries) {
        // The table is computed, not random, so the same entries always give the same bytes.
        int[] seed = new int[48];
        for (int i = 0; i < 48; i++) {
            seed[i] = (i * 73 + 41) & 0xFF;
        }
        // h folds the seed table into the value that masks the entry count in the header; the
        // 0x3FFFFFFF masks bound each term of a step.
        int h = 5381 + R + version;
        for (int i = 0; i < 48; i++) {
            h = seed[i] ^ (((h << 5) & 0x3FFFFFFF) + (h & 0x3FFFFFFF));
        }
        int n = entries.size();
        byte[] index = new byte[5 * n];
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The first key starts right after the header and the whole index, which is why the entry
        // count is needed before any body byte is written.
        long start = 64 + 5L * n;
        int p = 0;
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            byte[] key = entry.getKey().getBytes(StandardCharsets.UTF_8);
            byte[] value = entry.getValue();
            // end is the offset just past this entry's value; it goes into the index and becomes
            // the next entry's start.
            int end = (int) (start + key.length + value.length);
            // m1 and m2 differ only in which seed they read, so the key-length byte and the end
            // offset get different masks.
            int m1 = R + (p & 0xFFFF) * (p & 0x7FFF) + (p & 0xFF) * seed[(p + 10) % 48];
            int m2 = R + (p & 0xFFFF) * (p & 0x7FFF) + (p & 0xFF) * seed[p % 47];
            index[5 * p] = (byte) (key.length ^ m1);
            putInt(index, 5 * p + 1, end ^ m2);
            long k = (start >> 1) * key.length;
            int m = (int) (start & 0xFF);
            for (int i = 0; i < key.length; i++) {
                k = seed[(i + 31) % 47] + ((k << 5) & 0x3FFFFFFF) + (k & 0x3FFFFFFF) + i + m;
                // Each key byte's mask depends on its position, the running k and the previous
                // plain byte m, so a changed byte alters the masks of all later bytes of that key.
                body.write((int) ((key[i] & 0xFF) ^ ((R + (p & 0x7FFF) * i + i + k) & 0xFF)));
                m = key[i] & 0xFF;
            }
            // Values use their own running d, started from start >> 2 and the low byte of start
            // plus value length.
            long d = start >> 2;
            m = (int) ((start + value.length) & 0xFF);
            for (int i = 0; i < value.length; i++) {
                d = seed[(i + 13 + value.length) % 48] + ((d << 5) & 0x3FFFFFFF) + (d & 0x3FFFFFFF) + i + m;
                body.write((int) ((value[i] & 0xFF) ^ ((R + (p & 0x7FFF) * i + i + d) & 0xFF)));
                m = value[i] & 0xFF;
            }
            start = end;
            p++;
        }
        // c is a checksum over the masked index bytes, seeded with the version and count, and
        // stored at header offset 12.
        int c = version ^ n ^ R;
        for (int j = 0; j < index.length; j++) {
            c = ((c << 5) + (j & 0x1F)) ^ ((index[j] & 0xFF) + (j & 0x3FF) * (j & 0xFFF) + seed[j % 48] + (c & 0xFFFF));
        }
        byte[] header = new byte[64];
        putInt(header, 0, version);
        putInt(header, 4, R ^ S);
        putInt(header, 8, n ^ h);
        putInt(header, 12, c);
        for (int i = 0; i < 48; i++) {
            // The seed table is stored XORed with bytes of S shifted right by 0 to 25 bits.
            header[16 + i] = (byte) (seed[i] ^ ((S >> (i % 26)) & 0xFF));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, 64);
        out.write(index, 0, index.length);
        byte[] data = body.toByteArray();
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    private static void putInt(byte[] b, int at, int v) {
        // Big-endian: the high byte goes first.
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}
