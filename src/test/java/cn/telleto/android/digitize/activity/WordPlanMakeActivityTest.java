/*
 * Robolectric tests drive the plan-making screen through its public fields. They seed the word
 * book and the history, open the activity with open, pick spinner entries with choose, and read
 * the list back through rows, which turns each adapter item into a word key or a "#" header. The
 * first test adds a gzipped dictionary so the word book holds more than thirty words, then checks
 * which thirty the add-some button picks under each sort. The second checks the familiarity sort,
 * the search toggle, the history source, the plan tab and the saved plan.
 */
package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.dict.LocalDigitDictTest;
import cn.soldedor.ui.viewspinner.MaterialBetterSpinner;
import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.AppUrls;
import welderex.hub.FavoriteManager;
import welderex.hub.HistoryManager;
import welderex.hub.PlanWordItem;
import welderex.hub.WordPlanAdapter;

/** Making a plan: "add first 30" in the chosen order, the sort and source filters, the plan tab and the save. */
@RunWith(RobolectricTestRunner.class)
public class WordPlanMakeActivityTest {
    private final FavoriteManager favorites = FavoriteManager.getInstance();

    @Before
    public void setUp() {
        // Both managers are reached through getInstance and keep their data between tests, so
        // favourites, plan words and history are emptied before each one.
        favorites.clearUserData();
        HistoryManager.getInstance().clearHistory();
    }

    @Test
    public void addFirstThirtyTakesTheFirstThirtyWordsInTheChosenOrder() throws Exception {
        // A downloaded word dictionary with 32 more words, all in the word book.
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            // Keys run xa00 to xa31 and uwids run 3000 to 3031. Each line is key, tab, uwid, tab
            // and the entry's JSON record.
            String key = String.format("xa%02d", i);
            lines.add(key + "\t" + (3000 + i) + "\t{\"uwid\":\"" + (3000 + i) + "\",\"key\":\"" + key + "\",\"word\":\"" + key
                    + "\",\"def\":\"d\",\"type\":\"word\",\"lang\":\"en\",\"status\":\"1\",\"pronounce\":[]}");
        }
        // The file goes into the dictionary folder so reloadLocalDict picks it up; the finally
        // block deletes it and reloads, so later tests see the dictionary without it.
        File extra = new File(AppUrls.getDictDir(), "extra_word.dgz");
        Files.write(extra.toPath(), LocalDigitDictTest.gzip(lines.toArray(new String[0])));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            assertTrue(LocalDictSearch.getInstance().reloadLocalDict());
            for (int uwid = 3000; uwid < 3032; uwid++) {
                // 32 x words plus apple, bake and run make 35 words in the word book, more than
                // the thirty one tap adds.
                favorites.addFavorite(uwid, FavoriteManager.FIXED_WORD_FID, 1);
            }
            for (int uwid : new int[]{1001, 1007, 1009}) {
                favorites.addFavorite(uwid, FavoriteManager.FIXED_WORD_FID, 1);
            }
            // Z to A: the first 30 are x words only.
            WordPlanMakeActivity make = open();
            // Position 1 sorts Z to A, so the x section comes first. Inside it the words keep
            // their order, so the first thirty are xa00 to xa29 and none of the three other words.
            choose(make.spinnerPlanSelectSort, 1);
            assertEquals("#x", rows(make).get(0));
            make.planAddSomeImg.performClick();
            assertEquals(30, make.selectedWords.size());
            assertEquals(Collections.emptyList(), selected(make, 1001, 1007, 1009));
            // The right tab's counter shows how many words are selected.
            assertEquals("30", ((TextView) make.tabView.findViewById(R.id.num_right_text)).getText().toString());

            // A to Z: apple, bake and run come first (each letter keeps its words' order).
            choose(make.spinnerPlanSelectSort, 0);
            // A to Z puts apple, bake and run first, then xa00 to xa26: 30 rows in all.
            assertEquals(Arrays.asList("#a", "apple", "#b", "bake", "#r", "run", "#x"), rows(make).subList(0, 7));
            make.planAddSomeImg.performClick();
            // The x words are already selected from the Z to A tap, so only the three new words
            // count: 30 + 3 = 33.
            assertEquals(33, make.selectedWords.size());
            assertEquals(Arrays.asList(1001, 1007, 1009), selected(make, 1001, 1007, 1009));
        } finally {
            extra.delete();
            LocalDictSearch.getInstance().reloadLocalDict();
        }
    }

    @Test
    public void familiaritySortHistorySourceAndPlanTabChangesAreSaved() throws Exception {
        for (int uwid : new int[]{1001, 1007, 1009}) {
            favorites.addFavorite(uwid, FavoriteManager.FIXED_WORD_FID, 1);
        }
        // 1001 is apple at 2 and 1007 is bake at 4; run (1009) stays at 0. The familiarity sort
        // later shows them highest first.
        favorites.setFamiliar(1001, 2);
        favorites.setFamiliar(1007, 4);
        // The plan already holds apple, so the screen opens with it selected.
        favorites.savePlanWords(Collections.singletonMap(1001, 2));
        // 1003 is apron, the only word the history source lists.
        HistoryManager.getInstance().addHistory("1003");

        WordPlanMakeActivity make = open();
        assertEquals(Arrays.asList("#a", "apple", "#b", "bake", "#r", "run"), rows(make));
        // The opened search lists every candidate (no headers); closing it brings the sections back.
        make.searchPlanSelect.performClick();
        assertEquals(Arrays.asList("apple", "bake", "run"), rows(make));
        make.searchPlanSelect.performClick();
        assertEquals(Arrays.asList("#a", "apple", "#b", "bake", "#r", "run"), rows(make));
        assertTrue(make.selectedWords.containsKey(1001));
        // Position 3 is the familiarity sort. rows reads the headers as familiarity values because
        // the spinner's text now starts with "Familiarity".
        choose(make.spinnerPlanSelectSort, 3);
        assertEquals(Arrays.asList("#4", "bake", "#2", "apple", "#0", "run"), rows(make));

        // Position 1 is the history source. The sort stays familiarity, so apron comes under "#0".
        choose(make.spinnerPlanSelectSource, 1);
        assertTrue(AppTestSupport.waitUntil(() -> rows(make).equals(Arrays.asList("#0", "apron"))));
        // Row 1 is apron: tapping it adds it to the plan.
        row(make, 1).performClick();

        make.tabView.findViewById(R.id.fl_tab_right_content).performClick();
        AppTestSupport.settle(50);
        // The plan tab lists apple (2) and the newly added apron (0).
        assertEquals(Arrays.asList("#2", "apple", "#0", "apron"), rows(make));
        // Tapping apple in the plan tab takes it out of the plan.
        row(make, 1).performClick();
        assertEquals(Arrays.asList("#0", "apron"), rows(make));

        // Saving finishes the screen with RESULT_OK and stores only apron's uwid as the plan.
        make.rightButton2.performClick();
        assertTrue(AppTestSupport.waitUntil(make::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(make).getResultCode());
        assertEquals(Arrays.asList("1003"), favorites.getPlanWordIds());
    }

    private static WordPlanMakeActivity open() throws Exception {
        // setup runs the activity through create, start, resume and visible; the wait that follows
        // covers the load that comes after.
        WordPlanMakeActivity make = Robolectric.buildActivity(WordPlanMakeActivity.class).setup().get();
        assertTrue(AppTestSupport.waitUntil(() -> loaded(make)));
        return make;
    }

    /** The source list is shown and the plan's words are read (the tabs take taps again). */
    static boolean loaded(WordPlanMakeActivity make) {
        // Both conditions must hold: the tab takes taps again and at least one row is shown.
        return make.tabView.findViewById(R.id.fl_tab_right_content).isClickable() && !rows(make).isEmpty();
    }

    /** Picks the entry of the drop-down as a tap on it does: it becomes the text, and the item listener hears it. */
    static void choose(MaterialBetterSpinner spinner, int position) throws Exception {
        // The text is set first, because rows works out the header kind from the spinner's text.
        spinner.setText(spinner.getAdapter().getItem(position).toString(), false);
        if (spinner.getOnItemClickListener() != null) {
            // No real view or parent exists here, so both are null, and the position is passed as
            // the id too.
            spinner.getOnItemClickListener().onItemClick(null, null, position, position);
        }
        // Lets the work the listener posted run before the caller reads the list.
        AppTestSupport.settle(20);
    }

    private static List<String> rows(WordPlanMakeActivity make) {
        // Headers show familiarity values only while the sort spinner's text starts with
        // "Familiarity".
        return rows(make.rvPlanSelectList, make.spinnerPlanSelectSort.getText().toString().startsWith("Familiarity"));
    }

    /** The rows shown: words by key, headers as "#" + letter (or familiarity when sorted by it). */
    static List<String> rows(SuperRecyclerView list, boolean byFamiliarity) {
        List<String> rows = new ArrayList<>();
        // With no adapter set yet, an empty list comes back, which loaded reads as not loaded.
        if (list.getAdapter() != null) {
            for (PlanWordItem item : ((WordPlanAdapter) list.getAdapter()).getData()) {
                // A word row gives its key. A header gives "#" plus either its familiarity or its
                // section key, for example "#x" or "#4".
                rows.add(!item.isHeader ? item.word.getKey() : "#" + (byFamiliarity ? item.familiar : item.sectionKey));
            }
        }
        return rows;
    }

    /**
     * Returns those of the given uwids that are selected, in the order given. An empty list means
     * none of them is selected.
     */
    private static List<Integer> selected(WordPlanMakeActivity make, int... uwids) {
        List<Integer> selected = new ArrayList<>();
        for (int uwid : uwids) {
            if (make.selectedWords.containsKey(uwid)) {
                selected.add(uwid);
            }
        }
        return selected;
    }

    private static View row(WordPlanMakeActivity make, int position) throws Exception {
        RecyclerView list = make.rvPlanSelectList.getRecyclerView();
        // The view holder exists only once the list has laid out, so the wait comes before the
        // lookup.
        assertTrue(AppTestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
