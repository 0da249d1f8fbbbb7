/*
 * Runs a card-style review of the favorite words from FavoriteManager, one word at a time, in a
 * WordReviewFragment. Tapping known or unknown stores the choice in continueView's tag and asks
 * the fragment to show the right answer. The fragment's display callback then swaps the answer
 * buttons for the continue view. Tapping continue records the review and moves to the next word.
 * Known words leave wordList and raise knownCount; unknown ones stay, and the index steps past
 * them and wraps to the front. When the list empties or the user closes, the share summary opens
 * and this activity finishes with RESULT_OK.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.fragment.WordReviewFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.FavoriteManager;
import welderex.hub.CommonUtils;
import welderex.hub.Analytics;
import welderex.hub.AppLogger;
import welderex.hub.ReviewRecordManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnReviewListener so the fragment can report when its answer is shown or hidden.
 */
public class WordReviewActivity extends ToolbarActivity implements WordReviewFragment.OnReviewListener{
    private static final String TAG = WordReviewActivity.class.getSimpleName();
    /**
     * Values stored as continueView's tag; they match the flag later passed to recordReview, 1 for
     * known and 0 for unknown.
     */
    public static final int TAG_UNKNOWN = 0;
    public static final int TAG_KNOWN = 1;
    public static final int REQUEST_CODE_REVIEW = 103;

    @BindView(R.id.continueView)
    View continueView;

    @BindView(R.id.knowView)
    View knowView;

    @BindView(R.id.btn_known)
    View knownView;

    @BindView(R.id.btn_unknown)
    View unknownView;

    private WordReviewFragment fragment;
    /**
     * True while the meaning-first mode is active; toggled by the second toolbar button and passed
     * as the showAnswer flag on every fragment update.
     */
    private boolean showMeaningFirst = true;
    /**
     * knownCount counts words removed as known, while totalCount is the list size at start and
     * never shrinks, so the title reads known out of total.
     */
    private int knownCount = 0;
    private int totalCount = 0;
    /**
     * Position in wordList of the word on screen; brought back below wordList.size() by modulo
     * after each change.
     */
    private int currentIndex = 0;
    /**
     * Words not yet answered as known; null until onToolbarInitialized loads it.
     */
    private List<FavoriteWord> wordList = null;

    /**
     * 某个单词被确认认识
     */
    private void onKnownWordRecorded() {
        try {
            // The review is recorded before removal, so word still refers to the entry just
            // answered.
            FavoriteWord word = wordList.get(currentIndex);
            ReviewRecordManager.getInstance().recordReview(word.uwid, word.familiar, 1);
            currentIndex = currentIndex % wordList.size();
            // Removing shifts the following word into currentIndex, so the index is not advanced
            // for a known word.
            wordList.remove(currentIndex);
            knownCount++;
            updateTitle();
            if(CommonUtils.isEmptyList(wordList)){
                //说明都认识了!跳转到分享页面
                startShareActivity(true);
            }else{
                // Example: three words at index 2; after removal the size is 2, and 2 % 2 wraps to
                // 0, the first word.
                currentIndex = currentIndex % wordList.size();
                showWordFragment(showMeaningFirst, false);
            }
        } catch (Exception e) {
            // Any failure, such as a null list, is only logged and the current word stays on
            // screen.
            AppLogger.error(TAG, e);
        }
    }

    private void setReviewMode(boolean showMeaningFirst){
        // Before the first fragment exists the toggle is ignored.
        if(fragment == null){
            return;
        }
        this.showMeaningFirst = showMeaningFirst;
        if(showMeaningFirst){
            //显示单词模式
            Analytics.getInstance().onEvent("j28");
            setRightButton2Text(R.color.tool_bar_icon_color, R.string.review_word_mode0);
        }else{
            Analytics.getInstance().onEvent("j29");
            setRightButton2Text(R.color.tool_bar_icon_color, R.string.review_word_mode1);
        }
        // The current word is redisplayed with the new showAnswer flag and the right answer off.
        updateTitle();
        showWordFragment(this.showMeaningFirst, false);
    }

    private void onUnknownWordRecorded() {
        FavoriteWord word = wordList.get(currentIndex);
        // Unknown words stay in the list; the index steps past them, so they come back after the
        // rest of the round.
        ReviewRecordManager.getInstance().recordReview(word.uwid, word.familiar, 0);
        currentIndex = (currentIndex % wordList.size()) + 1;
        AppLogger.debug(TAG, "index:" + currentIndex);
        if(CommonUtils.isEmptyList(wordList)){
            //说明都认识了!跳转到分享页面
            startShareActivity(true);
        }else {
            // Example: three words at index 2 give 3 above, which wraps to 0 here.
            currentIndex = currentIndex % wordList.size();
            showWordFragment(showMeaningFirst, false);
        }
    }

    /**
     * Builds the fragment on first use and afterwards only swaps its word, so one instance stays
     * attached. Both flags reach the fragment only through updateWord, not newInstance. Needs a
     * non-empty wordList and a valid currentIndex.
     */
    private WordReviewFragment showWordFragment(boolean showAnswer, boolean showRightAnswer){
        if(fragment == null){
            fragment = WordReviewFragment.newInstance(String.valueOf(wordList.get(currentIndex).uwid));
        }else{
            fragment.updateWord(String.valueOf(wordList.get(currentIndex).uwid), showAnswer, showRightAnswer);
        }
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_review);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onToolbarInitialized() {
        wordList = FavoriteManager.getInstance().getWordsToReview();
        // An empty list closes the screen at once, and finish still reports RESULT_OK.
        if(CommonUtils.isEmptyList(wordList)){
            finish();
            return;
        }
        // The fragment is created here and placed in fragment_container; totalCount is fixed right
        // after.
        switchFragment(R.id.fragment_container, currentFragment, showWordFragment(showMeaningFirst, false), false);
        totalCount = wordList.size();
        setTitleText(String.format(getString(R.string.word_review_title), knownCount, totalCount));
    }

    @Override
    public void setupListeners() {
        setRightButton2Text(R.color.tool_bar_icon_color, R.string.review_word_mode0);
        setRightButton1TextWithColor(R.color.tool_bar_icon_color, R.string.word_review_close);
        setRightButton1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing early opens the summary with the review marked as not over.
                startShareActivity(false);
            }
        });

        setRightButton2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReviewMode(!showMeaningFirst);
            }
        });
    }

    @Override
    public void refreshOnResume() {

    }

    private void updateTitle(){
        setTitleText(String.format(getString(R.string.word_review_title), knownCount, totalCount));
    }

    @Override
    public void finish() {
        // Every exit, including the empty-list and share paths, returns RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @OnClick({R.id.btn_known, R.id.btn_unknown, R.id.continueView})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_known : {
                //认识
                knownView.setEnabled(false);
                onKnownClicked();
                knownView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        knownView.setEnabled(true);
                    }
                }, 600);
            }
            break;
            case R.id.btn_unknown : {
                //不认识
                unknownView.setEnabled(false);
                onUnknownClicked();
                unknownView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        unknownView.setEnabled(true);
                    }
                }, 600);
            }
            break;
            case R.id.continueView : {
                //继续
                int tag = (int) view.getTag();
                switch (tag){
                    case TAG_KNOWN : {
                        onKnownWordRecorded();
                    }
                    break;
                    case TAG_UNKNOWN : {
                        onUnknownWordRecorded();
                    }
                    break;
                }
            }
            break;
        }
    }

    private void startShareActivity(boolean isOver){
        Intent intent = new Intent();
        intent.setClass(this, WordReviewShareActivity.class);
        // True when every word was known, false when the user closed early.
        intent.putExtra(WordReviewShareActivity.EXTRA_REVIEW_OVER, isOver);
        startActivity(intent);
        finish();
    }

    private void onKnownClicked(){
        try {
            audioPlayer.release();
            // The choice is only remembered here; it reaches ReviewRecordManager when continue is
            // tapped.
            continueView.setTag(TAG_KNOWN);
            // The second flag asks the fragment to reveal the right answer for the current word.
            showWordFragment(showMeaningFirst, true);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private void onUnknownClicked(){
        try {
            audioPlayer.release();
            continueView.setTag(TAG_UNKNOWN);
            showWordFragment(showMeaningFirst, true);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * True, meaning the answer is displayed, hides the known/unknown panel and lets only continue
     * take clicks; false restores the two answer buttons.
     */
    private void setAnswerButtonsEnabled(boolean enabled){
        if(enabled){
            continueView.setVisibility(View.VISIBLE);
            knowView.setVisibility(View.INVISIBLE);

            knownView.setClickable(false);
            unknownView.setClickable(false);
            continueView.setClickable(true);
        }else{
            continueView.setVisibility(View.INVISIBLE);
            knowView.setVisibility(View.VISIBLE);

            knownView.setClickable(true);
            unknownView.setClickable(true);
            continueView.setClickable(false);
        }
    }

    @Override
    public void onDisplayChanged(boolean answerDisplayed) {
        //用户显示了答案
        setAnswerButtonsEnabled(answerDisplayed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {

    }
}
