/*
 * The signed-in user as the sign-in stand-in (WelderexAppAccountApi) reports it, and the licence
 * and purchase answers: activation comes from the licence (WelderexAppAuthApi), purchase from the
 * store (BillingStandIn). Neither is kept or decided here.
 */
package welderex.hub;

import cn.telleto.android.digitize.stubserver.BillingStandIn;

import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppAuthApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

public class UserManager {
    /** The product the licence and the store are asked about. */
    public static final String PRODUCT_ID = "4403456";

    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return WelderexAppAccountApi.Companion.isLogin();
    }

    /**
     * The signed-in account; while nobody is signed in, an empty account (no uid, no auth), which
     * the word requests send as the anonymous user.
     */
    public AppAccountInfo getAccountInfo() {
        AppAccountInfo info = WelderexAppAccountApi.Companion.getLoginUserInfo();
        return info != null ? info : new AppAccountInfo();
    }

    public String getUserId() {
        return isLoggedIn() ? getAccountInfo().getUid() : "";
    }

    public String getNickname() {
        return isLoggedIn() ? getAccountInfo().getUsername() : "";
    }

    public boolean isActivated() {
        return WelderexAppAuthApi.Companion.isAuthorize(PRODUCT_ID, false);
    }

    public boolean isPurchased() {
        return BillingStandIn.isPaid(PRODUCT_ID);
    }
}
