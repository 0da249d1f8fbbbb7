/*
 * Shows the activation or purchase page by putting DigitizeProductTradeFragment into the content
 * frame, with toolbar links to enter an activation code and, when authorised, to manage
 * activations. Leaving by the back key or the navigation icon first goes through checkTradeAccess,
 * which can block leaving once to show a WeChat follow prompt when the stored shown count equals
 * the configured prompt count. Both the navigation path and closing the prompt increase that
 * count. finish reports RESULT_OK only when ApiClient reports an authorised session.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.fragment.DigitizeProductTradeFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.SingleButtonWeixinDialog;

import com.welderex.framework.api.WelderexAppAuthApi;
import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.framework.api.WelderexAppShareApi;

import welderex.hub.ToastManager;
import welderex.hub.CommonUtils;
import welderex.hub.Analytics;
import welderex.hub.UserSettings;
import welderex.hub.ApiClient;
import welderex.hub.UserManager;

import org.greenrobot.eventbus.Subscribe;

public class ProductTradeActivity extends ToolbarActivity {
    /**
     * Public request code callers can use when starting this screen for a result.
     */
    public static final int REQUEST_CODE = 102;
    /**
     * Boolean intent extra that onCreate stores in fromAuth, which isFromAuth exposes.
     */
    public static final String FROM_AUTH_EXTRA = "from_auth";

    @BindView(com.mobile.auth.R.id.content) FrameLayout content;

    private DigitizeProductTradeFragment tradeFragment;
    /**
     * Makes sure the WeChat prompt blocks leaving at most once for each activity instance; after
     * that checkTradeAccess always allows leaving.
     */
    private boolean wechatPromptShown = false;
    private boolean fromAuth = false;

    public boolean isFromAuth() {
        return fromAuth;
    }

    /**
     * check whether the page may be closed; shows the WeChat attention dialog instead once the prompt count is reached
     *
     * @return boolean value
     */
    private boolean checkTradeAccess() {
        // Activated users and educational devices may always leave and never see the prompt.
        if (UserManager.getInstance().isActivated()) return true;
        if (WelderexAppEnvApi.Companion.isEducationalDevices()) return true;
        // When no follow text is stored in settings, the built-in wx_attention string is used
        // instead.
        String message = UserSettings.getInstance().getWechatAttentionText();
        if (CommonUtils.isEmpty(message)) {
            message = getResources().getString(R.string.wx_attention);
        }

        if (wechatPromptShown) {
            return true;
        }

        boolean allowLogout = true;
        int promptCount = UserSettings.getInstance().getPromptCount();
        int currentCount = UserSettings.getInstance().getPromptShownCount();
        // The check is for equality only. For example, with a prompt count of 3, the counts 0, 1
        // and 2 allow leaving. At 3 the dialog is shown and leaving is blocked. Closing the dialog
        // raises the count to 4, so it does not match again.
        if (currentCount == promptCount) {
            showWechatAttentionDialog(message);
            wechatPromptShown = true;
            allowLogout = false;
        }
        return allowLogout;
    }

    /**
     * Creates the fragment on first use and returns the same instance afterwards.
     */
    private DigitizeProductTradeFragment getTradeFragment() {
        if( tradeFragment == null )
            tradeFragment = DigitizeProductTradeFragment.newInstance();
        return tradeFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        wechatPromptShown = false;
        fromAuth = getIntent().getBooleanExtra(FROM_AUTH_EXTRA, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true uses up the back press, so the page stays open behind the prompt.
            // Unlike the navigation icon, the back key does not raise the shown count.
            if (!checkTradeAccess()) {
                return true;
            }
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setupListeners() {
        setTitleText(getString(R.string.activate_now));
        setRightLongText(R.color.tool_bar_icon_color, getString(R.string.activate_code_underline));
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When leaving is allowed, the shown count is raised before finishing, which moves
                // it toward the prompt count for a later visit.
                if (checkTradeAccess()) {
                    int currentCount = UserSettings.getInstance().getPromptShownCount();
                    UserSettings.getInstance().setPromptShownCount(++currentCount);
                    finish();
                }
            }
        });
        setRightLongTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().onEvent("g2");
                Intent intent = new Intent()
                        .setClass(ProductTradeActivity.this, ActivateCodeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void refreshOnResume() {
        // The second toolbar button exists only when the auth API reports the given id as
        // authorised; otherwise it is hidden. This is checked again on every resume.
        if (WelderexAppAuthApi.Companion.isAuthorize("4403456", false)) {
            setRightButton2TextWithColor(R.color.tool_bar_icon_color, getString(R.string.activate_manage_underline));
            setRightButton2ClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(self, ActivateManageActivity.class));
                }
            });
        } else {
            setRightButton2Visible(false);
        }
    }

    @Override
    public void initView() {
        // Puts the trade fragment into the content frame, replacing whatever currentFragment the
        // base class holds.
        switchFragment(com.mobile.auth.R.id.content, this.currentFragment, getTradeFragment(), false);
    }

    @Override
    public void onToolbarInitialized() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // RESULT_OK is set only for an authorised session; otherwise the result stays at Android's
        // default, RESULT_CANCELED.
        if (UserManager.getInstance().isActivated()) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Subscribe
    public void onEventMainThread(BaseEvent eventType) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * show the Wechat attention dialog; its button opens Wechat when installed
     *
     * @param message show on dialog for Wechat attention promption
     */
    private void showWechatAttentionDialog(String message) {
        final SingleButtonWeixinDialog dialog = new SingleButtonWeixinDialog(this);
        dialog.setActivateButton(getResources().getString(R.string.goto_attention), R.color.color_57B548, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WelderexAppShareApi.Companion.isWechatInstalled()) {
                    Intent intent = new Intent();
                    // Launches WeChat's launcher activity by its explicit package and class name,
                    // in a new task.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivityForResult(intent, 0);
                } else {
                    // If WeChat is not installed, a toast says so; the dialog is dismissed in both
                    // cases.
                    ToastManager.getInstance().show(ProductTradeActivity.this, R.string.share_weixin_none, 1000);
                }
                dialog.dismiss();
            }
        });
        dialog.setMessageText(message);
        dialog.showSafely();
        // The listener is set after the dialog is shown and runs on every dismissal, whether from
        // its button or otherwise, raising the shown count by one.
        dialog.setOnDismissListener(ProductTradeActivity::incrementPromptCount);
    }

    /**
     * Static so it can be used as an OnDismissListener method reference; it ignores the dialog and
     * only increments the stored shown count.
     */
    private static void incrementPromptCount(DialogInterface dialog) {
        int currentCount = UserSettings.getInstance().getPromptShownCount();
        UserSettings.getInstance().setPromptShownCount(++currentCount);
    }
}
