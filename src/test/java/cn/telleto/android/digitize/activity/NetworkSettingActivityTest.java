/*
 * Starts the network-setting screen from a plain intent and checks that its long right-hand title
 * button launches the system settings screen. The launch is read back from the shadow activity's
 * next started intent.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.telleto.android.digitize.AppTestSupport;

/** Nothing in the app opens this screen; it is started as Android would start it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSettingActivityTest {

    @Test
    public void buttonOpensTheSystemSettings() throws Exception {
        NetworkSettingActivity screen = (NetworkSettingActivity) AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), NetworkSettingActivity.class));
        screen.rightLongText.performClick();
        // getNextStartedActivity gives null when nothing was started, so a missing launch fails
        // here with an exception rather than a mismatch.
        assertEquals(Settings.ACTION_SETTINGS, Shadows.shadowOf(screen).getNextStartedActivity().getAction());
    }
}
