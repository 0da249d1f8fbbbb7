/*
 * Holds one suggestion-list row, which carries both a group header layout and a
 * word-with-definition layout. The constructor fills the annotated fields from the row view, so
 * they are usable once construction returns.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class SuggListItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.groupItem)
    LinearLayout groupLayout;
    @BindView(R.id.groupTextView)
    BaseTextView groupTV;

    @BindView(R.id.defaultItem)
    LinearLayout itemLayout;
    @BindView(R.id.defaultWordTextView)
    BaseTextView wordTV;
    @BindView(R.id.defaultDefTextView)
    BaseTextView defTV;

    public SuggListItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
