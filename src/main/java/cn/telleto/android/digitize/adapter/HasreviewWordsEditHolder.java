/*
 * Holds a row's two text views, one for a word key and one for its time, bound from the row layout
 * in the constructor.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class HasreviewWordsEditHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.tv_mycard_words_edit_key)
	TextView tvMycardWordsEditKey;
	@BindView(R.id.tv_mycard_words_edit_time)
	TextView tvMycardWordsEditTime;

	public HasreviewWordsEditHolder(View itemView) {
		super(itemView);
		// Must follow super(itemView), which stores the row view.
		ButterKnife.bind(this, itemView);
	}
}
