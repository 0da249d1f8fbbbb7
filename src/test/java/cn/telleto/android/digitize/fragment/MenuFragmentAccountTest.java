/*
 * Robolectric tests cover the account actions reached from the side menu: sign-in from the header,
 * sign-out in the settings, the daily look-up limit once signed in, and purchase. setUp clears the
 * shared token, opens the main screen and keeps the menu's NavigationView, which every test starts
 * from. The Server rule records each request so the tests can check uid, channel and count.
 * BillingStandIn's paid flag is static, so tearDown resets it after the test that sets it.
 */
package cn.telleto.android.digitize.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.DetailActivityTest;
import cn.telleto.android.digitize.activity.ProductTradeActivity;
import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.stubserver.BillingStandIn;
import welderex.hub.ApiClient;
import welderex.hub.FavoriteManager;
import welderex.hub.UserManager;

/**
 * The account jobs from the side menu: sign in from its header (account stand-in), sign out in the
 * settings, buy from its "activate" row (billing stand-in: unpaid; set paid by these tests only);
 * the signed-in account keeps the daily look-up allowance.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentAccountTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();
    private FragmentActivity main;
    private NavigationView nav;

    @Before
    public void setUp() throws Exception {
        // The token lives in a process-wide singleton: a test must not see the one of the last.
        ApiClient.getInstance().setUserToken(null);
        main = (FragmentActivity) AppTestSupport.openMain();
        // The menu fragment is added after the main screen opens, so the test waits for it before
        // reading its navigation view.
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.fragment(main, MenuFragment.class) != null));
        nav = AppTestSupport.fragment(main, MenuFragment.class).getView().findViewById(R.id.nv_main_navigation_menu);
    }

    @After
    public void tearDown() {
        // Puts the billing answer back to unpaid so later tests start unpaid.
        BillingStandIn.setAnswerPaid(false);
    }

    @Test
    public void signInFromTheMenuHeaderShowsTheName() throws Exception {
        TextView name = nav.getHeaderView(0).findViewById(R.id.main_navi_user_name);
        assertEquals("Sign in", name.getText().toString());
        name.performClick();
        AppTestSupport.settle(100);
        assertTrue(UserManager.getInstance().isLoggedIn());
        // Signing in replaces "Sign in" with the account's name.
        assertEquals("Local user", name.getText().toString());
        // MainActivity's login listener loads the user's record, which brings the token.
        assertTrue(AppTestSupport.waitUntil(() -> ApiClient.getInstance().getUserToken() != null));
        // The first user/info request carried uid "local".
        assertEquals("local", server.received("user/info").get(0).get("uid").getAsString());
    }

    @Test
    public void signOutInTheSettingsClearsTheUserData() throws Exception {
        TextView name = nav.getHeaderView(0).findViewById(R.id.main_navi_user_name);
        name.performClick();
        assertTrue(AppTestSupport.waitUntil(() -> ApiClient.getInstance().getUserToken() != null));
        // The default word folder gets uwid 42, so sign-out can be seen to wipe it.
        FavoriteManager.getInstance().addFavorite(42, FavoriteManager.getInstance().getDefaultWordFid(), 1);
        assertTrue(FavoriteManager.getInstance().isFavorite(1, 42));

        Activity settings = AppTestSupport.openFromMenu(main, R.id.main_navi_setting);
        assertTrue(settings instanceof SettingActivity);
        View exit = settings.findViewById(R.id.setting_account_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        // Sign-out asks for confirmation; the dialog's positive button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_dialog_positive).performClick();
        AppTestSupport.settle(100);

        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(FavoriteManager.getInstance().isFavorite(1, 42));
        // Sign-out also clears the token held in ApiClient.
        assertNull(ApiClient.getInstance().getUserToken());
        assertEquals("Sign in", name.getText().toString());
    }

    @Test
    public void signedInLookUpsPastTheDailyAllowanceAreRefused() throws Exception {
        nav.getHeaderView(0).findViewById(R.id.main_navi_user_name).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> ApiClient.getInstance().getUserToken() != null));
        // Opening apple is the first look-up of the day; apply and apron make the second and
        // third.
        DetailActivity detail = DetailActivityTest.openEntry(main, "apple");
        DetailActivityTest.bridge(detail).searchText("{\"uwid\":\"1002\"}");
        assertTrue(AppTestSupport.waitUntil(() -> DetailActivityTest.html(detail, "<title>apply") != null));
        DetailActivityTest.bridge(detail).searchText("{\"uwid\":\"1003\"}");
        assertTrue(AppTestSupport.waitUntil(() -> DetailActivityTest.html(detail, "<title>apron") != null));
        // The fourth is refused with the signed path's state 4: the app asks user/cert, which refuses too.
        DetailActivityTest.bridge(detail).searchText("{\"uwid\":\"1004\"}");
        assertTrue(AppTestSupport.waitUntil(() -> !server.received("user/cert").isEmpty()));
        // Gives the refusal time to finish before checking that apricot's page never showed.
        AppTestSupport.settle(300);
        assertNull(DetailActivityTest.html(detail, "<title>apricot"));
        // All four look-ups reached word/detail, the refused fourth included.
        assertEquals(4, server.received("word/detail").size());
    }

    @Test
    public void buyingFromTheMenuEndsUnpaidAndUnlocksNothing() throws Exception {
        Activity trade = openTrade();
        View alipay = trade.findViewById(R.id.alipay);
        // The price is read from the trade/info answer that openTrade waits for.
        assertEquals("Price: 9.90", ((TextView) trade.findViewById(R.id.tv_activate_all_price)).getText().toString());
        assertEquals(View.VISIBLE, alipay.getVisibility());
        assertEquals(View.VISIBLE, trade.findViewById(R.id.wxpay).getVisibility());

        // The offer needs a signed-in user: the first tap signs in and sends no order.
        alipay.performClick();
        AppTestSupport.settle(100);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertTrue(server.received("trade/order").isEmpty());

        alipay.performClick();
        assertTrue(AppTestSupport.waitUntil(() -> "The payment was not completed".equals(ShadowToast.getTextOfLatestToast())));
        // The second tap sends one order, on the alipay channel.
        assertEquals("alipay", server.received("trade/order").get(0).get("channel").getAsString());
        assertFalse(UserManager.getInstance().isPurchased());
        assertFalse(UserManager.getInstance().isActivated());
        trade.finish();
        // Finishing without a completed purchase leaves RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(trade).getResultCode());
    }

    @Test
    public void aPaidAnswerShowsThePurchaseButTheLicenceStillRefuses() throws Exception {
        // BillingStandIn now answers paid; tearDown resets it.
        BillingStandIn.setAnswerPaid(true);
        nav.getHeaderView(0).findViewById(R.id.main_navi_user_name).performClick();
        // Built directly, not through the menu. Signing in first means the pay tap sends an order
        // at once.
        ActivityController<?> controller = Robolectric.buildActivity(ProductTradeActivity.class).setup();
        Activity trade = controller.get();
        assertTrue(AppTestSupport.waitUntil(() -> trade.findViewById(R.id.wxpay).getVisibility() == View.VISIBLE));
        trade.findViewById(R.id.wxpay).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> UserManager.getInstance().isPurchased()));
        // Pausing and resuming makes the screen show the purchased state: the has-activate text is
        // shown and the pay row is hidden.
        controller.pause().resume();
        assertEquals(View.VISIBLE, trade.findViewById(R.id.tv_has_activate).getVisibility());
        assertEquals(View.GONE, trade.findViewById(R.id.ll_pay).getVisibility());
        // Purchased but not activated: the licence check still refuses.
        assertFalse(UserManager.getInstance().isActivated());
        trade.finish();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(trade).getResultCode());
    }

    private Activity openTrade() throws Exception {
        Activity trade = AppTestSupport.openFromMenu(main, R.id.main_navi_activate);
        assertTrue(trade instanceof ProductTradeActivity);
        // The screen is ready only once trade/info was requested and the pay buttons are shown.
        assertTrue(AppTestSupport.waitUntil(() -> !server.received("trade/info").isEmpty()
                && trade.findViewById(R.id.wxpay).getVisibility() == View.VISIBLE));
        return trade;
    }
}
