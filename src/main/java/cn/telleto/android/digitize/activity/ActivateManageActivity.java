/*
 * Lists the paid grants of the current user and explains, according to login state, how
 * activations are managed. initView sets up a vertical RecyclerView backed by
 * ActivateManageAdapter, and refreshOnResume rebuilds its data from the auth and account APIs.
 * onResume scrolls the outer NestedScrollView back to the top, and finish always reports RESULT_OK
 * to the caller.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.adapter.ActivateManageAdapter;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppAuthApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import welderex.hub.UserManager;
import welderex.hub.AccountGrant;

import java.util.ArrayList;
import java.util.List;

public class ActivateManageActivity extends ToolbarActivity {

    private static final String TAG = "ActivateManageActivity";
    @BindView(R.id.tv_activate_manage_tip)
    TextView tvActivateManageTip;
    @BindView(R.id.rv_activate_manage_list)
    RecyclerView rvActivateManageList;
    @BindView(R.id.nsv_activate_manage)
    NestedScrollView nsvActivateManage;
    @BindView(R.id.tv_role_info)
    TextView tvRoleInfo;

    private ActivateManageAdapter adapter;

    /**
     * Reused across refreshes; it is cleared and refilled with at most one entry each time.
     */
    private List<AccountGrant> accounts = new ArrayList<>();

    @Override
    public void finish() {
        // Set on every close, so the result code alone does not tell the caller whether anything
        // changed.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        adapter = new ActivateManageAdapter(ActivateManageActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivateManageActivity.this, LinearLayoutManager.VERTICAL, false);
        rvActivateManageList.setLayoutManager(layoutManager);
        rvActivateManageList.setAdapter(adapter);
        // The privilege text is formatted with the app name taken from com.mobile.auth.R.
        tvRoleInfo.setText(getString(R.string.activate_user_priviledge, getString(com.mobile.auth.R.string.app_name)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_manager);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scroll is posted with a 1 ms delay, so it runs on a later pass of the message loop
        // instead of inside onResume itself.
        nsvActivateManage.postDelayed(new Runnable() {
            @Override
            public void run() {
                nsvActivateManage.fullScroll(View.FOCUS_UP);
            }
        }, 1);
    }

    @Override
    public void onToolbarInitialized() {

    }

    @Override
    public void setupListeners() {

        setTitleText(getString(R.string.activate_manage));
    }

    @Override
    public void refreshOnResume() {
        if (UserManager.getInstance().isLoggedIn()) {
            tvActivateManageTip.setText(getString(R.string.activate_manage_tip_login));
        } else {
            tvActivateManageTip.setText(getString(R.string.activate_manage_tip_notlogin));
        }

        List<String> grants = WelderexAppAuthApi.Companion.getUserOrderGrants(false);
        accounts.clear();
        AppAccountInfo account = WelderexAppAccountApi.Companion.getLoginUserInfo();
        // Only a non-empty grant list produces an entry, built from the logged-in user's uid and
        // name; otherwise the adapter gets an empty list. With grants ["1","2"], the list holds
        // one AccountGrant that carries both ids.
        if (grants != null && grants.size() > 0) {
            AccountGrant am = new AccountGrant();
            am.uid = account.getUid();
            am.userName = account.getUsername();
            am.grants = grants;
            accounts.add(am);
        }
        adapter.setData(accounts);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
