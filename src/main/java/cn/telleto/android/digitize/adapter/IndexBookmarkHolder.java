/*
 * Holds the views of one swipeable bookmark row: a mark button, a word item with key, class and
 * time labels, and a SwipeLayout. It extends the swipe adapter's holder type rather than a plain
 * RecyclerView holder.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

public class IndexBookmarkHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder {
	@BindView(R.id.markBtn)
	ImageView markBtn;
	@BindView(R.id.wordItem)
	LinearLayout wordItem;
	@BindView(R.id.lab_key)
	BaseTextView labKey;
	@BindView(R.id.lab_class)
	TextView labClass;
	@BindView(R.id.lab_time)
	TextView labTime;
	@BindView(R.id.recyclerview_swipe)
	SwipeLayout recyclerviewSwipe;

	public IndexBookmarkHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);

		// Must come after binding, since markBtn is null until ButterKnife.bind fills it; the icon
		// is set once per holder, not on each rebind.
		markBtn.setImageResource(R.drawable.ic_delete_black_24dp);
	}
}
