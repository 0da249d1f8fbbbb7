/*
 * Holds the views of one category row, looked up by id in the row layout. ButterKnife fills the
 * five fields when the constructor binds them, so the adapter that creates the holder can set the
 * icon, name, count and red-point state straight away.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

/**
 * Row of the word-book and sentence-book category lists: default-folder icon, name, count and
 * red point.
 */
public class ScbCategoryHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_memu)
    ImageView ivMemu;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.iv_redpoint)
    ImageView ivRedpoint;

    public ScbCategoryHolder(View itemView) {
        super(itemView);
        // Binding has to happen here in the constructor, because until it runs every annotated
        // field is still null.
        ButterKnife.bind(this, itemView);
    }
}
