/*
 * Stand-in for the maker's account module (sign-in page and account server). Opening the module
 * signs in one local account at once, keeps it in SharedPreferences "welderex_account" and tells
 * the app's login listener; signing out clears it. Nothing is sent anywhere.
 */
package com.welderex.account.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welderex.framework.base.AppBaseActivity;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class WelderexAccountModuleApi {

    public static final Companion Companion = new Companion();

    /** Where the signed-in account is kept; WelderexAppAccountApi reads it. */
    public static final String PREFS_NAME = "welderex_account";

    public static final class Companion {

        /** The one local account this stand-in signs in. */
        private static final String LOCAL_UID = "local";
        private static final String LOCAL_USERNAME = "Local user";

        private Function1<? super Boolean, Unit> loginStatusListener;

        private Companion() {
        }

        /**
         * Set by the app (AppBaseActivity.setLoginStatusListener); told true on sign-in and false
         * on sign-out.
         */
        public void setLoginStatusListener(Function1<? super Boolean, Unit> listener) {
            loginStatusListener = listener;
        }

        /**
         * Signs in the local account with a new session token, then tells the app's login listener
         * and the screen that opened the module. The post, category and follow-up intent of the
         * real sign-in page have no use here.
         */
        public void openWelderexAccountModule(Activity activity, String post, String postCateId, Intent intent,
                boolean flag) {
            activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString("uid", LOCAL_UID)
                    .putString("username", LOCAL_USERNAME)
                    .putString("auth", UUID.randomUUID().toString())
                    .putString("icon_url", "")
                    .apply();
            if (loginStatusListener != null) {
                loginStatusListener.invoke(true);
            }
            if (activity instanceof AppBaseActivity) {
                ((AppBaseActivity) activity).onAuthResult(true);
            }
        }

        /**
         * Clears the signed-in account; tells the app's login listener when notify is true.
         */
        public void loginOutWelderexAccount(Activity activity, boolean notify) {
            activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
            if (notify && loginStatusListener != null) {
                loginStatusListener.invoke(false);
            }
        }

        /**
         * Whether an account is signed in. The local session never expires, so nothing changes.
         */
        public boolean checkAccountStatus(Activity activity) {
            return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).contains("uid");
        }
    }
}
