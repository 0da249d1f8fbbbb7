/*
 * The account, activation and trade calls to the app's API server (through ApiRequests, so to the
 * one base URL), plus what the app keeps from them: the user token, the last trade offer and the
 * name of the account last signed in here. Activation is decided by the server and the licence:
 * nothing here grants it.
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

import cn.soldedor.base.payentrys.PayGrant;
import cn.soldedor.base.payentrys.TradeEntity;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback2;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.base.protocol.HttpResult;

import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient {
    private static final ApiClient instance = new ApiClient();

    private String userToken;

    public static ApiClient getInstance() {
        return instance;
    }

    private SharedPreferences cache() {
        return AppContext.getInstance().getContext().getSharedPreferences("api_cache", Context.MODE_PRIVATE);
    }

    private JSONObject account() {
        AppAccountInfo account = UserManager.getInstance().getAccountInfo();
        return ApiRequests.json("uid", account.getUid(), "auth", account.getAuth(), "name", account.getUsername(),
                "token", userToken);
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String token) {
        userToken = token;
    }

    /**
     * The signature of signed word requests: MD5 of the user id and the user token.
     */
    public String getSign(String uid) {
        return CryptoUtils.encrypt(uid + ":" + userToken);
    }

    /**
     * The account last signed in on this device, or null when there has been none.
     */
    public AccountInfo getSavedAccount() {
        String name = UserSettings.getInstance().getAccountName();
        return CommonUtils.isEmpty(name) ? null : new AccountInfo(name);
    }

    /**
     * Loads the signed-in user's record; keeps the token the server issues and the account name.
     */
    public void fetchUserInfo(final BusinessCallback callback) {
        JSONObject body = account();
        ApiRequests.enqueue("user/info", body, new ApiRequests.Reply() {
            @Override
            void ok(HttpResult result) {
                if (!CommonUtils.isEmpty(result.token)) {
                    userToken = result.token;
                }
                if (!CommonUtils.isEmpty(result.username)) {
                    UserSettings.getInstance().setAccountName(result.username);
                }
                callback.OnSuccess(result.msg);
            }

            @Override
            void error(String message) {
                callback.OnError(message);
            }
        });
    }

    public void syncAccount(final BusinessCallback callback) {
        ApiRequests.enqueue("user/sync", account(), stringReply(callback));
    }

    public void requestCert(final BusinessCallback callback) {
        ApiRequests.enqueue("user/cert", account(), stringReply(callback));
    }

    public void fetchServerData(BusinessCallback2 callback) {
        ApiRequests.enqueue("app/data", account(), resultReply(callback));
    }

    /** The server answers with the granted ids, or refuses the code. */
    public void activateCode(String code, BusinessCallback2 callback) {
        JSONObject body = account();
        ApiRequests.enqueue("activate", ApiRequests.json("code", code, "account", body), resultReply(callback));
    }

    public void syncGrants(List<String> grants, boolean flag, BusinessCallback callback) {
        JSONObject body = ApiRequests.json("grants", new JSONArray(grants), "flag", flag, "account", account());
        ApiRequests.enqueue("grants/sync", body, stringReply(callback));
    }

    /**
     * Loads the trade offer of the product, keeps it for getCachedTrade and hands it on.
     */
    public void requestTrade(final BusinessCallback3 callback) {
        JSONObject body = ApiRequests.json("product", UserManager.PRODUCT_ID, "account", account());
        ApiRequests.enqueue("trade/info", body, new ApiRequests.Reply() {
            @Override
            void ok(HttpResult result) {
                if (result.serverData == null) {
                    error(ApiRequests.text(R.string.gc));
                    return;
                }
                cache().edit().putString("trade", result.serverData.toString()).apply();
                callback.OnSuccess(ApiRequests.GSON.fromJson(result.serverData.toString(), TradeEntity.class));
            }

            @Override
            void error(String message) {
                callback.OnError(message);
            }
        });
    }

    public TradeEntity getCachedTrade() {
        String json = cache().getString("trade", null);
        return json == null ? null : ApiRequests.GSON.fromJson(json, TradeEntity.class);
    }

    public List<PayGrant> getPayGrants() {
        TradeEntity trade = getCachedTrade();
        return trade == null || trade.getItems() == null ? new ArrayList<PayGrant>() : trade.getItems();
    }

    private static ApiRequests.Reply stringReply(final BusinessCallback callback) {
        return new ApiRequests.Reply() {
            @Override
            void ok(HttpResult result) {
                callback.OnSuccess(result.token != null ? result.token : result.msg);
            }

            @Override
            void error(String message) {
                callback.OnError(message);
            }
        };
    }

    static ApiRequests.Reply resultReply(final BusinessCallback2 callback) {
        return new ApiRequests.Reply() {
            @Override
            void ok(HttpResult result) {
                callback.OnSuccess(result);
            }

            @Override
            void error(String message) {
                callback.OnError(message);
            }
        };
    }
}
