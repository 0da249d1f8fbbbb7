/*
 * The user's feedback conversation with the app's service. The messages are fetched from and sent
 * to the app API (ApiRequests, endpoints feedback/list and feedback/send; the answer carries the
 * conversation as serverData {"messages":[...]}) and kept in SharedPreferences "feedback", so the
 * screen can show them before the server answers.
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.soldedor.base.dbentrys.FeedbackMessage;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.HttpResult;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FeedbackManager {
    /** FeedbackMessage.type of a reply from the service; 0 is the user's own message. */
    public static final int TYPE_REPLY = 1;
    public static final int STATE_READ = 1;
    private static FeedbackManager instance;

    private List<FeedbackMessage> messages;

    public static synchronized FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences("feedback", Context.MODE_PRIVATE);
    }

    /**
     * The messages held, oldest first (a copy).
     */
    public synchronized List<FeedbackMessage> getMessages() {
        if (messages == null) {
            List<FeedbackMessage> saved = ApiRequests.GSON.fromJson(prefs().getString("messages", "[]"),
                    new TypeToken<List<FeedbackMessage>>() { }.getType());
            messages = saved != null ? saved : new ArrayList<FeedbackMessage>();
        }
        return new ArrayList<>(messages);
    }

    /**
     * Fetches the last count messages of the conversation; they replace the held ones.
     */
    public void requestMessages(int count, BusinessCallback callback) {
        ApiRequests.enqueue("feedback/list", ApiRequests.json("uid", UserManager.getInstance().getUserId(),
                "count", count), reply(callback));
    }

    /**
     * Sends a message; an empty one is not sent.
     */
    public void sendMessage(String content, BusinessCallback callback) {
        if (CommonUtils.isEmpty(content == null ? null : content.trim())) {
            callback.OnError(ApiRequests.text(R.string.msg_send_empty_tip));
            return;
        }
        ApiRequests.enqueue("feedback/send", ApiRequests.json("uid", UserManager.getInstance().getUserId(),
                "content", content.trim()), reply(callback));
    }

    /**
     * Marks every held message read. Callers run it off the UI thread.
     */
    public synchronized void markMessagesRead() {
        getMessages();
        for (FeedbackMessage message : messages) {
            message.state = STATE_READ;
        }
        save();
    }

    private ApiRequests.Reply reply(final BusinessCallback callback) {
        return new ApiRequests.Reply() {
            @Override
            void ok(HttpResult result) {
                JSONArray list = result.serverData == null ? null : result.serverData.optJSONArray("messages");
                if (list == null) {
                    error(ApiRequests.text(R.string.gc));
                    return;
                }
                List<FeedbackMessage> received = ApiRequests.GSON.fromJson(list.toString(),
                        new TypeToken<List<FeedbackMessage>>() { }.getType());
                synchronized (FeedbackManager.this) {
                    // A message already read here stays read.
                    List<FeedbackMessage> held = getMessages();
                    for (FeedbackMessage message : received) {
                        for (FeedbackMessage old : held) {
                            if (old.state == STATE_READ && old.type == message.type
                                    && old.create_time == message.create_time
                                    && TextUtils.equals(old.content, message.content)) {
                                message.state = STATE_READ;
                                break;
                            }
                        }
                    }
                    messages = received;
                    save();
                }
                callback.OnSuccess(result.msg);
            }

            @Override
            void error(String message) {
                callback.OnError(message);
            }
        };
    }

    private void save() {
        prefs().edit().putString("messages", ApiRequests.GSON.toJson(messages)).apply();
    }
}
