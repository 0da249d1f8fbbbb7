/*
 * Sets up the dictionary app process and gives the rest of the app a static handle to it. On
 * creation it stores that handle, initializes AppContext, sets the default Calligraphy font, pins
 * text scaling to screen density and registers AppActivityManager for activity lifecycle events.
 * Account sync retries with a quadratic backoff, using a counter shared between its callbacks and
 * a Handler. Shutdown releases the dictionaries, caches, tasks and services on a separate thread,
 * and several methods open the Welderex account screen.
 */
package cn.telleto.android.digitize.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback2;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.dict.LocalFileSearch;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.welderex.account.api.WelderexAccountModuleApi;
import com.welderex.framework.base.AppBaseApplication;

import welderex.hub.BackgroundTaskManager;
import welderex.hub.ServiceController;
import welderex.hub.DictionaryManager2;
import welderex.hub.Analytics;
import welderex.hub.UserSettings;
import welderex.hub.AppActivityManager;
import welderex.hub.CacheManager;
import welderex.hub.AppContext;
import welderex.hub.NetworkUtils;
import welderex.hub.ApiClient;

import java.util.HashMap;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class DigitizeApplication extends AppBaseApplication {
    public static final String TAG = DigitizeApplication.class.getSimpleName();
    /**
     * Null until onCreate runs.
     */
    private static DigitizeApplication instance = null;

    private long retryDelayMillis = 5000;
    private int retryCount = 0;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the application, so the
     * sync retries run on that thread.
     */
    private final Handler handler = new Handler();
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init steps so getInstance already returns this object while they
        // run.
        instance = this;
        initSdk();
        initCalligraphyAndDensity();
        registerLifecycleCallbacks();
    }

    private void initCalligraphyAndDensity() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()  //设置默认字体
                .setFontAttrId(R.attr.fontPath)
                .build());

        // 让文字尺寸不随系统字体缩放而变化
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: with density 2.0 and a system font scale of 1.3, scaledDensity would be 2.6.
        // After this line it is 2.0, so 14sp draws at 28px whatever the user's font setting.
        dm.scaledDensity = dm.density;
    }



    private void registerLifecycleCallbacks() {
        AppActivityManager callback = AppActivityManager.get();
        registerActivityLifecycleCallbacks(callback);
    }

    public static DigitizeApplication getInstance() {
        return instance;
    }

    private void initSdk() {
        AppContext.getInstance().init(this);
    }



    /**
     * Returns without doing anything when offline or when UserSettings already marks the account
     * as synced. Scheduled retries pass false so the failure count keeps growing, and a caller
     * passing true starts a fresh series.
     */
    public void syncAccountState(boolean finished) {
        if (!NetworkUtils.isNetworkAvailable()) return;
        if (finished)   // true 时重新开始计数
            retryCount = 0;
        // The counter goes up once per failure, so requests run for counts 0 through 20. That is
        // at most 21 attempts before a reset.
        if (retryCount > 20) return;
        if (!UserSettings.getInstance().isAccountSynced()) {
            ApiClient.getInstance().syncAccount(new BusinessCallback() {
                @Override
                public void OnError(String s) {
                    UserSettings.getInstance().setAccountSynced(false);
                    ++retryCount;
                    // 失败后按重试次数的平方延迟再次尝试
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            syncAccountState(false);
                        }
                    }, retryCount * retryCount * retryDelayMillis);
                }

                @Override
                public void OnSuccess(String s) {
                    // Clearing the count means a later failure backs off from 5 s again.
                    retryCount = 0;
                    UserSettings.getInstance().setAccountSynced(true);
                }
            });
        }
    }

    public void shutdownResources() {
        // Logged on the caller's thread before the release steps start.
        Analytics.getInstance().onEvent("app_quit");

        // The method returns as soon as the thread starts, so the dictionaries and services may
        // still be open when the caller continues. The steps run one after another in the order
        // shown.
        new Thread() {   // 在后台线程中释放资源
            @Override
            public void run() {
                LocalDictSearch.getInstance().closeLocalDict();
                LocalFileSearch.getInstance().closeLocalFile();
                DictionaryManager2.getInstance().setActive(false);
                CacheManager.clear();
                BackgroundTaskManager.cancelAll();
                ServiceController.stop(false);
                AppActivityManager.get().release();
            }
        }.start();
    }



    public void requestServerData() {
        // When offline, no request is made.
        if (!NetworkUtils.isNetworkAvailable()) return;
        ApiClient.getInstance().fetchServerData(new BusinessCallback2() {
            @Override
            public void OnError(String s) {
            }

            @Override
            public void OnSuccess(HttpResult httpResult) {

            }
        });
    }


    /**
     * These base-class account callbacks do nothing in this application.
     */
    @Override
    public void onStatusChanged(int pluginId, @Nullable String userId) {
    }

    @Override
    public void onReportParams(@NonNull HashMap<String,String> params) {
    }

    @Override
    public void onAccountStateChanged() {
    }

    @Override
    public void showAccountModule(Activity activity) {
        // Opens the module with post, category id and intent all null.
        openAccountModuleWithIntent(activity,null,null,null);  //个人账户登录注册界面
    }

    public void openAccountModuleWithIntent(Activity activity, String post, String postCateId, Intent intent) {
        int mode = activity.getResources().getConfiguration().orientation;    //获取屏幕横竖向的数值
        // Passes post, postCateId and intent through unchanged, with false as the final flag.
        WelderexAccountModuleApi.Companion.openWelderexAccountModule(activity,
                post,
                postCateId,
                intent,
                false);
    }



    public void openAccountModuleWithArg(Activity activity, String post) {
        // The value goes into the postCateId slot, and post and intent stay null.
        openAccountModuleWithIntent(activity,null,post,null);  //个人账户登录注册
    }

    public void openAccountModule(Activity activity, Boolean isLogin) {
       // Same call as showAccountModule: every optional argument is null.
       WelderexAccountModuleApi.Companion.openWelderexAccountModule(activity,
                null,
                null,
                null,
                false);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
