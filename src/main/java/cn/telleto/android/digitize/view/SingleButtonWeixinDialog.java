/*
 * Centered notice dialog built from dialog_notice_weixin, with a message, one action button and a
 * close icon bound by ButterKnife in the constructor. The action button sends a logged-in user, or
 * one without a saved account name, to ProductTradeActivity and anyone else to login, then cancels
 * the dialog. setActivateButton can swap that handler. Setters work before show because the
 * content view is inflated up front, and onCreate only installs it. The login path casts the
 * context to Activity.
 */
package cn.telleto.android.digitize.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class SingleButtonWeixinDialog extends AppCompatDialog {
    @BindView(R.id.iv_activate_dialog_msg)
    TextView ivActivateDialogMsg;
    @BindView(R.id.iv_activate_dialog_activate)
    Button ivActivateDialogActivate;
    @BindView(R.id.ll_study_index_dialog_content)
    LinearLayout llStudyIndexDialogContent;
    @BindView(R.id.view_study_dialog_content)
    RelativeLayout viewStudyDialogContent;
    @BindView(R.id.iv_activate_dialog_close)
    ImageView ivActivateDialogClose;

    private View contentView;

    public SingleButtonWeixinDialog(final Context context) {
        super(context, R.style.MyDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_notice_weixin, null);
        ButterKnife.bind(this, contentView);
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The close icon dismisses directly, without the cancel step that dismissIfShowing uses.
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
                if (UserManager.getInstance().isLoggedIn() || CommonUtils.isEmpty(email)) {
                    Intent intent = new Intent();
                    // Recorded under the same analytics event name as the purchase path in
                    // SingleButtonDialog.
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

    /**
     * cancel also triggers any cancel listener before the dialog is dismissed; the isShowing check
     * makes a call on a hidden dialog do nothing.
     */
    public void dismissIfShowing() {
        if (isShowing())
            this.cancel();
    }

    /**
     * Empty text, a null listener, or a colorId of 0 or less leaves the matching part of the
     * button unchanged.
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
    public SingleButtonWeixinDialog setMessageText(String text) {
        if (TextUtils.isEmpty(text))
            ivActivateDialogMsg.setVisibility(View.GONE);
        else {
            ivActivateDialogMsg.setText(CommonUtils.fromHtml(text));
            ivActivateDialogMsg.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Skips show when the dialog is already visible, so repeated calls do not show it twice.
     */
    public void showSafely() {
        if (!isShowing())
            this.show();
    }

    /**
     * Installs the view inflated in the constructor, which is why the setters can run before show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }
}
