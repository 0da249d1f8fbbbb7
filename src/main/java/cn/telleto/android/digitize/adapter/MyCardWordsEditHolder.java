/*
 * Holds one word row in an editing list: a status checkbox, the word key and time as
 * BaseTextViews, and an ImageView, all bound in the constructor.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class MyCardWordsEditHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.cb_status)
	AppCompatCheckBox cbStatus;
	@BindView(R.id.tv_mycard_words_edit_key)
	BaseTextView tvMycardWordsEditKey;
	@BindView(R.id.tv_mycard_words_edit_time)
	BaseTextView tvMycardWordsEditTime;
	/**
	 * Despite the tv prefix, this field is an ImageView bound to iv_familiar.
	 */
	@BindView(R.id.iv_familiar)
	ImageView tvFamiliar;

	public MyCardWordsEditHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
