/*
 * Shows the sentences of a sentence-book category by overriding PlanWordListAdapter's row hooks to
 * inflate item_sentence and fill it. On each bind it fetches the sentence's stored JSON from
 * FavoriteManager and copies its sound fields onto the play button. Both click listeners are
 * shared by every row.
 */
package welderex.hub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.ui.baseview.FontImageView;

import org.json.JSONObject;

/**
 * Sentences of one sentence-book category, with day header rows. The play button carries the
 * sound fields of the sentence's stored JSON ("u", "audio", "md5"); a row click reaches the item
 * listener with the row's uwid as the view's tag.
 */
public class SentenceListAdapter extends PlanWordListAdapter {

    /**
     * Read when a row is bound, so set both listeners before the rows bind; rows bound earlier
     * keep the old listener, possibly null.
     */
    private View.OnClickListener playClickListener;
    private View.OnClickListener itemClickListener;

    public SentenceListAdapter(Context context) {
        super(context);
    }

    public void setOnPlayClickListener(View.OnClickListener listener) {
        this.playClickListener = listener;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRowHolder(LayoutInflater inflater, ViewGroup parent) {
        return new SentenceHolder(inflater.inflate(R.layout.item_sentence, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder viewHolder, PlanWordItem item) {
        SentenceHolder holder = (SentenceHolder) viewHolder;
        // Falls back to empty text so a recycled row never keeps the previous row's sentence.
        holder.text.setText(item.data != null && item.data.word != null ? item.data.word : "");
        // When the JSON is absent or can't be parsed, json is null and all three sound fields
        // below become null.
        JSONObject json = JsonUtils.parseObject(FavoriteManager.getInstance().getSentenceJson(item.uwid));
        holder.play.setUwid(String.valueOf(item.uwid));
        holder.play.setU(json != null ? json.optString("u", null) : null);
        holder.play.setAudio(json != null ? json.optString("audio", null) : null);
        holder.play.setMd5(json != null ? json.optString("md5", null) : null);
        holder.play.setOnClickListener(playClickListener);
        // The tag is the uwid as a String, so the item listener must parse it back to a number.
        holder.itemView.setTag(String.valueOf(item.uwid));
        holder.itemView.setOnClickListener(itemClickListener);
    }

    static class SentenceHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final FontImageView play;

        SentenceHolder(View view) {
            super(view);
            text = view.findViewById(R.id.tv_sentence_text);
            play = view.findViewById(R.id.iv_sentence_play);
        }
    }
}
