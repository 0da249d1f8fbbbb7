package welderex.hub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.soldedor.dictionary.inside.InsideData;
import cn.soldedor.dictionary.inside.InsidePronounce;
import cn.soldedor.ui.baseview.FontImageView;
import cn.telleto.android.digitize.activity.WordPlanMakeActivity;

import java.util.List;

/**
 * Words of the review-plan screens with group header rows (a letter, or a familiarity level when
 * sorted by familiarity). On the plan-making screen each word shows whether it is selected
 * (WordPlanMakeActivity.selectedWords), or, in edit mode, that a tap removes it. Word-row clicks
 * reach the item listener; the speaker carries the word's first pronunciation.
 */
public class WordPlanAdapter extends PlanWordListAdapter {

    private static final int SORT_BY_FAMILIAR = 2;

    private View.OnClickListener itemClickListener;
    private View.OnClickListener voiceClickListener;
    private boolean editMode;
    private boolean grouped;
    private int sortType;

    public WordPlanAdapter(Context context) {
        super(context);
    }

    public List<PlanWordItem> getData() {
        return items;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnVoiceClickListener(View.OnClickListener listener) {
        this.voiceClickListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /** With grouping on, each header also shows how many words its group has. */
    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
        notifyDataSetChanged();
    }

    /** 1 by word (letter headers), 2 by familiarity (level headers). */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /** A letter, or a familiarity level when sorted by familiarity. */
    @Override
    protected String getHeaderTitle(PlanWordItem header) {
        String title = sortType == SORT_BY_FAMILIAR
                ? context.getString(FamiliarLevelUtils.getNameRes(header.familiar))
                : (header.sectionKey == null ? "" : header.sectionKey.toUpperCase());
        if (grouped) {
            title = title + " (" + header.childNum + ")";
        }
        return title;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRowHolder(LayoutInflater inflater, ViewGroup parent) {
        return new WordHolder(inflater.inflate(R.layout.item_plan_word, parent, false));
    }

    @Override
    protected void onBindRow(RecyclerView.ViewHolder viewHolder, PlanWordItem item) {
        WordHolder holder = (WordHolder) viewHolder;
        holder.key.setText(item.word != null ? item.word.getKey() : String.valueOf(item.uwid));
        String define = item.word != null ? item.word.getDefine() : null;
        holder.define.setText(define == null ? "" : define);

        if (context instanceof WordPlanMakeActivity) {
            holder.mark.setVisibility(View.VISIBLE);
            if (editMode) {
                holder.mark.setImageResource(R.drawable.ic_delete_black_24dp);
            } else {
                boolean selected = ((WordPlanMakeActivity) context).selectedWords.containsKey(item.uwid);
                holder.mark.setImageResource(selected
                        ? R.drawable.ic_check_box_black_24dp : R.drawable.ic_check_box_outline_blank_black_24dp);
            }
        } else {
            holder.mark.setVisibility(View.GONE);
        }

        InsideData data = item.word != null ? item.word.getInsideData() : null;
        InsidePronounce pronounce = data != null && data.pronounceList != null && !data.pronounceList.isEmpty()
                ? data.pronounceList.get(0) : null;
        holder.voice.setVisibility(pronounce != null ? View.VISIBLE : View.GONE);
        if (pronounce != null) {
            String uwid = String.valueOf(item.uwid);
            holder.voice.setWordVoiceUrl(uwid);
            holder.voice.setWord(pronounce.getName());
            holder.voice.setTranscVoiceType(pronounce.getLang());
            holder.voice.setTranscVoiceUrl(pronounce.getVersion());
            holder.voice.setSoundUrl(uwid);
            holder.voice.setInkFontString(pronounce.getName());
            holder.voice.setPronounceCode(pronounce.getLang());
            holder.voice.setInkFontPronounce(pronounce.getVersion());
        }
        holder.voice.setOnClickListener(voiceClickListener);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    static class WordHolder extends RecyclerView.ViewHolder {
        final ImageView mark;
        final TextView key;
        final TextView define;
        final FontImageView voice;

        WordHolder(View view) {
            super(view);
            mark = view.findViewById(R.id.iv_plan_word_mark);
            key = view.findViewById(R.id.tv_plan_word_key);
            define = view.findViewById(R.id.tv_plan_word_define);
            voice = view.findViewById(R.id.iv_plan_word_voice);
        }
    }
}
