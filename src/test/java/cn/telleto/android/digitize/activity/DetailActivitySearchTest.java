package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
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
import cn.telleto.android.digitize.stubserver.ApiStubServer;
import welderex.hub.DictConfig;
import welderex.hub.HistoryManager;

@RunWith(RobolectricTestRunner.class)
public class DetailActivitySearchTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // The history store is a process-wide singleton: start each test without earlier look-ups.
        HistoryManager.getInstance().clearHistory();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typingAPrefixSuggestsSampleWordsAndPickingOneOpensItAndRecordsIt() throws Exception {
        AppTestSupport.startAndAgree();
        FragmentActivity main = (FragmentActivity) AppTestSupport.next(AppTestSupport.launch());
        assertTrue(AppTestSupport.waitUntil(() -> find(main.getSupportFragmentManager(), DigitizeHomeFragment.class) != null
                && LocalDictSearch.getInstance().isLoadedByType(DictConfig.getSuggestDictType(), false)));
        main.findViewById(R.id.searchText).performClick();
        DetailActivity detail = (DetailActivity) AppTestSupport.next(main);
        assertTrue(AppTestSupport.waitUntil(() -> find(detail.getSupportFragmentManager(), DetailHistoryFragment.class) != null));

        // The first text creates the suggestion page, later text updates it.
        detail.searchEdit.setText("ba");
        assertTrue(AppTestSupport.waitUntil(() -> List.of("bake", "bark", "bark", "basket").equals(rowWords(detail))));
        detail.searchEdit.setText("ap");
        assertTrue(AppTestSupport.waitUntil(() -> List.of("apple", "apply", "apricot", "apron").equals(rowWords(detail))));

        suggestionList(detail).getChildAt(0).performClick();
        DetailWebGroupFragment group = find(detail.getSupportFragmentManager(), DetailWebGroupFragment.class);
        assertTrue(AppTestSupport.waitUntil(() -> group.isVisible() && "apple".equals(detail.searchEdit.getText().toString())));

        // Emptying the box brings back the history, which now holds the word looked up.
        detail.searchEdit.setText("");
        DetailHistoryFragment historyPage = find(detail.getSupportFragmentManager(), DetailHistoryFragment.class);
        assertTrue(AppTestSupport.waitUntil(() -> historyPage.isVisible()));
        RecyclerView rows = historyPage.getView().findViewById(R.id.recycle_view);
        AppTestSupport.settle(200);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("apple", ((TextView) rows.getChildAt(1).findViewById(R.id.historyWordTV)).getText().toString());
    }

    @Test
    public void fromQuickSearchEnterOpensTheTypedWordOrSaysItIsMissing() throws Exception {
        Activity quick = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), QuickSearchActivity.class));
        assertTrue(AppTestSupport.waitUntil(() -> LocalDictSearch.getInstance().isLoadedLocalDict(false)));
        quick.findViewById(R.id.searchText).performClick();
        DetailActivity detail = (DetailActivity) AppTestSupport.next(quick);

        detail.searchEdit.setText("zebra");
        pressEnter(detail);
        assertTrue(AppTestSupport.waitUntil(() -> findText(detail.getWindow().getDecorView(), detail.getString(R.string.has_no_review_word))));

        detail.searchEdit.setText(" Apple ");
        pressEnter(detail);
        assertTrue(AppTestSupport.waitUntil(() -> history().contains("1001")));
        assertEquals("apple", detail.searchEdit.getText().toString());
    }

    private static void pressEnter(DetailActivity detail) {
        detail.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> history() {
        List<String> uwids = new ArrayList<>();
        for (HistoryItem item : HistoryManager.getInstance().getHistoryList()) {
            uwids.add(item.uwid);
        }
        return uwids;
    }

    private static RecyclerView suggestionList(FragmentActivity activity) {
        DetailSuggestListFragment page = find(activity.getSupportFragmentManager(), DetailSuggestListFragment.class);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycle_view);
    }

    private static List<String> rowWords(FragmentActivity activity) {
        RecyclerView list = suggestionList(activity);
        List<String> words = new ArrayList<>();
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

    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
