/*
 * Rows of the feedback conversation: each message with its time, the user's own messages on one
 * side and the replies on the other.
 */
package welderex.hub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.soldedor.base.dbentrys.FeedbackMessage;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackMessageAdapter extends BaseAdapter {
    private final Context context;
    private List<FeedbackMessage> messages = new ArrayList<>();

    public FeedbackMessageAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<FeedbackMessage> messages) {
        this.messages = messages == null ? new ArrayList<FeedbackMessage>() : messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public FeedbackMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever setMessages replaces or reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view is set on each call, so a recycled row shows no text or visibility left from
        // another message.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_feedback_message, parent, false);
        FeedbackMessage message = messages.get(position);
        TextView time = view.findViewById(R.id.feedback_msg_time);
        TextView reply = view.findViewById(R.id.feedback_msg_reply);
        TextView mine = view.findViewById(R.id.feedback_msg_mine);
        // create_time is in seconds; multiplying by 1000L makes the product a long, since e.g.
        // 1,700,000,000 × 1000 would overflow an int.
        time.setText(TimeUtil.formatDate(message.create_time * 1000L, "yyyy-MM-dd HH:mm"));
        // Any type other than TYPE_REPLY (1) is drawn as the user's own message.
        boolean isReply = message.type == FeedbackManager.TYPE_REPLY;
        reply.setVisibility(isReply ? View.VISIBLE : View.GONE);
        mine.setVisibility(isReply ? View.GONE : View.VISIBLE);
        (isReply ? reply : mine).setText(message.content);
        return view;
    }
}
