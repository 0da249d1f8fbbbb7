/*
 * Builds the app's side navigation menu: a NavigationView whose header shows the current user's
 * name and avatar, whose items open other screens, plus footer images that open bundled help pages
 * and a promotional item filled from a network request. onCreate captures the parent
 * DrawerFragment, onCreateView inflates the layout, wires it through setupViews and registers on
 * the event bus, and onDestroyView unregisters and drops the handler. Badges on menu items all go
 * through setRedPoint, which is called from a delayed check in onResume and from RedPointEnvent
 * events, and each call also sets a flag on the parent DrawerFragment. The header is refreshed on
 * resume and whenever a LoginStatusEnvent arrives.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.dbentrys.AdEventBean;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.LoginStatusEnvent;
import cn.soldedor.base.evententrys.RedPointEnvent;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;
import cn.soldedor.ui.dictview.DictImageView;
import cn.telleto.android.digitize.activity.AboutActivity;
import cn.telleto.android.digitize.activity.CleanWebviewActivity;
import cn.telleto.android.digitize.activity.HelpOrAboutActivity;
import cn.telleto.android.digitize.activity.MyCardActivity;
import cn.telleto.android.digitize.activity.ProductTradeActivity;
import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.google.android.material.navigation.NavigationView;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;
import com.welderex.log.api.WelderexLogApi;
import com.welderex.policy.api.WelderexUserPolicyApi;

import welderex.hub.AdApi;
import welderex.hub.Analytics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import welderex.hub.BackgroundTaskManager;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.FavoriteManager;
import welderex.hub.FeedbackManager;
import welderex.hub.ActivityLauncher;
import welderex.hub.RedPointManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import welderex.hub.TimeUtil;
import welderex.hub.UserManager;
import welderex.hub.UserSettings;
import welderex.hub.ViewTintUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MenuFragment extends BaseFragment {

    @BindView(R.id.nv_main_navigation_menu)
    NavigationView nvMainNavigationMenu;
    @BindView(R.id.copyright)
    ImageView copyright;
    @BindView(R.id.support)
    ImageView support;
    @BindView(R.id.support_copyright2)
    ImageView supportCopyright2;
    @BindView(R.id.ll_support_copyright2)
    LinearLayout llSupportCopyright2;
    private TextView userName;
    private DictImageView userImage;
    /**
     * Set in onCreate from getParentFragment; setRedPoint writes flags into it, so this fragment
     * has to be a child of a DrawerFragment or the cast in onCreate fails.
     */
    private DrawerFragment drawerFragment;
    private Disposable adDisposable;

    /**
     * Binds the views, installs the listeners, applies resource-driven padding and images, and
     * only then starts the ad request, because loadAd reads nvMainNavigationMenu and that field
     * must already be bound.
     */
    private void setupViews(View view) {

        ButterKnife.bind(this, view);

        view.findViewById(R.id.tv_personal_info_collection_list).setOnClickListener(this::onPersonalInfoClick);
        view.findViewById(R.id.tv_third_party_info_sharing_list).setOnClickListener(this::onThirdPartyInfoClick);

        // Only header index 0 is read. Both the avatar and the name open the user center through
        // the same listener.
        userImage = (DictImageView) nvMainNavigationMenu.getHeaderView(0).findViewById(R.id.main_navi_user_image);
        userName = (TextView) nvMainNavigationMenu.getHeaderView(0).findViewById(R.id.main_navi_user_name);

        userImage.setOnClickListener(userInfoClickListener);
        userName.setOnClickListener(userInfoClickListener);

        nvMainNavigationMenu.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Intent intent;
                // The mycard and plan entries open the same activity and differ only in the
                // favourite type extra, 1 for mycard and 2 for plan.
                switch (item.getItemId()) {
                    case R.id.main_navi_mycard:
                        intent = new Intent(attachedContext, MyCardActivity.class);
                        intent.putExtra(MyCardActivity.favouriteTypeExtra, 1);
                        startActivity(intent);
                        break;
                    case R.id.main_navi_plan:
                        intent = new Intent(attachedContext, MyCardActivity.class);
                        intent.putExtra(MyCardActivity.favouriteTypeExtra, 2);
                        startActivity(intent);
                        break;
                    case R.id.main_navi_setting:
                        intent = new Intent(attachedContext, SettingActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.main_navi_feedback:
                        WelderexUserPolicyApi.Companion.showUserHelpAndFeedbackPage(requireActivity(), "17201");
                        break;
                    case R.id.main_navi_activate:
                        intent = new Intent(attachedContext, ProductTradeActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.main_navi_about:
                        intent = new Intent(attachedContext, AboutActivity.class);
                        startActivity(intent);
                        break;
                }
                // Returning false tells NavigationView not to mark the tapped item as selected, so
                // no entry stays highlighted.
                return false;
            }
        });

        int padding = getAppResources().getInteger(R.integer.sliding_copy3_padding);
        support.setPadding(padding, padding, padding, padding);

        // A null tint list keeps the menu icons in their own colors instead of the theme's tint.
        nvMainNavigationMenu.setItemIconTintList(null);

        // The same flag both hides the middle container and skips loading its image, so a hidden
        // image is never given a drawable.
        boolean isShow = getAppResources().getBoolean(R.bool.menu_bottom_middle_copyright);
        llSupportCopyright2.setVisibility(isShow ? View.VISIBLE : View.GONE);

        String imageFileName = getAppResources().getString(R.string.sliding_left_image_name);
        // The drawable is resolved from a file-name string held in resources, so each build can
        // pick its footer image through configuration alone.
        int resourceId = BackgroundTaskManager.getDrawableId(attachedContext, imageFileName);
        copyright.setImageResource(resourceId);
        padding = getAppResources().getInteger(R.integer.sliding_copy_padding);
        copyright.setPadding(padding, padding, padding, padding);

        if (isShow) {
            imageFileName = getAppResources().getString(R.string.sliding_middle_image_name);
            resourceId = BackgroundTaskManager.getDrawableId(attachedContext, imageFileName);
            supportCopyright2.setImageResource(resourceId);
            padding = getAppResources().getInteger(R.integer.sliding_copy2_padding);
            supportCopyright2.setPadding(padding, padding, padding, padding);
        }

        loadAd();
    }

    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * id must name a menu item whose action view contains main_navi_redpoint_text. A positive
     * number shows that count, 0 shows an empty dot and a negative number hides the badge; for
     * example, 3 shows "3" and -1 hides it.
     */
    public void setRedPoint(@IdRes int id, int number) {
        TextView view = (TextView) nvMainNavigationMenu.getMenu().findItem(id).getActionView().findViewById(R.id.main_navi_redpoint_text);

        // The badge background is tinted main_red on every call, so its color does not depend on
        // the drawable set in the layout.
        ViewTintUtil.with(attachedContext)
                        .drawable(view.getBackground())
                        .colorRes(R.color.main_red)
                        .tint()
                        .into(view);

        if (number > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(number > 0 ? String.valueOf(number) : null);
        } else if (number == 0) {
            view.setVisibility(View.VISIBLE);
            view.setText("");
        } else {
            view.setVisibility(View.GONE);
        }

        // A non-negative number sets the matching DrawerFragment flag to true and a negative one
        // sets it to false. Other ids change only the badge.
        switch (id) {
            case R.id.main_navi_about:
                drawerFragment.isSwipeEnabled = number < 0 ? false : true;
                break;

            case R.id.main_navi_mycard:
                drawerFragment.pendingRestore = number < 0 ? false : true;
                break;

            case R.id.main_navi_plan:
                drawerFragment.pendingRefresh = number < 0 ? false : true;
                break;

            case R.id.main_navi_setting:
                drawerFragment.hasLoadedMenu = number < 0 ? false : true;
                break;
        }

        // This event is posted after every badge update, whatever the id or number.
        EventBus.getDefault().post(new RedPointEnvent(9, 0, false));
    }

    /**
     * The ad item is hidden first, so it stays hidden unless a current campaign arrives. The
     * callback from fetchSpreading is wrapped in a Single that runs on the io scheduler and
     * delivers on the main thread, so the menu item is only changed on the UI thread.
     */
    public void loadAd() {
        MenuItem itemAD = nvMainNavigationMenu.getMenu().findItem(R.id.main_navi_ad);
        itemAD.setVisible(false);
        Single.create(new SingleOnSubscribe<List<AdEventBean>>() {

            @Override
            public void subscribe(SingleEmitter<List<AdEventBean>> emitter) throws Exception {
                // The current user's uid and auth are sent with the request; getCurrentUser's
                // result is used without a null check.
                final AppAccountInfo mAppAccountInfo = UserManager.getInstance().getAccountInfo();
                AdApi.fetchSpreading(mAppAccountInfo.getUid(), mAppAccountInfo.getAuth(), new IHttpResponse() {
                    @Override
                    public void OnHttpError() {
                        emitter.onError(new Throwable());
                    }

                    @Override
                    public void OnHttpResponse(HttpResult result) {
                        emitter.onSuccess(result.spreading);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<AdEventBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                adDisposable = d;
            }

            @Override
            public void onSuccess(List<AdEventBean> adEventBeans) {
                // Only the first entry is ever shown. An empty list leaves the item hidden.
                if (adEventBeans.isEmpty()) return;
                final AdEventBean eventBean = adEventBeans.get(0);
                // start_ts and end_ts are compared in seconds, so the milliseconds are divided by
                // 1000. Both bounds are inclusive: with start 900 and end 1100, a now of 1100
                // shows the item and a now of 1101 does not.
                long now = TimeUtil.currentTimeMillis() / 1000L;
                if (now < eventBean.start_ts || now > eventBean.end_ts) return;

                itemAD.setTitle(eventBean.title);
                itemAD.setIcon(R.drawable.ic_event_icon);

                itemAD.setVisible(true);
                itemAD.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // spread_type 5 and 6 open the link in the in-app web view activity, 7
                        // sends it as an ACTION_VIEW intent to another app, and any other value
                        // does nothing on click.
                        switch (eventBean.spread_type){
                            case 5:
                            case 6:
                                Intent intent = new Intent();
                                intent.setClass(attachedContext, CleanWebviewActivity.class);
                                intent.putExtra("extra_show_url", eventBean.link);
                                startActivity(intent);
                                break;
                            case 7:
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(eventBean.link));
                                ActivityLauncher.startActivitySafely(attachedContext,intent);
                                break;
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // new Throwable() carries no message, so for HTTP errors the logged text is null.
                // The item is hidden again here.
                WelderexLogApi.INSTANCE.error(logTag, e.getMessage());
                itemAD.setVisible(false);
            }
        });
    }

    @OnClick({R.id.copyright, R.id.support, R.id.support_copyright2})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.copyright:
                Analytics.getInstance().onEvent("h9");
                intent = new Intent(attachedContext, HelpOrAboutActivity.class);
                intent.putExtra("extra_help_type", "txt/copyright.html");
                startActivity(intent);
                break;
            case R.id.support:
                Analytics.getInstance().onEvent("h20");
                intent = new Intent(attachedContext, HelpOrAboutActivity.class);
                intent.putExtra("extra_help_type", "txt/support.html");
                startActivity(intent);
                break;
            case R.id.support_copyright2:
                Analytics.getInstance().onEvent("h9");
                intent = new Intent(attachedContext, HelpOrAboutActivity.class);
                intent.putExtra("extra_help_type", "txt/copyright.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Used only to schedule the delayed badge check in onResume; onDestroyView clears its queue
     * and sets it to null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private View.OnClickListener userInfoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // attachedContext is cast to Activity, so this listener requires the fragment to be
            // attached to an Activity.
            DigitizeApplication.getInstance().showAccountModule((Activity) attachedContext);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        drawerFragment = (DrawerFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_menu, container, false);
        setupViews(view);
        // Registered here and unregistered in onDestroyView, so events only reach the fragment
        // while its view exists and userName and userImage are set.
        EventBus.getDefault().register(this);
        // Binds again to the same inflated view; every field ends up pointing at the same objects
        // that setupViews already bound.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Removing pending callbacks keeps the delayed badge runnable from touching views after
        // they are gone. Once the field is null, onResume schedules nothing.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (adDisposable != null) {
            adDisposable.dispose();
            adDisposable = null;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Login changes redraw the header the same way onResume does; when logged out, loadUrl is
        // given null.
        if (event != null && event instanceof LoginStatusEnvent) {
            if (UserManager.getInstance().isLoggedIn()) {
                userName.setText(UserManager.getInstance().getNickname());
                userImage.loadUrl(UserManager.getInstance().getAccountInfo().getIconUrl());
            } else {
                userName.setText(getString(R.string.sliding_menu_account));
                userImage.loadUrl(null);
            }
        } else if (event != null && event instanceof RedPointEnvent) {
            RedPointEnvent rpEvent = (RedPointEnvent) event;
            // Only type 7 is handled: isShow true becomes an empty dot (0) on the about item, and
            // false hides it (-1).
            switch (rpEvent.type) {
                case 7:
                    setRedPoint(R.id.main_navi_about, rpEvent.isShow ? 0 : -1);
                    break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLoggedIn()) {
            userName.setText(UserManager.getInstance().getNickname());
            userImage.loadUrl(UserManager.getInstance().getAccountInfo().getIconUrl());
        } else {
            userName.setText(getString(R.string.sliding_menu_account));
            userImage.loadUrl(null);
        }
        // handler is null after the view has been destroyed; in that case no badge refresh is
        // scheduled.
        if (handler != null) {
            // All badge checks run together on the main thread 500 ms after resume.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long expired = FavoriteManager.getInstance().getNextReviewTime();
                    // getExpireTime is treated as seconds: it is multiplied by 1000 and converted
                    // back with millisToSeconds before the comparison. For example, an expiry of
                    // 1000 shows the dot once the current seconds reach 1000, and an expiry of 0
                    // never shows it.
                    if (expired > 0 && TimeUtil.currentSeconds() >= TimeUtil.millisToSeconds(expired * 1000)) {
                        setRedPoint(R.id.main_navi_plan, 0);
                    } else {
                        setRedPoint(R.id.main_navi_plan, -1);
                    }
                    // The settings badge needs both an unread notice and the
                    // web_setting_show_notice build flag.
                    if (UserSettings.getInstance().hasNewNotice() && getAppResources().getBoolean(R.bool.web_setting_show_notice)) {
                        setRedPoint(R.id.main_navi_setting, 0);
                    } else {
                        setRedPoint(R.id.main_navi_setting, -1);
                    }
                    // Feedback shows its real count once the conversation is fetched, if the view
                    // still exists; a count of zero or less hides the badge.
                    FeedbackManager.getInstance().requestMessages(100, new BusinessCallback() {
                        @Override
                        public void OnError(String errorMessage) {
                        }

                        @Override
                        public void OnSuccess(String result) {
                            int count = WelderexUserPolicyApi.Companion.getNewFeedbackCount();
                            if (handler != null) setRedPoint(R.id.main_navi_feedback, count <= 0 ? -1 : count );
                        }
                    });
                    // The mycard dot shows if either red-dot key 5 or key 8 is set.
                    boolean show = RedPointManager.getInstance().hasRedPoint(5) ||
                            RedPointManager.getInstance().hasRedPoint(8);
                    setRedPoint(R.id.main_navi_mycard, show ? 0 : -1);
                }
            }, 500);
        }
    }

    /**
     * Passes the same "17201" identifier that the feedback entry sends.
     */
    private void onPersonalInfoClick(View view) {
        WelderexUserPolicyApi.Companion.showPersonalInfoCollectionList(requireActivity(), "17201");
    }

    private void onThirdPartyInfoClick(View view) {
        WelderexUserPolicyApi.Companion.showThirdPartyInfoSharingList(requireActivity(), "17201");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
