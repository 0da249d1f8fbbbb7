/*
 * One Robolectric test opens the detail screen as a web page for uwid "1" and retries the load
 * until the expiry fragment shows. It checks the fragment's title and sign-in text. It then checks
 * that the buy button starts ProductTradeActivity for a result with request code 102, and that the
 * sign-in link leaves the user signed in.
 */
package cn.telleto.android.digitize.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.ProductTradeActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.UserManager;

@RunWith(RobolectricTestRunner.class)
public class DeadlineFragmentTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void theExpiryPageLeadsToPurchaseAndToSignIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("detail_type", "detail_type_web").putExtra("uwid", "1");
        DetailActivity detail = (DetailActivity) AppTestSupport.start(intent);
        // The first load gets half a second to settle; onRetry then loads again, and the expiry
        // fragment appears after that.
        AppTestSupport.settle(500);
        detail.onRetry();
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.fragment(detail, DeadlineFragment.class) != null));
        View page = AppTestSupport.fragment(detail, DeadlineFragment.class).getView();
        assertEquals(detail.getString(R.string.deadline_tip), ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(detail.getString(R.string.has_role_login), ((TextView) page.findViewById(R.id.login_now)).getText().toString());

        page.findViewById(R.id.trade_now).performClick();
        ShadowActivity.IntentForResult trade = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ProductTradeActivity.class.getName(), trade.intent.getComponent().getClassName());
        // The purchase screen is started for a result under request code 102.
        assertEquals(102, trade.requestCode);
        AppTestSupport.settle(0);

        // The sign-in link signs in on the spot, so isLoggedIn is true after a short settle.
        page.findViewById(R.id.login_now).performClick();
        AppTestSupport.settle(100);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }
}
