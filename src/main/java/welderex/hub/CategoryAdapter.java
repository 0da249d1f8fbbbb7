package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.base.dbentrys.FavoriteCategory;
import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.telleto.android.digitize.reflect.ReflectTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Categories of the add-to-word-book dialog. Each row shows whether the word is in that category;
 * tapping it saves the word there or takes it out again (a sentence also gets its JSON saved from
 * its key path and parent word). A last row with no name is the "new category" row.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {

    /** The dialog that hosts the list. */
    public interface Listener {
        /** The word was saved into or taken out of a category. */
        void onAddSucceeded();

        /** The "new category" row was chosen. */
        void onSelected();
    }

    private List<FavoriteCategory> categories = new ArrayList<>();
    private int type;
    private int wordId;
    private String wordText;
    private String wordSource;
    private Listener listener;

    /**
     * @param wordText   for a sentence (type 5): its key path in the parent word's data
     * @param wordSource for a sentence: the uwid of its parent word
     */
    public void setData(List<FavoriteCategory> categories, int type, int wordId, String wordText,
                        String wordSource, Listener listener) {
        this.categories = categories == null ? new ArrayList<FavoriteCategory>() : categories;
        this.type = type;
        this.wordId = wordId;
        this.wordText = wordText;
        this.wordSource = wordSource;
        this.listener = listener;
        notifyDataSetChanged();
    }

    private boolean isNewCategoryRow(FavoriteCategory category) {
        return category.name == null;
    }

    private boolean contains(FavoriteCategory category) {
        for (FavoriteWord word : FavoriteManager.getInstance().getWords(category.fid, type, false, -1)) {
            if (word.uwid == wordId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_scb_category, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final FavoriteCategory category = categories.get(position);
        if (isNewCategoryRow(category)) {
            holder.name.setText(R.string.memo_category_add);
            holder.num.setVisibility(View.GONE);
            holder.check.setVisibility(View.GONE);
        } else {
            holder.name.setText(category.name);
            holder.num.setVisibility(View.VISIBLE);
            holder.num.setText(String.valueOf(category.num));
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setImageResource(contains(category)
                    ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCategoryClicked(category, holder.getAdapterPosition());
            }
        });
    }

    private void onCategoryClicked(FavoriteCategory category, int position) {
        if (isNewCategoryRow(category)) {
            if (listener != null) {
                listener.onSelected();
            }
            return;
        }
        FavoriteManager manager = FavoriteManager.getInstance();
        if (contains(category)) {
            FavoriteWord word = new FavoriteWord();
            word.uwid = wordId;
            manager.deleteWords(type, Collections.singletonList(word), category.fid, true);
            category.num = Math.max(0, category.num - 1);
        } else {
            manager.addFavorite(wordId, category.fid, type);
            if (type == FavoriteWord.TYPE_SENTENCE) {
                Map<String, String> args = new HashMap<>();
                args.put("keyPath", wordText);
                args.put("uwid", String.valueOf(wordId));
                args.put("fid", String.valueOf(category.fid));
                args.put("parentUwid", wordSource);
                ReflectTools.addExampleSentence(args);
            }
            category.num++;
        }
        notifyItemChanged(position);
        if (listener != null) {
            listener.onAddSucceeded();
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView num;
        final ImageView check;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_add_scb_name);
            num = view.findViewById(R.id.tv_add_scb_num);
            check = view.findViewById(R.id.iv_add_scb_check);
        }
    }
}
