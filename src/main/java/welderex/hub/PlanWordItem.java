package welderex.hub;

import cn.soldedor.base.dbentrys.BaseFavoriteWord;
import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.soldedor.dictionary.inside.Word;
import cn.soldedor.dictionary.sentence.SentenceData;

/**
 * One row of the word-book, sentence and review-plan lists: a saved word (or sentence) together
 * with what the screens looked up for it, or a header row that starts a group (a day, a letter or
 * a familiarity level). The comparators sort by sectionKey, word and familiar.
 */
public class PlanWordItem extends FavoriteWord {

    /** Dictionary entry of the saved uwid; the key comparator sorts by its key. */
    public Word word;
    /** Parsed JSON of a saved sentence. */
    public SentenceData data;
    /** Group key: the first letter the letter sorts and the group headers use. */
    public String sectionKey;
    /** True for a group header row, which carries no saved word. */
    public boolean isHeader;
    /** Selection mark of the edit screens. */
    public boolean checked;
    /** Marks the word that was last added to its category. */
    public boolean highlighted;
    /** True when the word is already in the review plan. */
    public boolean inPlan;

    /**
     * Copies a saved word (all FavoriteWord fields when it is one).
     */
    public PlanWordItem(BaseFavoriteWord source) {
        state = source.state;
        modify_time = source.modify_time;
        familiar = source.familiar;
        uwid = source.uwid;
        if (source instanceof FavoriteWord) {
            FavoriteWord word = (FavoriteWord) source;
            type = word.type;
            uid = word.uid;
            fid = word.fid;
            flag = word.flag;
            error_code = word.error_code;
            status = word.status;
            day = word.day;
            childNum = word.childNum;
            add_time = word.add_time;
        }
    }

    /**
     * Day header: groups the rows saved on the day of modifyTime (seconds).
     */
    public PlanWordItem(long modifyTime) {
        this.modify_time = modifyTime;
        this.isHeader = true;
    }

    /**
     * Letter or familiarity header.
     */
    public PlanWordItem(long modifyTime, String sectionKey, int familiar) {
        this.modify_time = modifyTime;
        this.sectionKey = sectionKey;
        this.familiar = familiar;
        this.isHeader = true;
    }
}
