/*
 * Home screen that shows DrawerFragment in the content frame and handles app-wide login and
 * back-key behaviour. onCreate binds views and registers on EventBus, then shows the
 * fragment. Next it either warns about a missing network or checks for updates and uploads logs,
 * and last it installs the login-status listener. Login changes are posted again as
 * LoginStatusEnvent, and logging out clears user data and the API token. The back key passes
 * through a chain: loading dialog, open drawer, exit and bind dialogs, then a rating prompt or a
 * two-press exit timed by exitHandler.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.LoginStatusEnvent;
import cn.soldedor.base.evententrys.RedPointEnvent;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseMainActivity;
import cn.telleto.android.digitize.fragment.DrawerFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.log.api.WelderexLogApi;

import welderex.hub.AppLogger;
import welderex.hub.ApiClient;
import kotlin.Unit;
import welderex.hub.Analytics;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.FavoriteManager;
import welderex.hub.NetworkUtils;
import welderex.hub.RatingPromptHelper;
import welderex.hub.ToastManager;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseMainActivity {
    public static final int REQUEST_CODE = 1001;
    public static final String EXTRA_FOR_HOME = "extra_for_home";
    public static final String SHOW_BIND_DIALOG = "show_bind_dialog";
    @BindView(com.mobile.auth.R.id.content)
    FrameLayout content;
    /**
     * True for two seconds after a first back press; a back press while it is true exits the app.
     */
    private boolean exitPending = false;
    private DrawerFragment drawerFragment;
    /**
     * Message 1001 is posted 2000 ms after the first back press and resets exitPending, which ends
     * the exit window.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                MainActivity.this.exitPending = false;
            }

        }
    };

    private void handleBackPress() {
        // The rating prompt comes first; that press neither starts nor completes an exit window.
        if (RatingPromptHelper.shouldPrompt()) {
            this.showSupportMarketDialog(this);
            RatingPromptHelper.onPrompted();
        } else if (!this.exitPending) {
            // Second back press within 2 seconds exits the app
            this.exitPending = true;
            ToastManager.getInstance().show(this, R.string.exit_tip, 2000);
            // Example: presses at 0 s and 1.5 s exit the app. With presses at 0 s and 2.5 s, the
            // second press only starts a new window.
            this.exitHandler.sendEmptyMessageDelayed(1001, 2000L);
        } else {
            DigitizeApplication.getInstance().shutdownResources();
        }
    }

    /**
     * Created lazily once and reused, so initView and onKeyDown work on the same instance.
     */
    private DrawerFragment getDrawerFragment() {
        if (this.drawerFragment == null) {
            this.drawerFragment = DrawerFragment.newInstance();
        }

        return this.drawerFragment;
    }

    private Unit onLoginStatusChanged(Boolean isLogin) {
        // Every subscriber learns of the change, including onEventMainThread below, which clears
        // the API token on logout.
        EventBus.getDefault().post(new LoginStatusEnvent(isLogin.booleanValue()));
        if (isLogin.booleanValue()) {
            Analytics.getInstance().setUserId(WelderexAppAccountApi.Companion.getCurrentLoginUserUid());
            this.fetchUserData();
        } else {
            FavoriteManager.getInstance().clearUserData();
            // On logout the red point event is posted as off, and both read marks are set to
            // Integer.MAX_VALUE.
            EventBus.getDefault().post(new RedPointEnvent(5, 0, false));
            FavoriteManager.getInstance().setMessageReadMark(Integer.MAX_VALUE);
            FavoriteManager.getInstance().setNoticeReadMark(Integer.MAX_VALUE);
        }

        // Always returns null.
        return null;
    }

    @Override
    public void initView() {
        this.setNavigationBarColor2(this.resolveColor(R.color.toolbar_bg_color));
        this.setStatusBarColor2(this.resolveColor(R.color.status_bar_color));
        // Puts the drawer fragment into the content frame in place of currentFragment.
        this.switchFragment(com.mobile.auth.R.id.content, this.currentFragment, this.getDrawerFragment(), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        this.initView();
        if (!NetworkUtils.isNetworkAvailable()) {
            // Without a network only the dialog is shown; the update check and log upload are
            // skipped.
            this.showNetworkDialog();
        } else {
            this.checkUpdate(false);
            WelderexLogApi.INSTANCE.uploadAppLog();
        }

        this.setLoginStatusListener(this::onLoginStatusChanged);
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops a delayed 1001 from reaching the handler after destroy.
        // Setting the field to null makes this cleanup run once.
        if (this.exitHandler != null) {
            this.exitHandler.removeCallbacksAndMessages((Object) null);
            this.exitHandler = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        // Only logout events act here; the token is cleared so later requests no longer carry the
        // previous user's token.
        if (event instanceof LoginStatusEnvent && !((LoginStatusEnvent) event).isLogin) {
            ApiClient.getInstance().setUserToken((String) null);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, each check that handles the press returns true and ends the chain. An
        // exit dialog that is showing returns false and leaves the key to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isLoadingShowing()) {
                this.dismissLoadingDialog();
                return true;
            }
            DrawerFragment fragment = this.drawerFragment;
            if (fragment != null && fragment.isDrawerOpen()) {
                this.drawerFragment.toggleDrawer(this.drawerFragment.getLayoutLeft());
                return true;
            }
            Dialog exitDialog = this.exitDialog;
            if (exitDialog != null && exitDialog.isShowing()) {
                return false;
            }
            Dialog bindTipDialog = this.bindTipDialog;
            if (bindTipDialog != null && bindTipDialog.isShowing()) {
                this.bindTipDialog.dismiss();
                return true;
            }
            this.handleBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The key is the same value as SHOW_BIND_DIALOG; when it is true on relaunch, the bind tip
        // dialog is shown.
        if (intent.getBooleanExtra("show_bind_dialog", false)) {
            AppLogger.debug(BaseActivity.className, "onNewIntent");
            this.showBindTipDialog();
        }

    }

    private void fetchUserData() {
        // Errors are ignored. On success the application is told user info has loaded, and the
        // update check runs again.
        ApiClient.getInstance().fetchUserInfo(new BusinessCallback() {
            @Override
            public void OnError(String errorMessage) {
            }

            @Override
            public void OnSuccess(String result) {
                DigitizeApplication.getInstance().onAccountStateChanged();
                MainActivity.this.checkUpdate(false);
            }
        });
    }
}
