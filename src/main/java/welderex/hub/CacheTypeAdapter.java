/*
 * Rows of the clear-cache choice on the settings screen (sound, pictures, look-up history, all),
 * in the order SettingActivity.showClearCacheConfirm maps them; the chosen row is the settings
 * screen's selectedIndex.
 */
package welderex.hub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.activity.SettingActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class CacheTypeAdapter extends RecyclerView.Adapter<CacheTypeAdapter.Holder> {
    private final Context context;
    private final String[] names;
    private View.OnClickListener onItemClickListener;

    public CacheTypeAdapter(Context context) {
        this.context = context;
        // Read once here; the resource array alone fixes the row count, and a row's position is
        // its index in the choice.
        this.names = context.getResources().getStringArray(R.array.cache_type_names);
    }

    /**
     * One listener is shared by all rows and receives only the clicked row view, so it must work
     * out the position itself.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_cache_type, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Read from the host screen at every bind, so a changed selectedIndex shows only after
        // rows are rebound. Outside SettingActivity, -1 matches no row and no check shows.
        int selected = context instanceof SettingActivity ? ((SettingActivity) context).selectedIndex : -1;
        holder.name.setText(names[position]);
        // INVISIBLE rather than GONE keeps the check's space, so rows do not shift when the choice
        // moves.
        holder.check.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        // Set on every bind because holders are reused.
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cache_type_name);
            check = itemView.findViewById(R.id.cache_type_check);
        }
    }
}
