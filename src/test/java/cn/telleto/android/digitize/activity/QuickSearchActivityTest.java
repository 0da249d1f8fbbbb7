/*
 * Checks under Robolectric what QuickSearchActivity does when a new intent reaches it while it is
 * already running: the same intent is delivered a second time, and the test inspects the next
 * activity the shadow recorded as started.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuickSearchActivityTest {

    /** The screen is single-task: opening it again while it runs goes to the home screen. */
    @Test
    public void openingItAgainGoesHome() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuickSearchActivity.class);
        // setup() takes the activity through create, start and resume, so the later newIntent call
        // reaches a running instance rather than one still being built.
        ActivityController<QuickSearchActivity> quick = Robolectric.buildActivity(QuickSearchActivity.class, open).setup();
        quick.newIntent(open);
        Intent home = shadowOf(quick.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The extra "extra_for_home" must be present and true; a missing extra would read as the
        // false default and fail here.
        assertTrue(home.getBooleanExtra("extra_for_home", false));
        assertTrue(quick.get().isFinishing());
    }
}
