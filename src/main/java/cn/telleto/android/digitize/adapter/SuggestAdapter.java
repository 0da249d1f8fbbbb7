/*
 * The suggestion list of one search tab: section titles (type 2) as group rows, every other
 * suggestion as a word row with its definition in the user's definition style. Tapping a word row
 * opens that entry in the hosting DetailActivity as a search result.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.soldedor.dictionary.inside.InsideData;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.Suggestion;
import welderex.hub.UserSettings;

/**
 * All rows come from one inflated item layout. Each bind shows either the group part or the word
 * part, so a single view type serves both kinds of suggestion.
 */
public class SuggestAdapter extends RecyclerView.Adapter<SuggListItemHolder> {

    private final Context context;
    private List<Suggestion> data = new ArrayList<>();

    public SuggestAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Suggestion> data) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        // This method does not notify, so the caller has to refresh the RecyclerView after calling
        // it.
        this.data = data == null ? new ArrayList<Suggestion>() : data;
    }

    @NonNull
    @Override
    public SuggListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_suggestion, parent, false);
        return new SuggListItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggListItemHolder holder, int position) {
        Suggestion suggestion = data.get(position);
        final InsideData word = suggestion.getData();
        if (suggestion.getType() == 2) {
            holder.groupLayout.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.GONE);
            holder.groupTV.setText(word == null ? "" : word.getWord());
            // A recycled holder may still carry a word row's click listener, so the group row
            // clears it.
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.groupLayout.setVisibility(View.GONE);
        holder.itemLayout.setVisibility(View.VISIBLE);
        holder.wordTV.setText(word == null ? "" : word.getWord());
        // The definition uses the definition mode current at bind time. Rows already on screen
        // keep the old text until they are bound again.
        holder.defTV.setText(word == null ? null : word.getDefine(UserSettings.getInstance().getDefineMode()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only does something when the host Context is a DetailActivity and the
                // row has data. With any other Context, or a row whose data is null, it does
                // nothing.
                if (word != null && context instanceof DetailActivity) {
                    ((DetailActivity) context).updateItem(word.getWid(), 3);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
