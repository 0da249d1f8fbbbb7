/*
 * Stand-in for SuperRecyclerView's swipe.SwipeLayout (Malinskiy), which is not served as a
 * package. A row whose last child (the surface) can be dragged to the left to reveal its first
 * child (the bottom view, e.g. a delete button) on the right. In PullOut mode the bottom view moves
 * in with the surface; in LayDown mode it stays put under it.
 */
package com.malinskiy.superrecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    private ShowMode showMode = ShowMode.PullOut;
    private final ViewDragHelper dragHelper;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getDragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(-getDragDistance(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                placeBottomView(left);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                int distance = getDragDistance();
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > distance / 2);
                dragHelper.settleCapturedViewAt(open ? -distance : 0, releasedChild.getTop());
                invalidate();
            }
        });
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private void placeBottomView(int surfaceLeft) {
        View bottom = getBottomView();
        if (bottom == null) {
            return;
        }
        int width = bottom.getMeasuredWidth();
        int left = showMode == ShowMode.PullOut ? getWidth() + surfaceLeft : getWidth() - width;
        bottom.layout(left, bottom.getTop(), left + width, bottom.getBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        int offset = surface == null ? 0 : surface.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        if (surface != null && offset != 0) {
            surface.offsetLeftAndRight(offset - surface.getLeft());
        }
        placeBottomView(surface == null ? 0 : surface.getLeft());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
