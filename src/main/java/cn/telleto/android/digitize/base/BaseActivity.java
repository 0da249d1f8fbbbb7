/*
 * Shared base for the app's screens: it owns the dialogs, the audio player and a countdown timer
 * that subclasses reuse. Playback requests pass through a usage gate for unactivated users, which
 * either plays, shows the activation dialog, or starts a countdown to the next hour. Update checks
 * go to a callback that saves server flags, decides whether the update dialog is shown and whether
 * it is forced, and posts a red-point event. Lifecycle hooks log time on screen, keep the activity
 * stack, and reapply full-screen mode. Several methods depend on onCreate having set self and
 * audioPlayer.
 */
package cn.telleto.android.digitize.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.soldedor.audiorecoder.DigitAudio;
import cn.soldedor.audiorecoder.DigitAudio.AudioPlayListener;
import cn.soldedor.base.evententrys.RedPointEnvent;
import cn.soldedor.base.protocol.BusinessCallback2;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.dialog.LoadingDialog;
import cn.soldedor.ui.dialog.WaveDialog;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.FeedbackActivity;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.service.DictService;
import cn.telleto.android.digitize.view.CardDialog;
import cn.telleto.android.digitize.view.SingleButtonDialog;
import cn.telleto.android.digitize.view.SupportMarketDialog;
import cn.telleto.android.digitize.view.TimerDialog;
import cn.telleto.android.digitize.windows.SettingNetworkDialog;

import com.welderex.framework.api.WelderexAppAuthApi;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.framework.base.AppBaseActivity;
import com.welderex.log.api.WelderexLogApi;

import welderex.hub.ToastManager;
import welderex.hub.ChannelInfo;
import welderex.hub.AppActivityManager;
import welderex.hub.TimeUtil;
import welderex.hub.CommonUtils;
import welderex.hub.Analytics;
import welderex.hub.UserSettings;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.ServiceUtil;
import welderex.hub.ActivityLauncher;
import welderex.hub.AppContext;
import welderex.hub.ApiClient;
import welderex.hub.VersionUtils;
import welderex.hub.ActivityHelper;
import welderex.hub.UserManager;
import welderex.hub.AppLogger;
import welderex.hub.ApkPaths;
import welderex.hub.AccountInfo;
import welderex.hub.SoundRequestManager;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Subclasses get audio start and end callbacks through AudioPlayListener; the no-op bodies below
 * let them override only what they need.
 */
public abstract class BaseActivity extends AppBaseActivity implements AudioPlayListener {

    /**
     * Static, so it is shared by every instance: each onCreate overwrites it, and it ends up
     * holding the simple name of the most recently created activity.
     */
    public static String className = "BaseActivity";

    /**
     * Read by onResume to reapply the chosen system UI mode; enterFullScreen and exitFullScreen
     * keep it in step.
     */
    public boolean fullScreen = false;

    /**
     * Set to this in onCreate; the detail launchers and showActivateDialog use it, so they must
     * not run before onCreate.
     */
    public BaseActivity self;

    /**
     * One instance is reused by both showActivateDialog and showSingleButtonDialog, so whichever
     * runs first fixes the constructor used.
     */
    public SingleButtonDialog singleButtonDialog;

    /**
     * Replaced on every startCountdown call; the timer task reads this field at each tick.
     */
    public TimerDialog timerDialog;

    /**
     * The fragment that switchFragment last made visible; null until the first switch.
     */
    public Fragment currentFragment;

    public ActivityHelper helper;

    private LoadingDialog loadingDialog;

    private SettingNetworkDialog networkDialog;

    private AlertDialog permissionDialog;

    private WaveDialog waveDialog;

    /**
     * Wall-clock time of the last onStart, used by onStop to log how long the screen was shown.
     */
    private long startTime = 0L;

    /**
     * Created in onCreate and registered with this activity as its play listener.
     */
    protected DigitAudio audioPlayer;

    /**
     * Ticks once a second while a countdown is running; null when none is running.
     */
    private Timer countdownTimer;
    /**
     * Remaining seconds and minutes of the countdown; formatDuration sets them and the timer task
     * counts them down.
     */
    private int seconds;
    private int minutes;

    /**
     * Handler for the exit button of a forced-update dialog; the view argument is ignored.
     */
    private static void onExitApp(View view) {
        DigitizeApplication.getInstance().shutdownResources();
    }

    /**
     * Passes the APK URL to DictService as the "extra_apk_url" extra, then closes the update
     * dialog.
     */
    private void startApkDownload(String downloadUrl, CardDialog cardDialog, View view) {
        Intent intent = new Intent(getApplicationContext(), DictService.class);
        intent.putExtra("extra_apk_url", downloadUrl);
        startService(intent);
        cardDialog.dismiss();
    }

    /**
     * A forced update cannot be dismissed from here, so the call does nothing when forceUpdate is
     * true.
     */
    private static void onCancelUpdate(boolean forceUpdate, CardDialog cardDialog, View view) {
        if (forceUpdate)
            return;
        cardDialog.dismiss();
    }

    /**
     * Only one download runs at a time: if DictService is already running, a toast is shown and no
     * dialog is built.
     */
    private void showUpdateDialog(boolean forcedUpdate, String versionName, String downloadUrl,
            List<String> changeLog) {
        if (ServiceUtil.isServiceRunning(this, DictService.class.getName())) {
            ToastManager.getInstance().show(this, getString(R.string.app_in_download_info),
                    1000);
            return;
        }
        try {
            // Builds an HTML message: the new version line, a blank line, then the changelog
            // numbered from 1, for example entries ["Fix", "Speed"] become "1:Fix<br>2:Speed<br>".
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append(getString(R.string.update_find_new_version)).append(versionName)
                    .append("<br><br>");
            if (changeLog != null && changeLog.size() > 0) {
                messageBuilder.append(getString(R.string.update_content)).append("<br>");
                for (int index = 0; index < changeLog.size(); index++) {
                    messageBuilder.append(index + 1).append(":").append(changeLog.get(index))
                            .append("<br>");
                }
            }
            String htmlMessage = CommonUtils.formatHtml(messageBuilder.toString());
            CardDialog dialog = new CardDialog(this);
            // A forced-update dialog cannot be cancelled with back or an outside touch.
            dialog.setCancelable(!forcedUpdate);
            dialog.setMessage(htmlMessage)
                    .setPositiveButton(getString(R.string.upgrade_sure), view -> {
                        startApkDownload(downloadUrl, dialog, view);
                    });
            // An optional update gets a cancel button; a forced one loses its close icon and gets
            // an exit-app button instead, so the user can only upgrade or quit.
            if (!forcedUpdate) {
                dialog.setNegativeButton(getString(R.string.cancle), view -> {
                    onCancelUpdate(forcedUpdate, dialog, view);
                });
            } else {
                dialog.setCloseIcon(0);
                dialog.setNegativeButton(getString(R.string.exit_app), view -> {
                    onExitApp(view);
                });
            }
            dialog.showIfHidden();
        } catch (Exception ex) {
            AppLogger.error("showUpdateDialog", ex);
        }
    }

    /**
     * Opens DetailActivity in search mode with the query under "search_key".
     */
    public void openSearchDetail(String query) {
        Intent intent = new Intent(self, DetailActivity.class);
        intent.putExtra("detail_type", "detail_type_search");
        intent.putExtra("search_key", query);
        startActivity(intent);
    }

    public void openWebDetail(String uwid, String title) {
        Intent intent = new Intent(self, DetailActivity.class);
        intent.putExtra("detail_title", title);
        intent.putExtra("detail_type", "detail_type_web");
        intent.putExtra("uwid", uwid);
        startActivity(intent);
    }

    /**
     * Gate for unactivated users. In per-word mode, any earlier play of this wid opens the
     * activation prompt. In per-hour mode, plays are refused only when the last play fell in the
     * same clock hour and the hourly count has reached the limit; the user then sees a countdown
     * to the next hour. Activated users always play.
     */
    public void playSound2(String wid, String word, String url, String type,
            FontImageView imageView) {
        if (!UserManager.getInstance().isActivated()) {
            if (!UserSettings.getInstance().isSoundLimitByHour()) {
                long count = SoundRequestManager.getInstance().getPlayCount(wid);
                if (count >= 1) {
                    showActivateDialog(
                            getString(R.string.trade_activity_play_sound_now));
                    return;
                }
            } else {
                long oldTime = SoundRequestManager.getInstance().getLastPlayTime(wid);
                long currentTime = TimeUtil.currentTimeMillis();
                long count = SoundRequestManager.getInstance().getHourlyPlayCount(wid);
                // Hour buckets are compared as formatted strings, so 14:05 and 14:59 on the same
                // day match, while 14:59 and 15:00 do not.
                String currentHour = TimeUtil.formatDate(currentTime, "yyyyMMddHH");
                String oldHour = TimeUtil.formatDate(oldTime, "yyyyMMddHH");
                if (currentHour.equals(oldHour)) {
                    if (count >= UserSettings.getInstance().getSoundLimitPerHour()) {
                        startCountdown(UserSettings.getInstance().getTimerTitle(),
                                TimeUtil.getNextHourTime(currentTime) - currentTime, false);
                        return;
                    }
                }
            }
        }
        // The play is recorded only after loading has been started, so blocked attempts are never
        // counted.
        audioPlayer.load(word, url, type).into(imageView);
        SoundRequestManager.getInstance().recordPlay(wid);
    }

    /**
     * Same usage gate as playSound2, but passes three accent URL and type pairs to the player at
     * once.
     */
    @Deprecated
    public void playSoundLegacy(String wid, String us_url, String us_type,
            String uk_url, String uk_type,
            String au_url, String au_type, FontImageView iv_sound) {
        if (!UserManager.getInstance().isActivated()) {
            if (!UserSettings.getInstance().isSoundLimitByHour()) {
                long count = SoundRequestManager.getInstance().getPlayCount(wid);
                if (count >= 1) {
                    showActivateDialog(
                            getString(R.string.trade_activity_play_sound_now));
                    return;
                }
            } else {
                long oldTime = SoundRequestManager.getInstance().getLastPlayTime(wid);
                long currentTime = TimeUtil.currentTimeMillis();
                long count = SoundRequestManager.getInstance().getHourlyPlayCount(wid);
                String currentHour = TimeUtil.formatDate(currentTime, "yyyyMMddHH");
                String oldHour = TimeUtil.formatDate(oldTime, "yyyyMMddHH");
                if (currentHour.equals(oldHour)) {
                    if (count >= UserSettings.getInstance().getSoundLimitPerHour()) {
                        startCountdown(UserSettings.getInstance().getTimerTitle(),
                                TimeUtil.getNextHourTime(currentTime) - currentTime, false);
                        return;
                    }
                }
            }
        }
        audioPlayer.load(us_url, us_type, uk_url, uk_type, au_url, au_type).into(iv_sound);
        SoundRequestManager.getInstance().recordPlay(wid);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy font setup apply to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public Resources getResources() {
        // Resources come from the application context rather than this activity, so lookups such
        // as isLandscape read the application's configuration.
        return AppContext.getInstance().getContext().getResources();
    }

    /**
     * Opens DetailActivity in review mode for the given uwid and title.
     */
    public void openReviewDetail(String uwid, String title) {
        Intent intent = new Intent(self, DetailActivity.class);
        intent.putExtra("detail_title", title);
        intent.putExtra("detail_type", "detail_type_review");
        intent.putExtra("uwid", uwid);
        startActivity(intent);
    }

    /**
     * Places the caret after the last character; a null field or null text is ignored.
     */
    public void moveCursorToEnd(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        if (editable == null) {
            return;
        }
        editText.setSelection(editable.length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the loading dialog; if none is showing, it closes the single-button
        // dialog and stops any countdown. In both cases the key is consumed and the activity stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLoadingShowing()) {
                dismissLoadingDialog();
                return true;
            } else if (singleButtonDialog != null && singleButtonDialog.isShowing()) {
                singleButtonDialog.dismiss();
                cancelCountdown();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the activation prompt. When the user is not logged in and lacks the checked role, a
     * login notice is added, with the role holder's formatted name when role info exists;
     * otherwise the notice is empty. The dialog is closed first, then refreshed and shown again
     * with promptMessage.
     */
    public void showActivateDialog(String promptMessage) {
        if (singleButtonDialog == null) {
            singleButtonDialog = new SingleButtonDialog(this);
        }
        UserSettings.getInstance().checkActivation();
        String buttonText = getResources().getString(R.string.activate_now);
        String visitorNotice = "";
        if (!UserManager.getInstance().isLoggedIn()
                && !WelderexAppAuthApi.Companion.isAuthorize("4403456", false)) {
            visitorNotice = self.getString(R.string.has_role_login);
            AccountInfo roleEntry = ApiClient.getInstance().getSavedAccount();
            if (roleEntry != null) {
                visitorNotice = self.getString(R.string.user_has_role_login,
                        CommonUtils.formatDisplayName(roleEntry.userName));
            }
        }
        singleButtonDialog.setMessage(visitorNotice);
        singleButtonDialog.setActivateButton(buttonText, -1, null);
        singleButtonDialog.dismissIfShowing();
        singleButtonDialog.refreshLoginLink();
        singleButtonDialog.setMessageText(promptMessage).showSafely();
    }

    /**
     * Shows a timer dialog and counts down once per second. Example: 125000 ms gives minutes 2 and
     * seconds 5, shown as "00:02:05"; the first tick, at delay 0, shows "00:02:04". When seconds
     * drop below 0 with minutes above 0, minutes decrease and seconds reset to 59; with minutes at
     * 0 the dialog closes and the timer stops.
     */
    public void startCountdown(String title, long millis, boolean cancelable) { 
        cancelCountdown();
        timerDialog = new TimerDialog(this, cancelable);
        timerDialog.setLeftTime(formatDuration(millis));
        timerDialog.showDialog();
        countdownTimer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                try {
                    // TimerTask runs on the Timer's background thread, so each tick is posted to
                    // the main looper before it touches the dialog or the counters.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            seconds--;
                            if (seconds < 0) {
                                if (minutes == 0) {
                                    if (timerDialog != null && timerDialog.isShowing()) {
                                        timerDialog.cancelDialog();
                                    }
                                    cancelCountdown();
                                } else {
                                    minutes--;
                                    seconds = 59;
                                    timerDialog.setLeftTime(formatTime(minutes, seconds));
                                }
                            } else {
                                timerDialog.setLeftTime(formatTime(minutes, seconds));
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        countdownTimer.schedule(task, 0, 1000);
    }

    /**
     * Safe to call repeatedly: the timer is cancelled, its queue purged, and the field cleared, so
     * a later startCountdown creates a new one.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    /**
     * The button text applies only when the shared dialog is first created; later calls keep the
     * existing button.
     */
    public void showSingleButtonDialog(String message, String buttonText) {
        if (singleButtonDialog == null) {
            singleButtonDialog = new SingleButtonDialog(this, buttonText);
        }
        singleButtonDialog.dismissIfShowing();
        singleButtonDialog.refreshLoginLink();
        singleButtonDialog.setMessageText(message).showSafely();
    }

    /**
     * After 300 ms, on a timer thread, shows the keyboard for whatever view has focus at that
     * moment; nothing happens if no view has focus.
     */
    public void showSoftInputDelayed() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        imm.showSoftInput(view, 0);
                    }
                }
            }
        }, 300);
    }

    /**
     * Asks the server for update info. showLoading marks a user-started check: it shows a spinner,
     * bypasses the daily limit, and gives toasts for no update or an error. Automatic checks stay
     * silent unless a dialog is due.
     */
    public void checkUpdate(final boolean showLoading) {
        if (showLoading) {
            showLoading2(getString(R.string.check_update));
        }
        Analytics.getInstance().onEvent("check_update");
        SoundRequestManager.getInstance().requestUpdateInfo(new BusinessCallback2() {

            @Override
            public void OnSuccess(HttpResult httpResult) {
                if (httpResult.app != null) {
                    String localVersionName = VersionUtils.getVersionName();
                    String serverVersionName = httpResult.app.version;
                    // Feature switches from the server are saved on every successful response,
                    // whether or not a new version exists.
                    boolean canCreate = httpResult.app.mailreg;
                    boolean xfVoice = httpResult.app.xf_asr;
                    boolean hdVoice = httpResult.app.hd_asr;
                    UserSettings settings = UserSettings.getInstance();
                    settings.setMailRegEnabled(canCreate);
                    settings.setHdAsrEnabled(hdVoice);
                    settings.setXfAsrEnabled(xfVoice);
                    // Versions are compared part by part as numbers: "3.6.10" against local
                    // "3.6.9" is higher, so an update is reported.
                    if (!CommonUtils.isEmpty(serverVersionName)
                            && VersionUtils.compare(serverVersionName, localVersionName) > 0) {
                        UserSettings.getInstance().setHasNewVersion(true);
                        long lastCheckTime = UserSettings.getInstance().getLastUpdateCheckTime();
                        long currentTimeMillis = System.currentTimeMillis();
                        String requiredVersionName = httpResult.app.vlimit;
                        boolean forcedUpdate = false;
                        if (!CommonUtils.isEmpty(requiredVersionName)) {
                            // The update is forced when the server's minimum version is above
                            // the local version in the same order.
                            if (VersionUtils.compare(requiredVersionName, localVersionName) > 0) {
                                forcedUpdate = true;
                            }
                        }
                        // The dialog appears at most once per 24 hours (86,400,000 ms) on
                        // automatic checks, unless the update is forced or the user asked; the
                        // check time is saved only when the dialog is shown.
                        if (lastCheckTime + 24 * 60 * 60 * 1000 < currentTimeMillis || forcedUpdate
                                || showLoading) {
                            UserSettings.getInstance().setLastUpdateCheckTime(currentTimeMillis);
                            // Falls back to the built-in APK URL when the server gives no download
                            // URL.
                            String downloadUrl = ApkPaths.DEFAULT_APK_URL;
                            if (!CommonUtils.isEmpty(httpResult.app.durl)) {
                                downloadUrl = httpResult.app.durl;
                            }
                            showUpdateDialog(forcedUpdate, serverVersionName, downloadUrl,
                                    httpResult.app.ac);
                        }
                        // Posts a red-point event whose last flag tells listeners whether a new
                        // version exists.
                        EventBus.getDefault().post(
                                new RedPointEnvent(RedPointEnvent.USER_TAG_APP_NEW_VERSION, 0,
                                        true));
                    } else {
                        String toastText = AppContext.getInstance().getContext()
                                .getString(R.string.check_update_success_has_no_version);
                        EventBus.getDefault().post(
                                new RedPointEnvent(RedPointEnvent.USER_TAG_APP_NEW_VERSION, 0,
                                        false));
                        if (showLoading) {
                            ToastManager.getInstance().show(BaseActivity.this, toastText, 1000);
                        }
                        UserSettings.getInstance().setHasNewVersion(false);
                    }
                }
                // The spinner is closed even when the response has no app section.
                if (showLoading) {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void OnError(String errorMessage) {
                if (showLoading) {
                    dismissLoadingDialog();
                    ToastManager.getInstance().show(BaseActivity.this, errorMessage,
                            1000);
                }
            }
        });
    }

    /**
     * Shows a non-cancelable loading dialog with a message taken from a string resource.
     */
    public void showLoadingMessage(int messageResId) {
        showLoading2(getString(messageResId));
    }

    public void showLoading2(String message) {
        showLoadingDialog(message, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate so it is already in place while the base class
        // is created.
        setThemeStyle(ThemeStyle.STYLE_DARK_THEME);
        super.onCreate(savedInstanceState);
        // Hardware volume keys adjust the music stream, which word audio plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        self = this;
        className = BaseActivity.this.getClass().getSimpleName();
        audioPlayer = new DigitAudio(this);
        audioPlayer.setOnAudioPlayListener(this);
        helper = new ActivityHelper(this);
    }

    @Override
    protected void onDestroy() {
        // Every dialog still showing is dismissed; the countdown is then always cancelled
        // so no tick fires after destruction.
        if (this.isLoadingShowing()) {
            dismissLoadingDialog();
        }
        if (singleButtonDialog != null) {
            singleButtonDialog.dismissIfShowing();
        }
        if (waveDialog != null) {
            waveDialog.dismissDialog();
        }
        if (timerDialog != null && timerDialog.isShowing()) {
            timerDialog.cancelDialog();
        }
        cancelCountdown();
        super.onDestroy();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Offers a shortcut to the system settings screen; both buttons close the dialog.
     */
    public void showSettingsDialog(Context context, String message) {
        CardDialog cardDialog = new CardDialog(context);
        cardDialog
                .setMessage(message)
                .setCloseIcon(0)
                .setPositiveButton(getString(R.string.system_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        ActivityLauncher.startActivitySafely(BaseActivity.this, intent);
                    }
                })
                .setNegativeButton(context.getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardDialog.dismiss();
                    }
                }).showIfHidden();
    }

    /**
     * Creates the network dialog once and reuses it; it is shown only when not already visible.
     */
    public void showNetworkDialog() {

        if (networkDialog == null) {
            networkDialog = new SettingNetworkDialog(this);
        }
        if (!networkDialog.isShowing()) {
            networkDialog.showDialog();
        }
    }

    /**
     * Because dismissLoadingDialog clears the field, a new LoadingDialog is always built here, so
     * the message and the cancelable flag of each call take effect.
     */
    public void showLoadingDialog(String message, boolean cancelable) {
        dismissLoadingDialog();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.MyDialog, cancelable, message);
            loadingDialog.setCancelable(cancelable);
        }
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.showDialog();
            }
        }
    }

    /**
     * A new dialog is created on every call and only the latest is kept, for dismissWaveDialog and
     * getWaveDialog.
     */
    public void showWaveDialog(String message) {
        waveDialog = new WaveDialog(this, R.style.MyDialog, false, message, true);
        waveDialog.showDialog();
    }

    /**
     * Not shown on educational devices. One button opens FeedbackActivity; the other opens the
     * store page built from a string-resource prefix plus the package name.
     */
    public void showSupportMarketDialog(Context context) {
        if (WelderexAppEnvApi.Companion.isEducationalDevices()) {
            return;
        }
        SupportMarketDialog dialog = new SupportMarketDialog(context);
        dialog.setCancelable(false);
        dialog.setCloseVisible(true);

        dialog.setActivateListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaseActivity.this, FeedbackActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        }).setBuyedAccountListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    Uri uri = Uri.parse(context.getString(R.string.market_uri_prefix)
                            + context.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On one distribution channel the intent is limited to a single store app's
                    // package.
                    if ("zhy".equals(ChannelInfo.getChannel())) {
                        intent.setPackage("com.huawei.appmarket");
                    }
                    ActivityLauncher.startActivitySafely(context, intent);
                } catch (Exception ex) {
                    AppLogger.error(
                            context.getString(R.string.exception_share_dialog), ex);
                    ToastManager.getInstance().show(
                            context, context.getString(R.string.ping_fen_no_market), 1000);
                }
            }
        }).showDialog();
    }

    /**
     * The first call only adds the target and never uses the back stack. Later calls do nothing
     * when from equals to or to is already current; otherwise from is hidden and to is added or
     * shown, so fragments keep their state instead of being replaced.
     */
    public void switchFragment(int containerViewId, Fragment from, Fragment to, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            currentFragment = to;
            transaction.add(containerViewId, to);
        } else if (!from.equals(to) && !currentFragment.equals(to)) {
            currentFragment = to;
            if (!to.isAdded()) {
                transaction.hide(from).add(containerViewId, to);
                if (addToBackStack) {
                    transaction.addToBackStack(null);
                }
            } else {
                transaction.hide(from).show(to);
                if (addToBackStack) {
                    transaction.addToBackStack(null);
                }
            }
        } else {
            return;
        }
        // commitAllowingStateLoss lets the switch happen even after state is saved, at the cost of
        // losing it on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAudioStart2() {
        // This method may be overridden in subclasses
    }

    @Override
    public void onAudioEnd2() {
        // This method may be overridden in subclasses
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered under its local class name while visible; onStop removes the entry.
        AppActivityManager.get().add(getLocalClassName(), this);
        // Any single-button dialog left open is closed whenever the screen comes back to the
        // front.
        if (singleButtonDialog != null) {
            singleButtonDialog.dismissIfShowing();
        }
        Analytics.getInstance().onResume(this);
        // System UI flags can be cleared while the activity is away, so the saved mode is applied
        // again on each resume.
        if (fullScreen) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs entry with this activity's own simple name.
        WelderexLogApi.INSTANCE.nLog("进入:" + getClass().getSimpleName());
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logs exit and the time on screen in milliseconds since the last onStart.
        WelderexLogApi.INSTANCE.nLog("退出:" + getClass().getSimpleName() + " 停留:"
                + (System.currentTimeMillis() - startTime));
        AppActivityManager.get().onActivityStopped(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onPause(this);
    }

    /**
     * Clears every system UI flag, showing the status and navigation bars again.
     */
    public void exitFullScreen() {
        View decorView = getWindow().getDecorView();
        if (decorView == null)
            return;
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(uiOptions);
        fullScreen = false;
    }

    /**
     * Sticky immersive mode: swiping brings the bars back only for a moment, after which they hide
     * again.
     */
    public void enterFullScreen() {
        View decorView = getWindow().getDecorView();
        if (decorView == null)
            return;
        // Immersive sticky mode with hidden status and navigation bars
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        decorView.setSystemUiVisibility(uiOptions);
        fullScreen = true;
    }

    /**
     * The intent is built with the given context but started from this activity.
     */
    public void openDetail(Context context, int uwid_Location, String detail_Type,
            String title, String index_Key) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("detail_type", detail_Type);
        intent.putExtra("detail_title", title);
        intent.putExtra("detail_uwid_location", uwid_Location);
        intent.putExtra("detail_index_key", index_Key);
        startActivity(intent);
    }

    /**
     * Builds the dialog once and reuses it. The button and message are set again on each call; a
     * null listener leaves any earlier dismiss listener in place.
     */
    public AlertDialog createPermissionDialog(DialogInterface.OnDismissListener onDismissListener) {
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.permission_ask_title).create();
        }
        permissionDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.permission_ask_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where the user can
                        // grant permissions.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        ActivityLauncher.startActivitySafely(BaseActivity.this, intent);
                    }
                });
        permissionDialog.setMessage(getString(R.string.permission_ask_message));
        if (onDismissListener != null) {
            permissionDialog.setOnDismissListener(onDismissListener);
        }
        return permissionDialog;
    }

    /**
     * Also stores the parts in the countdown fields, which makes it a required setup step for
     * startCountdown. Shown as "HH:MM:SS", so 3700000 ms gives "01:01:40".
     */
    public String formatDuration(long millis) {
        long seconds = millis / 1000;
        this.seconds = (int)(seconds % 60);
        this.minutes = (int)(seconds / 60);
        return formatTime(minutes, this.seconds);
    }

    /**
     * Same "HH:MM:SS" layout as formatDuration (minutes above 59 become hours), but without
     * touching the countdown fields.
     */
    public String formatTime(int minutes, int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", minutes / 60, minutes % 60, seconds);
    }

    public void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active for this window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uses the token of the currently focused view; does nothing when no view has focus.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Cancels the dialog but keeps the instance for reuse by showNetworkDialog.
     */
    public void dismissNetworkDialog() {
        if (networkDialog != null) {
            if (networkDialog.isShowing()) {
                networkDialog.cancel();
            }
        }
    }

    /**
     * The field is cleared even when nothing was showing, so the next showLoadingDialog always
     * builds a fresh dialog.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismissDialog();
            }
        }
        loadingDialog = null;
    }

    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void dismissWaveDialog() {
        if (waveDialog != null) {
            waveDialog.dismissDialog();
            waveDialog = null;
        }
    }

    /**
     * Reads orientation through the overridden getResources, so it is the application's
     * configuration.
     */
    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public int resolveColor(int colorResource) {
        return ContextCompat.getColor(this, colorResource);
    }

    /**
     * Plays the user's recorded audio for uwid, using imageView as the play indicator.
     */
    public void playRecordedSound(String uwid, FontImageView imageView) {
        audioPlayer.playRecoderSound(uwid, imageView);
    }

    public DigitAudio getAudioPlayer() {
        return audioPlayer;
    }

    public WaveDialog getWaveDialog() {
        return waveDialog;
    }

    public void setStatusBarColor2(int color) {
        getWindow().setStatusBarColor(color);
    }

    public void setNavigationBarColor2(int color) {
        getWindow().setNavigationBarColor(color);
    }

    /**
     * Callback contract for code that reports changes in network connectivity.
     */
    public interface ConnectionListener {
        void onConnectionChanged(boolean isConnected);
    }
}
