package com.welderex.framework.base;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import welderex.hub.ReceiverInitializer;

/**
 * Framework base of the application: the account callbacks the app answers, the returning-user
 * flag and the start of the app's runtime services once the user has consented.
 */
public abstract class AppBaseApplication extends Application {

    private static final String PREFS_NAME = "app_base";
    private static final String KEY_OLD_USER = "old_user";

    /**
     * Remembers whether the user has used the app before (kept in SharedPreferences).
     */
    public void setOldUser(boolean oldUser) {
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(KEY_OLD_USER, oldUser).apply();
    }

    /**
     * Starts the runtime services once consent is given: the broadcast receivers that a manifest
     * entry cannot receive.
     */
    public void initServices() {
        ReceiverInitializer.init(this);
    }

    public abstract void onStatusChanged(int pluginId, @Nullable String userId);

    public abstract void onReportParams(@NonNull HashMap<String, String> params);

    public abstract void onAccountStateChanged();

    /**
     * Opens the sign-in page of the account module.
     */
    public abstract void showAccountModule(Activity activity);
}
