/*
 * Shows each category's name with a button checked from its isCheck flag, and reports the flagged
 * category as the chosen one. The choice lives only in the category objects, not in the adapter. A
 * screen that changes the choice must set isCheck itself and then call notifyDataSetChanged.
 */
package welderex.hub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.soldedor.base.dbentrys.FavoriteCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of the categories words or sentences can be moved to; the chosen one is the
 * category whose isCheck the screen set.
 */
public class CategoryListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held as given, so getItems returns the same list and the screen can flip isCheck in place.
     */
    private List<FavoriteCategory> categories = new ArrayList<>();

    public CategoryListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FavoriteCategory> categories) {
        this.categories = categories == null ? new ArrayList<FavoriteCategory>() : categories;
        notifyDataSetChanged();
    }

    public List<FavoriteCategory> getItems() {
        return categories;
    }

    /** The checked category, or null. */
    public FavoriteCategory getSelectedCategory() {
        // If several categories are flagged, the earliest in list order is returned.
        for (FavoriteCategory category : categories) {
            if (category.isCheck) {
                return category;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The category's fid serves as the row id.
        return categories.get(position).fid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets both its name and its check set again, so no state from an earlier
        // category stays.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_move_category, parent, false);
        FavoriteCategory category = categories.get(position);
        ((TextView) view.findViewById(R.id.tv_move_category_name)).setText(category.name);
        ((CompoundButton) view.findViewById(R.id.rb_move_category)).setChecked(category.isCheck);
        return view;
    }
}
