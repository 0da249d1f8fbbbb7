/*
 * Drives DetailActivity's search box in two ways. From the home screen it types prefixes into the
 * box, checks the suggestion rows, picks one, then sees it in the history and clears it. From the
 * quick-search screen it presses Enter on a missing word, then on found ones. The helpers read the
 * results from the HistoryManager singleton and from the fragments' views. Searches and dictionary
 * loading finish only after the looper runs, so every check goes through waitUntil.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.soldedor.base.dbentrys.HistoryItem;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.fragment.DetailHistoryFragment;
import cn.telleto.android.digitize.fragment.DetailSuggestListFragment;
import cn.telleto.android.digitize.fragment.DetailWebGroupFragment;
import cn.telleto.android.digitize.fragment.DigitizeHomeFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.DictConfig;
import welderex.hub.HistoryManager;

@RunWith(RobolectricTestRunner.class)
public class DetailActivitySearchTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    /**
     * Clearing runs before the server rule's requests, so earlier tests in the JVM leave no rows
     * that would shift the counts below.
     */
    @Before
    public void setUp() throws Exception {
        // The history store is a process-wide singleton: start each test without earlier look-ups.
        HistoryManager.getInstance().clearHistory();
    }

    @Test
    public void typingAPrefixSuggestsSampleWordsAndPickingOneOpensItAndRecordsIt() throws Exception {
        FragmentActivity main = (FragmentActivity) AppTestSupport.openMain();
        // Typing only makes sense once the home fragment exists and the dictionary of the suggest
        // type has loaded.
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.fragment(main, DigitizeHomeFragment.class) != null
                && LocalDictSearch.getInstance().isLoadedByType(DictConfig.getSuggestDictType(), false)));
        main.findViewById(R.id.searchText).performClick();
        DetailActivity detail = (DetailActivity) AppTestSupport.next(main);
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.fragment(detail, DetailHistoryFragment.class) != null));

        // The first text creates the suggestion page, later text updates it.
        detail.searchEdit.setText("ba");
        // The lists are compared for equality, so order counts; rowWords gives an empty list until
        // the suggestion page is made and shown, so this wait also covers creating that page.
        assertTrue(AppTestSupport.waitUntil(() -> List.of("bake", "bark", "bark", "basket").equals(rowWords(detail))));
        detail.searchEdit.setText("ap");
        assertTrue(AppTestSupport.waitUntil(() -> List.of("apple", "apply", "apricot", "apron").equals(rowWords(detail))));

        // Row 0 is the first suggestion, "apple", so the entry page should show that word.
        suggestionList(detail).getChildAt(0).performClick();
        DetailWebGroupFragment group = AppTestSupport.fragment(detail, DetailWebGroupFragment.class);
        assertTrue(AppTestSupport.waitUntil(() -> group.isVisible() && "apple".equals(detail.searchEdit.getText().toString())));

        // Emptying the box brings back the history, which now holds the word looked up.
        detail.searchEdit.setText("");
        // The history page is looked up again after the box is emptied; it is the fragment that is
        // shown again.
        DetailHistoryFragment historyPage = AppTestSupport.fragment(detail, DetailHistoryFragment.class);
        assertTrue(AppTestSupport.waitUntil(() -> historyPage.isVisible()));
        RecyclerView rows = historyPage.getView().findViewById(R.id.recycle_view);
        // The pause lets the RecyclerView lay out its rows so that getChildAt returns them.
        AppTestSupport.settle(200);
        // Two items: row 0 is the header that holds the delete-all button, and row 1 is the one
        // word looked up, "apple".
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("apple", ((TextView) rows.getChildAt(1).findViewById(R.id.historyWordTV)).getText().toString());

        // Clearing it all leaves the "no history" notice in the list's place.
        rows.getChildAt(0).findViewById(R.id.deleteAllBtn).performClick();
        // After delete-all the list is hidden (GONE) and the "no correlation" notice takes its
        // place.
        assertEquals(View.VISIBLE, historyPage.getView().findViewById(R.id.no_correlation).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void fromQuickSearchEnterOpensTheTypedWordOrSaysItIsMissing() throws Exception {
        Activity quick = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), QuickSearchActivity.class));
        // The quick-search path needs the local dictionary loaded before Enter can resolve a word.
        assertTrue(AppTestSupport.waitUntil(() -> LocalDictSearch.getInstance().isLoadedLocalDict(false)));
        quick.findViewById(R.id.searchText).performClick();
        DetailActivity detail = (DetailActivity) AppTestSupport.next(quick);

        detail.searchEdit.setText("zebra");
        pressEnter(detail);
        String missing = detail.getString(R.string.has_no_review_word);
        // "zebra" is not in the dictionary, so the screen shows the has_no_review_word text
        // somewhere in its window instead of opening an entry.
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.findText(detail.getWindow().getDecorView(), missing) != null));

        detail.searchEdit.setText(" Apple ");
        pressEnter(detail);
        // " Apple " is trimmed and lowercased: the entry with uwid "1001" joins the history and
        // the box then reads "apple".
        assertTrue(AppTestSupport.waitUntil(() -> history().contains("1001")));
        assertEquals("apple", detail.searchEdit.getText().toString());

        // The entry page asked for an empty id (the call the screen's showWebGroup makes; no screen
        // path sends one today) loads nothing and holds back no later search.
        DetailWebGroupFragment group = AppTestSupport.fragment(detail, DetailWebGroupFragment.class);
        // A direct call with an empty id must not stop the next Enter from loading "apply" (uwid
        // 1002).
        group.onSearch("");
        detail.searchEdit.setText("apply");
        pressEnter(detail);
        assertTrue(AppTestSupport.waitUntil(() -> history().contains("1002")));
        // The fragment's current word shows that the later search replaced whatever the empty call
        // left.
        assertEquals("1002", group.getCurrentWord().getUwid());
    }

    /**
     * Only an ACTION_UP Enter is sent; that alone triggers the box's search.
     */
    private static void pressEnter(DetailActivity detail) {
        detail.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The uwids of the look-up history, newest first. */
    public static List<String> history() {
        // The history list comes back newest first, so contains is used rather than a fixed
        // position.
        List<String> uwids = new ArrayList<>();
        for (HistoryItem item : HistoryManager.getInstance().getHistoryList()) {
            uwids.add(item.uwid);
        }
        return uwids;
    }

    /** The list of the search page's suggestions, once it is made. */
    public static RecyclerView suggestionList(FragmentActivity activity) {
        DetailSuggestListFragment page = AppTestSupport.fragment(activity, DetailSuggestListFragment.class);
        // null while the fragment or its view does not exist yet, so callers can poll until it
        // does.
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycle_view);
    }

    private static List<String> rowWords(FragmentActivity activity) {
        RecyclerView list = suggestionList(activity);
        List<String> words = new ArrayList<>();
        // A hidden list counts as no suggestions, so a wait on the rows also waits for the page to
        // be shown.
        if (list == null || !list.isShown()) {
            return words;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView word = row.findViewById(R.id.defaultWordTextView);
            words.add(word.getText().toString());
        }
        return words;
    }
}
