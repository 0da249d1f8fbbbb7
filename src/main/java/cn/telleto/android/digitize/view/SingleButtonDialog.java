/*
 * Centered dialog with a message, one action button, a close icon and an optional underlined login
 * link, all bound from dialog_activite by ButterKnife in the constructor so the setters work
 * before show. The constructor that takes a message makes the action button simply cancel the
 * dialog. The constructor without a message makes it open ProductTradeActivity or the login
 * screen, depending on login state and the saved account name. onCreate only installs the content
 * view already built. The login paths cast the context to Activity, so those clicks need an
 * Activity context.
 */
package cn.telleto.android.digitize.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.activity.ProductTradeActivity;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.Analytics;
import welderex.hub.CommonUtils;
import welderex.hub.UserManager;
import welderex.hub.UserSettings;

public class SingleButtonDialog extends AppCompatDialog {
    @BindView(R.id.iv_activate_dialog_msg)
    TextView ivActivateDialogMsg;
    @BindView(R.id.iv_activate_dialog_activate)
    Button ivActivateDialogActivate;
    @BindView(R.id.iv_activate_dialog_login)
    TextView ivActivateDialogLogin;
    @BindView(R.id.ll_study_index_dialog_content)
    LinearLayout llStudyIndexDialogContent;
    @BindView(R.id.view_study_dialog_content)
    RelativeLayout viewStudyDialogContent;
    @BindView(R.id.iv_activate_dialog_close)
    ImageView ivActivateDialogClose;

    private Context context;
    private View contentView;
    /**
     * Text shown as the login link; the link is visible only while this is non-empty and no user
     * is logged in.
     */
    private String message;

    public SingleButtonDialog(final Context context, String message) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.message = message;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_activite, null);
        ButterKnife.bind(this, contentView);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        ivActivateDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // In this constructor the action button only cancels the dialog; setActivateButton can
        // replace this listener.
        ivActivateDialogActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissIfShowing();
            }
        });
        // The link's text, underline and visibility come from the message through refreshLoginLink.
        refreshLoginLink();
        ivActivateDialogLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DigitizeApplication.getInstance().showAccountModule((Activity) context);
                dismissIfShowing();
            }
        });
    }

    /**
     * Re-evaluates the link from the current login state and message: it either shows the message
     * as underlined link text or hides the link. It does nothing while the view is unbound.
     */
    public void refreshLoginLink() {
        if (ivActivateDialogLogin != null) {
            if (!UserManager.getInstance().isLoggedIn() && !CommonUtils.isEmpty(message)) {
                ivActivateDialogLogin.setText(CommonUtils.fromHtml(message));
                // The underline flag is added to the paint's existing flags, so the other paint
                // flags are kept.
                ivActivateDialogLogin.getPaint().setFlags(
                        ivActivateDialogLogin.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                ivActivateDialogLogin.setVisibility(View.VISIBLE);
            } else
                ivActivateDialogLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Uses cancel rather than dismiss, so a cancel listener fires as well as a dismiss listener;
     * the close icon only dismisses.
     */
    public void dismissIfShowing() {
        if (isShowing())
            this.cancel();
    }

    public void setMessage(String message) {
        this.message = message;
        refreshLoginLink();
    }

    /**
     * Each part is optional. Empty text keeps the label, a null listener keeps the current click
     * handler, and a colorId of 0 or less keeps the background.
     */
    public void setActivateButton(String text, int colorId, View.OnClickListener listener) {
        if (!CommonUtils.isEmpty(text))
            ivActivateDialogActivate.setText(CommonUtils.fromHtml(text));
        if (listener != null)
            ivActivateDialogActivate.setOnClickListener(listener);
        if (colorId > 0)
            ivActivateDialogActivate.setBackgroundResource(colorId);
    }

    /**
     * Empty text hides the message view. A later non-empty call sets the text and shows the view
     * again. Returns this for chaining.
     */
    public SingleButtonDialog setMessageText(String text) {
        if (TextUtils.isEmpty(text))
            ivActivateDialogMsg.setVisibility(View.GONE);
        else {
            ivActivateDialogMsg.setText(CommonUtils.fromHtml(text));
            ivActivateDialogMsg.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Shows the dialog only when it is not already visible, so repeated calls do not show it
     * twice.
     */
    public void showSafely() {
        if (!isShowing())
            this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    /**
     * message stays null here, so the login link starts hidden until setMessage supplies text.
     */
    public SingleButtonDialog(final Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_activite, null);
        ButterKnife.bind(this, contentView);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        ivActivateDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ivActivateDialogActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = UserSettings.getInstance().getAccountName();
                // A logged-in user, or a user with no saved account name, goes to
                // ProductTradeActivity and is recorded as analytics event "g1". A logged-out user
                // with a saved account name is sent to login instead.
                if (UserManager.getInstance().isLoggedIn() || CommonUtils.isEmpty(email)) {
                    Intent intent = new Intent();
                    Analytics.getInstance().onEvent("g1");
                    intent.setClass(context, ProductTradeActivity.class);
                    context.startActivity(intent);
                } else {
                    DigitizeApplication.getInstance().showAccountModule((Activity)context);
                }
                dismissIfShowing();
            }
        });
        if (!UserManager.getInstance().isLoggedIn() && !CommonUtils.isEmpty(message))
            ivActivateDialogLogin.setVisibility(View.VISIBLE);
        else
            ivActivateDialogLogin.setVisibility(View.GONE);
        ivActivateDialogLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches the opposite way from the action button: a logged-out user with a saved
                // account name goes to ProductTradeActivity, and anyone else goes to the login
                // screen.
                if (!UserManager.getInstance().isLoggedIn()
                        && !CommonUtils.isEmpty(UserSettings.getInstance().getAccountName())) {
                    Intent intent = new Intent();
                    Analytics.getInstance().onEvent("g1");
                    intent.setClass(context, ProductTradeActivity.class);
                    context.startActivity(intent);
                } else {
                    DigitizeApplication.getInstance().showAccountModule((Activity)context);
                }
                dismissIfShowing();
            }
        });
    }
}
