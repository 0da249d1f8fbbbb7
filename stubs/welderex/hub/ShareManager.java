/*
 * Stand-in for the maker's sharing SDK (WeChat, QQ...). It hands the text to the system share
 * sheet. The image is not attached: sharing a file needs a FileProvider this build does not
 * declare.
 */
package welderex.hub;

import android.app.Activity;
import android.content.Intent;

public class ShareManager {

    private static final ShareManager instance = new ShareManager();

    public static ShareManager getInstance() {
        return instance;
    }

    public void share(Activity activity, String text, String imagePath) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
