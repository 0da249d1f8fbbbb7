/*
 * One hot word from the server's hot-word list (also kept in hotword.json): the word's uwid, its
 * look-up count and the time stamp (seconds) of the count.
 */
package cn.soldedor.base.dbentrys;

import java.util.Comparator;

public class HotWordInfo {
    public String uwid;
    public String count;
    public String ts;

    /**
     * Orders hot words by time stamp, oldest first; a missing or non-numeric time sorts first.
     */
    public static class TimeComparator implements Comparator<HotWordInfo> {
        @Override
        public int compare(HotWordInfo a, HotWordInfo b) {
            return Long.compare(toLong(a.ts), toLong(b.ts));
        }

        private static long toLong(String ts) {
            try {
                return Long.parseLong(ts);
            } catch (Exception e) {
                return 0L;
            }
        }
    }
}
