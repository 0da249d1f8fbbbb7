/*
 * Robolectric tests follow the review flow across screens, going from one activity to the next
 * through AppTestSupport.next and returnResult. The main test builds a plan from the word book on
 * the plan screen and answers each card, reading the card's HTML from the front WebView through
 * page. It then checks the summary screen's text, charts and share intent, the level counts, a
 * level list and the plan list. The second test switches the mode after the review screen resumes
 * but before its looper has run, to check that the first card still appears. Three helpers read
 * the texts, the four level counts and the chart values.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.AppUrls;
import welderex.hub.FavoriteManager;

/** The review job: a plan made from the word book, reviewed, summed up in charts and shared, and its level lists. */
@RunWith(RobolectricTestRunner.class)
public class WordReviewActivityTest {
    /**
     * The Server rule records the requests the app makes; other tests read them back through
     * received.
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Before
    public void setUp() throws Exception {
        FavoriteManager.getInstance().clearUserData();
    }

    @Test
    public void aPlanFromTheWordBookIsReviewedAndTheSummaryAndLevelListsShowTheMarks() throws Exception {
        Activity main = AppTestSupport.openMain();
        // The word book, as the entry page saves into it; apple is already marked familiar (3).
        for (int uwid : new int[]{1001, 1002, 1007, 1009}) {
            FavoriteManager.getInstance().addFavorite(uwid, FavoriteManager.FIXED_WORD_FID, 1);
        }
        // apple (1001) starts at level 3, so one known answer in the flow lifts it to 4.
        FavoriteManager.getInstance().setFamiliar(1001, 3);

        MyCardActivity card = (MyCardActivity) AppTestSupport.openFromMenu(main, R.id.main_navi_plan);
        AppTestSupport.settle(50);
        // With no plan yet, the empty-plan view is shown.
        assertEquals(View.VISIBLE, card.findViewById(R.id.no_word_ready_plan_view).getVisibility());
        card.findViewById(R.id.create_new_plan).performClick();
        WordPlanMakeActivity make = (WordPlanMakeActivity) AppTestSupport.next(card);
        assertTrue(AppTestSupport.waitUntil(() -> WordPlanMakeActivityTest.loaded(make)));
        List<String> source = WordPlanMakeActivityTest.rows(make.rvPlanSelectList, false);
        // Rows 1 and 2 are the two a words; the check picks the headers and the b and r rows, with
        // the indices 0, 3, 4, 5 and 6.
        assertEquals(Arrays.asList("#a", "#b", "bake", "#r", "run"), Arrays.asList(source.get(0), source.get(3), source.get(4), source.get(5), source.get(6)));
        // With only four words in the word book, the add-some tap selects all of them.
        make.planAddSomeImg.performClick();
        make.rightButton2.performClick();
        assertTrue(AppTestSupport.waitUntil(make::isFinishing));
        AppTestSupport.returnResult(card, make);
        assertEquals("4", text(card, R.id.numberOfWordsInPlan));
        assertEquals(card.getString(R.string.word_plan_numbers, 4), text(card, R.id.start_word_plan_review));

        // Review: apple known, apply not, bake and run known; then close.
        card.findViewById(R.id.start_word_plan_review).performClick();
        WordReviewActivity review = (WordReviewActivity) AppTestSupport.next(card);
        // words has five entries but known has four: the loop answers four cards, and the fifth,
        // apply, is the card expected once the loop ends, after apply was marked unknown.
        String[] words = {"apple", "apply", "bake", "run", "apply"};
        boolean[] known = {true, false, true, true};
        for (int i = 0; i < known.length; i++) {
            String word = "<h1>" + words[i] + "</h1>";
            // The front of the card is the page without "16px"; waiting for it keeps a tap from
            // landing on the previous answer.
            assertTrue(AppTestSupport.waitUntil(() -> page(review).contains(word) && !page(review).contains("16px")));
            review.findViewById(known[i] ? R.id.btn_known : R.id.btn_unknown).performClick();
            // The answer: the card with its definition, and "continue" in place of the two buttons.
            assertTrue(AppTestSupport.waitUntil(() -> page(review).contains(word) && page(review).contains("16px")));
            assertEquals(View.VISIBLE, review.findViewById(R.id.continueView).getVisibility());
            review.findViewById(R.id.continueView).performClick();
            // Runs the main looper one second ahead so the posted move to the next card runs.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(AppTestSupport.waitUntil(() -> page(review).contains("<h1>apply</h1>")));
        // The title shows 3 known out of 4 reviewed.
        assertEquals(review.getString(R.string.word_review_title, 3, 4), review.leftTitle.getText().toString());
        review.rightButton1.performClick();
        WordReviewShareActivity share = (WordReviewShareActivity) AppTestSupport.next(review);
        // The summary loads through delayed messages: let the clock run while waiting.
        assertTrue(AppTestSupport.waitUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return !text(share, R.id.review_today_info).isEmpty();
        }));
        assertEquals("Today you reviewed 4 words and mastered 3.", text(share, R.id.review_today_info));
        assertEquals("You know 3 words in total.", text(share, R.id.review_days_info));
        // apple climbed to 4 (mastered); apply (unknown), bake and run (new, known) are at level 1.
        assertEquals(Arrays.asList(3f, 0f, 0f, 1f), values(((PieChart) share.findViewById(R.id.review_pie_chart)).getData().getDataSet()));
        assertEquals(Arrays.asList("3", "0", "0", "1"), levelCounts(share));
        assertEquals(Arrays.asList(0f, 0f, 0f, 4f), values(((LineChart) share.findViewById(R.id.review_line_chart)).getData().getDataSetByIndex(0)));

        share.findViewById(R.id.review_share_info).performClick();
        // The share tap starts a chooser; the intent actually sent is inside it under
        // EXTRA_INTENT.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("I reviewed 4 words today and mastered 3."));
        // Sharing writes one image file into the share image folder.
        assertEquals(1, new File(AppUrls.getShareImageDir()).list().length);

        // Back on the plan: the level counts, and the list of level 1.
        AppTestSupport.returnResult(card, review);
        assertEquals(Arrays.asList("3", "0", "0", "1"), levelCounts(card));
        // After the review the start button's count changes from 4 to 1.
        assertEquals(card.getString(R.string.word_plan_numbers, 1), text(card, R.id.start_word_plan_review));
        card.findViewById(R.id.planFamiliarView1).performClick();
        FxHasReviewWordActivity level = (FxHasReviewWordActivity) AppTestSupport.next(card);
        RecyclerView rows = level.recyclerView.getRecyclerView();
        // The level-1 list shows three rows: apply, bake and run.
        assertTrue(AppTestSupport.waitUntil(() -> rows.getChildCount() == 3));
        assertEquals(Arrays.asList("apply", "bake", "run"), AppTestSupport.texts(rows, R.id.tv_mycard_words_edit_key));

        // The plan list: all words, or those below / at "mastered".
        card.findViewById(R.id.numberOfWordsInPlan).performClick();
        WordPlanShowActivity show = (WordPlanShowActivity) AppTestSupport.next(card);
        // Seven rows: four words plus the a, b and r headers.
        assertTrue(AppTestSupport.waitUntil(() -> WordPlanMakeActivityTest.rows(show.rvPlanSelectList, false).size() == 7));
        // Source entry 2 counts the words at the mastered level, here one: apple.
        assertEquals("Familiar (1)", show.spinnerPlanSelectSource.getAdapter().getItem(2));
        WordPlanMakeActivityTest.choose(show.spinnerPlanSelectSource, 2);
        assertEquals(Arrays.asList("#a", "apple"), WordPlanMakeActivityTest.rows(show.rvPlanSelectList, false));
    }

    @Test
    public void switchingTheModeBeforeTheFirstCardHasLoadedShowsTheCardOnceLoaded() throws Exception {
        Activity main = AppTestSupport.openMain();
        // The plan holds only apple, at level 0.
        FavoriteManager.getInstance().savePlanWords(Map.of(1001, 0));
        MyCardActivity card = (MyCardActivity) AppTestSupport.openFromMenu(main, R.id.main_navi_plan);
        assertTrue(AppTestSupport.waitUntil(() -> card.getString(R.string.word_plan_numbers, 1).equals(text(card, R.id.start_word_plan_review))));
        card.findViewById(R.id.start_word_plan_review).performClick();
        // The review screen started as Android starts it; the mode is switched once it is resumed,
        // before the looper has run the first card's load (setup's visible() would run it).
        ActivityController<WordReviewActivity> started = Robolectric.buildActivity(WordReviewActivity.class,
                shadowOf(card).getNextStartedActivity()).create().start().postCreate(null).resume();
        // rightButton2 switches the mode at this point, before the load.
        started.get().rightButton2.performClick();
        // visible and topActivityResumed let the looper run the pending load; the card must still
        // show.
        WordReviewActivity review = started.visible().topActivityResumed(true).get();
        assertTrue(AppTestSupport.waitUntil(() -> page(review).contains("<h1>apple</h1>")));
    }

    private static String text(Activity activity, int id) {
        // Assumes the view with that id is a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> levelCounts(Activity activity) {
        List<String> counts = new ArrayList<>();
        // The card and summary screens both use these four level views, each holding a
        // familiarNumTextView, so one helper serves both.
        for (int id : new int[]{R.id.planFamiliarView1, R.id.planFamiliarView2, R.id.planFamiliarView3, R.id.planFamiliarView4}) {
            counts.add(((TextView) activity.findViewById(id).findViewById(R.id.familiarNumTextView)).getText().toString());
        }
        return counts;
    }

    private static List<Float> values(IDataSet<?> dataSet) {
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            // Collects the y value of each entry, in entry order.
            values.add(dataSet.getEntryForIndex(i).getY());
        }
        return values;
    }

    /** The card's page, as last loaded into the review's WebView. */
    private static String page(Activity review) {
        WebView front = review.findViewById(R.id.frontWebView);
        // Gives "" when there is no WebView or nothing has been loaded yet, so the callers'
        // contains checks return false and the waits go on.
        ShadowWebView.LoadDataWithBaseURL data = front == null ? null : shadowOf(front).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }
}
