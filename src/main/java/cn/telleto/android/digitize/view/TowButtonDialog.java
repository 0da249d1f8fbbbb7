/*
 * Shows a centered dialog with a message, a close icon and two buttons whose click handlers the
 * caller supplies through chained setters. The layout is inflated and bound in the constructor, so
 * the setters work before showDialog, and onCreate attaches the view on first show. Button
 * listeners are installed unchanged, so closing the dialog after a click is up to the caller, for
 * example through cancelDialog.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.CommonUtils;

public class TowButtonDialog extends AppCompatDialog {


    @BindView(R.id.iv_activate_dialog_close)
    ImageView ivActivateDialogClose;
    @BindView(R.id.iv_activate_dialog_msg)
    TextView ivActivateDialogMsg;
    @BindView(R.id.bt_activate_dialog_login)
    Button btActivateDialogLogin;
    @BindView(R.id.bt_login_buyed_account)
    Button btLoginBuyedAccount;

    private Context context;
    private String message;

    private View contentView;

    /**
     * Only this constructor gives the close icon a listener, which dismisses the dialog.
     */
    public TowButtonDialog(Context context, String msg) {
        super(context,R.style.MyDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_two_button, null);
        ButterKnife.bind(this,contentView);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setMessage(msg);

        ivActivateDialogClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    dismiss();
                }
                });
    }

    public TowButtonDialog(Context context) {
        super(context,R.style.MyDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_two_button, null);
        ButterKnife.bind(this,contentView);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    public TowButtonDialog setLoginClickListener(View.OnClickListener listener){
        btActivateDialogLogin.setOnClickListener(listener);
        return this;
    }

    public TowButtonDialog setBuyedAccountClickListener(View.OnClickListener listener){
        btLoginBuyedAccount.setOnClickListener(listener);
        return this;
    }



    /**
     * Cancels only while showing, so repeated calls do nothing.
     */
    public void cancelDialog(){
        if (isShowing()){
            cancel();
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden icon also gives up its space in the layout.
     */
    public TowButtonDialog setCloseVisible(boolean closeVisible){
        if (closeVisible){
            ivActivateDialogClose.setVisibility(View.VISIBLE);
        }else {
            ivActivateDialogClose.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Empty or null text hides the message view; other text is formatted, set and shown again.
     * Returns this for chaining.
     */
    public TowButtonDialog setMessage(String msg) {
        if (TextUtils.isEmpty(msg)){
            ivActivateDialogMsg.setVisibility(View.GONE);
        }else {
            ivActivateDialogMsg.setText(CommonUtils.fromHtml(msg));
            ivActivateDialogMsg.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


    /**
     * Installs the view that was built and bound in the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }
}
