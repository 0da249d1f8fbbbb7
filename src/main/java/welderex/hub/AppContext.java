/*
 * Process-wide app state: the application Context (set by DigitizeApplication) and the values
 * StartActivity's initSdk hands in (log flag, build type, dictionary type, app code). The initSdk
 * values are kept in SharedPreferences, so a process started by a broadcast or restored straight
 * into a later screen reads the same values without passing through StartActivity.
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

public class AppContext {
    private static final String INIT_PREFS = "app_context";
    private static final AppContext instance = new AppContext();

    private Context context;
    private boolean logEnabled;
    private String buildType = "release";
    private String dictType = "";
    private String appCode = "";

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Keeps the application context and restores the values of the last initSdk call.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = this.context.getSharedPreferences(INIT_PREFS, Context.MODE_PRIVATE);
        logEnabled = prefs.getBoolean("log_enabled", logEnabled);
        buildType = prefs.getString("build_type", buildType);
        dictType = prefs.getString("dict_type", dictType);
        appCode = prefs.getString("app_code", appCode);
    }

    /**
     * Called by StartActivity.initSdk. The share ids, version and global app id are StartActivity's
     * placeholders and are not kept: the version comes from the package (VersionUtils), and nothing
     * reads the others.
     */
    public void init(boolean logEnabled, String packageName, String buildType, String dictType,
            String wechatAppId, String qqAppId, int versionCode, String versionName, String appCode,
            boolean unusedFlag, String globalAppId) {
        this.logEnabled = logEnabled;
        this.buildType = buildType;
        this.dictType = dictType;
        this.appCode = appCode;
        if (context != null) {
            context.getSharedPreferences(INIT_PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean("log_enabled", logEnabled)
                    .putString("build_type", buildType)
                    .putString("dict_type", dictType)
                    .putString("app_code", appCode)
                    .apply();
        }
    }

    public Context getContext() {
        return context;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * "release" or "dev"; "dev" switches the Lua templates to the dev folder and shows the dev-mode
     * setting row.
     */
    public String getBuildType() {
        return buildType;
    }

    public String getDictType() {
        return dictType;
    }

    public String getAppCode() {
        return appCode;
    }

    /**
     * The name of the app's settings file, shared by UserSettings and the screens that keep their
     * own sort choices.
     */
    public String getPreferencesName() {
        return "settings";
    }

    public Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }

    /**
     * Used for pinyin index titles, which carry tone marks; the serif face draws them.
     */
    public Typeface getAltTypeface() {
        return Typeface.SERIF;
    }
}
