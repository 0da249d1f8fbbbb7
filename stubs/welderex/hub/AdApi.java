/*
 * Stand-in for the maker's promotion (ads) server: it has no campaigns, so every request is
 * answered with an empty list.
 */
package welderex.hub;

import java.util.ArrayList;

import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;

public class AdApi {

    public static void fetchSpreading(String uid, String auth, IHttpResponse response) {
        HttpResult result = new HttpResult();
        result.spreading = new ArrayList<>();
        response.OnHttpResponse(result);
    }
}
