package welderex.hub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.ui.baseview.FontImageView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sentences of one sentence-book category, with day header rows. The play button carries the
 * sound fields of the sentence's stored JSON ("u", "audio", "md5"); a row click reaches the item
 * listener with the row's uwid as the view's tag.
 */
public class SentenceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SENTENCE = 1;

    private final Context context;
    private List<PlanWordItem> items = new ArrayList<>();
    private View.OnClickListener playClickListener;
    private View.OnClickListener itemClickListener;

    public SentenceListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PlanWordItem> items) {
        this.items = items == null ? new ArrayList<PlanWordItem>() : items;
        notifyDataSetChanged();
    }

    public void setOnPlayClickListener(View.OnClickListener listener) {
        this.playClickListener = listener;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Uwids of the sentence rows shown, in order, for paging on the detail screen. */
    public ArrayList<String> getUwidList() {
        ArrayList<String> uwids = new ArrayList<>();
        for (PlanWordItem item : items) {
            if (!item.isHeader) {
                uwids.add(String.valueOf(item.uwid));
            }
        }
        return uwids;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isHeader ? TYPE_HEADER : TYPE_SENTENCE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new TextHolder(inflater.inflate(R.layout.item_list_header, parent, false), R.id.tv_header_title);
        }
        return new SentenceHolder(inflater.inflate(R.layout.item_sentence, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlanWordItem item = items.get(position);
        if (viewHolder instanceof SentenceHolder) {
            SentenceHolder holder = (SentenceHolder) viewHolder;
            holder.text.setText(item.data != null && item.data.word != null ? item.data.word : "");
            JSONObject json = JsonUtils.parseObject(FavoriteManager.getInstance().getSentenceJson(item.uwid));
            holder.play.setUwid(String.valueOf(item.uwid));
            holder.play.setU(json != null ? json.optString("u", null) : null);
            holder.play.setAudio(json != null ? json.optString("audio", null) : null);
            holder.play.setMd5(json != null ? json.optString("md5", null) : null);
            holder.play.setOnClickListener(playClickListener);
            holder.itemView.setTag(String.valueOf(item.uwid));
            holder.itemView.setOnClickListener(itemClickListener);
        } else {
            ((TextHolder) viewHolder).text.setText(TimeUtil.formatDate(item.modify_time * 1000L, "yyyy-MM-dd"));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(View view, int textId) {
            super(view);
            text = view.findViewById(textId);
        }
    }

    static class SentenceHolder extends TextHolder {
        final FontImageView play;

        SentenceHolder(View view) {
            super(view, R.id.tv_sentence_text);
            play = view.findViewById(R.id.iv_sentence_play);
        }
    }
}
