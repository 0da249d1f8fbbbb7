/*
 * Event holding only whether the user is now logged in.
 */
package cn.soldedor.base.evententrys;

/**
 * 通用登录状态EventBean
 */

public class LoginStatusEnvent extends BaseEvent {

    public boolean isLogin;

    public LoginStatusEnvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
