package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.fragment.DigitizeHomeFragment;
import cn.telleto.android.digitize.fragment.DrawerFragment;
import cn.telleto.android.digitize.fragment.MenuFragment;
import cn.telleto.android.digitize.stubserver.ApiStubServer;
import com.welderex.framework.api.WelderexAppEnvApi;
import welderex.hub.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void agreeingOpensTheGuideFirstAndTheMainScreenWithMenuAndHomeLater() throws Exception {
        Activity guide = AppTestSupport.startAndAgree();
        assertTrue(guide instanceof UserGuidanceActivity);
        assertEquals(1, UserSettings.getInstance().getVisitCount());

        Activity start = AppTestSupport.launch();
        Activity main = AppTestSupport.next(start);
        assertTrue(main instanceof MainActivity);
        assertTrue(AppTestSupport.waitUntil(() -> find((FragmentActivity) main, MenuFragment.class) != null
                && find((FragmentActivity) main, DigitizeHomeFragment.class) != null));
        assertNotNull(find((FragmentActivity) main, DrawerFragment.class));
    }

    @Test
    public void refusingInitialisesNothingAndOpensNoScreen() throws Exception {
        Activity start = AppTestSupport.launch();
        AppTestSupport.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        AppTestSupport.settle(500);
        assertFalse(WelderexAppEnvApi.Companion.isAgreeWelderexProtocol());
        assertEquals(0, UserSettings.getInstance().getVisitCount());
        assertNull(Shadows.shadowOf(start).getNextStartedActivity());
    }

    private static <T extends androidx.fragment.app.Fragment> T find(FragmentActivity activity, Class<T> type) {
        return findIn(activity.getSupportFragmentManager(), type);
    }

    private static <T extends androidx.fragment.app.Fragment> T findIn(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? findIn(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
