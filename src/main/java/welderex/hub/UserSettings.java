/*
 * The user's settings and the app's small saved state, in the SharedPreferences file named by
 * AppContext.getPreferencesName(). Values nothing has saved yet read as the defaults below. The
 * activation and trial answers are not settings: they come from the licence (UserManager), so no
 * stored value can lift them.
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSettings {
    /** Where the app's own HTTP clients send their requests (ApiRequests). */
    public static final String KEY_API_BASE_URL = "api_base_url";
    private static final String DEFAULT_API_BASE_URL = "http://127.0.0.1:8780/";
    /** The port of the dev-mode HTTP server (DevModeManager), on 127.0.0.1. */
    private static final String KEY_DEV_SERVER_PORT = "dev_server_port";

    private static final UserSettings instance = new UserSettings();

    public static UserSettings getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        AppContext app = AppContext.getInstance();
        return app.getContext().getSharedPreferences(app.getPreferencesName(), Context.MODE_PRIVATE);
    }

    private void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    private boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    private String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    // ---- app API server and dev server ----

    public String getApiBaseUrl() {
        return getString(KEY_API_BASE_URL, DEFAULT_API_BASE_URL);
    }

    public void setApiBaseUrl(String url) {
        put(KEY_API_BASE_URL, url);
    }

    public int getDevServerPort() {
        return getInt(KEY_DEV_SERVER_PORT, 8790);
    }

    // ---- start, visits, keys handed in at start ----

    public int getVisitCount() {
        return getInt("visit_count", 0);
    }

    public void setVisitCount(int count) {
        put("visit_count", count);
    }

    public boolean isFirstLaunch() {
        return getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        put("first_launch", firstLaunch);
    }

    public void setSessionId(int sessionId) {
        put("session_id", sessionId);
    }

    public void setGlobalAppId(String value) {
        put("global_app_id", value);
    }

    public void setGlobalApiKeyId(String value) {
        put("global_api_key_id", value);
    }

    public void setGlobalApiKey(String value) {
        put("global_api_key", value);
    }

    public void setSdkKeyId(String value) {
        put("sdk_key_id", value);
    }

    public void setSdkKey(String value) {
        put("sdk_key", value);
    }

    public int getLoadedDictVersion() {
        return getInt("loaded_dict_version", 0);
    }

    public void setLoadedDictVersion(int version) {
        put("loaded_dict_version", version);
    }

    /** 0 posts dictionary load progress to the loading screen. */
    public int getDictLoadMode() {
        return getInt("dict_load_mode", 0);
    }

    public int getDataVersion() {
        return getInt("data_version", 0);
    }

    public void setCleanTime(int seconds) {
        put("clean_time", seconds);
    }

    // ---- reading ----

    public int getFontSize() {
        return getInt("font_size", 10);
    }

    public void setFontSize(int size) {
        put("font_size", size);
    }

    /** 0 shows Chinese and English definitions, 1 prefers Chinese, 2 prefers English. */
    public int getDefineMode() {
        return getInt("define_mode", 0);
    }

    public void setDefineMode(int mode) {
        put("define_mode", mode);
    }

    /** Whether the word pages show translations (1) or not: the setting they read, ReadConfig 4's. */
    public void setShowChinese(int showChinese) {
        ReadConfig config = ReadConfigManager.getInstance().getConfig(4);
        if (config == null) {
            config = new ReadConfig();
        }
        config.showChinese = showChinese == 1;
        ReadConfigManager.getInstance().saveConfig(config);
    }

    public void setOxfordWord(boolean oxfordWord) {
        put("oxford_word", oxfordWord);
    }

    public String getIndexCategory() {
        return getString("index_category", "");
    }

    public void setIndexCategory(String category) {
        put("index_category", category);
    }

    public boolean isShowFirstUseGuide() {
        return getBoolean("show_first_use_guide", true);
    }

    public void setShowFirstUseGuide(boolean show) {
        put("show_first_use_guide", show);
    }

    public boolean isDevModeEnabled() {
        return getBoolean("dev_mode", false);
    }

    public void setDevModeEnabled(boolean enabled) {
        put("dev_mode", enabled);
    }

    // ---- notifications and review reminder ----

    public boolean isNotificationEnabled() {
        return getBoolean("notification_enabled", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        put("notification_enabled", enabled);
    }

    public boolean needResetNotification() {
        return getBoolean("reset_notification", false);
    }

    public void setNeedResetNotification(boolean reset) {
        put("reset_notification", reset);
    }

    public boolean isReviewNotifyEnabled() {
        return getBoolean("review_notify", true);
    }

    public void setReviewNotifyEnabled(boolean enabled) {
        put("review_notify", enabled);
    }

    /** "HH:00-HH:00", the hours in which the review reminder may come. */
    public String getLessonNotifyTime() {
        return getString("lesson_notify_time", "20:00-21:00");
    }

    public void setLessonNotifyTime(String time) {
        put("lesson_notify_time", time);
    }

    public boolean hasNewNotice() {
        return getBoolean("new_notice", false);
    }

    public String getSystemMsgHtml() {
        return getString("system_msg_html", "");
    }

    // ---- account ----

    /** The name of the last account signed in on this device (ApiClient.fetchUserInfo). */
    public String getAccountName() {
        return getString("account_name", "");
    }

    public void setAccountName(String name) {
        put("account_name", name);
    }

    public String getAccountType() {
        return getString("account_type", "");
    }

    public String getBoundApp() {
        return getString("bound_app", "");
    }

    public String getClassId() {
        return getString("class_id", "");
    }

    public boolean isAccountSynced() {
        return getBoolean("account_synced", false);
    }

    public void setAccountSynced(boolean synced) {
        put("account_synced", synced);
    }

    public void setCertReady(boolean ready) {
        put("cert_ready", ready);
    }

    public String getLastSyncTime() {
        return getString("last_sync_time", null);
    }

    public void setLastSyncTime(String time) {
        put("last_sync_time", time);
    }

    public String getWordPlanSyncTime() {
        return getString("word_plan_sync_time", "");
    }

    public void setWordPlanSyncTime(String time) {
        put("word_plan_sync_time", time);
    }

    /** The daily look-up allowance the server last sent (QueryLimit); 3 until it has sent one. */
    public int getDailyLimits() {
        return getInt("daily_limits", 3);
    }

    public void saveDailyLimits(int limits) {
        put("daily_limits", limits);
    }

    // ---- trial, activation, purchase prompts ----

    /** Whether the trial limits apply: always, while the licence does not report activation. */
    public boolean isTrialRestricted() {
        return !UserManager.getInstance().isActivated();
    }

    /** Per word (false: a second play of a word is refused) or per hour (true). */
    public boolean isSoundLimitByHour() {
        return getBoolean("sound_limit_by_hour", false);
    }

    public int getSoundLimitPerHour() {
        return getInt("sound_limit_per_hour", 3);
    }

    public boolean isExperienceUser() {
        return getBoolean("experience_user", false);
    }

    /** Epoch seconds, as text. */
    public String getExperienceExpireTime() {
        return getString("experience_expire", "0");
    }

    /** Epoch seconds, as text. */
    public String getActivationExpireTime() {
        return getString("activation_expire", "0");
    }

    /** Drops a saved activation expiry that the licence no longer backs. */
    public void checkActivation() {
        if (!UserManager.getInstance().isActivated()) {
            prefs().edit().remove("activation_expire").apply();
        }
    }

    public int getPromptCount() {
        return getInt("prompt_count", 3);
    }

    public int getPromptShownCount() {
        return getInt("prompt_shown_count", 0);
    }

    public void setPromptShownCount(int count) {
        put("prompt_shown_count", count);
    }

    public String getWechatAttentionText() {
        return getString("wechat_attention_text", "");
    }

    /** The countdown dialog texts: the server's, when it sent some, else the built-in ones. */
    public String getTimerTitle() {
        return getString("timer_title", getOriginalTimerTitle());
    }

    public String getTimerMessage() {
        return getString("timer_message", getOriginalTimerMessage());
    }

    public String getTimerAuthText() {
        return getString("timer_auth_text", getOriginalTimerAuthText());
    }

    public String getOriginalTimerTitle() {
        return ApiRequests.text(R.string.timer_title);
    }

    public String getOriginalTimerMessage() {
        return ApiRequests.text(R.string.timer_message);
    }

    public String getOriginalTimerAuthText() {
        return ApiRequests.text(R.string.timer_auth_text);
    }

    // ---- update ----

    public long getLastUpdateCheckTime() {
        return prefs().getLong("last_update_check", 0L);
    }

    public void setLastUpdateCheckTime(long time) {
        put("last_update_check", time);
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        put("has_new_version", hasNewVersion);
    }

    public void setMailRegEnabled(boolean enabled) {
        put("mail_reg", enabled);
    }

    public void setHdAsrEnabled(boolean enabled) {
        put("hd_asr", enabled);
    }

    public void setXfAsrEnabled(boolean enabled) {
        put("xf_asr", enabled);
    }

    /** Set when the APK download is cancelled; DictService then deletes the partial file. */
    public boolean isDeleteApkPending() {
        return getBoolean("delete_apk_pending", false);
    }

    public void setDeleteApkPending(boolean pending) {
        put("delete_apk_pending", pending);
    }
}
