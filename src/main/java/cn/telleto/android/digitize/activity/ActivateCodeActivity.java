/*
 * Redeems an activation code typed by the user and shows which paid grants it unlocked. A click on
 * the commit button sends the code to the server and syncs the returned grant ids. It then
 * registers them with the auth API on a worker thread and, back on the UI thread, maps the ids to
 * titles and opens a result dialog. A loading dialog covers the whole chain. The activity also
 * listens for login events and closes itself when a login succeeds, or when a bind fails while
 * logged out.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.BindFailedEnvent;
import cn.soldedor.base.evententrys.LoginStatusEnvent;
import cn.soldedor.base.payentrys.PayGrant;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback2;
import cn.soldedor.base.protocol.HttpResult;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.WelderexActivateResultDialog;

import com.welderex.framework.api.WelderexAppRequestApi;
import com.welderex.framework.api.WelderexAppThreadApi;

import welderex.hub.ToastManager;
import welderex.hub.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.ApiClient;
import welderex.hub.UserManager;
import welderex.hub.ActivationHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ActivateCodeActivity extends ToolbarActivity {

    @BindView(R.id.et_activate_code_id)
    EditText etActivateCodeId;
    @BindView(R.id.btn_activate_code_commit)
    Button btnActivateCodeCommit;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    private ActivationHelper activationHelper;

    /**
     * Built on the first activation that yields titles and reused afterwards; it keeps the title
     * list it was created with.
     */
    private WelderexActivateResultDialog resultDialog;

    /**
     * Turns grant id strings into titles by matching each id against the configured PayGrant list.
     * For example, ids ["3"] with a configured grant 3 titled T give [T]. Ids with no match are
     * skipped, and a non-numeric id makes Integer.parseInt throw. An empty input, or one with no
     * matches at all, opens no dialog.
     */
    private void showActivatedGrants(List<String> grants) {
        if (!CommonUtils.isEmptyList(grants)) {
            List<String> grantTitles = new ArrayList<>();
            List<PayGrant> configGrants = ApiClient.getInstance().getPayGrants();
            for (String grant : grants) {
                for (PayGrant payGrant : configGrants) {
                    // The inner break keeps only the first configured grant whose number matches.
                    if (payGrant.getGrant() == Integer.parseInt(grant)) {
                        grantTitles.add(payGrant.getTitle());
                        break;
                    }
                }
            }

            if (!CommonUtils.isEmptyList(grantTitles)) {
                if (resultDialog == null) {
                    resultDialog = new WelderexActivateResultDialog(self, grantTitles);
                }
                resultDialog.showAndRegister();
            }
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        btnActivateCodeCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String card = etActivateCodeId.getText().toString();
                // An empty code never reaches the server; the user gets a tip toast instead.
                if (CommonUtils.isEmpty(card)) {
                    ToastManager.getInstance().show(ActivateCodeActivity.this, R.string.trade_license_tip, 1000);
                    return;
                }

                // The loading dialog opened here is dismissed in each callback below, both on
                // errors and on success.
                showLoading2(getString(R.string.check_activate_code));
                ApiClient.getInstance().activateCode(card, new BusinessCallback2() {
                    @Override
                    public void OnError(String error) {
                        ToastManager.getInstance().show(ActivateCodeActivity.this, error, 1000);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void OnSuccess(HttpResult httpResult) {
                        // A success callback without a result is reported as a failed activation.
                        if (httpResult == null) {
                            ToastManager.getInstance().show(ActivateCodeActivity.this, R.string.card_activate_error, 1000);
                            dismissLoadingDialog();
                            return;
                        }

                        final HttpResult finalHttpResult = httpResult;
                        // The grants from the activation are synced before anything else uses
                        // them, and the false flag is passed through as is. Only when this sync
                        // succeeds does the code go on to auth and the dialog.
                        ApiClient.getInstance().syncGrants(httpResult.grants, false, new BusinessCallback() {
                            @Override
                            public void OnError(String error) {
                                ToastManager.getInstance().show(ActivateCodeActivity.this, error, 1000);
                                dismissLoadingDialog();
                            }

                            @Override
                            public void OnSuccess(String token) {
                                dismissLoadingDialog();
                                // auth runs off the UI thread through executeTask. The dialog is
                                // then shown through runOnUiThread because it touches views.
                                WelderexAppThreadApi.Companion.executeTask(() -> {
                                    WelderexAppRequestApi.Companion.auth(finalHttpResult.grants);
                                    ActivateCodeActivity.this.runOnUiThread(
                                            () -> {
                                                showActivatedGrants(finalHttpResult.grants);
                                                dismissLoadingDialog();
                                            });
                                    // The task lambda has to yield a value, and it returns only
                                    // null.
                                    return null;
                                });
                            }
                        });
                    }
                });
            }
        });
        // The note string is formatted with the app name taken from com.mobile.auth.R.
        tvInfo.setText(getString(R.string.trade_license_note, getString(com.mobile.auth.R.string.app_name)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_by_code);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the register call in onCreate and stops
        // event delivery to a closing activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressWarnings({"MethodMayBeStatic", "UnusedDeclaration"})
    @Subscribe
    public void onEventMainThread(BaseEvent event) {

        // A successful login closes this screen. A BindFailedEnvent closes it only when the user
        // is not logged in at that moment.
        if (event instanceof LoginStatusEnvent) {
            if ((((LoginStatusEnvent) event).isLogin)) {
                finish();
            }
        } else if (event instanceof BindFailedEnvent) {
            if (!UserManager.getInstance().isLoggedIn()) {
                finish();
            }
        }
    }

    @Override
    public void onToolbarInitialized() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key falls to the default branch, so all handling is left to the superclass.
        switch (keyCode) {
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setupListeners() {
        setTitleText(getString(R.string.have_activate_code));
    }

    @Override
    public void refreshOnResume() {

    }
}
