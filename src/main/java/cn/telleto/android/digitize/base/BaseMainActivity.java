/*
 * Base for the main screen. It adds a tip dialog about binding that is built once and reused, and
 * it lets the Back key close an open exit or prompt dialog instead of leaving. It also dismisses
 * those dialogs on destroy and triggers one account status check on the first resume of each
 * instance.
 */
package cn.telleto.android.digitize.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.CardDialog;

import com.welderex.account.api.WelderexAccountModuleApi;

/**
 * 主界面基类，主界面需要特殊处理，需在此处添加重用功能
 */
public class BaseMainActivity extends BaseActivity {
    public CardDialog exitDialog;
    public CardDialog bindTipDialog;
    private CardDialog promptDialog;
    /**
     * Starts true and is cleared on the first resume, so later resumes of the same instance skip
     * the check; a new instance checks again.
     */
    private boolean accountChecked = true;

    public void showBindTipDialog() {
        // Created lazily and reused; its title, message and buttons are set again on every call.
        if (bindTipDialog == null) {
            bindTipDialog = new CardDialog(this);
        }
        bindTipDialog.setTitle(getString(R.string.dialog_tip));
        bindTipDialog.setMessage2(getString(R.string.bind_tip));
        // The negative button is given null text and a null listener on every call.
        bindTipDialog.setNegativeButton(null, null);
        bindTipDialog.setPositiveButton(getString(R.string.already_know), new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                bindTipDialog.dismiss();

            }
        });
        bindTipDialog.showIfHidden();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy means no dialog window outlives the activity.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if(promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        if (bindTipDialog != null && bindTipDialog.isShowing()) {
            bindTipDialog.dismiss();
        }

        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open exit dialog, then an open prompt dialog; returning true stops
        // the default handling, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
                return true;
            }
            if(promptDialog != null && promptDialog.isShowing()) {
                promptDialog.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accountChecked) {
            accountChecked = false;
            WelderexAccountModuleApi.Companion.checkAccountStatus(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
