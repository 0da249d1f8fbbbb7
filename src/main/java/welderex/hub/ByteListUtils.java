/*
 * Reads the uwid lists kept as dictionary values: UTF-8 text of uwids separated by commas.
 */
package welderex.hub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ByteListUtils {

    /**
     * The uwids in order, as a new modifiable list; empty for null or empty bytes.
     */
    public static List<String> toList(byte[] bytes) {
        List<String> list = new ArrayList<String>();
        if (bytes == null || bytes.length == 0) {
            return list;
        }
        for (String item : new String(bytes, StandardCharsets.UTF_8).split(",")) {
            String uwid = item.trim();
            if (!uwid.isEmpty()) {
                list.add(uwid);
            }
        }
        return list;
    }
}
