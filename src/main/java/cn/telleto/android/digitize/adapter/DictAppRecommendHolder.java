/*
 * Holds the icon, name, summary and download image views of one recommendation row, so a recycled
 * row can be refilled without searching the view tree again.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class DictAppRecommendHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.recommend_item_img)
	ImageView recommendIcon;
	@BindView(R.id.recommend_item_name)
	TextView recommendName;
	@BindView(R.id.recommend_item_summary)
	TextView recommendSummary;

	@BindView(R.id.recommend_item_download)
	ImageView downloadImage;

	public DictAppRecommendHolder(View itemView) {
		super(itemView);
		// Runs once per holder; recycled rows keep these references.
		ButterKnife.bind(this, itemView);
	}
}
