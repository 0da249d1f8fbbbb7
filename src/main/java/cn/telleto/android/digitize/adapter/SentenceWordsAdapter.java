package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.PlanWordItem;
import welderex.hub.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sentences of one category on the sentence edit screen: check mark, sentence text and day saved.
 * A row click reaches the listener with the row position as the view's tag.
 */
public class SentenceWordsAdapter extends RecyclerView.Adapter<MyCardWordsEditHolder> {

    private final Context context;
    private List<PlanWordItem> items = new ArrayList<>();
    private View.OnClickListener listener;

    public SentenceWordsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PlanWordItem> items) {
        this.items = items == null ? new ArrayList<PlanWordItem>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyCardWordsEditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mycard_words_edit, parent, false);
        return new MyCardWordsEditHolder(view);
    }

    @Override
    public void onBindViewHolder(MyCardWordsEditHolder holder, int position) {
        PlanWordItem item = items.get(position);
        holder.cbStatus.setChecked(item.checked);
        holder.cbStatus.setClickable(false);
        holder.tvMycardWordsEditKey.setText(item.data != null && item.data.word != null
                ? item.data.word : String.valueOf(item.uwid));
        holder.tvMycardWordsEditTime.setText(TimeUtil.formatDate(item.modify_time * 1000L, "yyyy-MM-dd"));
        holder.tvFamiliar.setVisibility(View.GONE);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
