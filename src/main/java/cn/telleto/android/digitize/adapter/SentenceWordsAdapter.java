package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.View;

import welderex.hub.PlanWordItem;

import java.util.List;

/**
 * Sentences of one category on the sentence edit screen: the rows of the word edit screen (check
 * mark, text, day saved) showing the sentence text and no familiarity mark. A row click reaches
 * the listener with the row position as the view's tag.
 */
public class SentenceWordsAdapter extends CardWordsEditAdapter {

    public SentenceWordsAdapter(Context context) {
        super(context);
    }

    public void setData(List<PlanWordItem> items) {
        setItems(items);
    }

    @Override
    protected void bindWord(MyCardWordsEditHolder holder, PlanWordItem item) {
        holder.tvMycardWordsEditKey.setText(item.data != null && item.data.word != null
                ? item.data.word : String.valueOf(item.uwid));
        holder.tvFamiliar.setVisibility(View.GONE);
    }
}
