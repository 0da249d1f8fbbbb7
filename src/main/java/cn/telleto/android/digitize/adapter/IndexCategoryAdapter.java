/*
 * Rows of the index category screen: each index type by its title, the saved one marked.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.IndexHelper;

import java.util.ArrayList;
import java.util.List;

public class IndexCategoryAdapter extends RecyclerView.Adapter<IndexCategoryHolder> {
    private final LayoutInflater inflater;
    private View.OnClickListener onItemClickListener;
    /**
     * Type names in list order; setData replaces them, turning null into an empty list.
     */
    private List<String> categories = new ArrayList<>();
    /**
     * Parallel to categories: titles.get(i) is the shown text for categories.get(i), and both are
     * rebuilt together only in setData.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Compared by equals with the type names; null marks no row.
     */
    private String selected;

    public IndexCategoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setData(List<String> categories) {
        this.categories = categories == null ? new ArrayList<String>() : categories;
        // A type without a title in the index dictionary is shown by its name.
        titles = new ArrayList<>();
        for (String category : this.categories) {
            String title = IndexHelper.getTitle(category);
            // Both a null and an empty title fall back to the name, e.g. a type with title "" is
            // shown by its own name.
            titles.add(title == null || title.isEmpty() ? category : title);
        }
        notifyDataSetChanged();
    }

    public void setSelected(String category) {
        this.selected = category;
        // Everything is redrawn, because the position of the old mark is not kept.
        notifyDataSetChanged();
    }

    @Override
    public IndexCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndexCategoryHolder(inflater.inflate(R.layout.item_index_category, parent, false));
    }

    @Override
    public void onBindViewHolder(IndexCategoryHolder holder, int position) {
        holder.categoryTextView.setText(titles.get(position));
        holder.categoryImageView.setVisibility(
                categories.get(position).equals(selected) ? View.VISIBLE : View.INVISIBLE);
        // One listener serves all rows and no tag is set, so the listener has to find the row from
        // the view it gets.
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
