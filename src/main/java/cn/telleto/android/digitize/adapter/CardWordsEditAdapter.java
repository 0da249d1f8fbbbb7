/*
 * Binds PlanWordItem entries to the rows of the word edit screen. setItems replaces the list and
 * redraws it. Each bind shows the check state, the word with its familiarity tint through the
 * overridable bindWord, and the saved day. It also tags the row with its position, so the one
 * shared click listener can find the item in the list.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.FamiliarLevelUtils;
import welderex.hub.PlanWordItem;
import welderex.hub.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Words of one category on the word edit screen: check mark, word, day saved and familiarity
 * colour. A row click reaches the listener with the row position as the view's tag.
 */
public class CardWordsEditAdapter extends RecyclerView.Adapter<MyCardWordsEditHolder> {

    private final Context context;
    private List<PlanWordItem> items = new ArrayList<>();
    private View.OnClickListener listener;

    public CardWordsEditAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PlanWordItem> items) {
        // Null becomes an empty list; the given list is kept, not copied.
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
        // The box is not clickable, so it only shows item.checked, and taps go to the row listener
        // instead.
        holder.cbStatus.setClickable(false);
        bindWord(holder, item);
        // modify_time is in seconds, so it is scaled by 1000 to the milliseconds formatDate takes.
        holder.tvMycardWordsEditTime.setText(TimeUtil.formatDate(item.modify_time * 1000L, "yyyy-MM-dd"));
        // Set on every bind, because a recycled holder may have shown another position before.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(listener);
    }

    /**
     * The row's text and familiarity mark: the word and its familiarity colour.
     */
    protected void bindWord(MyCardWordsEditHolder holder, PlanWordItem item) {
        // Without a word object the numeric uwid is shown instead, e.g. uwid 42 shows "42".
        holder.tvMycardWordsEditKey.setText(item.word != null ? item.word.getKey() : String.valueOf(item.uwid));
        holder.tvFamiliar.setVisibility(View.VISIBLE);
        // The familiarity level picks a colour resource, which tints the mark.
        holder.tvFamiliar.setColorFilter(ContextCompat.getColor(context, FamiliarLevelUtils.getColorRes(item.familiar)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
