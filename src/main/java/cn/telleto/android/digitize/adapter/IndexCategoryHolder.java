/*
 * Holds the text and image views of one index category row, found once when the holder is built.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class IndexCategoryHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.indexCategoryTextView)
	BaseTextView categoryTextView;
	@BindView(R.id.indexCategoryImageView)
	ImageView categoryImageView;

	public IndexCategoryHolder(View itemView) {
		super(itemView);
		// Binds after super; both ids must be present in itemView.
		ButterKnife.bind(this,itemView);
	}
}
