/*
 * Represents one word-index row with its text container, vertical arrow and label.
 * ButterKnife.bind in the constructor assigns the three annotated fields, which are null until
 * then.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class WordIndexHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.index_text_layout)
    RelativeLayout indexTextLayout;
    @BindView(R.id.index_vertical_arrow)
    ImageView indexVerticalArrow;
    @BindView(R.id.index_text)
    BaseTextView indexText;

    public WordIndexHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
