/*
 * Stand-in for RecyclerViewFastScroller's VerticalRecyclerViewFastScroller (xyz.danoz), which is
 * not served as a package. A vertical bar with a handle beside a RecyclerView: the handle follows
 * the list's scroll position (through getOnScrollListener, which the caller adds to the list), and
 * touching or dragging the bar scrolls the list to the matching position.
 */
package xyz.danoz.recyclerviewfastscroller.vertical;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalRecyclerViewFastScroller extends FrameLayout {

    private final View handle;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            float progress = range <= 0 ? 0f : rv.computeVerticalScrollOffset() / (float) range;
            moveHandle(progress);
        }
    };

    public VerticalRecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public VerticalRecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handle is a fixed gray bar, 6 by 40 dp, made in code, and the attributes reach only
        // FrameLayout; the library instead inflates its own bar and handle layout and takes their
        // colours from its rfs_ attributes.
        float density = getResources().getDisplayMetrics().density;
        handle = new View(context);
        handle.setBackgroundColor(Color.GRAY);
        addView(handle, new LayoutParams((int) (6 * density), (int) (40 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView.OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    private void moveHandle(float progress) {
        float travel = getHeight() - handle.getHeight();
        handle.setY(Math.max(0, travel) * Math.max(0f, Math.min(1f, progress)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        float progress = getHeight() == 0 ? 0f : Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        int count = recyclerView.getAdapter().getItemCount();
        if (count > 0) {
            recyclerView.scrollToPosition(Math.min(count - 1, (int) (progress * count)));
        }
        moveHandle(progress);
        return true;
    }
}
