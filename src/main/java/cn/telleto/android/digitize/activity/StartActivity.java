/*
 * Runs the launch screen: it sets up the app context, shows a loading fragment and asks for policy
 * consent. When consent is given, startInit stores app keys and starts a background thread that
 * runs app setup and a sync. That thread posts MSG_INIT to a main-thread Handler, which calls
 * enterNextScreen to route first-time users to the guidance screen and everyone else to
 * MainActivity. initStarted and enterFinished each let their step run only once, and the finishing
 * and destroyed checks stop work once the activity is going away.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.fragment.DigitizeLodingFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.policy.api.WelderexUserPolicyApi;
import com.welderex.policy.listener.OnWelderexPolicyAuthListener;

import welderex.hub.SyncHelper;
import welderex.hub.ServiceController;
import welderex.hub.AppInitializer;
import welderex.hub.UserSettings;
import welderex.hub.AppContext;
import welderex.hub.SessionIdGenerator;

import org.greenrobot.eventbus.Subscribe;

public class StartActivity extends BaseActivity {
    private static final int MSG_INIT = 1;
    @BindView(R.id.content)
    FrameLayout content;
    private BaseFragment loadingFragment;
    /**
     * Taken from UserSettings in startInit and read later in enterNextScreen; a value of 0 or less
     * counts as a first visit.
     */
    private int visitCount = 0;
    private int sessionId =0;
    /**
     * Set before the consent check, so a call that returns early still blocks any later init
     * attempt.
     */
    private boolean initStarted;
    private boolean enterFinished;
    /**
     * Runs heavy setup off the main thread; it never touches views and only signals completion
     * through handler.
     */
    class InitThread extends Thread {
        @Override
        public void run() {
            super.run();
            AppInitializer.init(DigitizeApplication.getInstance(), true);
            SyncHelper.sync(StartActivity.this);
            // A null handler means onDestroy has run, so no message is posted to a screen that is
            // gone.
            Handler h = handler;
            if(!isFinishing() && !isDestroyed() && h != null) {
                h.sendEmptyMessage(MSG_INIT);
            }
        }
    }

    private BaseFragment getLoadingFragment() {
        if (loadingFragment == null) {
            loadingFragment = DigitizeLodingFragment.newInstance();
        }
        return loadingFragment;
    }

    private void startInit() {
        if (initStarted || isFinishing() || isDestroyed()) {
            return;
        }
        initStarted = true;
        // Without accepted consent nothing below runs, no thread starts, and the screen stays on
        // the loading fragment.
        if (!WelderexAppEnvApi.Companion.isAgreeWelderexProtocol())
            return;
        visitCount = UserSettings.getInstance().getVisitCount();
        UserSettings.getInstance().setGlobalAppId("YOUR_GLOBAL_APP_ID");
        UserSettings.getInstance().setGlobalApiKeyId("YOUR_API_KEY_ID");
        UserSettings.getInstance().setGlobalApiKey("YOUR_API_KEY");
        UserSettings.getInstance().setSdkKeyId("YOUR_SDK_KEY_ID");
        UserSettings.getInstance().setSdkKey("YOUR_SDK_KEY");
        // The session id is made now but stored only for first-time users, in enterNextScreen.
        sessionId = SessionIdGenerator.generate();
        new InitThread().start();
    }

    /**
     * Reached only from the handler after background init, and guarded so a repeated message
     * cannot open two screens.
     */
    private void enterNextScreen() {
        if (enterFinished || isFinishing() || isDestroyed()) {
            return;
        }
        enterFinished = true;
        ServiceController.setEnabled(UserSettings.getInstance().isNotificationEnabled());
        // Any earlier visit, for example visitCount 3, marks the user as not new before services
        // start; with visitCount 0 both flags stay as they were.
        if (visitCount > 0) {
            UserSettings.getInstance().setFirstLaunch(false);
            DigitizeApplication.getInstance().setOldUser(true);
        }
        DigitizeApplication.getInstance().initServices();
        // visitCount 0 opens UserGuidanceActivity with showImage true and the stored session id;
        // anything above 0 opens MainActivity.
        if (visitCount <= 0) {
            UserSettings.getInstance().setSessionId(sessionId);
            Intent intent = new Intent();
            intent.putExtra("showImage", true);
            intent.setClass(this, UserGuidanceActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        // Finishing takes the launch screen off the back stack, so Back from the next screen does
        // not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app context is set up before the layout, so later code in this screen can use it.
        initSdk();
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        showLoadingFragment();
        showPolicyDialog();
    }

    private void initSdk() {
        AppContext.getInstance().init(
                false,
                "cn.telleto.android.digitize.oxford_concisedict_17201",
                "release",
                "oxford_concisedict_17201",
                "YOUR_WECHAT_APP_ID",
                "YOUR_QQ_APP_ID",
                370,
                "3.6.10",
                "",
                false,
                "YOUR_GLOBAL_APP_ID");
    }

    private void showLoadingFragment() {
        switchFragment(R.id.content, currentFragment, getLoadingFragment(), false);
    }

    private void showPolicyDialog() {
        WelderexUserPolicyApi.Companion.showUserPolicyTermsConfirmDialog(this, "YOUR_POLICY_APP_ID", null, new OnWelderexPolicyAuthListener() {
            @Override
            public void onAgreeProtocol(boolean permanent) {
                startInit();
            }

            @Override
            public boolean onRejectProtocol() {
                // Rejecting does not call startInit, so the app never moves past the loading
                // fragment.
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for Back, which swallows the key so the launch screen cannot be left while
        // it loads; other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    @Subscribe
    public void onEventMainThread(BaseEvent event) {

    }

    /**
     * Built in a field initializer, so it is tied to the looper of the thread that creates the
     * activity, and enterNextScreen runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message can arrive after the activity started closing, so it is dropped instead of
            // starting another screen.
            if (StartActivity.this.isFinishing() || StartActivity.this.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_INIT:
                    enterNextScreen();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Pending messages are removed and the field is nulled, so the background thread's
            // null check skips posting after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }
}
