/*
 * Stand-in for SuperRecyclerView's swipe.BaseSwipeAdapter (Malinskiy), which is not served as a
 * package: the RecyclerView.Adapter base of lists whose rows are SwipeLayouts, and the holder base
 * class those rows use.
 */
package com.malinskiy.superrecyclerview.swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSwipeAdapter<VH extends BaseSwipeAdapter.BaseSwipeableViewHolder>
        extends RecyclerView.Adapter<VH> {

    public static class BaseSwipeableViewHolder extends RecyclerView.ViewHolder {

        public BaseSwipeableViewHolder(View itemView) {
            super(itemView);
        }
    }
}
