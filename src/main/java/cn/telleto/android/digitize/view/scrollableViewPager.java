/*
 * A ViewPager whose touch paging can be switched off. While scrollable is false, both touch hooks
 * return false, so swipes are neither intercepted nor handled and the current page stays put.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off (a single page has nothing to swipe to).
 */
public class scrollableViewPager extends ViewPager {

    private boolean scrollable = true;

    public scrollableViewPager(Context context) {
        super(context);
    }

    public scrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuiting keeps super from seeing the event when paging is off, so the pager
        // never starts a drag and its child views keep their touches.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
