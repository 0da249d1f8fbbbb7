/*
 * Shows a centred dialog with a message, two buttons and a close icon from dialog_support_market.
 * The constructor inflates the layout and binds its views, so the chained setters can run before
 * the dialog is shown. onCreate attaches that prebuilt view when the dialog is first shown.
 * showDialog and dismissIfShowing only act when the dialog is in the opposite state.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.CommonUtils;

public class SupportMarketDialog extends AppCompatDialog {

    @BindView(R.id.iv_activate_dialog_msg)
    TextView ivActivateDialogMsg;
    @BindView(R.id.bt_login_buyed_account)
    Button btLoginBuyedAccount;
    @BindView(R.id.bt_activate_dialog_login)
    Button btActivateDialogLogin;
    @BindView(R.id.iv_activate_dialog_close)
    ImageView ivActivateDialogClose;


    private View contentView;

    public SupportMarketDialog(Context context) {
        super(context, R.style.MyDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.dialog_support_market, null);
        // Binding here rather than in onCreate lets the setters reach the views before show()
        // runs.
        ButterKnife.bind(this, contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
    }


    public SupportMarketDialog setMessage(String msg) {

        // A null or empty message hides the message view instead of showing blank text.
        if (TextUtils.isEmpty(msg)) {
            ivActivateDialogMsg.setVisibility(View.GONE);
        } else {
            // The message goes through CommonUtils.fromHtml before it is displayed.
            ivActivateDialogMsg.setText(CommonUtils.fromHtml(msg));
            ivActivateDialogMsg.setVisibility(View.VISIBLE);
        }
        return this;
    }


    public SupportMarketDialog setBuyedAccountListener(View.OnClickListener onClickListener) {
        btLoginBuyedAccount.setOnClickListener(onClickListener);
        return this;
    }


    public SupportMarketDialog setActivateListener(View.OnClickListener onClickListener) {
        btActivateDialogLogin.setOnClickListener(onClickListener);
        return this;
    }


    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }


    public void dismissIfShowing() {
        if (isShowing()) {
            // cancel rather than dismiss, so any cancel listener also runs before the dialog
            // closes.
            this.cancel();
        }
    }


    public SupportMarketDialog setCloseVisible(boolean closeVisible) {
        if (closeVisible) {
            ivActivateDialogClose.setVisibility(View.VISIBLE);
        } else {
            ivActivateDialogClose.setVisibility(View.GONE);
        }
        // The close icon dismisses the dialog only once this method has been called; without it
        // the icon has no click handler.
        ivActivateDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissIfShowing();
            }
        });
        return this;
    }
}
