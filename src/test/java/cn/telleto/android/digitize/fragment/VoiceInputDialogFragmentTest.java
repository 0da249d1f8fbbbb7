package cn.telleto.android.digitize.fragment;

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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welderex.asr.api.WelderexAppSpeechApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.soldedor.base.dbentrys.HistoryItem;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.activity.QuickSearchActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.stubserver.ApiStubServer;
import welderex.hub.HistoryManager;

/** Voice search (home screen, quick search screen): the stand-in recogniser hears the text the test says. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputDialogFragmentTest {
    private ApiStubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        HistoryManager.getInstance().clearHistory();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        WelderexAppSpeechApi.setHeardText(null);
        server.stop();
    }

    @Test
    public void saidWordsAreListedAndPickingOneOpensItsEntry() throws Exception {
        // From the app's start (the guide on the first visit, the home screen on the next).
        AppTestSupport.startAndAgree();
        FragmentActivity main = (FragmentActivity) AppTestSupport.next(AppTestSupport.launch());
        assertTrue(AppTestSupport.waitUntil(() -> find(main.getSupportFragmentManager(), DigitizeHomeFragment.class) != null
                && LocalDictSearch.getInstance().isLoadedLocalDict(false)));
        View sheet = openVoiceInput(main);

        say(sheet, "red  apple");
        RecyclerView row = sheet.findViewById(R.id.rv_voice_result_list);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rl_top_content).getVisibility());
        assertEquals(List.of("red", "apple"), words(row));

        tap(row, row.getChildAt(1));
        DetailActivity detail = (DetailActivity) AppTestSupport.next(main);
        assertEquals("apple", detail.getIntent().getStringExtra("search_key"));
        // The search page suggests the heard word; picking it opens its entry, which is recorded.
        assertTrue(AppTestSupport.waitUntil(() -> suggestions(detail) != null && suggestions(detail).getChildCount() == 1));
        suggestions(detail).getChildAt(0).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> history().contains("1001")));
        assertEquals("apple", detail.searchEdit.getText().toString());
    }

    @Test
    public void silenceOrNoNetworkSayWhyAndListNothing() throws Exception {
        FragmentActivity quick = (FragmentActivity) AppTestSupport.start(new Intent(app, QuickSearchActivity.class));
        View sheet = openVoiceInput(quick);

        say(sheet, null);
        assertEquals(quick.getString(R.string.speech_error_10118), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.rl_top_content).getVisibility());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        say(sheet, "apple");
        assertEquals(quick.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) sheet.findViewById(R.id.rv_voice_result_list)).getAdapter().getItemCount());
    }

    /** Taps the screen's voice icon and returns the content of the sheet it opens. */
    private static View openVoiceInput(FragmentActivity screen) throws Exception {
        screen.findViewById(R.id.iv_voice).performClick();
        AppTestSupport.settle(100);
        VoiceInputDialogFragment voice = (VoiceInputDialogFragment) find(screen.getSupportFragmentManager(),
                VoiceInputDialogFragment.class);
        return voice.getDialog().findViewById(R.id.iv_record).getRootView();
    }

    /** Holds the record button while the speaker says the text (null: silence), then lets go. */
    private static void say(View sheet, String text) throws Exception {
        WelderexAppSpeechApi.setHeardText(text);
        View record = sheet.findViewById(R.id.iv_record);
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, record.getWidth() / 2f, record.getHeight() / 2f));
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, record.getWidth() / 2f, record.getHeight() / 2f));
        AppTestSupport.settle(200);
    }

    private static void tap(RecyclerView list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private static List<String> words(RecyclerView list) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_word)).getText().toString());
        }
        return words;
    }

    private static RecyclerView suggestions(FragmentActivity detail) {
        Fragment page = find(detail.getSupportFragmentManager(), DetailSuggestListFragment.class);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycle_view);
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment found = type.isInstance(f) ? f : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> history() {
        List<String> uwids = new ArrayList<>();
        for (HistoryItem item : HistoryManager.getInstance().getHistoryList()) {
            uwids.add(item.uwid);
        }
        return uwids;
    }
}
