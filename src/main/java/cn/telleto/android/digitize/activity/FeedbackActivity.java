/*
 * Shows the user's feedback conversation and lets them send a new message. On create it shows the
 * messages FeedbackManager already holds, then requests a fresh list from the server and redraws
 * the list when that request succeeds. Sending trims the input, rejects empty text, and on success
 * clears the box and redraws. Every redraw scrolls to the newest message and marks messages read
 * on a background thread. A loading dialog covers each request and is dismissed in both callbacks.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.soldedor.base.dbentrys.FeedbackMessage;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.CommonUtils;
import welderex.hub.FeedbackManager;
import welderex.hub.FeedbackMessageAdapter;
import welderex.hub.ToastManager;

import java.util.List;

public class FeedbackActivity extends ToolbarActivity {

  private ListView messageList;
  private EditText messageInput;
  private TextView submitButton;
  private FeedbackMessageAdapter messageAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_msg);
    // setContentView has already run initView (through initToolbar), so messageAdapter exists when
    // the held messages are shown.
    loadMessages();
  }

  @Override public void setupListeners() {
    setTitleText(getString(R.string.feedback_title));
    setNavigationClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  @Override public void initView() {
    messageList = (ListView) findViewById(R.id.msgListView);
    messageAdapter = new FeedbackMessageAdapter(this);
    messageList.setAdapter(messageAdapter);
    messageInput = (EditText) findViewById(R.id.msgInputET);

    submitButton = (TextView) findViewById(R.id.msgSubmitBtn);
    submitButton.setOnClickListener(submitListener);
  }

  private void showMessages(List<FeedbackMessage> messages) {
    messageAdapter.setMessages(messages);

    // A null or empty list is still handed to the adapter, but the method returns before
    // scrolling, where size() - 1 would be -1.
    if(CommonUtils.isEmptyList(messages)) return;
    messageList.setSelection(messages.size() - 1);

    // Marking messages read runs off the UI thread, and only when at least one message is shown.
    new Thread() {
      @Override public void run() {
        FeedbackManager.getInstance().markMessagesRead();
      }
    }.start();
  }

  private void fetchMessages() {
    showLoadingMessage(R.string.net_requesting);
    FeedbackManager.getInstance().requestMessages(100, new BusinessCallback() {
      @Override public void OnError(String error) {
        dismissLoadingDialog();
        ToastManager.getInstance().show(error);
      }

      @Override public void OnSuccess(String result) {
        List<FeedbackMessage> messages = FeedbackManager.getInstance().getMessages();
        // An empty result keeps whatever list is already on screen instead of replacing it.
        if (messages != null && messages.size() > 0) {
          showMessages(messages);
        }

        dismissLoadingDialog();
      }
    });
  }

  private void loadMessages() {
    List<FeedbackMessage> messages = FeedbackManager.getInstance().getMessages();
    showMessages(messages);
    fetchMessages();
  }

  private void sendMessage() {

    hideInputMethod(messageInput);
    String msgContent = messageInput.getText().toString().trim();
    // The text is trimmed first, so input made only of whitespace counts as empty and shows a tip
    // instead of starting a request.
    if (TextUtils.isEmpty(msgContent)) {
      ToastManager.getInstance().show(this, R.string.msg_send_empty_tip,1000);
      return;
    }

    showLoadingMessage(R.string.msg_sending);
    FeedbackManager.getInstance().sendMessage(msgContent, new BusinessCallback() {
      @Override public void OnError(String error) {
        dismissLoadingDialog();
        ToastManager.getInstance().show(error);
      }

      @Override public void OnSuccess(String result) {
        List<FeedbackMessage> messages = FeedbackManager.getInstance().getMessages();
        // If the server reports success but no messages are held locally, a failure toast is shown
        // and the typed text is kept.
        if (!CommonUtils.isEmptyList(messages)) {
          messageInput.setText("");
          showMessages(messages);
          ToastManager.getInstance().show(getApplicationContext(), R.string.msg_send_succ,1000);
        } else {
          ToastManager.getInstance().show(getApplicationContext(), R.string.msg_send_failed,1000);
        }

        dismissLoadingDialog();
      }
    });
  }

  private View.OnClickListener submitListener = new View.OnClickListener() {

    @Override public void onClick(View v) {
      switch (v.getId()) {
        case R.id.msgSubmitBtn:
          sendMessage();
          break;
      }
    }
  };

  @Override public void onToolbarInitialized() {
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override public void refreshOnResume() {

  }
}
