/*
 * The look-up history list of the search screen: a "clear all" row first, then one row per
 * looked-up word (word, phonetic symbol, definition) with its own delete button. Tapping a word
 * row opens that entry in the hosting DetailActivity; deletes go to HistoryManager, then onDeleted
 * reloads the list.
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

import cn.soldedor.base.dbentrys.HistoryItem;
import cn.soldedor.dictionary.dict.BaseWord;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.HistoryManager;
import welderex.hub.UserSettings;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryListItemHolder> {

    private final Context context;
    /**
     * Run after each single or full delete; it is called without a null check, so it must be
     * given.
     */
    private final Runnable onDeleted;
    private List<HistoryItem> data = new ArrayList<>();

    public HistoryAdapter(Context context, Runnable onDeleted) {
        this.context = context;
        this.onDeleted = onDeleted;
    }

    public void setData(List<HistoryItem> data) {
        // Does not notify the view; the caller refreshes after setting data.
        this.data = data == null ? new ArrayList<HistoryItem>() : data;
    }

    @NonNull
    @Override
    public HistoryListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new HistoryListItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryListItemHolder holder, int position) {
        // Position 0 is always the clear row, so word rows start at 1.
        if (position == 0) {
            holder.clearGroupLy.setVisibility(View.VISIBLE);
            holder.itemGroupLy.setVisibility(View.GONE);
            holder.deleteAllBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoryManager.getInstance().clearHistory();
                    // Clears the history, then has the host reload so the emptied list is shown.
                    onDeleted.run();
                }
            });
            return;
        }
        holder.clearGroupLy.setVisibility(View.GONE);
        holder.itemGroupLy.setVisibility(View.VISIBLE);
        // Shifted by the clear row, e.g. position 3 shows data.get(2).
        final HistoryItem item = data.get(position - 1);
        // Falls back to the key when no word text is stored.
        holder.historyWordTV.setText(item.word != null ? item.word : item.key);
        holder.historySymbolTV.setText(item.symbol);
        if (item.define == null) {
            // The definition is not stored with the history; it comes from the local dictionary.
            BaseWord word = LocalDictSearch.getInstance().searchByUwid(item.uwid);
            if (word != null && word.getInsideData() != null) {
                // Kept on the item, so later binds skip the lookup; if nothing is found define
                // stays null and the lookup runs again on the next bind.
                item.define = word.getInsideData().getDefine(UserSettings.getInstance().getDefineMode());
            }
        }
        holder.historyParaphraseTV.setText(item.define);
        holder.itemGroupLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the entry only when the host is a DetailActivity; in any other host the
                // tap does nothing.
                if (context instanceof DetailActivity) {
                    ((DetailActivity) context).updateItem(item.uwid, 0);
                }
            }
        });
        holder.deleteSingleIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by uwid, then the host reloads the list.
                HistoryManager.getInstance().deleteHistory(item.uwid);
                onDeleted.run();
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty history gives no rows at all, not a lone clear row; 4 items give 5 rows.
        return data.isEmpty() ? 0 : data.size() + 1;
    }
}
