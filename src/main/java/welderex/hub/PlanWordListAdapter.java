package welderex.hub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of PlanWordItems with group headers (the word book, sentence book and review-plan lists):
 * a header item (isHeader) is a title row, titled by default with the day it groups; every other
 * item is a row of the subclass.
 */
public abstract class PlanWordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    protected final Context context;
    protected List<PlanWordItem> items = new ArrayList<>();

    protected PlanWordListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PlanWordItem> items) {
        this.items = items == null ? new ArrayList<PlanWordItem>() : items;
        notifyDataSetChanged();
    }

    /** Uwids of the rows shown (not the headers), in order, for paging on the detail screen. */
    public ArrayList<String> getUwidList() {
        ArrayList<String> uwids = new ArrayList<>();
        for (PlanWordItem item : items) {
            if (!item.isHeader) {
                uwids.add(String.valueOf(item.uwid));
            }
        }
        return uwids;
    }

    /** The title of a header row: the day its rows were saved on. */
    protected String getHeaderTitle(PlanWordItem header) {
        return TimeUtil.formatDate(header.modify_time * 1000L, "yyyy-MM-dd");
    }

    protected abstract RecyclerView.ViewHolder onCreateRowHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindRow(RecyclerView.ViewHolder holder, PlanWordItem item);

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isHeader ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_list_header, parent, false));
        }
        return onCreateRowHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanWordItem item = items.get(position);
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).title.setText(getHeaderTitle(item));
        } else {
            onBindRow(holder, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_header_title);
        }
    }
}
