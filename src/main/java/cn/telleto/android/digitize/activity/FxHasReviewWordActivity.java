/*
 * Lists the words of one familiarity level. The level comes from the intent and selects the title.
 * onToolbarInitialized looks up each word id held for that level in the local dictionary, then
 * hands the resulting list and the level to a WordListAdapter on the recycler view.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.inside.Word;
import cn.telleto.android.digitize.adapter.WordListAdapter;

import com.mobile.auth.R;

import welderex.hub.FamiliarLevelUtils;
import welderex.hub.ReviewRecordManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class FxHasReviewWordActivity extends ToolbarActivity {

  @BindView(R.id.content) FrameLayout content;
  private int familiarity ;
  private List<Word> words = new ArrayList<Word>();
  private WordListAdapter wordAdapter;

  public static String wordFamiliarExtra = "word_familiar";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showListLayout();
  }

  @Override public void initView() {
    // A missing extra falls back to level 1.
    familiarity = getIntent().getIntExtra(wordFamiliarExtra, 1);
    int titleRes = FamiliarLevelUtils.getNameRes(familiarity);
    setTitleResource(titleRes);
  }

  @Override public void onToolbarInitialized() {
    // Only the map's keys are used, as word ids; its values are ignored.
    Map<Integer, Integer> wordMap = ReviewRecordManager.getInstance().getWordsByFamiliarity(familiarity);

    if(wordMap != null && wordMap.size() > 0){
      Iterator iter = wordMap.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry<Integer, Integer> entry = (Map.Entry<Integer, Integer>) iter.next();
        // Ids are looked up one at a time, in the map's iteration order, and whatever the search
        // returns is added unchanged.
        Word word = LocalDictSearch.getInstance().searchByUwid(String.valueOf(entry.getKey()));
        words.add(word);
      }
    }

    // recyclerView is inherited, not declared in this class.
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    wordAdapter = new WordListAdapter(this);
    wordAdapter.setFamiliarity(familiarity);
    wordAdapter.setWords(words);
    recyclerView.setAdapter(wordAdapter);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Subscribe public void onEventMainThread(BaseEvent event) {

  }

  @Override public void setupListeners() {

  }

  @Override public void refreshOnResume() {

  }
}
