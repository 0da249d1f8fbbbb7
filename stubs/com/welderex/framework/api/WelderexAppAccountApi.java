/*
 * Stand-in for the account SDK's read side: the account that the sign-in stand-in
 * (WelderexAccountModuleApi) keeps in SharedPreferences.
 */
package com.welderex.framework.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.welderex.account.api.WelderexAccountModuleApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import welderex.hub.AppContext;

public class WelderexAppAccountApi {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public boolean isLogin() {
            return prefs().contains("uid");
        }

        /**
         * The signed-in account, or null when nobody is signed in.
         */
        public AppAccountInfo getLoginUserInfo() {
            SharedPreferences prefs = prefs();
            if (!prefs.contains("uid")) {
                return null;
            }
            return new AppAccountInfo(prefs.getString("uid", null), prefs.getString("username", null),
                    prefs.getString("auth", null), prefs.getString("icon_url", null));
        }

        /**
         * The signed-in account's uid, or null when nobody is signed in.
         */
        public String getCurrentLoginUserUid() {
            return prefs().getString("uid", null);
        }

        private SharedPreferences prefs() {
            return AppContext.getInstance().getContext()
                    .getSharedPreferences(WelderexAccountModuleApi.PREFS_NAME, Context.MODE_PRIVATE);
        }
    }
}
