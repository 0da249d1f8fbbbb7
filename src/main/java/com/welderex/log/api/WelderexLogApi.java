package com.welderex.log.api;

import android.util.Log;

/**
 * The app's log, written to android.util.Log. Java calls it through INSTANCE, Kotlin directly.
 */
public final class WelderexLogApi {

    public static final WelderexLogApi INSTANCE = new WelderexLogApi();

    private static final String TAG = "WelderexLog";

    private WelderexLogApi() {
    }

    /**
     * Screen navigation and other normal events.
     */
    public static void nLog(String message) {
        Log.i(TAG, message);
    }

    /**
     * Calls between the web pages and the app.
     */
    public static void uLog(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void exception(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * Stand-in for sending the log to the maker's log service, which this build does not have:
     * the request is only noted in the log.
     */
    public static void uploadAppLog() {
        Log.i(TAG, "log upload requested; no log service in this build");
    }
}
