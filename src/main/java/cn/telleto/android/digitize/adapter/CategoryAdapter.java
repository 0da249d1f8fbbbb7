/*
 * Binds FavoriteCategory entries to the rows of the category edit screen and replaces them through
 * setData. The row view and the rename button share one click listener, and both carry the row
 * position as their tag. The listener therefore tells the two apart by the view it gets, and finds
 * the category by that position.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.base.dbentrys.FavoriteCategory;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories on the category edit screen: a check mark for deletion, name, count and a rename
 * button. Clicks on the row (id item_root) and on the rename button reach the listener with the
 * row position as the view's tag.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryEditItemHolder> {

    private final Context context;
    private List<FavoriteCategory> categories = new ArrayList<>();
    private View.OnClickListener listener;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FavoriteCategory> categories) {
        // Null becomes an empty list; the given list is kept as it is.
        this.categories = categories == null ? new ArrayList<FavoriteCategory>() : categories;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CategoryEditItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_edit, parent, false);
        return new CategoryEditItemHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryEditItemHolder holder, int position) {
        FavoriteCategory category = categories.get(position);
        holder.categoryNameTV.setText(category.name);
        holder.categoryNumTV.setText(String.valueOf(category.num));
        holder.categoryDelte.setChecked(category.isCheck);
        // Not clickable, so a tap reaches the row listener and the box only shows
        // category.isCheck.
        holder.categoryDelte.setClickable(false);
        // Tags are reset on each bind, because holders are recycled across positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(listener);
        holder.renameCategroy.setTag(position);
        holder.renameCategroy.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
