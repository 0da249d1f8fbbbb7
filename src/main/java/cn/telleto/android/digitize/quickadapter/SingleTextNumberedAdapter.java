/*
 * Binds a list of strings into view_text_left_numbered rows. Each row is prefixed with its
 * one-based position, such as "1." for position 0. The number view is set only when the list holds
 * more than one item.
 */
package cn.telleto.android.digitize.quickadapter;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SingleTextNumberedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, String item) {
        if ( getItemCount() > 1 ) {
            // getAdapterPosition is zero-based, so adding 1 makes the third row read "3.".
            holder.setText(R.id.tv_single_text_number, String.valueOf(holder.getAdapterPosition() + 1) + ".");
        }
        holder.setText(R.id.tv_single_text_view, item);
    }

    public SingleTextNumberedAdapter(List<String> data) {
        super(R.layout.view_text_left_numbered, data);
    }
}
