/*
 * Draws a picker wheel as a vertical LinearLayout of visibleItems equal-height rows, rebuilt from
 * the WheelTextAdapter whenever the current item, the adapter or the row count changes. Rows taken
 * out of the layout are kept in a recycle list and handed back to the adapter. Touch handling adds
 * up the vertical drag and moves the selection one item per row height through setCurrentItem, so
 * changing listeners fire at each step. Scrolling listeners hear start on the first move and
 * finish on up or cancel.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import welderex.hub.WheelChangedListener;
import welderex.hub.WheelScrollListener;
import welderex.hub.WheelTextAdapter;

/**
 * A vertical picker wheel: shows a few rows of its adapter around the current item (the middle
 * row is the selection), and dragging up or down turns it by one row per row height moved.
 */
public class WheelView extends LinearLayout {

    /**
     * With an odd count the current item sits in the exact middle. With an even count it sits just
     * below the middle; for example, 4 rows show current-2 through current+1.
     */
    private int visibleItems = 3;
    private int currentItem;
    private WheelTextAdapter adapter;
    private final List<WheelChangedListener> changingListeners = new ArrayList<>();
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<View> recycledRows = new ArrayList<>();
    private float lastY;
    private float dragDistance;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildRows();
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        rebuildRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes, or a call made before an adapter is set, are ignored. The rows are
     * rebuilt even when the index is unchanged, but listeners only hear real changes.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuildRows();
        if (old != index) {
            for (WheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(WheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuildRows() {
        // Every current child is stashed before removal so the adapter can reuse it. Rows are
        // taken back from the end of the list.
        for (int i = 0; i < getChildCount(); i++) {
            recycledRows.add(getChildAt(i));
        }
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // For example, current 5 with 3 visible rows gives first 4, showing items 4, 5 and 6.
        // Current 0 gives first -1, so the top row is an invisible filler.
        int first = currentItem - visibleItems / 2;
        for (int i = 0; i < visibleItems; i++) {
            int index = first + i;
            View recycled = recycledRows.isEmpty() ? null : recycledRows.remove(recycledRows.size() - 1);
            View row;
            if (index >= 0 && index < adapter.getItemsCount()) {
                row = adapter.getItem(index, recycled, this);
                row.setVisibility(VISIBLE);
            } else {
                // Above the first or below the last item the wheel shows an empty row.
                row = adapter.getItem(0, recycled, this);
                // The filler row is built from item 0 and made INVISIBLE, so it keeps its slot and
                // the real items stay in place.
                row.setVisibility(INVISIBLE);
            }
            // The selected row is fully opaque and the others are faded to 0.4.
            row.setAlpha(index == currentItem ? 1f : 0.4f);
            // Zero height with weight 1 gives each row an equal share of the wheel's height.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch, so the row views never receive them and the wheel always sees the
        // whole drag.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragDistance = 0;
                // Stops parents, such as a scroll view, from taking over the gesture mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (WheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // The distance builds up across moves, so a slow drag still adds up to a step.
                dragDistance += event.getY() - lastY;
                lastY = event.getY();
                // The row height is the view's height split across the rows, at least 1 so an
                // unmeasured view cannot loop forever. For example, 300 px with 3 rows turns the
                // wheel one item per 100 px.
                float rowHeight = Math.max(1f, getHeight() / (float) visibleItems);
                // Dragging down brings earlier items into the middle, dragging up later ones.
                while (dragDistance >= rowHeight) {
                    dragDistance -= rowHeight;
                    // At the first item setCurrentItem ignores the step, but the distance is still
                    // used up, so dragging past the end does not store up moves.
                    setCurrentItem(currentItem - 1);
                }
                while (dragDistance <= -rowHeight) {
                    dragDistance += rowHeight;
                    setCurrentItem(currentItem + 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Leftover distance under one row is kept until the next ACTION_DOWN resets it.
                if (scrolling) {
                    scrolling = false;
                    for (WheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
