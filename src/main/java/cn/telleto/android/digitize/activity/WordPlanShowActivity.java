/*
 * Shows the user's favourite words as a grouped, sortable and searchable list, with a spinner to
 * pick all favourites or either half of a split on the familiarity value. onToolbarInitialized
 * loads and converts favourites on a worker thread, fills favoriteItems, unfamiliarWords,
 * familiarWords and SOURCE_LABELS, then posts MSG_LOAD_DONE to mainHandler. On the main thread,
 * loadSourceData copies one of those lists into allWords, and applySort sorts it in place and
 * feeds a titled, grouped copy to planAdapter. initSpinners must run before the load, because the
 * worker formats its labels with STATUS_FORMATS.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.viewsearchview.searchview.ToArrowSearchView;
import cn.soldedor.ui.viewspinner.MaterialBetterSpinner;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.comparator.FamiliarComparator;
import cn.telleto.android.digitize.comparator.WordComparator;
import cn.telleto.android.digitize.comparator.WordKeyComparator;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import welderex.hub.PinyinHelper;
import welderex.hub.FavoriteManager;
import welderex.hub.PlanWordItem;
import welderex.hub.CommonUtils;
import welderex.hub.WordPlanAdapter;
import welderex.hub.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WordPlanShowActivity extends TabToolbarActivity implements ToArrowSearchView.SearchListener {
  private static String[] SOURCE_LABELS;
  public static final int REQUEST_CODE_MAKE_PLAN = 102;
  public static final int SORT_BY_WORD = 1;
  public static final int SORT_BY_FAMILIAR = 2;
  public static final int SORT_BY_TIME = 3;
  public static final int SORT_BY_STATUS = 4;
  private static final int MSG_LOAD_DONE = 101;

  @BindView(R.id.spinner_plan_select_source) MaterialBetterSpinner spinnerPlanSelectSource;
  @BindView(R.id.spinner_plan_select_sort) MaterialBetterSpinner spinnerPlanSelectSort;
  @BindView(R.id.et_plan_select_search) EditText etPlanSelectSearch;
  @BindView(R.id.search_plan_select) ToArrowSearchView searchPlanSelect;
  @BindView(R.id.rv_plan_select_list) SuperRecyclerView rvPlanSelectList;
  @BindView(R.id.plan_bottom_layout) LinearLayout planBottomLayout;
  @BindView(R.id.rl_loading_progress) RelativeLayout rlLoadingProgress;
  /**
   * Public set of integer ids, held for outside use.
   */
  public Set<Integer> selectedIds = new HashSet<>();
  private WordPlanAdapter planAdapter;
  /**
   * Working list for the chosen source; cleared and refilled by loadSourceData and reordered in
   * place by applySort.
   */
  private List<PlanWordItem> allWords = new ArrayList<>();

  private int sortMode = SORT_BY_WORD;
  private boolean ascending = true;

  /**
   * These three stay null until the background load in onToolbarInitialized has finished.
   */
  private List<PlanWordItem> favoriteItems = null;
  /**
   * Reused buffer for search hits; it is cleared on every keystroke before being refilled.
   */
  private List<PlanWordItem> filteredWords = new ArrayList<>();
  private List<PlanWordItem> unfamiliarWords = null;
  private List<PlanWordItem> familiarWords = null;

  private static String[] SORT_TYPE_NAMES;
  private static String[] STATUS_FORMATS;

  private int selectedSource = 0;

  private TextWatcher searchWatcher = new TextWatcher() {
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // Matches by case-sensitive substring of each word's key over allWords. A blank query shows
    // every word.
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      filteredWords.clear();
      if (CommonUtils.isBlank(s.toString())) {
        rvPlanSelectList.setAdapter(planAdapter);
        filteredWords.addAll(allWords);
        planAdapter.setData(filteredWords);
      } else {
        rvPlanSelectList.setAdapter(planAdapter);
        for (PlanWordItem w : allWords) {
          if (w.word.getKey().contains(s.toString()))
            filteredWords.add(w);
        }

        planAdapter.setData(filteredWords);
      }
    }

    public void afterTextChanged(Editable s) {
    }
  };

  // Inserts a title item before each group of equal keys (or familiarity) and stores the group size in it.
  private List<PlanWordItem> buildGroupedList(List<PlanWordItem> fl, int sortMode) {
    // Each item is compared with the last item added, not with its title. For example, keys a, A,
    // b give [title a (2), a, A, title b (1), b]. A sortMode other than word or familiar returns
    // only the first title.
    if (CommonUtils.isEmptyList(fl)) return new ArrayList<>();

    List<PlanWordItem> rst = new ArrayList<>();
    int titlePos = 0;
    int childNum = 0;
    PlanWordItem it = fl.get(0);
    // Seed the first title from the first item so the loop's first comparison always matches and
    // counts it.
    rst.add(new PlanWordItem(it.modify_time, it.sectionKey.toLowerCase(), it.familiar));

    switch (sortMode) {
      case SORT_BY_WORD:
        for (int i = 0; i < fl.size(); i++) {
          if (fl.get(i).sectionKey.equalsIgnoreCase(rst.get(rst.size() - 1).sectionKey)) {
            childNum++;
            rst.add(fl.get(i));
          } else {
            rst.get(titlePos).childNum = childNum;

            PlanWordItem title = new PlanWordItem(fl.get(i).modify_time, fl.get(i).sectionKey.toLowerCase(), fl.get(i).familiar);
            rst.add(title);
            titlePos = rst.size() - 1;
            rst.add(fl.get(i));
            childNum = 1;
          }
        }
        // The loop records a group's size only when the next group starts, so the last group's
        // size is written here.
        rst.get(titlePos).childNum = childNum;
        return rst;

      case SORT_BY_FAMILIAR:
        for (int i = 0; i < fl.size(); i++) {
          if (fl.get(i).familiar == rst.get(rst.size() - 1).familiar) {
            childNum++;
            rst.add(fl.get(i));
          } else {
            rst.get(titlePos).childNum = childNum;

            PlanWordItem title = new PlanWordItem(fl.get(i).modify_time, fl.get(i).sectionKey.toLowerCase(), fl.get(i).familiar);
            rst.add(title);
            titlePos = rst.size() - 1;
            rst.add(fl.get(i));
            childNum = 1;
          }
        }
        rst.get(titlePos).childNum = childNum;

        return rst;
    }

    return rst;
  }

  private PlanWordItem toPlanWordItem(FavoriteWord fw) {
    PlanWordItem pwi = new PlanWordItem(fw);
    // Entries whose uwid has no dictionary word give null and are dropped by convertFavorites.
    pwi.word = LocalDictSearch.getInstance().searchByUwid(String.valueOf(fw.uwid));
    if (pwi.word == null) return null;
    String key = CommonUtils.toSearchKey(pwi.word.getKey());
    // The group key is the first character of the normalized key, e.g. apple gives a; a Chinese
    // first character is replaced by the first letter of its pinyin.
    String initChar = String.valueOf(key.charAt(0));
    if (CommonUtils.isChinese(initChar)) {
      String pinyin = PinyinHelper.getPinyin(initChar.charAt(0));
      pwi.sectionKey = String.valueOf(pinyin.charAt(0));
    } else {
      pwi.sectionKey = initChar;
    }
    return pwi;
  }

  private List<PlanWordItem> convertFavorites(List<FavoriteWord> fws) {
    List<PlanWordItem> loadWords = new ArrayList<>();
    if (CommonUtils.isEmptyList(fws)) {
      return loadWords;
    }

    for (FavoriteWord fw : fws) {
      PlanWordItem pw = toPlanWordItem(fw);
      if (pw != null && pw.word != null) loadWords.add(pw);
    }
    return loadWords;
  }

  private void initSpinners() {
    SORT_TYPE_NAMES = getResources().getStringArray(R.array.plan_data_sort_type);
    STATUS_FORMATS = getResources().getStringArray(R.array.plan_data_status);
    ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(this, R.layout.view_dropdown_item_1line, SORT_TYPE_NAMES);
    spinnerPlanSelectSort.setAdapter(sortAdapter);
    // The text is set before the listener is attached, so this first value does not trigger a
    // sort.
    spinnerPlanSelectSort.setText(SORT_TYPE_NAMES[0]);
    spinnerPlanSelectSort.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The four sort names map to word or familiarity order, each ascending then descending;
        // text matching none keeps the old mode but still re-sorts.
        if (s.toString().equals(SORT_TYPE_NAMES[0])) {
          sortMode = SORT_BY_WORD;
          ascending = true;
        } else if (s.toString().equals(SORT_TYPE_NAMES[1])) {
          sortMode = SORT_BY_WORD;
          ascending = false;
        } else if (s.toString().equals(SORT_TYPE_NAMES[2])) {
          sortMode = SORT_BY_FAMILIAR;
          ascending = true;
        } else if (s.toString().equals(SORT_TYPE_NAMES[3])) {
          sortMode = SORT_BY_FAMILIAR;
          ascending = false;
        }
        applySort();
      }
    });

    // Until loading finishes, only the total count is known, so the other two labels show 0;
    // MSG_LOAD_DONE replaces them with SOURCE_LABELS.
    int totalCount = FavoriteManager.getInstance().getPlanWordCount();
    String[] sourceStatus = {
        String.format(STATUS_FORMATS[0], String.valueOf(totalCount)),
        String.format(STATUS_FORMATS[1], String.valueOf(0)),
        String.format(STATUS_FORMATS[2], String.valueOf(0))
    };

    ArrayAdapter<String> adapter = new ArrayAdapter<>(
        this,
        R.layout.view_dropdown_item_1line,
        sourceStatus
    );
    spinnerPlanSelectSource.setAdapter(adapter);
    spinnerPlanSelectSource.setText(sourceStatus[0]);

    spinnerPlanSelectSource.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });

    spinnerPlanSelectSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        loadSourceData(position, false);
        // Remembered so the reload after a new load reopens the same source.
        selectedSource = position;
      }
    });
  }

  private void applySort() {
    if (CommonUtils.isEmptyList(allWords)) {
      rvPlanSelectList.setAdapter(null);
      return;
    }

    rvPlanSelectList.setAdapter(planAdapter);
    // Collections.sort is stable, so sorting by key and then by word makes the second order final,
    // with words it ranks equal keeping their key order.
    switch (sortMode) {
      case SORT_BY_WORD:
        WordKeyComparator keyComparator = new WordKeyComparator(ascending);
        Collections.sort(allWords, keyComparator);

        WordComparator wordComparator = new WordComparator(ascending);
        Collections.sort(allWords, wordComparator);
        planAdapter.setSortType(SORT_BY_WORD);
        planAdapter.setData(buildGroupedList(allWords, SORT_BY_WORD));
        break;
      case SORT_BY_FAMILIAR:
        FamiliarComparator familiarComparator = new FamiliarComparator(ascending);
        Collections.sort(allWords, familiarComparator);
        planAdapter.setSortType(SORT_BY_FAMILIAR);
        planAdapter.setData(buildGroupedList(allWords, SORT_BY_FAMILIAR));
        break;
    }
  }

  @Override
  public void onSearchOpen() {
    // Appends to filteredWords without clearing it first.
    if (!CommonUtils.isEmptyList(allWords))
      this.filteredWords.addAll(allWords);

    rvPlanSelectList.setAdapter(planAdapter);
    planAdapter.setData(filteredWords);
    etPlanSelectSearch.setText("");
  }

  @Override
  public void onSearchClose() {
    rvPlanSelectList.setAdapter(planAdapter);
    planAdapter.setData(buildGroupedList(allWords, sortMode));
  }

  public void resetSearch() {
    // Only acts while the search field is shown, i.e. in search mode.
    if (etPlanSelectSearch.getVisibility() == View.VISIBLE) {
      etPlanSelectSearch.setText("");
      rvPlanSelectList.setAdapter(planAdapter);
      searchPlanSelect.close(true);
    }
  }

  public void loadSourceData(int position, boolean needUpdate) {
    // Any position outside 0 to 2 leaves allWords empty, and applySort then detaches the adapter.
    allWords.clear();

    if (needUpdate) {
      // On reload the spinner gets the real counts in SOURCE_LABELS in place of the placeholder
      // labels.
      ArrayAdapter<String> adapter = new ArrayAdapter<>(
          this,
          R.layout.view_dropdown_item_1line,
          SOURCE_LABELS
      );
      spinnerPlanSelectSource.setAdapter(adapter);
      if (position >= 0 && position < SOURCE_LABELS.length) {
        spinnerPlanSelectSource.setText(SOURCE_LABELS[position]);
      }
    }

    if (position == 0 && favoriteItems != null) {
      allWords.addAll(favoriteItems);
    } else if (position == 1 && unfamiliarWords != null) {
      allWords.addAll(unfamiliarWords);
    } else if (position == 2 && familiarWords != null) {
      allWords.addAll(familiarWords);
    }

    // planAdapter is null until initView has run.
    if (planAdapter != null) {
      applySort();
    }
  }

  @Override
  public void onSearchToggle(boolean isStillLikeGone) {
    // true brings back both spinners and only hides the search field, keeping its space; false
    // removes the spinners and shows the field.
    spinnerPlanSelectSort.setVisibility(isStillLikeGone ? View.VISIBLE : View.GONE);
    etPlanSelectSearch.setVisibility(isStillLikeGone ? View.INVISIBLE : View.VISIBLE);
    spinnerPlanSelectSource.setVisibility(isStillLikeGone ? View.VISIBLE : View.GONE);
  }

  @Override
  public void finish() {
    // Callers always get RESULT_OK, however the screen is left.
    setResult(RESULT_OK);
    super.finish();
  }

  @Override public void initView() {
    ButterKnife.bind(this);

    rvPlanSelectList.setLayoutManager(new LinearLayoutManager(this));
    rvPlanSelectList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    planAdapter = new WordPlanAdapter(this);
    planAdapter.setOnVoiceClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The cast requires the adapter to attach this listener only to FontImageView buttons.
        FontImageView button = (FontImageView) v;
        String inkFontString = button.getInkFontString();
        String inkFontPronounce = button.getInkFontPronounce();
        String pronounceCode = button.getPronounceCode();
        String soundUrl = button.getSoundUrl();
        playSound2(soundUrl, inkFontString, pronounceCode, inkFontPronounce, button);
      }
    });
    planAdapter.setGrouped(true);
    rvPlanSelectList.setAdapter(planAdapter);
    searchPlanSelect.setSearchListener(this);
    etPlanSelectSearch.addTextChangedListener(searchWatcher);
    planBottomLayout.setVisibility(View.GONE);
    // Run last, as the sort listener it installs calls applySort, which needs planAdapter and the
    // list view.
    initSpinners();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_plan_word_select);
    ButterKnife.bind(this);
  }

  @Override
  public void onToolbarInitialized() {
    rvPlanSelectList.showProgress();
    new Thread(new Runnable() {
      @Override public void run() {
        AppLogger.debug("start");

        // Runs off the main thread; the lists it builds are handed to the main thread just before
        // MSG_LOAD_DONE is sent.
        List<FavoriteWord> favs = FavoriteManager.getInstance().getFavorites();
        final List<PlanWordItem> loadedItems = convertFavorites(favs);
        final List<PlanWordItem> loadedUnfamiliar = new ArrayList<>();
        final List<PlanWordItem> loadedFamiliar = new ArrayList<>();
        for (PlanWordItem item : loadedItems) {
          // Items with a familiar value below 4 go to the unfamiliar source, and all others go to
          // the familiar source.
          if (item.familiar < 4) {
            loadedUnfamiliar.add(item);
          } else {
            loadedFamiliar.add(item);
          }
        }

        int source0 = CommonUtils.isEmptyList(loadedItems) ? 0 : loadedItems.size();
        int source1 = CommonUtils.isEmptyList(loadedUnfamiliar) ? 0 : loadedUnfamiliar.size();
        int source2 = CommonUtils.isEmptyList(loadedFamiliar) ? 0 : loadedFamiliar.size();

        SOURCE_LABELS = new String[3];
        SOURCE_LABELS[0] = String.format(STATUS_FORMATS[0], source0);
        SOURCE_LABELS[1] = String.format(STATUS_FORMATS[1], source1);
        SOURCE_LABELS[2] = String.format(STATUS_FORMATS[2], source2);

        AppLogger.debug("end");

        // onDestroy sets mainHandler to null, and this check keeps a late load from posting to a
        // finished screen.
        Handler handler = mainHandler;
        if (handler != null && !isFinishing()) {
          handler.post(new Runnable() {
            @Override public void run() {
              favoriteItems = loadedItems;
              unfamiliarWords = loadedUnfamiliar;
              familiarWords = loadedFamiliar;
            }
          });
          handler.sendEmptyMessage(MSG_LOAD_DONE);
        }
      }
    }).start();
  }

  @Override
  protected void onDestroy() {
    // Drops a pending MSG_LOAD_DONE so it cannot reload views after destruction.
    mainHandler.removeCallbacksAndMessages(null);
    mainHandler = null;
    super.onDestroy();
  }

  private Handler mainHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_LOAD_DONE:
          rlLoadingProgress.setVisibility(View.GONE);
          if (rvPlanSelectList != null && rvPlanSelectList.getAdapter() != null) {
            rvPlanSelectList.showRecycler();
          }

          // Reapplies the current source with relabelled spinner entries, then sorts and shows it.
          loadSourceData(selectedSource, true);
          break;
      }
    }
  };

  @Override
  public void setupListeners() {
    setTitleText(getString(R.string.scb_name_fx_plan));
    setRightButton1TextWithColor(R.color.tool_bar_icon_color, R.string.make_plan);
    setRightButton1ClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Leaves search mode first, so the list comes back out of search mode when the user
        // returns.
        resetSearch();
        Intent makePlanIntent = new Intent();
        makePlanIntent.setClass(self, WordPlanMakeActivity.class);
        startActivityForResult(makePlanIntent, REQUEST_CODE_MAKE_PLAN);
      }
    });
  }

  @Override public void refreshOnResume() {
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    AppLogger.debug(BaseActivity.className, "onActivityResult : " + requestCode);
    if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_MAKE_PLAN) {
      // A plan was made, so favourites and their counts are reloaded from scratch.
      onToolbarInitialized();
    } else
      super.onActivityResult(requestCode, resultCode, data);
  }
}
