package cn.telleto.android.digitize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.soldedor.base.dbentrys.FeedbackMessage;
import cn.telleto.android.digitize.AppTestSupport;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public final AppTestSupport.Server server = new AppTestSupport.Server();

    @Test
    public void ratingPromptOpensFeedbackWhereASentMessageJoinsTheConversationAndAnEmptyOneIsNotSent() throws Exception {
        Activity main = AppTestSupport.openMain();
        // The service's reply held by the server, not read yet, shows on the menu's feedback row.
        TextView badge = feedbackBadge(main);
        assertTrue(AppTestSupport.waitUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString())));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_activate_dialog_login).performClick();
        FeedbackActivity feedback = (FeedbackActivity) AppTestSupport.next(main);
        ListView list = feedback.findViewById(R.id.msgListView);
        EditText input = feedback.findViewById(R.id.msgInputET);
        // The service's reply held by the server comes first.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 1));

        input.setText("   ");
        feedback.findViewById(R.id.msgSubmitBtn).performClick();
        AppTestSupport.settle(300);
        assertEquals(feedback.getString(R.string.msg_send_empty_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("feedback/send").isEmpty());

        input.setText(" Please add more idioms. ");
        feedback.findViewById(R.id.msgSubmitBtn).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 2));
        FeedbackMessage sent = (FeedbackMessage) list.getAdapter().getItem(1);
        assertEquals("Please add more idioms.", sent.content);
        assertEquals(0, sent.type);
        assertEquals("", input.getText().toString());
        // The feedback screen has shown the reply: on the main screen opened again, once the menu
        // has fetched the conversation, the badge is gone.
        Activity back = AppTestSupport.next(AppTestSupport.launch());
        TextView none = feedbackBadge(back);
        assertTrue(AppTestSupport.waitUntil(() -> server.received("feedback/list").size() == 3));
        AppTestSupport.settle(300);
        assertEquals(View.GONE, none.getVisibility());

        // The menu's help-and-feedback entry opens the same conversation, as the server keeps it.
        Activity again = AppTestSupport.openFromMenu(back, R.id.main_navi_feedback);
        ListAdapter shown = ((ListView) again.findViewById(R.id.msgListView)).getAdapter();
        assertTrue(AppTestSupport.waitUntil(() -> shown.getCount() == 2));
    }

    /** The feedback row's badge in the main screen's side menu, after the menu's check on resume. */
    private static TextView feedbackBadge(Activity main) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return ((NavigationView) main.findViewById(R.id.nv_main_navigation_menu)).getMenu()
                .findItem(R.id.main_navi_feedback).getActionView().findViewById(R.id.main_navi_redpoint_text);
    }
}
