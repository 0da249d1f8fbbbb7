/*
 * Shows the result of an activation. It lists the returned items, or shows a fixed success message
 * when the list is empty, and it shows the signed-in account if there is one, plus a hint and an
 * action button that depend on login state. Views are inflated and bound in the constructor and
 * filled in onCreate. Open the dialog with showAndRegister so it listens on the event bus; dismiss
 * unregisters it. When an AccountBindCancleEnvent arrives, it either opens a follow-up
 * CardStyleDialog for a user who is still not logged in or closes that dialog, and then it
 * dismisses itself.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.AccountBindCancleEnvent;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.BindFailedEnvent;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.quickadapter.SingleTextNumberedAdapter;

import welderex.hub.AppLogger;
import welderex.hub.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.ToastManager;
import welderex.hub.UserManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class WelderexActivateResultDialog extends AppCompatDialog {

    private static final String TAG = WelderexActivateResultDialog.class.getSimpleName();

    @BindView(R.id.tv_card_dialog_title)
    TextView tvCardDialogTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_activate_result_account)
    TextView tvActivateResultAccount;
    @BindView(R.id.ll_activate_result_account_area)
    LinearLayout llActivateResultAccountArea;
    @BindView(R.id.tv_card_dialog_message)
    TextView tvCardDialogMessage;
    @BindView(R.id.rv_activate_result_list)
    RecyclerView rvActivateResultList;
    @BindView(R.id.tv_activate_result_hint_title)
    TextView tvActivateResultHintTitle;
    @BindView(R.id.tv_activate_result_hint_text)
    TextView tvActivateResultHintText;
    @BindView(R.id.btn_activate_result_commit)
    Button btnActivateResultCommit;
    /**
     * The host activity, used for strings and colours, for the layout manager and for starting the
     * bind flow.
     */
    private BaseActivity activity;
    private View dialogView;
    private List<String> resultList;

    public WelderexActivateResultDialog(BaseActivity activity, @NonNull List<String> resultList) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        this.resultList = resultList;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.view_activate_result_dialog_ui, null);
        ButterKnife.bind(this,dialogView);
        // Back press and outside touches do not close the dialog. Only the close icon, the commit
        // button or the bind event do.
        setCancelable(false);
    }

    /**
     * Dialog.cancel ends in dismiss(), so the event-bus registration is dropped on this path too.
     */
    public void cancelIfShowing() {
        if (isShowing()) {
            cancel();
        }
    }

    /**
     * Unregisters before dismissing so a closed dialog no longer receives bind events. Every close
     * path ends here: the close icon and cancelIfShowing through cancel, the button, and the bind
     * event.
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    public void bindResultViews() {
        // Empty or null list: the list is hidden and a fixed text fills the message view.
        if (CommonUtils.isEmptyList(resultList)) {
            rvActivateResultList.setVisibility(View.GONE);
            tvCardDialogMessage.setText("成功绑定已购买的课程，享有相关课程所有权限。");
        } else {
            rvActivateResultList.setVisibility(View.VISIBLE);
            // Non-empty list: one numbered row per string, in a vertical list.
            SingleTextNumberedAdapter courseResultAdapter = new SingleTextNumberedAdapter(resultList);
            rvActivateResultList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            rvActivateResultList.setAdapter(courseResultAdapter);
        }

        String hintTitle;
        String hintText;

        if (UserManager.getInstance().isLoggedIn()) {
            String userName = CommonUtils.formatDisplayName(UserManager.getInstance().getAccountInfo().getUsername());
            // Inside this branch the login check is true, so formatAccount is always the prefix
            // string plus the username wrapped in a font colour tag. It is parsed as HTML two
            // lines below.
            String formatAccount = UserManager.getInstance().isLoggedIn() ? activity.getString(R.string.activate_success_msg_prefix) + "<font color=\"#ff5230\">" + userName + "</font>" + "\n" : "";
            llActivateResultAccountArea.setVisibility(View.VISIBLE);
            tvActivateResultAccount.setText(CommonUtils.fromHtml(formatAccount));
            hintTitle = "提示";
            tvActivateResultHintTitle.setTextColor(ContextCompat.getColor(activity, R.color.main_detail_font_second));
            hintText = activity.getString(R.string.activate_hint_login);
            btnActivateResultCommit.setText(activity.getString(R.string.already_know));
            // Logged in: the button only closes the dialog.
            btnActivateResultCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WelderexActivateResultDialog.this.dismiss();
                }
            });
        } else {
            llActivateResultAccountArea.setVisibility(View.GONE);
            hintTitle = "重要提示";
            tvActivateResultHintTitle.setTextColor(ContextCompat.getColor(activity, R.color.main_red));
            hintText = activity.getString(R.string.activate_hint_notlogin);
            btnActivateResultCommit.setText(activity.getString(R.string.activate_bind));
            // Not logged in: the button starts the account-bind flow and leaves this dialog open.
            // It closes later through onEventMainThread.
            btnActivateResultCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DigitizeApplication.getInstance().showAccountModule(activity);
                }
            });
        }

        tvActivateResultHintText.setText(CommonUtils.fromHtml(hintText));
        tvActivateResultHintTitle.setText(hintTitle);
    }

    /**
     * Shows the dialog at most once and registers at most once, so repeated calls do no harm.
     * Registering is what lets onEventMainThread receive events.
     */
    public void showAndRegister() {
        if(!isShowing()){
            show();
        }
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is attached only here, but the fields were bound in the constructor, so
        // setupCloseListener and bindResultViews can use them right away.
        setContentView(dialogView);
        setupCloseListener();
        bindResultViews();
    }

    /**
     * Created on the first cancel event without a login and reused afterwards, so its button and
     * dismiss listeners are set only once.
     */
    private CardStyleDialog cardDialog;

    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        // All other BaseEvent types are ignored.
        if (baseEvent instanceof AccountBindCancleEnvent) {
            boolean userLogined = UserManager.getInstance().isLoggedIn();
            AppLogger.debug(TAG,"isLogin: "+ userLogined);
            if(!userLogined) {
                if (cardDialog == null) {
                    cardDialog = new CardStyleDialog(activity);
                    // The button shows a short toast, then cancels the follow-up dialog, which
                    // fires the dismiss listener below.
                    cardDialog.setButton1(activity.getResources().getString(R.string.already_know), R.color.main_btn_bg_color, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastManager.getInstance().show(activity, activity.getString(R.string.activate_bind_cancle),1000);
                            cardDialog.cancel();
                        }
                    });
                    cardDialog.setTitle(activity.getString(R.string.hint_title));
                    cardDialog.setDefinition(activity.getString(R.string.activate_bind_failed));
                    cardDialog.setContent(activity.getString(R.string.activate_bind_failed_intro));
                    // However the follow-up dialog closes, it posts BindFailedEnvent for other
                    // subscribers.
                    cardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            EventBus.getDefault().post(new BindFailedEnvent());
                        }
                    });
                }
                cardDialog.showIfHidden();
            } else {
                // If the user has logged in by the time the event arrives, any follow-up dialog
                // still open is closed.
                if(cardDialog != null) {
                    cardDialog.dismissIfShowing();
                }
            }
            // Dismisses in both branches, which also unregisters this dialog from the event bus.
            dismiss();
        }
    }

    private void setupCloseListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses cancel rather than dismiss, so any cancel listener runs before the dismiss
                // path and its unregistering.
                WelderexActivateResultDialog.this.cancel();
            }
        });
    }
}
