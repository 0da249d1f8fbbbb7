/*
 * Tests the word-entry screen. A word is opened through the search box and Enter, and the HTML
 * each WebView got is read through Robolectric's shadow. The page's "telleto" JavaScript object is
 * called to move to other words, and the requests the server gets at "word/detail" are counted.
 * html, bridge and lastJs each walk the window's view tree for WebViews. html also calls
 * onPageFinished once for each newly loaded HTML, as a real WebView would, and keeps track of the
 * loads it has done so in the static FINISHED set.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.fragment.DeadlineFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.utils.DictWebView;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void aLookedUpWordShowsItsLuaBuiltEntryWithExamplesTabAndPrevNext() throws Exception {
        // Opening "apple" makes the first "word/detail" request.
        DetailActivity detail = openEntry("apple");
        String entry = html(detail, "class=\"defs\"");
        assertTrue(entry, entry.contains("A round fruit with crisp white flesh") && entry.contains("/ˈæpəl/")
                && entry.contains("data-name=\"apple.png\"") && entry.contains("function settingDone"));

        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(AppTestSupport.waitUntil(() -> html(detail, "class=\"sens\"") != null));
        assertTrue(html(detail, "class=\"sens\"").contains("She packed an apple for the long walk."));

        // The page's link to the next word, then the toolbar's back arrow.
        bridge(detail).searchText("{\"uwid\":\"1002\"}");
        assertTrue(AppTestSupport.waitUntil(() -> contains(html(detail, "class=\"defs\""), "To ask formally")));
        // The toolbar icon goes back to "apple", which shows again without a new request.
        detail.rightNavigationIcon1.performClick();
        assertTrue(AppTestSupport.waitUntil(() -> contains(html(detail, "class=\"defs\""), "A round fruit")));
        // Two requests in all: "apple" when opened and 1002 through the bridge; going back adds
        // none.
        assertEquals(2, server.received("word/detail").size());
    }

    @Test
    public void anonymousLookUpsPastTheDailyLimitShowTheDeadlineScreen() throws Exception {
        DetailActivity detail = openEntry("apple");
        bridge(detail).searchText("{\"uwid\":\"1002\"}");
        assertTrue(AppTestSupport.waitUntil(() -> html(detail, "<title>apply") != null));
        bridge(detail).searchText("{\"uwid\":\"1003\"}");
        assertTrue(AppTestSupport.waitUntil(() -> html(detail, "<title>apron") != null));
        bridge(detail).searchText("{\"uwid\":\"1004\"}");
        // Three words (apple, 1002, 1003) are allowed; the fourth, 1004, brings the
        // DeadlineFragment.
        assertTrue(AppTestSupport.waitUntil(() -> detail.currentFragment instanceof DeadlineFragment));
        // The refused fourth look-up sends no request, so the count stays at three.
        assertEquals(3, server.received("word/detail").size());
    }

    /** From the app's start through the home screen's search box to the entry of key. */
    public static DetailActivity openEntry(String key) throws Exception {
        return openEntry(AppTestSupport.openMain(), key);
    }

    /** Through the main screen's search box to the entry of key. */
    public static DetailActivity openEntry(Activity main, String key) throws Exception {
        // The result is not asserted; a missing box fails on the click below instead.
        AppTestSupport.waitUntil(() -> main.findViewById(R.id.searchText) != null);
        main.findViewById(R.id.searchText).performClick();
        DetailActivity detail = (DetailActivity) AppTestSupport.next(main);
        detail.searchEdit.setText(key);
        detail.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(AppTestSupport.waitUntil(() -> html(detail, "class=\"defs\"") != null));
        return detail;
    }

    /**
     * The HTML last loaded into a page of the entry that holds marker, or null. Each page that got
     * new HTML finishes loading first (WebViewClient.onPageFinished), as a WebView does.
     */
    public static String html(Activity activity, String marker) {
        String found = null;
        for (WebView view : webViews(activity.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            ShadowWebView.LoadDataWithBaseURL data = shadowOf(view).getLastLoadDataWithBaseURL();
            // FINISHED.add returns false for a data object seen before, so each load gets one
            // onPageFinished call even though html is polled many times.
            if (data != null && FINISHED.add(data)) {
                shadowOf(view).getWebViewClient().onPageFinished(view, null);
            }
            // found is overwritten on each match, so the last matching WebView in tree order wins.
            if (data != null && data.data.contains(marker)) {
                found = data.data;
            }
        }
        return found;
    }

    /**
     * The set compares by identity, so an equal load into a second WebView still gets its own
     * onPageFinished; being static, it lasts across tests in the JVM.
     */
    private static final java.util.Set<Object> FINISHED =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** The page's "telleto" object of the entry's first page. */
    public static DictWebView bridge(Activity activity) {
        return bridge(activity, "class=\"defs\"");
    }

    /** The page's "telleto" object of the entry's page that holds marker. */
    public static DictWebView bridge(Activity activity, String marker) {
        for (WebView view : webViews(activity.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            ShadowWebView.LoadDataWithBaseURL data = shadowOf(view).getLastLoadDataWithBaseURL();
            if (data != null && data.data.contains(marker)) {
                // The object the page registered under "telleto" is cast to DictWebView so tests
                // can call its methods directly.
                return (DictWebView) shadowOf(view).getJavascriptInterface("telleto");
            }
        }
        // Failing here, not returning null, makes a missing page point at the marker in the error.
        throw new AssertionError("no page with " + marker);
    }

    /** The last javascript: URL the entry's first page received. */
    public static String lastJs(Activity activity) {
        for (WebView view : webViews(activity.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            // The first page is found by the identity of its "telleto" object, matched to the page
            // that holds "class=\"defs\"".
            if (shadowOf(view).getJavascriptInterface("telleto") == bridge(activity)) {
                String url = shadowOf(view).getLastLoadedUrl();
                // An empty string for no URL lets callers use string methods without a null check.
                return url == null ? "" : url;
            }
        }
        return "";
    }

    /**
     * A depth-first walk in tree order; it does not look inside a WebView for nested views.
     */
    public static java.util.List<WebView> webViews(View view, java.util.List<WebView> found) {
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static boolean contains(String text, String part) {
        // html returns null until a page holds its marker, so a null here means "not yet" rather
        // than an error.
        return text != null && text.contains(part);
    }
}
