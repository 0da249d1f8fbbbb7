/*
 * Stand-in for the maker's app-market and package-installer bridge. It takes the install request,
 * notes it in the log and answers LAUNCHED; nothing is installed.
 */
package com.welderex.framework.api;

import android.util.Log;

import com.welderex.framework.repo.system.AppExternalLaunchResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class WelderexAppMarketApi {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Takes the APK at apkPath for installation and tells the callback, when given.
         */
        public void installApkWithConfirmation(String apkPath,
                Function1<? super AppExternalLaunchResult, Unit> callback) {
            Log.i("WelderexAppMarketApi", "install requested: " + apkPath);
            if (callback != null) {
                callback.invoke(AppExternalLaunchResult.LAUNCHED);
            }
        }
    }
}
