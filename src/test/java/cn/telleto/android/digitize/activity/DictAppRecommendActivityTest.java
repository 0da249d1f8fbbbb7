/*
 * Starts the recommendation screen directly from an intent and waits until its list has bound both
 * apps the test server returns. It then checks that confirming the second row's download dialog
 * launches a view intent carrying that app's download address.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

/** Nothing in the app opens this screen; it is started as Android would start it. */
@RunWith(RobolectricTestRunner.class)
public class DictAppRecommendActivityTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void recommendedAppsAreListedFromTheServerAndDownloadOpensTheirAddress() throws Exception {
        DictAppRecommendActivity screen = (DictAppRecommendActivity) AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), DictAppRecommendActivity.class));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Both the adapter count and the laid-out child count must reach two, so that
        // getChildAt(1) below is a bound row and not null.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        assertEquals("Idiom Finder", ((TextView) list.getChildAt(1).findViewById(R.id.recommend_item_name)).getText().toString());

        // Tapping download only opens a confirmation dialog; its positive button on the latest
        // dialog is what starts the view intent read back below.
        list.getChildAt(1).findViewById(R.id.recommend_item_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_dialog_positive).performClick();
        Intent view = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.dictapp.example/download/idioms.apk", view.getDataString());
    }
}
