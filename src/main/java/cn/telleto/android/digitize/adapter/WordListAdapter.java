/*
 * Shows a list of Word objects, all drawn in the colour that FamiliarLevelUtils gives for the one
 * familiarity level set through setFamiliarity. The adapter owns its list: setWords copies the
 * non-null entries into it and notifies, so later changes to the caller's list never reach the
 * rows. Changing the level recolours every row at once, and the level and the words can be set in
 * either order.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.dictionary.inside.Word;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.FamiliarLevelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plan words of one familiarity level: the word in the level's colour and its definition.
 */
public class WordListAdapter extends RecyclerView.Adapter<HasreviewWordsEditHolder> {

    private final Context context;
    private final List<Word> words = new ArrayList<>();
    /**
     * Stays 0 until setFamiliarity is called.
     */
    private int familiarity;

    public WordListAdapter(Context context) {
        this.context = context;
    }

    public void setFamiliarity(int familiarity) {
        this.familiarity = familiarity;
        notifyDataSetChanged();
    }

    /** Words missing from the dictionary (null) are left out. */
    public void setWords(List<Word> words) {
        this.words.clear();
        if (words != null) {
            for (Word word : words) {
                if (word != null) {
                    this.words.add(word);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public HasreviewWordsEditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hasreview_words, parent, false);
        return new HasreviewWordsEditHolder(view);
    }

    @Override
    public void onBindViewHolder(HasreviewWordsEditHolder holder, int position) {
        // Rows reuse the reviewed-words holder, whose time text view shows the definition here. A
        // null definition becomes empty text, so a recycled row never keeps an old one.
        Word word = words.get(position);
        holder.tvMycardWordsEditKey.setText(word.getKey());
        // The level picks a colour resource from FamiliarLevelUtils, and the Context turns it into
        // a colour value.
        holder.tvMycardWordsEditKey.setTextColor(ContextCompat.getColor(context, FamiliarLevelUtils.getColorRes(familiarity)));
        String define = word.getDefine();
        holder.tvMycardWordsEditTime.setText(define == null ? "" : define);
    }

    @Override
    public int getItemCount() {
        return words.size();
    }
}
