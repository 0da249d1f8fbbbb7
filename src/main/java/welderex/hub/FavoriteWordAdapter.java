/*
 * Builds the word rows of one word-book category on top of PlanWordListAdapter, which supplies the
 * items list and calls onCreateRowHolder and onBindRow for each word row. Both visibility flags
 * are read on every bind, so their setters rebind all rows through notifyDataSetChanged. Listeners
 * are attached to a row when it is bound, so one set later reaches only rows bound after that. A
 * familiarity tap changes the item in place, saves the new level through FavoriteManager and then
 * tells the update listener with the row's current adapter position.
 */
package welderex.hub;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.dictionary.inside.InsideData;
import cn.soldedor.dictionary.inside.InsidePronounce;
import cn.soldedor.ui.baseview.FontImageView;

/**
 * Words of one word-book category, with day header rows: the word, its phonetic symbols and
 * speaker (pronunciations can be hidden), its definition (can be hidden) and its familiarity,
 * which a tap on the familiarity mark moves to the next level and saves. A row click reaches the
 * item listener with the row's uwid as the view's tag.
 */
public class FavoriteWordAdapter extends PlanWordListAdapter {

    /** Told when a word's familiarity was changed from its row. */
    public interface WordUpdateListener {
        void onWordUpdated(PlanWordItem item, int index);
    }

    /**
     * Compared with each item's fid in getSavedPosition, so a highlighted word from another
     * category is not taken as the saved one.
     */
    private final int favoriteId;
    private boolean defineShown = true;
    private boolean pronShown = true;
    private WordUpdateListener updateListener;
    private View.OnClickListener speakClickListener;
    private View.OnClickListener itemClickListener;

    public FavoriteWordAdapter(Context context, int favoriteId) {
        super(context);
        this.favoriteId = favoriteId;
    }

    public void setUpdateListener(WordUpdateListener listener) {
        this.updateListener = listener;
    }

    public boolean isDefineShown() {
        return defineShown;
    }

    public void setDefineShown(boolean shown) {
        this.defineShown = shown;
        notifyDataSetChanged();
    }

    public boolean isPronShown() {
        return pronShown;
    }

    public void setPronShown(boolean shown) {
        this.pronShown = shown;
        notifyDataSetChanged();
    }

    public void setSpeakClickListener(View.OnClickListener listener) {
        this.speakClickListener = listener;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Position of the highlighted word (the one saved last into the category), else 0. */
    public int getSavedPosition() {
        // Returns the first match in list order; 0 is also the result when nothing matches, so a
        // caller cannot tell the first row from no match.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).highlighted && items.get(i).fid == favoriteId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRowHolder(LayoutInflater inflater, ViewGroup parent) {
        return new WordHolder(inflater.inflate(R.layout.item_favorite_word, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder viewHolder, final PlanWordItem item) {
        final WordHolder holder = (WordHolder) viewHolder;
        holder.key.setText(item.word.getKey());
        // Both styles are set on every bind because a recycled holder keeps the previous row's
        // typeface.
        holder.key.setTypeface(null, item.highlighted ? Typeface.BOLD : Typeface.NORMAL);
        InsideData data = item.word.getInsideData();
        String define = item.word.getDefine();
        // A null definition becomes empty text, so a recycled row does not keep an older word's
        // definition.
        holder.define.setText(define == null ? "" : define);
        holder.define.setVisibility(defineShown ? View.VISIBLE : View.GONE);

        // Only the first pronunciation feeds the speaker; null data, a null list or an empty list
        // give none, which hides symbol and speaker even while pronShown is true.
        InsidePronounce pronounce = data != null && data.pronounceList != null && !data.pronounceList.isEmpty()
                ? data.pronounceList.get(0) : null;
        boolean showPron = pronShown && pronounce != null;
        // The symbol text comes from data.getSymbol(), not from the chosen pronunciation.
        holder.symbol.setText(data != null ? data.getSymbol() : "");
        holder.symbol.setVisibility(showPron ? View.VISIBLE : View.GONE);
        holder.speak.setVisibility(showPron ? View.VISIBLE : View.GONE);
        // Without a pronunciation the speaker keeps the settings of the row it was recycled from,
        // but it is hidden by the line above.
        if (pronounce != null) {
            holder.speak.setSoundUrl(String.valueOf(item.uwid));
            holder.speak.setWord(pronounce.getName());
            holder.speak.setAccent(pronounce.getLang());
            holder.speak.setPhonetic(pronounce.getSymbol());
        }
        holder.speak.setOnClickListener(speakClickListener);

        // The tint is set only at bind time, so the click below does not recolour the mark until
        // the row is bound again.
        holder.familiar.setColorFilter(ContextCompat.getColor(context, FamiliarLevelUtils.getColorRes(item.familiar)));
        holder.familiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so the index follows rows moved since
                // binding.
                int index = holder.getAdapterPosition();
                // Cycles 1→2→3→4→1; any level of 4 or more goes to 1, and one below 1 simply adds
                // one, e.g. 0 becomes 1.
                item.familiar = item.familiar >= 4 ? 1 : item.familiar + 1;
                // The level is saved before the listener is told, so the listener sees the stored
                // value.
                FavoriteManager.getInstance().setFamiliar(item.uwid, item.familiar);
                if (updateListener != null) {
                    updateListener.onWordUpdated(item, index);
                }
            }
        });

        // The item listener gets the uwid only through this tag, as a string.
        holder.itemView.setTag(String.valueOf(item.uwid));
        holder.itemView.setOnClickListener(itemClickListener);
    }

    static class WordHolder extends RecyclerView.ViewHolder {
        final TextView key;
        final TextView symbol;
        final TextView define;
        final FontImageView speak;
        final ImageView familiar;

        WordHolder(View view) {
            super(view);
            key = view.findViewById(R.id.tv_fav_word_key);
            symbol = view.findViewById(R.id.tv_fav_word_symbol);
            define = view.findViewById(R.id.tv_fav_word_define);
            speak = view.findViewById(R.id.iv_fav_word_speak);
            familiar = view.findViewById(R.id.iv_fav_word_familiar);
        }
    }
}
