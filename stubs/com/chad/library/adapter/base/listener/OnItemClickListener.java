/*
 * Stand-in for BaseRecyclerViewAdapterHelper's listener.OnItemClickListener (com.chad.library):
 * added to a RecyclerView with addOnItemTouchListener, it turns a tap on a row into
 * onSimpleItemClick(adapter, rowView, position). The RecyclerView's adapter must be a
 * BaseQuickAdapter.
 */
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull final RecyclerView rv, @NonNull MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = rv.findChildViewUnder(event.getX(), event.getY());
                    if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
                        return false;
                    }
                    // The adapter position goes to onSimpleItemClick unchanged; the library's
                    // listener first subtracts the adapter's header count, which this stub's
                    // adapter does not have.
                    int position = rv.getChildAdapterPosition(child);
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    onSimpleItemClick((BaseQuickAdapter) rv.getAdapter(), child, position);
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
