/*
 * Shows the product purchase screen: price, notice text, a rotating banner pager and the pay
 * buttons for the channels the trade data allows. refreshTrade() builds a TradePayHelper, applies
 * any cached TradeEntity at once and then asks ApiClient for fresh data. Both paths go through
 * applyTradeEntity, which stores the entity's fields in this object and updates the views. Pay
 * taps pass a login check before reaching the helper. A background thread advances the banner
 * every six seconds by posting to scrollHandler, and auth events from EventBus trigger a refresh.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.BindFailedEnvent;
import cn.soldedor.base.evententrys.UserAuthStatusEnvent;
import cn.soldedor.base.payentrys.PayGrant;
import cn.soldedor.base.payentrys.TradeEntity;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.fastaccess.permission.base.widget.CirclePageIndicator;
import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppEnvApi;

import welderex.hub.Analytics;
import welderex.hub.ApiClient;
import welderex.hub.BannerPagerAdapter;
import welderex.hub.ChannelInfo;
import welderex.hub.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.TimeUtil;
import welderex.hub.TradePayHelper;
import welderex.hub.UserManager;
import welderex.hub.AccountInfo;
import welderex.hub.UserSettings;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DigitizeProductTradeFragment extends BaseFragment implements TradePayHelper.OnPayListener {


    @BindView(R.id.tv_activate_all_price)
    TextView tvActivateAllPrice;
    @BindView(R.id.tv_has_activate)
    TextView tvHasActivate;
    @BindView(R.id.account_haici_phonenum)
    TextView accountHaiciPhonenum;
    @BindView(R.id.ll_price)
    RelativeLayout llPrice;
    @BindView(R.id.product_trade_indicator)
    CirclePageIndicator productTradeIndicator;
    @BindView(R.id.product_trade_viewpager)
    ViewPager productTradeViewpager;
    @BindView(R.id.trade_content)
    TextView tradeContent;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.hw_pay)
    TextView hwPay;
    @BindView(R.id.alipay)
    TextView alipay;
    @BindView(R.id.wxpay)
    TextView wxpay;
    @BindView(R.id.qrpay)
    TextView qrPay;
    @BindView(R.id.to_call)
    TextView toCall;
    @BindView(R.id.trade_layout)
    RelativeLayout tradeLayout;
    @BindView(R.id.valid_detail)
    LinearLayout validDetail;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.trade_valid)
    TextView tradeValid;
    @BindView(R.id.trade_restore_order)
    TextView tradeRestoreOrder;
    @BindView(R.id.trade_bottom)
    LinearLayout tradeBottom;

    /**
     * Replaced on every refreshTrade(), so a pay tap always uses the helper built for the latest
     * container and activity.
     */
    private TradePayHelper tradePresenter;
    private BannerPagerAdapter bannerAdapter;
    private View container;

    @BindView(R.id.user_login_tip)
    TextView userLoginTip;
    private String userAccount;

    //缓存商品交易信息
    public PayGrant payGrant;
    /**
     * Holds channel names from the trade entity. refreshPayButtons shows wxpay only for nowwxpay
     * and alipay only for alipay, and falls back to alipay alone when the list is null or empty.
     */
    public List<String> payChannels;
    public String notice;
    public List<String> banners;
    /**
     * When true, startPay and startQrPay send a logged-out user to login instead of paying.
     */
    public boolean needLogin;

    /**
     * Written by the auto-scroll thread and read by scrollHandler on its looper thread, which
     * moves the pager to that page.
     */
    private int currentPage = 0;
    /**
     * Set false by startAutoScroll and true by pauseAutoScroll; the scroll loop checks it before
     * and after every sleep.
     */
    private boolean paused = false;
    /**
     * A new scroll thread is started only while this field is null or its thread has ended.
     */
    private Thread autoScrollThread = null;

    /**
     * Formats prices with exactly two decimals: 12.5 becomes 12.50 and 30 becomes 30.00.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");


    private void initViewPager() {
        // Needs the bound pager and indicator, so it must run after ButterKnife.bind; the
        // indicator then follows page changes of this pager.
        bannerAdapter = new BannerPagerAdapter(attachedContext);
        productTradeViewpager.setAdapter(bannerAdapter);
        productTradeIndicator.setViewPager(productTradeViewpager);
    }

    public static DigitizeProductTradeFragment newInstance() {
        DigitizeProductTradeFragment fragment = new DigitizeProductTradeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void startPay(String ptype) {
        // Returns after starting login without paying, so the user has to tap the pay button again
        // once logged in.
        if (needLogin && !WelderexAppAccountApi.Companion.isLogin()) {
            //需要登录，但当前用户未登录
            DigitizeApplication.getInstance().showAccountModule(getActivity());
            return;
        }

        tradePresenter.pay(ptype);
    }

    private void startAutoScroll() {
        if (productTradeViewpager == null) {
            return;
        }

        // With fewer than two banners there is nothing to rotate; with one banner, (0 + 1) % 1
        // would always land on page 0.
        if (bannerAdapter.getCount() < 2) {
            return;
        }

        // paused is reset before the null check, so an existing thread whose loop has not yet
        // ended keeps running rather than a second one starting.
        paused = false;
        if (autoScrollThread == null || !autoScrollThread.isAlive()) {
            autoScrollThread = new Thread(new AutoScrollTask());
            autoScrollThread.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is kept because refreshTrade passes it to each new TradePayHelper.
        this.container = container;
        View view = inflater.inflate(R.layout.fragment_digitize_trade, container, false);
        ButterKnife.bind(this, view);
        // Order matters: views are bound before initViewPager and refreshTrade use them, and this
        // subscription is undone in onDestroyView.
        EventBus.getDefault().register(this);
        initViewPager();
        refreshTrade();
        return view;
    }


    public void refreshTrade() {
        tradePresenter = new TradePayHelper(container, "4403456", (BaseActivity) getActivity(), this);
        // The login tip appears only for a user who is not logged in but for whom ApiClient holds
        // a role; the role's account is shown through formatAccount.
        if (!UserManager.getInstance().isLoggedIn()) {
            AccountInfo role = ApiClient.getInstance().getSavedAccount();
            if (role != null) {
                userAccount = role.userName;
                userLoginTip.setVisibility(View.VISIBLE);
                userLoginTip.setText(CommonUtils.fromHtml(attachedContext.getString(R.string.user_has_role_login, CommonUtils.formatDisplayName(role.userName))));
            } else {
                userLoginTip.setVisibility(View.GONE);
            }
        } else {
            userLoginTip.setVisibility(View.GONE);
        }
        // A cached entity fills the screen at once; requestTradeData then delivers fresh data that
        // passes through applyTradeEntity again.
        TradeEntity local = ApiClient.getInstance().getCachedTrade();
        if (local != null) {
            applyTradeEntity(local);
        }
        requestTradeData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Pending page changes are dropped, and the handler is nulled along with the view it
        // drives.
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler = null;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // An auth status change reloads the whole trade state; a bind failure closes the activity
        // only if the user is still not logged in.
        if (event instanceof UserAuthStatusEnvent) {
            refreshTrade();
        } else if (event instanceof BindFailedEnvent) {
            if (!UserManager.getInstance().isLoggedIn()) {
                finishActivity();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Purchase and activation state may change while the fragment is hidden, so the buttons
        // are recomputed on every resume.
        refreshPayButtons();
        // The banner rotation that onStop paused starts again.
        startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only sets the flag; the scroll thread sees it after its current sleep, up to six seconds
        // later, and then ends.
        pauseAutoScroll();

    }

    //切换到下一页
    private Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 0 is the only message, and AutoScrollTask sends it. The Handler is bound to the
            // looper of the thread that built the fragment, so setCurrentItem runs there rather
            // than on the worker thread.
            switch (msg.what) {
                case 0:
                    productTradeViewpager.setCurrentItem(currentPage);
                    break;
            }
        }
    };

    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            try {
                // Each pass sleeps 6000 ms and rechecks paused, so a pause during the sleep does
                // not move the pager. It then computes the next page with wrap-around: item 2 of 3
                // gives (2 + 1) % 3 = 0.
                while (!paused) {
                    Thread.sleep(6000);
                    if (paused) {
                        break;
                    }
                    currentPage = productTradeViewpager.getCurrentItem();
                    currentPage = (currentPage + 1) % bannerAdapter.getCount();
                    scrollHandler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void pauseAutoScroll() {
        paused = true;
    }

    @Override
    public void onSuccess() {

    }


    private void refreshPayButtons() {
        // A purchased product that is not yet activated shows tvHasActivate and hides the price
        // and every pay option; otherwise the price and pay area are shown.
        if (UserManager.getInstance().isPurchased() && !isActivated()) {
            tvHasActivate.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.GONE);
            hwPay.setVisibility(View.GONE);
            alipay.setVisibility(View.GONE);
            wxpay.setVisibility(View.GONE);
            llPrice.setVisibility(View.GONE);

        } else {
            tvHasActivate.setVisibility(View.GONE);
            llPay.setVisibility(View.VISIBLE);
            llPrice.setVisibility(View.VISIBLE);
            // Devices reported as educational offer only the qrpay button.
            if (WelderexAppEnvApi.Companion.isEducationalDevices()) {
                hwPay.setVisibility(View.GONE);
                alipay.setVisibility(View.GONE);
                wxpay.setVisibility(View.GONE);
                qrPay.setVisibility(View.VISIBLE);
            } else {
                "zhy".equals(ChannelInfo.getChannel());
                // hwPay stays hidden in every branch of this method.
                hwPay.setVisibility(View.GONE);
                //显示可选的支付方式
                if (!CommonUtils.isEmptyList(payChannels)) {
                    wxpay.setVisibility(payChannels.contains("nowwxpay") ? View.VISIBLE : View.GONE);
                    alipay.setVisibility(payChannels.contains("alipay") ? View.VISIBLE : View.GONE);
                } else {
                    //默认只显示支付宝
                    wxpay.setVisibility(View.GONE);
                    alipay.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private void applyTradeEntity(TradeEntity entity) {
        // Fields are stored before the activity checks below, so refreshPayButtons and the pay
        // taps can use them even when the views are not updated.
        payGrant = entity.getItem();
        payChannels = entity.getCtypes();
        notice = entity.getNotice();
        banners = entity.getBanners();
        needLogin = entity.isNeedlogin();

        // Buttons are recomputed here only for a non-empty channel list; otherwise they keep their
        // current state until the next onResume.
        if (!CommonUtils.isEmptyList(payChannels)) {
            refreshPayButtons();
        }

        // No price, notice or banners are set when there is no grant or the activity is gone or
        // finishing.
        if (payGrant == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (attachedContext != null) {
            // getPrice() must hold a decimal number, because Double.parseDouble throws on anything
            // else; a price of 9.9 is shown as 9.90.
            tvActivateAllPrice.setText(CommonUtils.fromHtml(attachedContext.getString(R.string.activate_product_price,

                    priceFormat.format(Double.parseDouble(payGrant.getPrice())))));
            if (!CommonUtils.isEmpty(notice)) {
                tradeContent.setText(notice);
            }

            if (!CommonUtils.isEmptyList(banners)) {
                // startAutoScroll itself declines to run with fewer than two banners.
                bannerAdapter.setBanners(banners);
                startAutoScroll();
            }
        }
    }


    private void requestTradeData() {
        ApiClient.getInstance().requestTrade(new BusinessCallback3() {

            @Override
            public void OnSuccess(Object obj) {
                // A null result returns before dismissLoadingDialog. A result of another type is
                // ignored but still dismisses the dialog, as does an error.
                if (obj == null) {
                    return;
                }
                if (obj instanceof TradeEntity) {
                    TradeEntity entity = (TradeEntity) obj;
                    applyTradeEntity(entity);

                }

                dismissLoadingDialog();
            }

            @Override
            public void OnError(String errMsg) {
                dismissLoadingDialog();
            }
        });
    }

    @OnClick({R.id.alipay, R.id.hw_pay, R.id.wxpay, R.id.qrpay, R.id.user_login_tip})
    public void onViewClicked(View view) {
        // The qrpay case reads payGrant, so it does nothing until applyTradeEntity has stored a
        // grant; the other pay cases pass only the channel name to startPay.
        switch (view.getId()) {
            case R.id.user_login_tip:
                DigitizeApplication.getInstance().showAccountModule((Activity) attachedContext);
                break;
            case R.id.alipay:
                startPay("alipay");
                Analytics.getInstance().onEvent("选择支付宝支付");
                break;
            case R.id.hw_pay:
                startPay("huaweipay");
                Analytics.getInstance().onEvent("选择华为支付");
                break;
            case R.id.wxpay:
                startPay("nowwxpay");
                Analytics.getInstance().onEvent("选择微信支付");
                break;
            case R.id.qrpay:
                if (payGrant == null) {
                    break;
                }
                startQrPay("qrpay", priceFormat.format(Double.parseDouble(payGrant.getPrice())));
                Analytics.getInstance().onEvent("选择支付宝支付");
                break;
        }
    }

    public boolean isActivated() {
        // Active means an activation is present and the current time in whole seconds is below the
        // stored expiry, which must parse as a long. For example, 5000999 ms gives 5000 s, which
        // counts as active while the expiry is 5001 or more.
        return UserManager.getInstance().isActivated() && TimeUtil.currentTimeMillis() / 1000 < Long.valueOf(UserSettings.getInstance().getActivationExpireTime());
    }

    public void startQrPay(String paytype, String value) {
        // Same login gate as startPay; the formatted price is sent along with the channel to
        // payWithAmount.
        if (needLogin && !WelderexAppAccountApi.Companion.isLogin()) {
            //需要登录，但当前用户未登录
            DigitizeApplication.getInstance().showAccountModule(getActivity());
            return;
        }
        tradePresenter.payWithAmount(paytype, value);

    }
}
