/*
 * Robolectric tests drive voice search: the microphone permission is granted, WelderexAppSpeechApi
 * is given the text to hear, and a press on the record button is sent as touch events.
 * openVoiceInput taps a screen's voice icon and returns the sheet's root view. say holds and
 * releases the record button, and tap touches a result row through its RecyclerView. The checks
 * cover the listed words and the entry a tap opens, silence and no network, and a cancelled press.
 * tearDown clears the heard text because it is kept statically.
 */
package cn.telleto.android.digitize.fragment;

import static cn.telleto.android.digitize.activity.DetailActivitySearchTest.history;
import static cn.telleto.android.digitize.activity.DetailActivitySearchTest.suggestionList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welderex.asr.api.WelderexAppSpeechApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.QuickSearchActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.HistoryManager;

/** Voice search (home screen, quick search screen): the stand-in recogniser hears the text the test says. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputDialogFragmentTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        HistoryManager.getInstance().clearHistory();
        // Without RECORD_AUDIO granted the record button would have no microphone to use.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Clears the heard text so the next test starts from silence.
        WelderexAppSpeechApi.setHeardText(null);
    }

    @Test
    public void saidWordsAreListedAndPickingOneOpensItsEntry() throws Exception {
        // From the app's start (the guide on the first visit, the home screen on the next).
        FragmentActivity main = (FragmentActivity) AppTestSupport.openMain();
        // The local dictionary must be loaded too; otherwise the heard words could not be looked
        // up.
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.fragment(main, DigitizeHomeFragment.class) != null
                && LocalDictSearch.getInstance().isLoadedLocalDict(false)));
        View sheet = openVoiceInput(main);

        // "red  apple", with two spaces, gives exactly two words, red and apple, with no empty
        // entry for the double space.
        say(sheet, "red  apple");
        RecyclerView row = sheet.findViewById(R.id.rv_voice_result_list);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rl_top_content).getVisibility());
        assertEquals(List.of("red", "apple"), AppTestSupport.texts(row, R.id.tv_word));

        // Child 1 is apple; the touch goes through the list, which opens DetailActivity with apple
        // as its search key.
        tap(row, row.getChildAt(1));
        DetailActivity detail = (DetailActivity) AppTestSupport.next(main);
        assertEquals("apple", detail.getIntent().getStringExtra("search_key"));
        // The search page suggests the heard word; picking it opens its entry, which is recorded.
        assertTrue(AppTestSupport.waitUntil(() -> suggestionList(detail) != null && suggestionList(detail).getChildCount() == 1));
        suggestionList(detail).getChildAt(0).performClick();
        // 1001 is apple's uwid; it enters the history once the suggestion is picked.
        assertTrue(AppTestSupport.waitUntil(() -> history().contains("1001")));
        assertEquals("apple", detail.searchEdit.getText().toString());
    }

    @Test
    public void silenceOrNoNetworkSayWhyAndListNothing() throws Exception {
        FragmentActivity quick = (FragmentActivity) AppTestSupport.start(new Intent(app, QuickSearchActivity.class));
        View sheet = openVoiceInput(quick);

        // null means silence: the speech error toast shows and the result area becomes invisible.
        say(sheet, null);
        assertEquals(quick.getString(R.string.speech_error_10118), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.rl_top_content).getVisibility());

        // With no active network the heard apple gives a no-network toast and the list stays
        // empty.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        say(sheet, "apple");
        assertEquals(quick.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) sheet.findViewById(R.id.rv_voice_result_list)).getAdapter().getItemCount());
    }

    @Test
    public void aCancelledPressEndsRecognitionAsLettingGoDoes() throws Exception {
        FragmentActivity quick = (FragmentActivity) AppTestSupport.start(new Intent(app, QuickSearchActivity.class));
        View sheet = openVoiceInput(quick);

        // The system takes the touch away (a cancel instead of the lift): what was heard is listed.
        say(sheet, "apple", MotionEvent.ACTION_CANCEL);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rl_top_content).getVisibility());
        assertEquals(List.of("apple"), AppTestSupport.texts(sheet.findViewById(R.id.rv_voice_result_list), R.id.tv_word));
    }

    /** Taps the screen's voice icon and returns the content of the sheet it opens. */
    private static View openVoiceInput(FragmentActivity screen) throws Exception {
        screen.findViewById(R.id.iv_voice).performClick();
        AppTestSupport.settle(100);
        VoiceInputDialogFragment voice = AppTestSupport.fragment(screen, VoiceInputDialogFragment.class);
        // The record button's root view is the whole sheet, so one lookup reaches every view in
        // it.
        return voice.getDialog().findViewById(R.id.iv_record).getRootView();
    }

    /** Holds the record button while the speaker says the text (null: silence), then lets go. */
    private static void say(View sheet, String text) throws Exception {
        say(sheet, text, MotionEvent.ACTION_UP);
    }

    /** The same, the press ending with the action given (a lift or a cancel). */
    private static void say(View sheet, String text, int end) throws Exception {
        WelderexAppSpeechApi.setHeardText(text);
        View record = sheet.findViewById(R.id.iv_record);
        // Both events hit the button's centre. The down starts recognition and the given end
        // action (a lift or a cancel) stops it.
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, record.getWidth() / 2f, record.getHeight() / 2f));
        record.dispatchTouchEvent(touch(end, record.getWidth() / 2f, record.getHeight() / 2f));
        // 200 ms lets the recognition result reach the list or the toast.
        AppTestSupport.settle(200);
    }

    private static void tap(RecyclerView list, View child) {
        // The centre of the child in the list's coordinates, which is where the list takes the
        // touch.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the meta state is 0.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
