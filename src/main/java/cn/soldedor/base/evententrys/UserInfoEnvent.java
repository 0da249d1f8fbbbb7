/*
 * Event with one flag for whether the user is logged in, shaped like LoginStatusEnvent.
 */
package cn.soldedor.base.evententrys;

/**
 * 登录状态变化
 */

public class UserInfoEnvent extends BaseEvent {

    public boolean isLogin;

    public UserInfoEnvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
