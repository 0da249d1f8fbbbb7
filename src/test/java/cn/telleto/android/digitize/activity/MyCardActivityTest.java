/*
 * Drives the word book and the sentence book through the app's own screens under Robolectric,
 * checking each result both on screen and directly in FavoriteManager. Each test starts from an
 * emptied favorites store and reaches screens through AppTestSupport, which hands back the
 * activity a screen started and passes results back with returnResult. The main field holds the
 * main screen opened by startBook or entry, and openBook needs it set first. Rows are found by
 * their visible text through row, which climbs from the matching view to the list child, so clicks
 * land on the list item itself.
 */
package cn.telleto.android.digitize.activity;

import static cn.telleto.android.digitize.activity.DetailActivityTest.lastJs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.soldedor.base.dbentrys.FavoriteCategory;
import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.fragment.ScbFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.AddScbDialog;
import welderex.hub.FavoriteManager;
import welderex.hub.FavoriteWordAdapter;

/**
 * The word book and the sentence book as a user reaches them: saved from an entry page through
 * the page's addScb and AddScbDialog, listed from the side menu's word-book row (MyCardActivity),
 * opened, moved and deleted on their edit screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {
    /**
     * The server records each request body; the sync test reads the bodies back through
     * received("sync/categories").
     */
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();
    /**
     * Set by startBook or entry; openBook opens the side menu from it, so one of those must run
     * before openBook.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The word book lives in a process-wide database: start each test from an empty one.
        FavoriteManager.getInstance().clearUserData();
    }

    @Test
    public void aWordSavedFromItsEntryIntoANewCategoryIsListedMovedAndDeleted() throws Exception {
        DetailActivity detail = entry("apple");
        // Calls the page's JavaScript bridge directly with the JSON a star tap sends: uwid 1001
        // with source 0, unlike the example sentence's source 1 in the next test.
        DetailActivityTest.bridge(detail).addScb("{\"uwid\":\"1001\",\"source\":\"0\"}");
        AppTestSupport.settle(100);
        // No default folder yet: the dialog lists the fixed folder and a "new category" row.
        AddScbDialog add = (AddScbDialog) ShadowDialog.getLatestDialog();
        // The new-category row opens the name dialog, which name fills and confirms; the add
        // dialog is then fetched again as the latest dialog, now listing the new row.
        click(row(add.getWindow().getDecorView(), detail.getString(R.string.memo_category_add)));
        name("Fruit");
        add = (AddScbDialog) ShadowDialog.getLatestDialog();
        click(row(add.getWindow().getDecorView(), "Fruit"));
        add.findViewById(R.id.add_scb_sure).performClick();
        AppTestSupport.settle(100);
        // lastJs is the failure message, so a failing run shows the script the page last received;
        // in_scb 1 is the success callback for this uwid.
        assertTrue(lastJs(detail), lastJs(detail).contains("onScbSuccess({\"uwid\":\"1001\",\"in_scb\":\"1\"})"));

        MyCardActivity book = openBook();
        View fruit = row(book.findViewById(R.id.viewpager), "Fruit");
        // tv_num on a category row is its word count: 1 after the single save.
        assertEquals("1", ((TextView) fruit.findViewById(R.id.tv_num)).getText().toString());
        MyCardWordsActivity words = openWords(book, "Fruit");
        assertNotNull(row(words.getWindow().getDecorView(), "apple"));

        // Edit: select apple and move it to the fixed folder; the emptied screen closes.
        words.rightButton1.performClick();
        // next returns the activity the words screen started when its right button was tapped.
        MyCardWordsEditActivity edit = (MyCardWordsEditActivity) AppTestSupport.next(words);
        click(row(edit.getWindow().getDecorView(), "apple"));
        // With apple selected, the long right-hand text opens the move dialog listing the target
        // folders.
        edit.rightLongText.performClick();
        AlertDialog move = (AlertDialog) ShadowDialog.getLatestDialog();
        String fixed = edit.getString(R.string.favorite_fixed_word_category);
        // pick waits for the dialog's list and clicks through the AdapterView, so the dialog's
        // item listener records the choice before the positive button.
        pick(move, fixed);
        move.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(100);
        // Moving the only word empties this category's edit list, and the edit screen finishes
        // itself.
        assertTrue(edit.isFinishing());
        // inFolder checks the store itself: 1001 is now in the fixed folder and no longer in
        // Fruit.
        assertTrue(inFolder(fixed, 1001) && !inFolder("Fruit", 1001));
        // The words screen reloads the emptied category.
        AppTestSupport.returnResult(words, edit);
        assertTrue(AppTestSupport.waitUntil(() -> words.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
        assertEquals("loading overlay hidden", View.GONE, words.findViewById(R.id.rl_loading_progress).getVisibility());

        // Back in the book the counts follow; open the fixed folder and delete apple there.
        words.finish();
        // Handing the words screen's result to the book makes it refresh, so Fruit's count drops
        // from 1 to 0.
        AppTestSupport.returnResult(book, words);
        assertEquals("0", ((TextView) row(book.findViewById(R.id.viewpager), "Fruit").findViewById(R.id.tv_num)).getText().toString());
        MyCardWordsActivity fixedWords = openWords(book, fixed);
        fixedWords.rightButton1.performClick();
        MyCardWordsEditActivity fixedEdit = (MyCardWordsEditActivity) AppTestSupport.next(fixedWords);
        click(row(fixedEdit.getWindow().getDecorView(), "apple"));
        // The delete button acts on the selected rows and asks first; its positive button below
        // confirms.
        fixedEdit.findViewById(R.id.plan_del_all_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_dialog_positive).performClick();
        AppTestSupport.settle(100);
        // Type 1 is the value every word-book call here uses; the sentence test uses 5 for the
        // same checks.
        assertFalse(FavoriteManager.getInstance().isFavorite(1, 1001));
        assertTrue(fixedEdit.isFinishing());
    }

    @Test
    public void anExampleSentenceSavedFromTheExamplesTabIsListedMovedToANewCategoryAndDeleted() throws Exception {
        DetailActivity detail = entry("apple");
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The examples tab's page loads its html asynchronously; the bridge for that page exists
        // only once the sens markup is there.
        assertTrue(AppTestSupport.waitUntil(() -> DetailActivityTest.html(detail, "class=\"sens\"") != null));
        // The example's star on the page: source 1, its key path and parent word.
        DetailActivityTest.bridge(detail, "class=\"sens\"").addScb("{\"uwid\":\"2001\",\"source\":\"1\",\"keypath\":\"chaju.0\",\"parentuwid\":\"1001\"}");
        AppTestSupport.settle(100);
        String fixed = detail.getString(R.string.favorite_fixed_sentence_category);
        AddScbDialog add = (AddScbDialog) ShadowDialog.getLatestDialog();
        click(row(add.getWindow().getDecorView(), fixed));
        add.findViewById(R.id.add_scb_sure).performClick();
        AppTestSupport.settle(100);
        // The stored sentence json holds the example's text, so saving copied the sentence from
        // the page and not just its uwid.
        assertTrue(FavoriteManager.getInstance().getSentenceJson(2001).contains("\"word\":\"She packed an apple"));

        MyCardActivity book = openBook();
        ((ViewPager) book.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppTestSupport.settle(100);
        View folder = row(book.findViewById(R.id.viewpager), fixed);
        assertEquals("1", ((TextView) folder.findViewById(R.id.tv_num)).getText().toString());
        // ll_item is the row's clickable part; the row view returned by row is only its list
        // child.
        folder.findViewById(R.id.ll_item).performClick();
        SentenceWordsActivity sentences = (SentenceWordsActivity) AppTestSupport.next(book);
        String text = "She packed an apple for the long walk.";
        assertTrue(AppTestSupport.waitUntil(() -> row(sentences.getWindow().getDecorView(), text) != null));
        // The opened search lists it too.
        sentences.searchMycardWords.performClick();
        assertTrue("searching shows the sentence", AppTestSupport.waitUntil(() -> row(sentences.getWindow().getDecorView(), text) != null));
        sentences.searchMycardWords.performClick();

        // Edit: select it, "add to" → a new category made from the move dialog → move there.
        sentences.rightButton1.performClick();
        SentenceWordsEditActivity edit = (SentenceWordsEditActivity) AppTestSupport.next(sentences);
        click(row(edit.getWindow().getDecorView(), text));
        edit.rightLongText.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        name("Quotes");
        AlertDialog move = (AlertDialog) ShadowDialog.getLatestDialog();
        pick(move, "Quotes");
        move.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(100);
        assertTrue(edit.isFinishing());
        // Results are passed back in order: edit to sentences, then the finished sentences screen
        // to the book, so the book lists Quotes.
        AppTestSupport.returnResult(sentences, edit);
        sentences.finish();
        AppTestSupport.returnResult(book, sentences);

        // The new category lists it; delete it there.
        row(book.findViewById(R.id.viewpager), "Quotes").findViewById(R.id.ll_item).performClick();
        SentenceWordsActivity quotes = (SentenceWordsActivity) AppTestSupport.next(book);
        assertTrue(AppTestSupport.waitUntil(() -> row(quotes.getWindow().getDecorView(), text) != null));
        quotes.rightButton1.performClick();
        SentenceWordsEditActivity quotesEdit = (SentenceWordsEditActivity) AppTestSupport.next(quotes);
        click(row(quotesEdit.getWindow().getDecorView(), text));
        quotesEdit.findViewById(R.id.plan_del_all_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_dialog_positive).performClick();
        AppTestSupport.settle(100);
        // isFavorite with type 5 checks sentence favorites, as 1 does for words.
        assertFalse(FavoriteManager.getInstance().isFavorite(5, 2001));
        assertTrue(quotesEdit.isFinishing());
    }

    @Test
    public void categoryNamesAreRefusedAsTheDialogsCheckThem() throws Exception {
        MyCardActivity book = startBook();
        book.findViewById(R.id.btn_add_scb).performClick();
        // A blank name is refused first, then nine ASCII letters fail the add dialog's length
        // check, then a name with an asterisk fails its character check.
        name("  ");
        assertToast(book, R.string.category_add_cateName_isNull);
        name("abcdefghi");
        assertToast(book, R.string.category_add_cateName_maxLength);
        name("a*b");
        assertToast(book, R.string.category_cateName_contain_stuff);
        // name always fills the latest dialog, so the refused names are retried in whatever dialog
        // is showing; after the success the add button is pressed again for a new one.
        name("Fruit");
        assertToast(book, R.string.category_add_success);
        book.findViewById(R.id.btn_add_scb).performClick();
        name("Fruit");
        assertToast(book, R.string.category_exists);
        // The duplicate is refused with a toast, and the dialog left showing is dismissed before
        // counting.
        ShadowDialog.getLatestDialog().dismiss();
        // Exactly one Fruit in the store proves the duplicate name added nothing.
        assertEquals(1, FavoriteManager.getInstance().getCategories(1, false).stream().filter(c -> c.name.equals("Fruit")).count());

        // Renaming counts bytes: 9 Chinese characters (27) are too long, 8 (24) fit.
        MyCardCategoryEditActivity edit = openCategoryEdit(book);
        View fruit = row(edit.getWindow().getDecorView(), "Fruit");
        // Each row of the category edit screen has its own rename button; the name dialog it opens
        // is then filled by name.
        click(fruit.findViewById(R.id.renameCategroy));
        name("苹果苹果苹果苹果苹");
        assertToast(book, R.string.category_add_cateName_maxLength);
        name("Fruit");
        // Renaming to the current name is refused with its own message, distinct from the
        // duplicate message of the add dialog.
        assertToast(book, R.string.category_cateName_same);
        name("苹果苹果苹果苹果");
        assertToast(book, R.string.category_rename_success);
        // The accepted eight-character name is checked in the store, not only by the success
        // toast.
        assertTrue(FavoriteManager.getInstance().categoryExists("苹果苹果苹果苹果", 1));
    }

    @Test
    public void deletingCategoriesKeepsTheFixedFolderAndDropsTheirWords() throws Exception {
        FavoriteManager favorites = FavoriteManager.getInstance();
        // Fruit holds 1001 and is the default word folder; Nuts is empty; 1008 sits in the fixed
        // folder and must survive.
        int fruit = favorites.addCategory("Fruit", 1, 0).fid;
        favorites.addCategory("Nuts", 1, 0);
        favorites.addFavorite(1001, fruit, 1);
        favorites.addFavorite(1008, FavoriteManager.FIXED_WORD_FID, 1);
        favorites.setDefaultWordFid(fruit);
        MyCardActivity book = startBook();

        // The edit screen offers the user's categories only; deleting all of them closes it.
        MyCardCategoryEditActivity edit = openCategoryEdit(book);
        // The fixed folder's name appears nowhere on the edit screen, so it cannot be selected for
        // deletion.
        assertNull(row(edit.getWindow().getDecorView(), book.getString(R.string.favorite_fixed_word_category)));
        // Back clears a selection, and the delete button takes no taps again.
        click(row(edit.getWindow().getDecorView(), "Fruit"));
        // The back key goes through dispatchKeyEvent so the screen's key handling clears the
        // selection instead of closing the screen.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("delete inert", edit.findViewById(R.id.plan_del_all_img).isClickable());
        click(row(edit.getWindow().getDecorView(), "Fruit"));
        click(row(edit.getWindow().getDecorView(), "Nuts"));
        edit.findViewById(R.id.plan_del_all_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_dialog_positive).performClick();
        AppTestSupport.settle(50);
        // Deleting every user category leaves nothing to edit, so the screen finishes.
        assertTrue(edit.isFinishing());
        // One category remains for type 1: the fixed folder, which still holds 1008 while Fruit's
        // 1001 is gone.
        assertEquals(1, favorites.getCategories(1, false).size());
        assertFalse(favorites.isFavorite(1, 1001));
        assertTrue(favorites.isFavorite(1, 1008));
        // The default word folder pointed at the deleted Fruit and is reset to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, favorites.getDefaultWordFid());
        AppTestSupport.returnResult(book, edit);
        assertNull(row(book.findViewById(R.id.viewpager), "Fruit"));
    }

    @Test
    public void aChosenWordSortHoldsWhenTheListReloadsAndOnTheNextVisit() throws Exception {
        FavoriteManager favorites = FavoriteManager.getInstance();
        // The variable keeps the name fruit, but the category it holds is Mixed.
        int fruit = favorites.addCategory("Mixed", 1, 0).fid;
        // Familiarity pairs by index: 1001 gets 1, 1009 gets 2, 1007 gets 3.
        int[] familiar = {1, 2, 3};
        int[] uwids = {1001, 1009, 1007};
        for (int i = 0; i < uwids.length; i++) {
            favorites.addFavorite(uwids[i], fruit, 1);
            favorites.setFamiliar(uwids[i], familiar[i]);
        }
        MyCardActivity book = startBook();
        MyCardWordsActivity words = openWords(book, "Mixed");
        // Setting the sort field's text applies that sort. Z to A gives 1009, 1007, 1001;
        // familiarity 4 to 1 sorts by the values above, 3, 2, 1, giving 1007, 1009, 1001.
        words.spinnerMycardWords.setText("首字母：Z→A");
        assertEquals(Arrays.asList("1009", "1007", "1001"), shown(words));
        words.spinnerMycardWords.setText("熟悉度：4→1");
        assertEquals(Arrays.asList("1007", "1009", "1001"), shown(words));
        words.spinnerMycardWords.setText("首字母：A→Z");
        assertEquals(Arrays.asList("1001", "1007", "1009"), shown(words));

        // Back from a word's entry the list reloads, still in the order chosen last.
        click(row(words.getWindow().getDecorView(), "run"));
        DetailActivity detail = (DetailActivity) AppTestSupport.next(words);
        assertTrue(AppTestSupport.waitUntil(() -> DetailActivityTest.html(detail, "<title>run") != null));
        detail.finish();
        AppTestSupport.returnResult(words, detail);
        AppTestSupport.settle(200);
        assertEquals(Arrays.asList("1001", "1007", "1009"), shown(words));
        // Three adapter items for three words shows that no header rows were inserted.
        assertEquals("a flat letter list, no day headers", 3, words.srvMycardWordsList.getAdapter().getItemCount());
        words.finish();
        MyCardWordsActivity again = openWords(book, "Mixed");
        // A new words screen starts from the sort chosen last, so the choice outlives the
        // activity.
        assertEquals("首字母：A→Z", again.spinnerMycardWords.getText().toString());
        assertEquals(Arrays.asList("1001", "1007", "1009"), shown(again));
        // The opened search lists every word.
        again.searchMycardWords.performClick();
        assertEquals(Arrays.asList("1001", "1007", "1009"), shown(again));
    }

    @Test
    public void syncSignsInFirstThenSendsTheBookAndMergesTheServersCopy() throws Exception {
        FavoriteManager favorites = FavoriteManager.getInstance();
        // Fruit holds 1001 with familiarity 1, the value the server must later give back.
        favorites.addFavorite(1001, favorites.addCategory("Fruit", 1, 0).fid, 1);
        favorites.setFamiliar(1001, 1);
        MyCardActivity book = startBook();
        assertEquals(View.VISIBLE, book.findViewById(R.id.tv_info_unlogin).getVisibility());

        // Signed out, the sync button opens the sign-in; signing in runs the sync.
        book.rightButton1.performClick();
        // The sync-time label appears only once the sync has finished, after the sign-in it
        // triggered.
        assertTrue(AppTestSupport.waitUntil(() -> book.findViewById(R.id.tv_sync_time).getVisibility() == View.VISIBLE));
        assertEquals("[1001]", sent(0, "Fruit"));
        // Counting the syncs so far lets sent read the next request by index.
        int syncs = server.received("sync/categories").size();

        // Another device's book (here: this one emptied, with another word) gets the server's too,
        // with the server's familiarity.
        favorites.clearUserData();
        favorites.addFavorite(1002, favorites.addCategory("Fruit", 1, 0).fid, 1);
        book.rightButton1.performClick();
        // A count of 2 shows the server's 1001 merged into the local Fruit beside 1002.
        assertTrue(AppTestSupport.waitUntil(() -> "2".equals(((TextView) row(book.findViewById(R.id.viewpager), "Fruit").findViewById(R.id.tv_num)).getText().toString())));
        assertTrue(favorites.isFavorite(1, 1001) && favorites.isFavorite(1, 1002));
        // The familiarity 1 set before the store was cleared comes back with the server's copy.
        assertEquals(1, favorites.getWords(-1, 1, false, -1).stream().filter(w -> w.uwid == 1001).findFirst().get().familiar);
        // The second request held only the local 1002, sent before the merge.
        assertEquals("[1002]", sent(syncs, "Fruit"));
        assertEquals(View.VISIBLE, book.findViewById(R.id.tv_info_login).getVisibility());
    }

    /** Uwids of a category in the n-th sync the server received. */
    private String sent(int n, String category) {
        // Walks the items array of the n-th request body and returns that category's uwids as a
        // list string such as [1001], or null when the category was not sent.
        for (JsonElement item : server.received("sync/categories").get(n).getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("name").getAsString().equals(category)) {
                List<Integer> uwids = new ArrayList<>();
                item.getAsJsonObject().getAsJsonArray("words").forEach(w -> uwids.add(w.getAsJsonObject().get("uwid").getAsInt()));
                return uwids.toString();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** From the app's start to the word book, through the side menu. */
    private MyCardActivity startBook() throws Exception {
        // Sets main, which openBook reads.
        main = AppTestSupport.openMain();
        return openBook();
    }

    /** The book's edit button (shown with two categories or more). */
    private static MyCardCategoryEditActivity openCategoryEdit(MyCardActivity book) throws Exception {
        assertEquals(View.VISIBLE, book.rightButton2.getVisibility());
        book.rightButton2.performClick();
        MyCardCategoryEditActivity edit = (MyCardCategoryEditActivity) AppTestSupport.next(book);
        // The settle lets the edit screen bind its rows before callers look them up.
        AppTestSupport.settle(50);
        return edit;
    }

    private static MyCardWordsActivity openWords(MyCardActivity book, String category) throws Exception {
        row(book.findViewById(R.id.viewpager), category).findViewById(R.id.ll_item).performClick();
        MyCardWordsActivity words = (MyCardWordsActivity) AppTestSupport.next(book);
        // Waits for the loading overlay to hide and at least one row, so openWords suits only
        // categories that hold words.
        assertTrue(AppTestSupport.waitUntil(() -> words.findViewById(R.id.rl_loading_progress).getVisibility() == View.GONE
                && !shown(words).isEmpty()));
        return words;
    }

    /** Uwids of the word rows the words screen shows, in order. */
    private static List<String> shown(MyCardWordsActivity words) {
        FavoriteWordAdapter adapter = (FavoriteWordAdapter) words.srvMycardWordsList.getAdapter();
        // Before the first load there is no adapter, so an empty list keeps waitUntil polling
        // instead of throwing.
        return adapter == null ? new ArrayList<>() : adapter.getUwidList();
    }

    private static void assertToast(Activity activity, int text) {
        // Only the latest toast is read, so each assertion must directly follow the action that
        // showed it.
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    /** From the app's start through the home search box to the entry of key; keeps the main screen. */
    private DetailActivity entry(String key) throws Exception {
        main = AppTestSupport.openMain();
        return DetailActivityTest.openEntry(main, key);
    }

    /** The side menu's word-book row. */
    private MyCardActivity openBook() throws Exception {
        MyCardActivity book = (MyCardActivity) AppTestSupport.openFromMenu(main, R.id.main_navi_mycard);
        // The book is ready only once ScbFragment is attached; the settle lets its category rows
        // bind.
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.fragment(book, ScbFragment.class) != null));
        AppTestSupport.settle(100);
        return book;
    }

    /** Types a name into the name dialog showing last and confirms it. */
    private static void name(String name) {
        // Idling first lets a dialog just requested show; idling after lets the click's posted
        // work and any toast run.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_card_group_name)).setText(name);
        dialog.findViewById(R.id.btn_card_group_dialog_sure).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row of a list dialog that shows text. */
    private static void pick(AlertDialog dialog, String text) throws Exception {
        AppTestSupport.settle(50);
        View row = row(dialog.getWindow().getDecorView(), text);
        // The row's parent is the dialog's list; clicking through performItemClick with the row's
        // position fires the list's item listener.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Checks only the first type-1 category with the name, and returns false if none has it.
     */
    private static boolean inFolder(String name, int uwid) {
        for (FavoriteCategory c : FavoriteManager.getInstance().getCategories(1, false)) {
            if (c.name.equals(name)) {
                return FavoriteManager.getInstance().getWords(c.fid, 1, false, -1).stream().anyMatch(w -> w.uwid == uwid);
            }
        }
        return false;
    }

    static void click(View row) {
        // Failing here on a null row gives a clear assertion instead of a NullPointerException on
        // the click.
        assertNotNull(row);
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The list row (child of a RecyclerView or AdapterView) that shows text, or null. */
    static View row(View root, String text) {
        View view = AppTestSupport.findText(root, text);
        // Climbs parents until the view's parent is a RecyclerView or AdapterView; returns null if
        // the text is not found or no list encloses it.
        while (view != null && !(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
