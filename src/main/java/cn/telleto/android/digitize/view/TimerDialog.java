/*
 * Shows a centered dialog, styled with MyDialog, saying a timed period is running and offering to
 * buy a licence or log in. The title, message and auth text come from UserSettings. The
 * constructor inflates and binds the layout at once, so setMessage and setLeftTime work before the
 * dialog is shown; onCreate only attaches that prebuilt view on first show. Which buttons appear
 * depends on UserManager login state and on whether ApiClient holds a saved account. The close
 * icon, back key, action buttons and onStop all call cancelCountdown on the host, so the context
 * passed in must be a BaseActivity.
 */
package cn.telleto.android.digitize.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.activity.ProductTradeActivity;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.AccountInfo;
import welderex.hub.ApiClient;
import welderex.hub.CommonUtils;
import welderex.hub.UserManager;
import welderex.hub.UserSettings;

public class TimerDialog extends AppCompatDialog {


    @BindView(R.id.iv_activate_dialog_close)
    ImageView ivActivateDialogClose;
    @BindView(R.id.iv_activate_dialog_login)
    TextView ivActivateDialogLogin;
    @BindView(R.id.iv_activate_dialog_msg)
    TextView ivActivateDialogMsg;
    @BindView(R.id.iv_activate_dialog_activate)
    Button ivActivateDialogActivate;
    @BindView(R.id.ll_study_index_dialog_content)
    LinearLayout llStudyIndexDialogContent;
    @BindView(R.id.view_study_dialog_content)
    RelativeLayout viewStudyDialogContent;
    @BindView(R.id.tv_timer_title)
    TextView tvTimerTitle;
    @BindView(R.id.timer_get_auth)
    TextView tvTimerGetAuth;
    @BindView(R.id.tv_leftTime)
    TextView tvLeftTime;

    /**
     * Inflated once in the constructor with no parent; onCreate later installs it as the dialog
     * content.
     */
    private View contentView;
    /**
     * Kept so cancelDialog, onKeyDown and onStop, which run outside the constructor, can reach the
     * hosting BaseActivity.
     */
    private Context dialogContext;

    /**
     * orignalText chooses which set of UserSettings strings fills the title, message and auth
     * text: true uses the Original variants, false the plain ones.
     */
    public TimerDialog(final Context context, boolean orignalText) {
        super(context, R.style.MyDialog);
        dialogContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_timer, null);
        ButterKnife.bind(this, contentView);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        if (orignalText) {
            tvTimerTitle.setText(CommonUtils.fromHtml(UserSettings.getInstance().getOriginalTimerTitle()));
            ivActivateDialogMsg.setText(CommonUtils.fromHtml(UserSettings.getInstance().getOriginalTimerMessage()));
            tvTimerGetAuth.setText(CommonUtils.fromHtml(UserSettings.getInstance().getOriginalTimerAuthText()));
        } else {
            tvTimerTitle.setText(CommonUtils.fromHtml(UserSettings.getInstance().getTimerTitle()));
            ivActivateDialogMsg.setText(CommonUtils.fromHtml(UserSettings.getInstance().getTimerMessage()));
            tvTimerGetAuth.setText(CommonUtils.fromHtml(UserSettings.getInstance().getTimerAuthText()));
        }

        // The close icon dismisses rather than cancels, then stops the countdown itself, since
        // this path does not go through cancelDialog.
        ivActivateDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((BaseActivity) context).cancelCountdown();
            }
        });

        // Three layouts follow. Logged in shows only the buy button. Logged out with a saved
        // account makes the main button a login with that account and the secondary text a buy
        // link. Logged out with no saved account makes the main button buy and the secondary text
        // a login link.
        if (UserManager.getInstance().isLoggedIn()) {
            ivActivateDialogLogin.setVisibility(View.GONE);
            ivActivateDialogActivate.setText(context.getString(R.string.trade_license_btn));
            ivActivateDialogActivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, ProductTradeActivity.class);
                    context.startActivity(intent);
                    // Closes the dialog after launching the purchase screen; cancelDialog also
                    // stops the countdown and acts only while the dialog is still showing.
                    cancelDialog();

                }
            });
        } else {
            // A saved account can exist while no user is logged in; its presence decides which of
            // the two buttons leads to login.
            AccountInfo loginedAccount = ApiClient.getInstance().getSavedAccount();
            if (loginedAccount != null) {
                ivActivateDialogLogin.setVisibility(View.VISIBLE);
                ivActivateDialogLogin.setText(CommonUtils.fromHtml(context.getString(R.string.buy_now)));
                // only the first two characters of the account name are shown
                ivActivateDialogActivate.setText(context.getString(R.string.user_has_role_login_timer, loginedAccount.userName.substring(0, 2) + "......"));
                ivActivateDialogActivate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // showAccountModule takes an Activity, so the context must be one on this path as
                        // well.
                        DigitizeApplication.getInstance().showAccountModule((Activity) context);
                        cancelDialog();
                    }
                });

                ivActivateDialogLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, ProductTradeActivity.class);
                        context.startActivity(intent);
                        cancelDialog();
                    }
                });

            } else {
                ivActivateDialogLogin.setVisibility(View.VISIBLE);
                ivActivateDialogLogin.setText(CommonUtils.fromHtml(context.getString(R.string.has_role_login)));
                ivActivateDialogActivate.setText(context.getString(R.string.trade_license_btn));
                ivActivateDialogActivate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, ProductTradeActivity.class);
                        context.startActivity(intent);
                        cancelDialog();

                    }
                });

                ivActivateDialogLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigitizeApplication.getInstance().showAccountModule((Activity) context);
                        cancelDialog();
                    }
                });

            }
        }
    }

    /**
     * Stops the countdown and cancels only while the dialog is showing, so a second call or a call
     * on a hidden dialog does nothing. cancel also runs the dialog's cancel handling, unlike the
     * plain dismiss used by the close icon.
     */
    public void cancelDialog(){
        if (isShowing()){
            ((BaseActivity) dialogContext).cancelCountdown();
            cancel();
        }
    }


    /**
     * An empty or null message hides the message view instead of setting text; otherwise the text
     * is formatted and set. Returns this so calls can be chained before showDialog.
     */
    public TimerDialog setMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            ivActivateDialogMsg.setVisibility(View.GONE);
        } else {
            ivActivateDialogMsg.setText(CommonUtils.fromHtml(msg));
            ivActivateDialogMsg.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Avoids calling show on a dialog that is already on screen.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


    /**
     * Runs on first show; the view was inflated and bound earlier, so the setters already worked
     * before this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Stops the countdown on back, then still passes the key to the default handling so the
        // dialog closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((BaseActivity) dialogContext).cancelCountdown();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dialog calls onStop when it is dismissed or cancelled, so the countdown stops however the
     * dialog was closed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ((BaseActivity) dialogContext).cancelCountdown();
    }

    /**
     * Sets the text as given, without the formatText step used for the other strings; returns this
     * for chaining.
     */
    public TimerDialog setLeftTime(String leftTime) {
        tvLeftTime.setText(leftTime);
        return this;
    }
}
