/*
 * Robolectric tests that reach the help, about, feature and event pages through the app's own flow
 * and check what each page's WebView was given. The help page gets its HTML as data, with the app
 * name put in for the "@appname" token. The about and feature pages are loaded by URL, and only
 * the "type" query at the end of the URL is checked. The event page is opened straight from its
 * intent.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * The rule starts a fresh stub server before each test, points the app's base-URL setting at
     * it and stops it afterwards, so each test sees only its own requests.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void aboutRowsOpenTheHelpPageFromAssetsAndTheAboutPageByUrl() throws Exception {
        // openMain goes launcher, consent agreed, guide, then a second launch that lands on the
        // main screen; openFromMenu waits for the navigation view, fires the item's action and
        // returns the activity it started.
        Activity about = AppTestSupport.openFromMenu(AppTestSupport.openMain(), R.id.main_navi_about);
        assertTrue(about instanceof AboutActivity);
        // waitUntil idles the main looper up to 200 times, 50 ms apart, so the rows get about 10 s
        // to appear.
        assertTrue(AppTestSupport.waitUntil(() -> about.findViewById(R.id.about_using_help) != null));

        about.findViewById(R.id.about_using_help).performClick();
        // The help page is read through loadDataWithBaseURL rather than loadUrl, because its HTML
        // is passed in as text.
        String help = Shadows.shadowOf(webView(AppTestSupport.next(about))).getLastLoadDataWithBaseURL().data;
        assertTrue(help, help.contains("Using " + about.getString(R.string.app_name)));
        // Passing only if every "@appname" token was replaced, not just the one in the heading.
        assertFalse(help.contains("@appname"));

        about.findViewById(R.id.about_software).performClick();
        // The about row loads by URL instead, so the last loaded URL is checked, not the data.
        assertTrue(Shadows.shadowOf(webView(AppTestSupport.next(about))).getLastLoadedUrl().endsWith("?type=intro"));
    }

    @Test
    public void featurePageFromHomeAndEventPageLoadTheirUrls() throws Exception {
        Activity main = AppTestSupport.openMain();
        assertTrue(AppTestSupport.waitUntil(() -> main.findViewById(R.id.tv_feature) != null));
        main.findViewById(R.id.tv_feature).performClick();
        DictFeatureActivity feature = (DictFeatureActivity) AppTestSupport.next(main);
        assertTrue(Shadows.shadowOf(feature.webView).getLastLoadedUrl().endsWith("?type=tese"));
        // Not activated (the licence check refuses): the activation banner shows.
        assertEquals(View.VISIBLE, feature.activeView.getVisibility());

        // The menu's event item builds this intent (its campaigns come from the ad stand-in, which has none).
        Intent event = new Intent(main, CleanWebviewActivity.class).putExtra("extra_show_url", "https://events.dictapp.example/spring");
        // The intent is started directly, so the menu item and the ad campaigns it needs are not
        // involved.
        CleanWebviewActivity page = (CleanWebviewActivity) AppTestSupport.start(event);
        // The WebView is the first child of the container, not a view with its own id.
        WebView web = (WebView) page.webviewContent.getChildAt(0);
        assertEquals("https://events.dictapp.example/spring", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The one-element array lets the polling lambda pass the found view out; the type assertion
     * makes a wrong screen fail here, before any lookup.
     */
    private static WebView webView(Activity helpOrAbout) throws Exception {
        assertTrue(helpOrAbout instanceof HelpOrAboutActivity);
        WebView[] web = new WebView[1];
        assertTrue(AppTestSupport.waitUntil(() -> (web[0] = helpOrAbout.findViewById(R.id.webView)) != null));
        return web[0];
    }
}
