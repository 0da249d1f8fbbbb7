/*
 * Stand-in for the maker's sharing SDK: answers whether WeChat is installed on the device by asking
 * the package manager.
 */
package com.welderex.framework.api;

import android.content.pm.PackageManager;

import welderex.hub.AppContext;

public class WelderexAppShareApi {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public boolean isWechatInstalled() {
            try {
                AppContext.getInstance().getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
