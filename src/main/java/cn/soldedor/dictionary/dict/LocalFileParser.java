/*
 * Reads words from an encoded local dictionary file. loadFile parses a 64-byte header (four
 * big-endian ints, then 48 seed bytes), reads the 5-byte-per-entry index after it and verifies it
 * against the header checksum. search then binary-searches that index: getKeyAt decodes each
 * probed key, and getResult decodes the value of a match, reading both straight from the open
 * file. All methods share the header fields, seed table, index and file handle. Call setFilePath,
 * then loadFile, before search; close releases the file and resets everything.
 */
package cn.soldedor.dictionary.dict;

import welderex.hub.AppLogger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LocalFileParser {

    public static final String TAG = LocalFileParser.class.getSimpleName();

    private static final int SECRETKEY = 0x90d785;
    /**
     * Filled by loadFile. Lookups index it with % 48 or % 47, so every index stays within the 48
     * entries.
     */
    private final int[] seed = new int[48];
    private int version = 0;
    private int randomKey = 0;
    private int numberOfWords = 0;
    private int crc = 0;
    /**
     * Holds numberOfWords entries of 5 bytes. Each is one encoded key-length byte followed by the
     * entry's encoded end offset as 4 big-endian bytes.
     */
    private byte[] indexByte = null;
    /**
     * Open only between a successful loadFile and close, and null otherwise.
     */
    private RandomAccessFile in;

    private String filePath = null;

    /**
     * Decodes the key of one entry. The first index byte gives its length, and the previous
     * entry's end offset gives its start (the start of the entry area for entry 0). The keystream
     * carries the previously decoded byte forward, so bytes must be decoded front to back.
     */
    private String getKeyAt(int position) throws Exception {
        int head = indexByte[position * 5] & 0xff;
        int h = (randomKey + (position & 0xffff) * (position & 0x7fff) + (position & 0xff) * seed[(position + 10) % 48]);
        // Only the low 8 bits are kept, so a key is at most 255 bytes long.
        int len = (head ^ h)
                & 0xff;

        // the key of an entry starts where the data of the previous entry ends
        long keyOffset = numberOfWords * 5 + 64;
        if (position > 0) {
            int i = position * 5;
            int k = ((indexByte[i - 4] & 0xff) << 24) + ((indexByte[i - 3] & 0xff) << 16) + ((indexByte[i - 2] & 0xff) << 8)
                    + (indexByte[i - 1] & 0xff);
            // The sign bit is cleared here and after decoding, so offsets are never negative.
            k &= 0x7fffffff;
            int t = (position - 1);
            keyOffset = (k ^ (randomKey + (t & 0xffff) * (t & 0x7fff) + (t & 0xff) * seed[t % 47])) & 0x7fffffff;
        }

        in.seek(keyOffset);

        byte[] keyBuf = new byte[len];

        in.read(keyBuf);

        int m = 0;
        long n;
        // The keystream is seeded from the key's file offset and length, so identical stored bytes
        // decode differently at another offset.
        n = (keyOffset >> 1) * keyBuf.length;
        m = (int) (keyOffset & 0xff);

        for (int i = 0; i < keyBuf.length; i++) {
            n = seed[(getBaseIndex(i) + 0x1f) % 47] + ((n << 5 & 0x3fffffff) + (n & 0x3fffffff) + i + m);
            keyBuf[i] = (byte) (((keyBuf[i] & 0xff) ^ (randomKey + (position & 0x7fff) * i + getBaseIndex(i) + n)) & 0xff);
            // The feedback uses the decoded byte, not the stored one.
            m = keyBuf[i] & 0xff;
        }

        // Keys are UTF-8 text compared with String.compareTo in search.
        return new String(keyBuf, "UTF8");
    }

    /**
     * Sets how the byte index feeds the keystream: version 301 uses its square, and every other
     * version uses the index itself.
     */
    private int getBaseIndex(int index) {
        if (version == 0) {
            return index;
        }

        if (version == 301) {
            return index * index;
        }

        return index;
    }

    /**
     * Decodes the value of one entry. For example, an entry start of 5064, a key length of 6 and a
     * decoded end offset of 5100 give 30 data bytes beginning at 5070.
     */
    private byte[] getResult(int position) throws Exception {
        int p = 0;

        long pos = numberOfWords * 5 + 64;
        if (position > 0) {
            int len = ((indexByte[5 * position - 4] & 0xff) << 24) + ((indexByte[5 * position - 3] & 0xff) << 16) + ((indexByte[5 * position - 2] & 0xff) << 8)
                    + (indexByte[5 * position - 1] & 0xff);

            // Decodes the previous entry's end offset, which is this entry's start, the same way
            // as in getKeyAt.
            len = len
                    ^ (randomKey + ((position - 1) & 0xffff) * ((position - 1) & 0x7fff) + ((position - 1) & 0xff) * seed[(position - 1) % 47]);
            len &= 0x7fffffff;
            pos = len;
        }

        // Decodes the key length exactly as getKeyAt does; it is used only to skip past the key.
        p = (indexByte[position * 5] & 0xff) ^ (randomKey + (position & 0xffff) * (position & 0x7fff) + seed[(position + 10) % 48] * (position & 0xff));
        p &= 0xff;

        // This entry's end offset, which is also where the next entry's key begins.
        long len2 = (((indexByte[5 * position + 1] & 0xff) << 24) + ((indexByte[position * 5 + 2] & 0xff) << 16) + ((indexByte[position * 5 + 3] & 0xff) << 8)
                + (indexByte[5 * position + 4] & 0xff))
                ^ (randomKey + (position & 0xffff) * (position & 0x7fff) + (position & 0xff) * seed[position % 47]);

        len2 &= 0x7fffffff;

        // the data follows the key, which is p bytes long
        long dataPos = pos + p;
        len2 = len2 - dataPos;

        // Rejects an end before the data start or past the end of the file. Without this, the
        // array size would be negative or the read would run beyond the file.
        if (len2 < 0 || dataPos + len2 > in.length()) {
            throw new IOException("entry data out of range");
        }

        in.seek((int) dataPos);
        byte[] resultByte = new byte[(int) len2];

        in.read(resultByte);


        int m = 0;
        long n;
        // Unlike keys, the value keystream is seeded from the entry start and the data length, and
        // the length also shifts the seed index.
        n = (pos >> 2);
        m = (int) ((pos + len2) & 0xff);

        for (int i = 0; i < resultByte.length; i++) {
            n = seed[(getBaseIndex(i) + 13 + (int) len2) % 48] + (((n << 5) & 0x3fffffff) + (n & 0x3fffffff) + i + m);

            resultByte[i] = (byte) (((resultByte[i] & 0xff) ^ (randomKey + (position & 0x7fff) * i + getBaseIndex(i) + n)) & 0xff);
            m = resultByte[i] & 0xff;
        }

        return resultByte;
    }

    /**
     * Resets every header field, so search returns null until the next successful loadFile.
     * Calling it again only repeats the reset.
     */
    public void close() {
        this.version = 0;
        this.randomKey = 0;
        this.numberOfWords = 0;
        this.crc = 0;
        this.indexByte = null;

        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // A close failure is only logged, and in is still cleared below.
                AppLogger.error(TAG, e);
            }
            in = null;
        }
    }

    /**
     * Needs setFilePath first. A missing file returns false without opening anything. Every failed
     * check closes the file and resets state before returning false, while read errors propagate
     * as exceptions.
     */
    public boolean loadFile() throws Exception {

        File file = new File(filePath);

        if (!file.exists()) {
            return false;
        }

        close();
        in = new RandomAccessFile(file, "r");

        version = ((int) in.read() << 24) + ((int) in.read() << 16) + ((int) in.read() << 8)
                + (int) in.read();

        randomKey = ((int) in.read() << 24) + ((int) in.read() << 16) + ((int) in.read() << 8)
                + (int) in.read();

        numberOfWords = ((int) in.read() << 24) + ((int) in.read() << 16) + ((int) in.read() << 8)
                + (int) in.read();

        crc = ((int) in.read() << 24) + ((int) in.read() << 16) + ((int) in.read() << 8)
                + (int) in.read();

        // The stored key is unmasked with SECRETKEY before any use.
        randomKey = randomKey ^ SECRETKEY;

        // This hash runs over the version, the key and all seeds and unmasks the stored word
        // count. Wrong seeds therefore usually give a count that fails the size check.
        int hash = 5381 + randomKey + version;

        for (int i = 0; i < 48; i++) {
            seed[i] = (int) ((int) ((SECRETKEY) >> (i % 26)) ^ (int) in.read()) & 0xff;

            hash = seed[i] ^ (((hash << 5) & 0x3fffffff) + (hash & 0x3fffffff));
        }

        numberOfWords ^= hash;

        int h = version ^ numberOfWords ^ randomKey;

        // The count must be positive, and its index must fit after the 64 header bytes. The long
        // cast keeps the product from overflowing: 1000 words need 5000 index bytes, so the file
        // must hold at least 5064.
        if (numberOfWords <= 0 || (long) numberOfWords * 5 > in.length() - 64) {
            in.close();
            in = null;
            close();
            return false;
        }

        this.indexByte = new byte[numberOfWords * 5];

        in.read(this.indexByte, 0, this.indexByte.length);

        // Folds every index byte, its position and the seeds into h, which must equal the header's
        // crc.
        for (int i = 0; i < numberOfWords * 5; i++) {

            h = (h << 5) + (i & 0x1f) ^ (indexByte[i] & 0xff) + ((i & 0x3ff) * (i & 0xfff) + seed[i % 48] + (h & 0xffff));
        }

        if (crc != h) {
            in.close();
            in = null;
            close();
            return false;
        }

        // Also rejects files whose version has its low 16 bits below the accepted minimum.
        if ((version & 0xffff) < 0x12d || numberOfWords <= 0) {
            in.close();
            in = null;
            close();
            return false;
        }

        return true;
    }

    /**
     * Binary search by String.compareTo over decoded keys, so the entries must be sorted ascending
     * in that order. It returns null on no match, on a read error, or when nothing is loaded,
     * since numberOfWords is then 0 and the loop never runs.
     */
    public byte[] search(String key) {
        int lo = 0;
        int hi = numberOfWords - 1;

        while (lo <= hi) {
            // lo + hi cannot overflow, because loadFile limits numberOfWords to a fifth of the
            // file length.
            final int mid = (lo + hi) / 2;
            String half = null;
            int compareValue;
            try {
                half = getKeyAt(mid);
                compareValue = key.compareTo(half);
            } catch (Exception e) {
                AppLogger.error(TAG, e);
                // A failed key read ends the search rather than steering it with a missing
                // comparison.
                break;
            }

            if (compareValue == 0) {
                try {
                    return getResult(mid);
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
                // A key that matches but has an unreadable value still ends the search, because
                // keys are unique in a sorted index.
                break;
            } else if (compareValue > 0) {
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }
        return null;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Takes effect at the next loadFile and does not affect a file that is already open.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
