/*
 * Shows word lookup results in a dialog. A null or empty word list shows a not-found layout with
 * the searched key. Otherwise it shows an expandable list driven by WordResultAdapter, with the
 * first group expanded. Tapping a favorite control reads the word index from the view's tag and
 * adds the word through FavoriteManager when it is not stored yet and a usable folder is current;
 * it then notifies the caller and recolors that row's icon. All other cases go to the optional
 * limit listener.
 */
package cn.telleto.android.digitize.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.soldedor.dictionary.inside.InsideData;
import cn.soldedor.dictionary.inside.InsidePronounce;
import cn.soldedor.dictionary.inside.Word;
import cn.soldedor.ui.baseview.FontTextView;
import cn.telleto.android.digitize.activity.ToolbarActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.CommonUtils;
import welderex.hub.FavoriteManager;
import welderex.hub.WordResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查词结果Dialog
 */
public class ClickSearchDialog extends Dialog {
    private View contentView;
    private Context context;

    /**
     * Only the most recently clicked index is kept.
     */
    private int selectedIndex;//被添加进用户词库的词语Index，用于局部刷新

    /**
     * Optional; while null, the already-stored and no-folder cases do nothing.
     */
    private OnWordLimitListener limitListener;

    public interface OnWordClickListener{
        void onWordClick(String wordId);
    }

    public interface OnWordLimitListener{
        void onLimitReached(String wordId);
    }

    public interface OnFavoriteListener{
        void onFavoriteChanged(String wordId, boolean mIsFavorite);
    }


    /**
     * The context must be a ToolbarActivity for the success message cast, and onFavoriteListener
     * must be non-null whenever a word gets added.
     */
    public ClickSearchDialog(final Context context, final List<Word> words, String wordKey, String proniunce, OnWordClickListener onWordClickListener, final OnFavoriteListener onFavoriteListener){
        super(context, R.style.MyDialog);
        this.context = context;
        if(CommonUtils.isEmptyList(words)){
            View contentView = View.inflate(context, R.layout.click_search_word_proniunce_no_found,null);

            ((TextView)contentView.findViewById(R.id.wordKeyTV)).setText(wordKey);
            setContentView(contentView);
        }else{
            contentView = View.inflate(context, R.layout.dialog_search_word_result, null);
            ExpandableListView word_search_expandedListView = (ExpandableListView) contentView.findViewById(R.id.expand_listview);

            WordResultAdapter adapter = new WordResultAdapter(this,onWordClickListener);
            adapter.setWordKey(wordKey);
            adapter.setContext(context);
            adapter.setWords(words);
            adapter.setPronounceLists(buildPronounceLists(words));
            adapter.setPronounce(proniunce);
            adapter.setOnAddFavoriteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Expects the tag to hold an Integer index into words.
                    selectedIndex = (Integer) v.getTag();
                    InsideData id = words.get(selectedIndex).getInsideData();
                    if(id == null) return;
                    String wid = id.getWid();
                    if(CommonUtils.isEmpty(wid)) return;

                    //单词已在词库中或没有可用词库时交给limitListener处理
                    int fid=FavoriteManager.getInstance().getDefaultWordFid();
                    // Integer.valueOf throws NumberFormatException if wid is not a decimal
                    // integer.
                    if(!FavoriteManager.getInstance().isFavorite(1, Integer.valueOf(wid))) {
                        if (fid != Integer.MAX_VALUE && !FavoriteManager.getInstance().hasFolder(fid, 1)) {
                            FavoriteManager.getInstance().setDefaultWordFid(Integer.MAX_VALUE);
                            fid = Integer.MAX_VALUE;
                        }
                        if (fid != Integer.MAX_VALUE) {
                            FavoriteManager.getInstance().addFavorite(Integer.valueOf(wid), fid, 1);

                            ((ToolbarActivity)context).setToolbarTextStyled(context.getString(R.string.memo_addword_success));
                            onFavoriteListener.onFavoriteChanged(wid, true);
                            refreshFavoriteIcon(true);
                        } else if(limitListener != null){
                            limitListener.onLimitReached(wid);
                        }
                    } else if(limitListener != null){
                        limitListener.onLimitReached(wid);
                    }
                }
            });

            word_search_expandedListView.setGroupIndicator(null);
            word_search_expandedListView.setAdapter(adapter);
            word_search_expandedListView.expandGroup(0);

            setContentView(contentView);
        }
    }

    /**
     * Counts the list children before the selected group: one for each group, plus one more for
     * each expanded group. For example, with selectedIndex 2, group 0 expanded and group 1
     * collapsed, index = 1 + 1 + 1 = 3.
     */
    public void refreshFavoriteIcon(boolean isFavorite) {
        ExpandableListView wordListView = (ExpandableListView) contentView.findViewById(R.id.expand_listview);//需要调用getChildAt保证能找到favoriteTv
        WordResultAdapter adapter = (WordResultAdapter) wordListView.getExpandableListAdapter();
        int index = 0;//最终的position

        for (int i = 0; i < selectedIndex; i++) {
            index++;
            if(wordListView.isGroupExpanded(i)){
                index ++;//展开的词条还占一个子项位置
            }
        }

        View wordResultItem = wordListView.getChildAt(index - wordListView.getFirstVisiblePosition());//选择可见positions中的index [0,listView.getLastVisiblePosition()-listView.getFirstVisiblePosition()]
        // A row scrolled out of view has no child; the adapter draws its star afresh when it returns.
        if (wordResultItem == null) {
            return;
        }

        final FontTextView word_add_scb = (FontTextView) wordResultItem.findViewById(R.id.wordAddScb);

        // Rows without the favorite view are left unchanged.
        if (word_add_scb == null) {
            return;
        }
        if (isFavorite) {
            word_add_scb.setIconColor(context.getResources().getColor(R.color.word_in_scb));
            word_add_scb.setIconText(context.getResources().getString(R.string.icon_favorite));
        } else {
            word_add_scb.setIconColor(context.getResources().getColor(R.color.word_not_in_scb));
            word_add_scb.setIconText(context.getResources().getString(R.string.icon_unfavorite));
        }
        // Forces a redraw so the new icon color and glyph appear at once.
        word_add_scb.invalidate();

    }

    public void setLimitListener(OnWordLimitListener limitListener) {
        this.limitListener = limitListener;
    }

    /**
     * Produces exactly one pronunciation list per word, in the same order, so the lists line up
     * with the adapter's word positions. A word with no data or an empty list gets a one-element
     * list holding a default InsidePronounce. For example, three words where only the middle one
     * lacks data give [list1, [default], list3]. A null input returns an empty list.
     */
    private List<List<InsidePronounce>> buildPronounceLists(List<Word> words) {
        List<List<InsidePronounce>> pronounceLists = new ArrayList<>();
        if(words == null){
            return pronounceLists;
        }
        for(Word word : words){
            InsideData id = word.getInsideData();
            if(id != null && !CommonUtils.isEmptyList(id.getPronounceList())){
                pronounceLists.add(id.getPronounceList());
            }else{
                InsidePronounce ip = new InsidePronounce();
                List<InsidePronounce> pronounceList = new ArrayList<>();
                pronounceList.add(ip);
                pronounceLists.add(pronounceList);
            }
        }
        return pronounceLists;
    }
}
