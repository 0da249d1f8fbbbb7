/*
 * Fetches the app's feature page from the API server into a file. The answer comes on the main
 * thread: state 1 with filePath when the file is stored, state 0 when the server has no page.
 */
package welderex.hub;

import android.net.Uri;

import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;

import java.io.File;

public class HttpDownloader {

    public static void download(String token, final String destPath, final IHttpResponse callback) {
        final String url = "app/feature?dtype=" + Uri.encode(AppContext.getInstance().getDictType())
                + "&token=" + Uri.encode(token == null ? "" : token);
        ApiRequests.background(() -> {
            final HttpResult result = new HttpResult();
            if (ApiRequests.download(url, new File(destPath), null)) {
                result.state = 1;
                result.filePath = destPath;
            }
            ApiRequests.onMain(() -> callback.OnHttpResponse(result));
        });
    }
}
