/*
 * A plain list of message lines, one text row each.
 */
package welderex.hub;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row is a TextView built in code with no layout file, and its text is exactly the string at
 * that position.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    private final Context context;
    /**
     * Starts as an empty list so that getItemCount returns 0 before setData is ever called.
     */
    private List<String> data = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        // A null list becomes an empty one. Any other list is held by reference, so a caller's
        // later changes appear only after the next notify.
        this.data = data == null ? new ArrayList<String>() : data;
        // Redraws every row, so there are no per-item animations.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // The padding of 8 goes through DensityUtils.dipToPx before it is set on all four sides.
        int padding = DensityUtils.dipToPx(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams make the row fill the list's width and take only the height
        // its text needs.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The cast in onBindViewHolder depends on itemView always being the TextView made in
     * onCreateViewHolder.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        MessageHolder(TextView itemView) {
            super(itemView);
        }
    }
}
