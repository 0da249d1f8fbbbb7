/*
 * Opens the purchase screen directly and follows its right-hand text to the activation screen. It
 * checks that an empty code is refused on the device, with a toast and no request. A typed code is
 * sent to the server's "activate" path, and its refusal leads to no grant sync and leaves the user
 * unactivated.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.UserManager;

/** Entering an activation code from the purchase screen: the server refuses, nothing is licensed. */
@RunWith(RobolectricTestRunner.class)
public class ActivateCodeActivityTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void anEmptyCodeIsRefusedAtOnceAndAGivenCodeByTheServer() throws Exception {
        // The screen is started directly, without the launcher, consent or guide.
        ProductTradeActivity trade = (ProductTradeActivity) AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), ProductTradeActivity.class));
        // Managing activations is offered only to a licensed user; the licence refuses.
        assertEquals(View.GONE, trade.findViewById(R.id.base_activity_right_btn_2).getVisibility());
        // next polls for the intent this click starts, then builds and sets up that activity.
        trade.rightLongText.performClick();
        Activity activate = AppTestSupport.next(trade);
        assertTrue(activate instanceof ActivateCodeActivity);

        activate.findViewById(R.id.btn_activate_code_commit).performClick();
        assertEquals("Please enter an activation code", ShadowToast.getTextOfLatestToast());
        // An empty code never reaches the server: the "activate" path has received no body.
        assertTrue(server.received("activate").isEmpty());

        ((EditText) activate.findViewById(R.id.et_activate_code_id)).setText("ABCD-1234");
        activate.findViewById(R.id.btn_activate_code_commit).performClick();
        // The server's refusal arrives after the looper and background work run, so the toast is
        // polled for rather than read at once.
        assertTrue(AppTestSupport.waitUntil(() -> "This activation code is not valid.".equals(ShadowToast.getTextOfLatestToast())));
        // Bodies are kept per path, oldest first, so index 0 is this submission and its "code"
        // field holds the typed text.
        assertEquals("ABCD-1234", server.received("activate").get(0).get("code").getAsString());
        // With the code refused, no request to "grants/sync" follows.
        assertTrue(server.received("grants/sync").isEmpty());
        assertFalse(UserManager.getInstance().isActivated());
    }
}
