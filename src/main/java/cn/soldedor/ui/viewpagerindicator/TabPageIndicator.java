/*
 * Shows one TextView tab per page of an attached ViewPager in a horizontally scrolling row, and
 * keeps the highlighted tab in step with the pager. setViewPager registers this view as the
 * pager's page-change listener and builds the tabs through notifyDataSetChanged, which has to be
 * called again whenever the adapter's pages change. A tab click sets the pager's current item. The
 * pager then reports onPageSelected back into setCurrentItem, which restyles every tab and scrolls
 * the chosen one to the centre. All three page-change callbacks are passed on to the one optional
 * listener set through setOnPageChangeListener.
 */
package cn.soldedor.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import welderex.hub.DensityUtils;

/**
 * A row of tabs over a ViewPager, one per page, labelled with the adapter's page titles. Tapping a
 * tab shows its page; the selected tab follows the pager and is scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The single child of this scroll view (HorizontalScrollView allows only one); child i is the
     * tab of page i, and its WRAP_CONTENT width lets the row grow wider than the view and scroll.
     */
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Index last passed to setCurrentItem; it is kept even without a pager, and
     * notifyDataSetChanged pulls it back into the tab range.
     */
    private int selectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Attaching the same pager again returns here, so this view is never registered twice as
        // its listener.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // Detaches from the old pager, so its page changes no longer move these tabs.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so a rebuild never duplicates them; with no pager or no
        // adapter the count is 0 and the row stays empty.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int paddingX = DensityUtils.dipToPx(getContext(), 16);
        int paddingY = DensityUtils.dipToPx(getContext(), 8);
        for (int i = 0; i < count; i++) {
            // Each click listener captures its own final copy of the page index.
            final int index = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(paddingX, paddingY, paddingX, paddingY);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Clamps a stale index, e.g. 5 with 3 tabs becomes 2, and anything with 0 tabs becomes 0.
        if (selectedIndex >= count) {
            selectedIndex = Math.max(0, count - 1);
        }
        // When a pager is attached, its current page wins over the stored index.
        setCurrentItem(viewPager == null ? selectedIndex : viewPager.getCurrentItem());
        requestLayout();
    }

    public void setCurrentItem(int item) {
        selectedIndex = item;
        // The pager is moved only for an item below the adapter's count; tabs are restyled either
        // way.
        if (viewPager != null && viewPager.getAdapter() != null && item < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(item);
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            // Every tab is set to selected or not on each call, so the previous highlight is reset
            // without being tracked.
            boolean selected = i == item;
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(selected ? Color.BLACK : Color.GRAY);
        }
        // An item outside the tabs skips the scroll.
        if (item >= 0 && item < tabLayout.getChildCount()) {
            final View tab = tabLayout.getChildAt(item);
            // Posted so the scroll runs after layout; tabs just added by notifyDataSetChanged have
            // no position or width yet.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: with left 300, tab width 100 and view width 400 it scrolls
                    // to 300 - 150 = 150, so the tab spans 150 to 250 of the visible 0 to 400.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Tabs are updated before the outside listener hears of the new page.
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
