/*
 * Prepares a dictionary key or headword for display as HTML text (CommonUtils.fromHtml): the
 * characters HTML gives a meaning to are escaped, so the key shows as written.
 */
package welderex.hub;

import android.text.TextUtils;

public class KeyUtils {

    public static String formatKey(String key) {
        return key == null ? "" : TextUtils.htmlEncode(key);
    }
}
