/*
 * Holds a swipeable word-entry row for a BaseSwipeAdapter: a header area, a body with horizontal
 * and vertical text arrangements, a mark button and a bookmark icon, all bound from the row view
 * in the constructor. After binding, the row's SwipeLayout is switched to pull-out show mode.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

public class WordIntroHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder {

    @BindView(R.id.markBtn)
    ImageView markBtn;
    @BindView(R.id.wordItem)
    LinearLayout wordItem;
    @BindView(R.id.intro_arrow)
    ImageView introArrow;
    @BindView(R.id.intro_head_text_view)
    BaseTextView introHeadTextView;
    @BindView(R.id.intro_head_view)
    RelativeLayout introHeadView;
    @BindView(R.id.intro_bookmark)
    ImageView introBookmark;
    @BindView(R.id.intro_left_text_view)
    BaseTextView introLeftTextView;
    @BindView(R.id.intro_right_text_view)
    BaseTextView introRightTextView;
    @BindView(R.id.intro_middle_text_view)
    BaseTextView introMiddleTextView;
    @BindView(R.id.intro_horizontal_view)
    RelativeLayout introHorizontalView;
    @BindView(R.id.intro_top_text_view)
    BaseTextView introTopTextView;
    @BindView(R.id.intro_bottom_text_view)
    BaseTextView introBottomTextView;
    @BindView(R.id.intro_vertical_view)
    LinearLayout introVerticalView;
    @BindView(R.id.intro_body_view)
    RelativeLayout introBodyView;
    @BindView(R.id.recyclerview_swipe)
    SwipeLayout recyclerviewSwipe;

    public WordIntroHolder(View itemView) {
        super(itemView);
        // Must come before the next line: recyclerviewSwipe stays null until bind assigns it, so
        // calling setShowMode earlier would throw a NullPointerException.
        ButterKnife.bind(this, itemView);
        recyclerviewSwipe.setShowMode(SwipeLayout.ShowMode.PullOut);
    }
}
