/*
 * Shows the expiry notice for a user whose access has run out, with a button to buy or activate
 * and a button to log in. onCreateView inflates the layout, binds the views and fills them once
 * through updateDeadlineView. onResume then rewrites both button labels each time the fragment
 * comes back to the front. Both clicks read the bound-app setting and the login state at click
 * time and hand off to the hosting DetailActivity, so the fragment only works when attached to
 * that activity.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.welderex.framework.api.WelderexAppAuthApi;

import welderex.hub.ApiClient;
import welderex.hub.CommonUtils;
import welderex.hub.DeadlineHelper;
import welderex.hub.AccountInfo;
import welderex.hub.UserManager;
import welderex.hub.UserSettings;

/**
 * 用户到期页面
 */
public class DeadlineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.word_detail_deadline)
    RelativeLayout mDeadlineView;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.trade_now)
    TextView tradeNow;
    @BindView(R.id.login_now)
    TextView loginNow;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;

    private boolean loaded = false;
    public static final String TAG = DeadlineFragment.class.getSimpleName();

    public static DeadlineFragment newInstance() {
        DeadlineFragment fragment = new DeadlineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Makes the expiry panel visible and fills it from the current login and activation state. It
     * touches bound views, so it must run after ButterKnife.bind in onCreateView.
     */
    public void updateDeadlineView() {
        mDeadlineView.setVisibility(View.VISIBLE);

        boolean already = UserManager.getInstance().isLoggedIn();
        if (already) {
            loginNow.setVisibility(View.GONE);
        } else {
            loginNow.setVisibility(View.VISIBLE);
        }

        // The text stays empty for an activated user, so only a user who is not activated gets the
        // deadline message, fetched with the attached context cast to Activity.
        String deadline = "";
        boolean isValid = UserManager.getInstance().isActivated();
        if (!isValid) {
            deadline = DeadlineHelper.getDeadlineText((Activity) attachedContext, false);
        }
        // An empty string is set as it is; any other text goes through fromHtml, so the deadline
        // text is treated as markup.
        if (CommonUtils.isEmpty(deadline)) {
            title.setText(deadline);
        } else {
            title.setText(CommonUtils.fromHtml(deadline));
        }
    }

    @Override
    @OnClick({R.id.login_now, R.id.trade_now})
    public void onClick(View v) {
        // Both buttons test the same condition, an app bound in settings while the user is not
        // logged in, and choose between the same two DetailActivity pages. When the condition
        // holds, trade_now opens the settings page with true and login_now opens product trade;
        // when it fails, each goes the other way.
        switch (v.getId()) {
            case R.id.trade_now: {
                boolean bindApp = !CommonUtils.isEmpty(UserSettings.getInstance().getBoundApp());
                if (bindApp && !UserManager.getInstance().isLoggedIn()) {
                    ((DetailActivity) attachedContext).openSettingsPage(true);
                } else {
                    ((DetailActivity) attachedContext).openProductTrade();
                }
            }
            break;
            case R.id.login_now: {
                boolean bindApp = !CommonUtils.isEmpty(UserSettings.getInstance().getBoundApp());
                if (bindApp && !UserManager.getInstance().isLoggedIn()) {
                    ((DetailActivity) attachedContext).openProductTrade();
                } else {
                    ((DetailActivity) attachedContext).openSettingsPage(false);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deadline, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        updateDeadlineView();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        String appID = getResources().getString(R.string.activate_now);
        tradeNow.setText(appID);
        String login = "";
        // The login text stays empty, so the button shows nothing, when the user is logged in or
        // already holds the listed role. Otherwise it uses the generic prompt, or the named prompt
        // when user info is available, with a null name turned into an empty string.
        if (!UserManager.getInstance().isLoggedIn() && !WelderexAppAuthApi.Companion.isAuthorize("4403456", false)) {
            login = attachedContext.getString(R.string.has_role_login);
            AccountInfo userInfo = ApiClient.getInstance().getSavedAccount();
            if (userInfo != null) {
                login = attachedContext.getString(R.string.user_has_role_login, CommonUtils.formatDisplayName(userInfo.userName));
            }
        }

        loginNow.setText(CommonUtils.fromHtml(login));
    }

}
