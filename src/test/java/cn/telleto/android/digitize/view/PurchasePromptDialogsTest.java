package cn.telleto.android.digitize.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.welderex.account.api.WelderexAccountModuleApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.activity.ProductTradeActivity;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.UserManager;
import welderex.hub.UserSettings;

/**
 * The trial countdown (TimerDialog) and the activation prompt (SingleButtonDialog) that the trial
 * gates open over a screen: their buttons lead to the purchase screen or to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasePromptDialogsTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();
    private BaseActivity main;

    @Before
    public void setUp() throws Exception {
        main = (BaseActivity) AppTestSupport.openMain();
    }

    @Test
    public void countdownAndActivatePromptLeadToPurchaseOrSignIn() throws Exception {
        // Nobody has signed in here yet: the countdown's main button buys, its link signs in.
        main.startCountdown(UserSettings.getInstance().getTimerTitle(), (23 * 3600 + 21 * 60 + 50) * 1000L, true);
        Dialog timer = ShadowDialog.getLatestDialog();
        assertEquals("23:21:50", text(timer, R.id.tv_leftTime));
        assertEquals("Buy", text(timer, R.id.iv_activate_dialog_activate));
        timer.findViewById(R.id.iv_activate_dialog_activate).performClick();
        assertEquals(ProductTradeActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(timer.isShowing());

        main.showActivateDialog(main.getString(R.string.trade_activity_play_sound_now));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.has_role_login), text(prompt, R.id.iv_activate_dialog_login));
        prompt.findViewById(R.id.iv_activate_dialog_login).performClick();
        AppTestSupport.settle(100);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertTrue(AppTestSupport.waitUntil(() -> "Local user".equals(UserSettings.getInstance().getAccountName())));

        // Signed out after a sign-in here: the countdown offers that account first, buying second.
        WelderexAccountModuleApi.Companion.loginOutWelderexAccount(main, true);
        main.startCountdown(UserSettings.getInstance().getTimerTitle(), 65000, true);
        timer = ShadowDialog.getLatestDialog();
        assertEquals("Sign in as Lo......", text(timer, R.id.iv_activate_dialog_activate));
        assertEquals("Buy now", text(timer, R.id.iv_activate_dialog_login));
        timer.findViewById(R.id.iv_activate_dialog_activate).performClick();
        AppTestSupport.settle(100);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertFalse(UserManager.getInstance().isActivated());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
