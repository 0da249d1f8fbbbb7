/*
 * Binds FavoriteCategory entries to rows of the word book or sentence book category list. The
 * default folder is looked up in FavoriteManager on each use, not stored here, so a change made
 * there shows on the next bind. The row and its default mark have separate listeners, and each
 * gets the row position as its view tag.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.base.dbentrys.FavoriteCategory;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.FavoriteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories of the word book (type 1) or the sentence book (type 5): name, count, red point for
 * new content and the default-folder mark. Row and mark clicks reach the listeners with the row
 * position as the view's tag.
 */
public class CategoryAdapter2 extends RecyclerView.Adapter<ScbCategoryHolder> {

    private final Context context;
    /**
     * 5 selects the sentence book's default folder; any other value selects the word book's.
     */
    private final int type;
    private List<FavoriteCategory> categories = new ArrayList<>();
    private View.OnClickListener itemClickListener;
    private View.OnClickListener defaultClickListener;

    public CategoryAdapter2(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setData(List<FavoriteCategory> categories) {
        this.categories = categories == null ? new ArrayList<FavoriteCategory>() : categories;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDefaultClickListener(View.OnClickListener listener) {
        this.defaultClickListener = listener;
    }

    /**
     * Read live on each call, once per bound row and once per getDefaultPosition.
     */
    private int defaultFid() {
        return type == 5 ? FavoriteManager.getInstance().getDefaultSentenceFid()
                : FavoriteManager.getInstance().getDefaultWordFid();
    }

    /** Position of the default folder, Integer.MAX_VALUE when no row is the default. */
    public int getDefaultPosition() {
        int fid = defaultFid();
        for (int i = 0; i < categories.size(); i++) {
            // The first category whose fid equals the default fid is taken as the default row.
            if (categories.get(i).fid == fid) {
                return i;
            }
        }
        // A sentinel that can never be a row index, e.g. 3 categories with none matching return
        // Integer.MAX_VALUE rather than -1.
        return Integer.MAX_VALUE;
    }

    @Override
    public ScbCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scb_category, parent, false);
        return new ScbCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(ScbCategoryHolder holder, int position) {
        FavoriteCategory category = categories.get(position);
        holder.tvName.setText(category.name);
        holder.tvNum.setText(String.valueOf(category.num));
        holder.ivRedpoint.setVisibility(category.isNewAdd ? View.VISIBLE : View.GONE);
        // A row is marked as the default when its fid equals the current default fid; every other
        // row shows the empty box.
        holder.ivMemu.setImageResource(category.fid == defaultFid()
                ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
        holder.llItem.setTag(position);
        holder.llItem.setOnClickListener(itemClickListener);
        // The mark carries its own position tag, so the default listener can tell which folder to
        // make the default.
        holder.ivMemu.setTag(position);
        holder.ivMemu.setOnClickListener(defaultClickListener);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
