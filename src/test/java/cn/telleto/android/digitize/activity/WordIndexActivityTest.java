/*
 * Tests the word index screens against the sample index, which has an A–Z role and a topic role:
 * the home screen's index shortcut and category button, WordIndexActivity with its category list
 * and intro list, IndexCategoryActivity, IndexBookmarkActivity and the daily limit for words
 * missing from the local dictionary. The chosen category is kept in UserSettings and bookmarks in
 * UserTagManager, both process-wide, which is why setUp clears the tags. The intro helper waits
 * until a row is laid out before returning it, because the lists refill asynchronously after every
 * change. The limit test damages the downloaded word dictionary and restores it in a finally block
 * so later tests see the normal dictionaries.
 */
package cn.telleto.android.digitize.activity;

import static cn.telleto.android.digitize.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.stubserver.ApiStubServer;
import cn.telleto.android.digitize.view.TimerDialog;
import welderex.hub.AppUrls;
import welderex.hub.QueryLimit;
import welderex.hub.TimeUtil;
import welderex.hub.UserSettings;
import welderex.hub.UserTagManager;

/** The word index (sample index role: az and topic), its categories, its bookmarks and its trial gate. */
@RunWith(RobolectricTestRunner.class)
public class WordIndexActivityTest {

    @Before
    public void setUp() {
        // The tag store is a process-wide singleton: start without earlier bookmarks.
        UserTagManager.getInstance().deleteTags(0, -1);
    }

    @Test
    public void homeShortcutListsTheIndexOpensAnEntryChangesCategoryAndKeepsBookmarks() throws Exception {
        // The server is started by hand and stopped in finally, so a failed assertion still shuts
        // it down.
        ApiStubServer server = AppTestSupport.startServer();
        try {
            Activity main = AppTestSupport.openMain();
            assertTrue(AppTestSupport.waitUntil(() -> main.findViewById(R.id.home_index_right) != null));
            TextView right = main.findViewById(R.id.home_index_right);
            // The home shortcut labelled "Topics" opens the index in its topic categories Food,
            // Home, Actions and Nature.
            assertEquals("Topics", right.getText().toString());
            right.performClick();
            WordIndexActivity index = (WordIndexActivity) AppTestSupport.next(main);
            assertTrue(AppTestSupport.waitUntil(() -> texts(index.wordIndexList, R.id.index_text)
                    .equals(Arrays.asList("Food", "Home", "Actions", "Nature"))));
            assertEquals(Arrays.asList("apple", "apricot", "bake"), intros(index));

            // An intro opens its entry in the index mode, its page built as for a looked-up word.
            intro(index, 1).performClick();
            DetailActivity detail = (DetailActivity) AppTestSupport.next(index);
            assertEquals("detail_type_index", detail.getIntent().getStringExtra("detail_type"));
            // The page is built asynchronously, so the HTML of the "defs" element is polled until
            // it holds apricot's definition; contains treats a page not yet available as no match.
            assertTrue(AppTestSupport.waitUntil(() -> contains(DetailActivityTest.html(detail, "class=\"defs\""),
                    "A small soft orange fruit")));

            // Another category, chosen on the category screen, is kept and shown.
            index.rightButton2.performClick();
            IndexCategoryActivity categories = (IndexCategoryActivity) AppTestSupport.next(index);
            assertTrue(AppTestSupport.waitUntil(() -> categories.recyclerView.getRecyclerView().getChildCount() == 2));
            // Row 0 of the two categories is A–Z, as the saved "az" and the letters A, B, R that
            // follow show; returnResult then passes the category screen's result back to the
            // index.
            categories.recyclerView.getRecyclerView().getChildAt(0).performClick();
            AppTestSupport.returnResult(index, categories);
            assertTrue(AppTestSupport.waitUntil(() -> texts(index.wordIndexList, R.id.index_text)
                    .equals(Arrays.asList("A", "B", "R"))));
            // In A–Z the intros are apple, apply, apricot, apron, so position 2 is now apricot.
            assertEquals(Arrays.asList("apple", "apply", "apricot", "apron"), intros(index));
            assertEquals("az", UserSettings.getInstance().getIndexCategory());

            // Bookmark apricot (the row's swiped-out mark button); it shows in the bookmarks and opens there.
            intro(index, 2).findViewById(R.id.markBtn).performClick();
            AppTestSupport.settle(50);
            // intro fetches the holder at position 2 again, so the check sees the row after the
            // list has rebound it with its bookmark mark.
            assertEquals(View.VISIBLE, intro(index, 2).findViewById(R.id.intro_bookmark).getVisibility());
            index.rightButton1.performClick();
            IndexBookmarkActivity bookmarks = (IndexBookmarkActivity) AppTestSupport.next(index);
            RecyclerView rows = bookmarks.recyclerView.getRecyclerView();
            assertTrue(AppTestSupport.waitUntil(() -> texts(rows, R.id.lab_key).equals(Arrays.asList("apricot"))));
            // The bookmark row shows the word in lab_key and its category's label, "A–Z", in
            // lab_class.
            assertEquals(Arrays.asList("A–Z"), texts(rows, R.id.lab_class));
            rows.getChildAt(0).performClick();
            DetailActivity lab = (DetailActivity) AppTestSupport.next(bookmarks);
            assertTrue(AppTestSupport.waitUntil(() -> contains(DetailActivityTest.html(lab, "class=\"defs\""),
                    "A small soft orange fruit")));

            // Clear all, after confirming.
            bookmarks.rightButton1.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_dialog_positive).performClick();
            AppTestSupport.settle(100);
            assertTrue(UserTagManager.getInstance().getTags(0).isEmpty());
            // The emptied bookmark list is left without an adapter rather than with an empty one.
            assertNull(rows.getAdapter());
            assertEquals("All bookmarks deleted", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void categoriesKeepTheIndexOrderAndTheHomeButtonReopensTheSavedOne() throws Exception {
        Activity main = AppTestSupport.openMain();
        // The category button appears once the home content has loaded, hence the wait.
        assertTrue(AppTestSupport.waitUntil(() -> main.findViewById(R.id.iv_category) != null));
        // Nothing saved yet: the first category of the index, which is then saved.
        main.findViewById(R.id.iv_category).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("az", opened.getStringExtra(WordIndexActivity.EXTRA_TYPE));
        assertEquals("az", UserSettings.getInstance().getIndexCategory());

        // With "topic" saved, the category screen marks the second row, Topics, with a visible
        // check image, while the first row's image is invisible.
        UserSettings.getInstance().setIndexCategory("topic");
        IndexCategoryActivity categories = Robolectric.buildActivity(IndexCategoryActivity.class).setup().get();
        RecyclerView rows = categories.recyclerView.getRecyclerView();
        assertTrue(AppTestSupport.waitUntil(() -> rows.getChildCount() == 2));
        assertEquals(Arrays.asList("A–Z", "Topics"), texts(rows, R.id.indexCategoryTextView));
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.indexCategoryImageView).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.indexCategoryImageView).getVisibility());

        main.findViewById(R.id.iv_category).performClick();
        // Lets ButterKnife's click guard (a static flag, reset by a posted task) open again.
        ShadowLooper.idleMainLooper();
        assertEquals("topic", shadowOf(main).getNextStartedActivity().getStringExtra(WordIndexActivity.EXTRA_TYPE));
    }

    @Test
    public void aWordMissingLocallyOpensOnlyWithinTodaysAllowanceThenShowsTheCountdown() throws Exception {
        // No network: the dictionaries reload on this thread. The downloaded word dictionary is
        // damaged, so no index word is in the local dictionary (the index role still answers).
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // Plain text written over extra_word.dgz makes the downloaded word dictionary unreadable;
        // the finally block deletes it and reloads so later tests get their dictionaries back.
        File damaged = new File(AppUrls.getDictDir(), "extra_word.dgz");
        Files.write(damaged.toPath(), "damaged".getBytes(StandardCharsets.UTF_8));
        try {
            reload();
            gate();
        } finally {
            damaged.delete();
            reload();
        }
    }

    private static void gate() throws Exception {
        // Confirms the damage took effect: apple is not found locally, so the taps below go
        // through the daily allowance.
        assertNull(LocalDictSearch.getInstance().searchByKey("apple"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordIndexActivity.class)
                .putExtra(WordIndexActivity.EXTRA_TYPE, "az");
        WordIndexActivity index = Robolectric.buildActivity(WordIndexActivity.class, intent).setup().get();
        // The A–Z index lists the same four intros as in the first test.
        assertTrue(AppTestSupport.waitUntil(() -> intros(index).size() == 4));

        // Within the allowance (3 look-ups a day until the server sends another limit) it opens.
        QueryLimit.recordQuery();
        // Two recorded queries leave one look-up of the 3, so the tap on position 1 still opens
        // the entry, with location 1 and the index key "a_az".
        QueryLimit.recordQuery();
        intro(index, 1).performClick();
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("detail_uwid_location", -1));
        assertEquals("a_az", opened.getStringExtra("detail_index_key"));

        // The third look-up uses it up: the countdown to the end of the day instead of the entry.
        QueryLimit.recordQuery();
        // Time left until the end of the day, taken before the tap, to compare with the dialog's
        // countdown.
        long left = TimeUtil.getEndTime(TimeUtil.currentTimeMillis()) - TimeUtil.currentTimeMillis();
        intro(index, 2).performClick();
        AppTestSupport.settle(100);
        assertNull(shadowOf(index).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TimerDialog && dialog.isShowing());
        String shown = ((TextView) dialog.findViewById(R.id.tv_leftTime)).getText().toString();
        String[] parts = shown.split(":");
        // The shown time is read as hours and minutes, and hours*60+minutes must be within one
        // minute of left/60000: "3:15" is 195 minutes, matching a left of 11 700 000 ms.
        assertTrue(shown, Math.abs(Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1]) - left / 60000) <= 1);
        // Stops the countdown so the timer does not keep running once the test ends.
        index.cancelCountdown();
    }

    @Test
    public void noBookmarksShowTheGuideAndNoClearButton() throws Exception {
        // With the tags cleared in setUp the screen has no adapter, shows the how-to text and
        // hides the right button container with the clear button.
        IndexBookmarkActivity bookmarks = Robolectric.buildActivity(IndexBookmarkActivity.class).setup().get();
        AppTestSupport.settle(50);
        assertNull(bookmarks.recyclerView.getAdapter());
        assertEquals("如何添加标签:", ((TextView) bookmarks.findViewById(R.id.tv_empty_list_msg)).getText().toString());
        assertEquals(View.GONE, bookmarks.findViewById(R.id.base_activity_right_btn_container).getVisibility());
    }

    private static void reload() throws InterruptedException {
        // reloadLocalDict returns false while it cannot reload yet, so the loop retries every 50
        // ms until it succeeds.
        while (!LocalDictSearch.getInstance().reloadLocalDict()) {
            Thread.sleep(50);
        }
    }

    /** The row at position, once the list has been laid out after its last change. */
    private static View intro(WordIndexActivity index, int position) throws InterruptedException {
        RecyclerView list = index.wordIntroList.getRecyclerView();
        // findViewHolderForAdapterPosition returns null until the row at that position is laid
        // out, so the wait covers lists still refilling after a change.
        assertTrue(AppTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> intros(WordIndexActivity index) {
        return texts(index.wordIntroList.getRecyclerView(), R.id.intro_left_text_view);
    }

    private static boolean contains(String text, String part) {
        // Accepts null so a page whose HTML is not yet available simply counts as no match while
        // polling.
        return text != null && text.contains(part);
    }
}
