/*
 * Left list of the word index: one row per index entry of the IndexLoader, the selected entry
 * marked with its arrow.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.IndexLoader;

/**
 * Keeps no rows of its own: the count, the names and the selection are all read from the
 * IndexLoader at bind time. After the loader's selected index changes, the caller must notify the
 * adapter before the arrow moves.
 */
public class WordIndexAdapter extends RecyclerView.Adapter<WordIndexHolder> {
    private final LayoutInflater inflater;
    private View.OnClickListener onItemClickListener;
    private IndexLoader indexLoader;

    public WordIndexAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setIndexLoader(IndexLoader indexLoader) {
        this.indexLoader = indexLoader;
        notifyDataSetChanged();
    }

    @Override
    public WordIndexHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WordIndexHolder(inflater.inflate(R.layout.item_word_index, parent, false));
    }

    @Override
    public void onBindViewHolder(WordIndexHolder holder, int position) {
        // Only the row at the loader's index position shows the arrow and the selected state. The
        // other rows use INVISIBLE, so the arrow still takes up its space and the text keeps its
        // place.
        boolean selected = position == indexLoader.getIndexPosition();
        holder.indexText.setText(indexLoader.getIndexName(position));
        holder.indexVerticalArrow.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.indexTextLayout.setSelected(selected);
        // One listener is shared by every row and receives the row view, so it has to work out the
        // position itself.
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        // Without a loader the list is empty. Binding reads the loader without a null check, so a
        // loader must be set before any rows exist.
        return indexLoader == null ? 0 : indexLoader.getIndexCount();
    }
}
