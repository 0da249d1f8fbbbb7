/*
 * Lets the user build and edit a review plan by picking words from a source list, either SCB words
 * fetched by ScbWordRequest or history words read from FavoriteManager, and then saves the
 * changes. onToolbarInitialized starts the SCB request, and its callback fills scbEntries or
 * historyEntries and posts MSG_SOURCE_LOADED. The handler shows that list and only then calls
 * requestPlanWords, whose callback posts the plan words with MSG_PLAN_LOADED. Worker threads
 * and request callbacks only fill fields and post messages, while view work happens in the handler
 * on the main thread. The click handlers keep the uwid maps selectedWords, addedWords and
 * removedWords in step with selectedEntries. candidateEntries is the working copy that showEntries
 * refills and sortAndRefresh sorts and splits into sections.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.BaseFavoriteWord;
import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.enumeration.PlanSource;
import cn.soldedor.dictionary.inside.InsideData;
import cn.soldedor.dictionary.inside.InsidePronounce;
import cn.soldedor.dictionary.inside.Word;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.viewsearchview.searchview.ToArrowSearchView;
import cn.soldedor.ui.viewspinner.MaterialBetterSpinner;
import cn.telleto.android.digitize.comparator.FamiliarComparator;
import cn.telleto.android.digitize.comparator.WordComparator;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.CardDialog;
import cn.telleto.android.digitize.view.ToolbarTabView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import welderex.hub.FavoriteManager;
import welderex.hub.PlanWordItem;
import welderex.hub.ToastManager;
import welderex.hub.TimeUtil;
import welderex.hub.CommonUtils;
import welderex.hub.WordPlanAdapter;
import welderex.hub.AppLogger;
import welderex.hub.ScbWordRequest;
import welderex.hub.PlanWordRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own tab listener, search listener and row click listener; every row click in the
 * list arrives at onClick at the bottom of the class.
 */
public class WordPlanMakeActivity extends TabToolbarActivity implements ToolbarTabView.OnTabChangeListener, ToArrowSearchView.SearchListener, View.OnClickListener {
    /**
     * Message codes that worker threads and request callbacks post to handler, so that views are
     * only touched on the main thread.
     */
    private static final int MSG_SOURCE_LOADED = 101;
    private static final int MSG_PLAN_LOADED = 102;
    private static final int MSG_HISTORY_LOADED = 103;
    private static final int MSG_SAVE_DONE = 104;

    public static final int PLAN_CODE = 102;
    /**
     * Sort codes passed to buildSectionedList and adapter.setSortType; the sort spinner only ever
     * sets SORT_BY_WORD or SORT_BY_FAMILIAR, and sortAndRefresh branches only on those two.
     */
    public static final int SORT_BY_WORD = 1;
    public static final int SORT_BY_FAMILIAR = 2;
    public static final int SORT_BY_TIME = 3;
    /**
     * Upper bound for the add-some button. With 50 candidates it scans positions 0 to 29; with 12
     * candidates it scans all 12.
     */
    public static final int SOME_WORD_LIMIT = 30;

    /**
     * Filled from resources in initView. The spinner watchers match the spinner text against these
     * by index, so the order of the resource arrays matters: sort names 0 to 3 mean word
     * ascending, word descending, familiar ascending and familiar descending, and source names 0
     * and 1 mean SCB and history.
     */
    private static String[] SORT_TYPE_NAMES;
    private static String[] SOURCE_NAMES;

    @BindView(R.id.add_all_word)
    RelativeLayout addAllWord;
    @BindView(R.id.add_some_word)
    RelativeLayout addSomeWord;
    @BindView(R.id.rl_loading_progress)
    RelativeLayout rlLoadingProgress;
    @BindView(R.id.rv_plan_select_list)
    SuperRecyclerView rvPlanSelectList;
    @BindView(R.id.spinner_plan_select_source)
    MaterialBetterSpinner spinnerPlanSelectSource;
    @BindView(R.id.spinner_plan_select_sort)
    MaterialBetterSpinner spinnerPlanSelectSort;
    @BindView(R.id.search_plan_select)
    ToArrowSearchView searchPlanSelect;
    @BindView(R.id.et_plan_select_search)
    EditText etPlanSelectSearch;
    @BindView(R.id.plan_bottom_layout)
    LinearLayout planBottomLayout;
    @BindView(R.id.plan_add_all_img)
    FloatingActionButton planAddAllImg;
    @BindView(R.id.plan_add_some_img)
    FloatingActionButton planAddSomeImg;
    @BindView(R.id.plan_del_all_img)
    FloatingActionButton planDelAllImg;
    @BindView(R.id.start_word_plan_text)
    TextView startWordPlanText;
    @BindView(R.id.start_word_plan_layout)
    RelativeLayout startWordPlanLayout;
    @BindView(R.id.delete_word_layout)
    RelativeLayout deleteWordLayout;
    @BindView(R.id.add_word_layout)
    LinearLayout addWordLayout;


    private WordPlanAdapter adapter;
    /**
     * Maps uwid to familiar for every word currently in the plan. toEntry seeds it for words whose
     * id is in favoriteIds, and the save button writes the whole map when the stored plan is
     * empty.
     */
    public Map<Integer, Integer> selectedWords = new HashMap<>();//所有已选单词的id
    /**
     * Changes made since the screen opened. A row click moves an id from one of these two maps to
     * the other, and the save button applies both maps when a stored plan already exists.
     */
    private Map<Integer, Integer> addedWords = new HashMap<>();//增加的单词id
    private Map<Integer, Integer> removedWords = new HashMap<>();//删减的单词id
    private boolean isLoaded = false;

    /**
     * True on the right-hand tab, where the list shows selectedEntries and a row click removes the
     * word from the plan.
     */
    private boolean inEditMode = false;//编辑状态
    private PlanSource currentSource = PlanSource.SCB;//记录当前单词源
    private int sortType = SORT_BY_WORD;

    private boolean sortAscending = true;//升序

    /**
     * Entries of the plan itself. It is first set to an empty list by the SCB callback and later
     * replaced by the result of requestPlanWords, followed by any words added in the meantime; its
     * size is what the tab badge shows.
     */
    private List<PlanWordItem> selectedEntries = null;// 界面展示 - 编辑加过词表中的单词
    /**
     * Only ever changed by showEntries, which copies a source list into it, and by sortAndRefresh,
     * which sorts it in place. The search filter and the add buttons read from it.
     */
    private List<PlanWordItem> candidateEntries = null;// 界面展示 - 当前列表
    private List<PlanWordItem> historyEntries = null;//界面展示 - 历史记录词表
    private List<PlanWordItem> scbEntries = null;//记录SCB列表
    /**
     * Reused across searches. onSearchOpen fills it with every candidate, and each keystroke
     * clears it and fills it again.
     */
    private List<PlanWordItem> searchResults = new ArrayList<>();
    /**
     * Ids of the words already in the plan, stored as strings. It must be loaded before any list
     * goes through toEntry, because toEntry reads it to set inPlan.
     */
    private List<String> favoriteIds = new ArrayList<>();

    /**
     * Set by loadHistoryWords, so that picking history again later reuses historyEntries instead
     * of reading the store a second time.
     */
    private boolean historyLoaded = false;
    private List<BaseFavoriteWord> historyWords = new ArrayList<>();

    private ScbWordRequest scbRequest;
    private PlanWordRequest planRequest;

    /**
     * Filters candidateEntries on each keystroke with a case-sensitive substring test on the word
     * key; for example, typing "ab" keeps both "table" and "abate".
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cleared before filtering so that results from the previous keystroke, or the full
            // list that onSearchOpen seeded, do not pile up.
            searchResults.clear();
            if (CommonUtils.isEmptyList(candidateEntries)) {
                return;
            } else {
                if (CommonUtils.isEmpty(s.toString())) {
                    // With an empty query every candidate is shown.
                    rvPlanSelectList.setAdapter(adapter);
                    searchResults.addAll(candidateEntries);
                    adapter.setData(searchResults);
                    adapter.setOnItemClickListener(WordPlanMakeActivity.this);
                } else {
                    rvPlanSelectList.setAdapter(adapter);
                    // Filters the unsectioned candidateEntries, so search results have no section
                    // header rows.
                    for (PlanWordItem entry : candidateEntries) {
                        if (entry.word.getKey().contains(s.toString())) {
                            searchResults.add(entry);
                        }
                    }
                    adapter.setData(searchResults);
                    adapter.setOnItemClickListener(WordPlanMakeActivity.this);
                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Runs on the main thread. Every load message makes the tab view clickable again, because the
     * loading code made it unclickable while the request was running.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SOURCE_LOADED:
                    FrameLayout tabView = WordPlanMakeActivity.this.tabView;
                    if (tabView != null) {
                        tabView.setClickable(true);
                    }
                    // Both SCB callbacks assign a list to scbEntries before they post this
                    // message, so this check is never made on null.
                    if (!scbEntries.isEmpty()) {
                        if (rvPlanSelectList != null && rvPlanSelectList.getAdapter() != null) {
                            rvPlanSelectList.showRecycler();
                        }
                        AppLogger.trace("setMainDataSourceStart");
                        showEntries(scbEntries);
                        AppLogger.trace("setMainDataSourceEnd");
                        currentSource = PlanSource.SCB;
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(self, R.layout.view_dropdown_item_1line, SOURCE_NAMES);
                        spinnerPlanSelectSource.setAdapter(arrayAdapter);
                    } else if (historyEntries != null && !historyEntries.isEmpty()) {
                        spinnerPlanSelectSource.setText(SOURCE_NAMES[1]);
                        rvPlanSelectList.showRecycler();
                        if (!historyEntries.isEmpty()) {
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(self, R.layout.view_dropdown_item_1line, SOURCE_NAMES);
                            spinnerPlanSelectSource.setAdapter(arrayAdapter);
                        }
                    } else {
                        // With no words in either source, this listener consumes every touch, so
                        // the source dropdown cannot be opened, and the list is emptied.
                        spinnerPlanSelectSource.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        rvPlanSelectList.setAdapter(null);
                    }
                    spinnerPlanSelectSource.dismissDropDown();
                    rlLoadingProgress.setVisibility(View.GONE);
                    // The plan request is chained here so that it only starts after favoriteIds is
                    // loaded and the source list has gone through toEntry.
                    requestPlanWords();
                    break;
                case MSG_PLAN_LOADED:
                    FrameLayout tabView2 = WordPlanMakeActivity.this.tabView;
                    if (tabView2 != null) {
                        tabView2.setClickable(true);
                    }
                    // Words added while the request was running are kept after the plan words.
                    List<PlanWordItem> planEntries = (List<PlanWordItem>) msg.obj;
                    for (PlanWordItem added : selectedEntries) {
                        if (!containsUwid(planEntries, added.uwid)) {
                            planEntries.add(added);
                        }
                    }
                    selectedEntries = planEntries;
                    // When the source tab is showing, the plan result only updates the badge; the
                    // list is redrawn only when the edit tab is active.
                    if (inEditMode) {
                        showEntries(selectedEntries);
                    }
                    updateCountBadge();
                    break;
                case MSG_HISTORY_LOADED:
                    FrameLayout tabView3 = WordPlanMakeActivity.this.tabView;
                    if (tabView3 != null) {
                        tabView3.setClickable(true);
                    }
                    historyEntries = convertBaseFavorites(historyWords);
                    showEntries(historyEntries);
                    currentSource = PlanSource.HISTORY;
                    break;
                case MSG_SAVE_DONE:
                    // The save thread has finished writing, so the screen reports RESULT_OK to its
                    // caller and closes.
                    WordPlanMakeActivity.this.dismissLoadingDialog();
                    WordPlanMakeActivity.this.setToolbarTextStyled(WordPlanMakeActivity.this.getString(R.string.make_fx_plan_finish));
                    WordPlanMakeActivity.this.setResult(RESULT_OK);
                    WordPlanMakeActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_word_select);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages and nulls the handler. Every worker and callback checks handler
        // != null before posting, so work that completes after this point posts nothing. The
        // outstanding requests are also cancelled.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (scbRequest != null) {
            scbRequest.cancel();
        }
        if (planRequest != null) {
            planRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The touch listener returns false, so touches on the tabs still reach their normal
        // handling.
        addCenterTabWithTouch(getString(R.string.plan_mode_left), getString(R.string.plan_mode_rigt), this, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        setLeftTitle("");
        // Saves on a background thread. When the stored plan has no words, the full selectedWords
        // map is written; otherwise only the changes are applied. For example, adding 3 words and
        // removing 2 passes those 3 and 2 to updatePlanWords.
        setRightButton2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存编辑完成
                showLoadingDialog(getString(R.string.save_review_plan), true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (FavoriteManager.getInstance().getPlanWordCount() == 0) {
                            FavoriteManager.getInstance().savePlanWords(selectedWords);
                        } else {
                            FavoriteManager.getInstance().updatePlanWords(addedWords, removedWords);
                        }

                        // isFinishing is checked as well, so a save that completes after the user
                        // has left posts no message.
                        Handler h = handler;
                        if (h != null && !isFinishing()) {
                            h.sendEmptyMessageDelayed(MSG_SAVE_DONE, 0);
                        }
                    }
                }).start();
            }
        });
        // Must run before setupSpinners below, which builds its adapters from these arrays and
        // reads index 0.
        SORT_TYPE_NAMES = getResources().getStringArray(R.array.plan_data_sort_type);
        SOURCE_NAMES = getResources().getStringArray(R.array.plan_data_source);

        rvPlanSelectList.setLayoutManager(new LinearLayoutManager(this));
        rvPlanSelectList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new WordPlanAdapter(this);
        // The voice button on each row is a FontImageView that carries the word and its audio
        // URLs, and those values are passed on to playSound2.
        adapter.setOnVoiceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FontImageView fontImageView = (FontImageView) v;
                String word = fontImageView.getWord();
                String transcVoiceUrl = fontImageView.getTranscVoiceUrl();
                String transcVoiceType = fontImageView.getTranscVoiceType();
                String wordVoiceUrl = fontImageView.getWordVoiceUrl();

                WordPlanMakeActivity.this.playSound2(wordVoiceUrl, word, transcVoiceType, transcVoiceUrl, fontImageView);
            }
        });
        adapter.setEditMode(inEditMode);
        adapter.setOnItemClickListener(this);
        rvPlanSelectList.setAdapter(adapter);
        searchPlanSelect.setSearchListener(this);
        etPlanSelectSearch.addTextChangedListener(searchWatcher);
        // Adds every candidate that is not yet selected. The selectedWords check keeps
        // selectedEntries free of duplicates, and notifyDataSetChanged redraws the rows so they
        // show as selected.
        planAddAllImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isEmptyList(candidateEntries)) return;
                for (PlanWordItem entry : candidateEntries) {
                    if(entry.isHeader){
                        continue;
                    }
                    if (!selectedWords.containsKey(entry.uwid)) {
                        selectedWords.put(entry.uwid, entry.familiar);
                        addedWords.put(entry.uwid, entry.familiar);
                        selectedEntries.add(entry);
                    }
                }
                adapter.setOnItemClickListener(WordPlanMakeActivity.this);
                adapter.notifyDataSetChanged();
                updateCountBadge();
            }
        });
        planAddSomeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isEmptyList(candidateEntries)) return;
                // Examines at most SOME_WORD_LIMIT entries from the start of the current sorted
                // order, so which words get added depends on the sort type in effect.
                int size = candidateEntries.size() >= SOME_WORD_LIMIT ? SOME_WORD_LIMIT : candidateEntries.size();
                for (int i = 0; i < size; i++) {
                    PlanWordItem entry = candidateEntries.get(i);
                    if(entry.isHeader){
                        continue;
                    }
                    if (!selectedWords.containsKey(entry.uwid)) {
                        selectedWords.put(entry.uwid, entry.familiar);
                        selectedWords.put(entry.uwid, entry.familiar);
                        addedWords.put(entry.uwid, entry.familiar);
                        selectedEntries.add(entry);
                    }
                }
                adapter.notifyDataSetChanged();
                adapter.setOnItemClickListener(WordPlanMakeActivity.this);
                updateCountBadge();
            }
        });
        planDelAllImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearConfirmDialog();
            }
        });

        //初始化sort spinner
        setupSpinners();
        updateCountBadge();
        updateBottomLayout();

    }


    /**
     * On confirm, clears all three maps and selectedEntries, writes the empty selection through
     * savePlanWords on the main thread, and closes the screen with RESULT_OK. Cancel only
     * dismisses the dialog.
     */
    private void showClearConfirmDialog() {
        CardDialog dialog = new CardDialog(self);
        dialog.setMessage(getString(R.string.confirm_clear_plan_words))
                .setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectedWords.clear();
                addedWords.clear();
                removedWords.clear();
                selectedEntries.clear();
                showEntries(selectedEntries);
                updateCountBadge();
                WordPlanMakeActivity.this.setToolbarTextStyled(WordPlanMakeActivity.this.getString(R.string.clear_plan_words));
                FavoriteManager.getInstance().savePlanWords(selectedWords);
                WordPlanMakeActivity.this.setResult(RESULT_OK);
                WordPlanMakeActivity.this.finish();
            }
        });
        dialog.showIfHidden();
    }

    /**
     * Gives the adapter candidateEntries, already sorted, split into sections again.
     */
    @Override
    public void onSearchClose() {
        rvPlanSelectList.setAdapter(adapter);
        adapter.setData(buildSectionedList(candidateEntries, sortType));
    }

    /**
     * Closes an open search first so that the filtered list does not carry over. Index 0 shows the
     * source that was last picked; any other index enters edit mode and shows the plan. The
     * adapter mode and the bottom buttons then follow inEditMode.
     */
    @Override
    public void onTabChanged(int index) {
        if (etPlanSelectSearch.getVisibility() == View.VISIBLE) {
            etPlanSelectSearch.setText("");
            rvPlanSelectList.setAdapter(adapter);
            adapter.setOnItemClickListener(WordPlanMakeActivity.this);
            searchPlanSelect.close(true);
        }
        if (index == 0) {
            inEditMode = false;
            if (currentSource == PlanSource.SCB) {
                showEntries(scbEntries);
            } else if (currentSource == PlanSource.HISTORY) {
                showEntries(historyEntries);
            }
        } else {
            inEditMode = true;
            showEntries(selectedEntries);
        }
        adapter.setEditMode(inEditMode);
        updateBottomLayout();
    }


    /**
     * While search is expanded, both spinners are hidden so the search field can take their place.
     * The source spinner stays hidden in edit mode even when search is collapsed.
     */
    @Override
    public void onSearchToggle(boolean collapsed) {
        if (inEditMode) {
            spinnerPlanSelectSource.setVisibility(View.GONE);
        } else {
            spinnerPlanSelectSource.setVisibility(collapsed ? View.VISIBLE : View.GONE);
        }
        spinnerPlanSelectSort.setVisibility(collapsed ? View.VISIBLE : View.GONE);
        etPlanSelectSearch.setVisibility(collapsed ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Seeds searchResults with every candidate, so the list is full before anything is typed; if
     * there are no candidates, a toast is shown instead.
     */
    @Override
    public void onSearchOpen() {
        if (!CommonUtils.isEmptyList(candidateEntries)) {
            searchResults.addAll(candidateEntries);//是否需要新建集合
        }
        if (CommonUtils.isEmptyList(searchResults)) {
            ToastManager.getInstance().show("暂无可选词");
        } else {
            adapter.setData(searchResults);
            adapter.setOnItemClickListener(WordPlanMakeActivity.this);
            rvPlanSelectList.setAdapter(adapter);
            etPlanSelectSearch.setText("");
        }
    }

    @Override
    public void refreshOnResume() {
    }

    @Override
    public void setupListeners() {
        setRightButton2Text(R.color.tool_bar_icon_color, R.string.finish);
    }

    /**
     * Starts the first load. The tab view stays unclickable until a handler message re-enables it,
     * and the progress view stays visible until MSG_SOURCE_LOADED hides it.
     */
    @Override
    public void onToolbarInitialized() {
        rvPlanSelectList.showProgress();
        FrameLayout tabView = WordPlanMakeActivity.this.tabView;
        if (tabView != null) {
            tabView.setClickable(false);
        }
        AppLogger.trace("startSearchScb");
        rlLoadingProgress.setVisibility(View.VISIBLE);
        scbRequest = new ScbWordRequest(1, new BusinessCallback3() {
            @Override
            public void OnSuccess(Object o) {
                List scbWords = (List) o;
                // favoriteIds is read before the conversion because toEntry uses it to mark words
                // that are already in the plan.
                favoriteIds = FavoriteManager.getInstance().getPlanWordIds();
                if (!CommonUtils.isEmptyList(scbWords)) {
                    scbEntries = convertBaseFavorites(scbWords);

                } else {
                    // When there are no SCB words, the callback falls back to the type-1 favorites
                    // and converts them into historyEntries for the handler's history branch.
                    scbEntries = new ArrayList<>();
                    List<BaseFavoriteWord> recentWords = FavoriteManager.getInstance().getWordsByType(1);
                    if (!CommonUtils.isEmptyList(recentWords)) {
                        historyEntries = convertBaseFavorites(recentWords);
                    }
                }
                // Both outcomes give selectedEntries an empty list before posting, so the add
                // buttons and badge have a list to use before the plan request returns.
                selectedEntries = new ArrayList<>();
                if (handler != null && !isFinishing()) {
                    handler.sendEmptyMessageDelayed(MSG_SOURCE_LOADED, 0);
                }
            }

            @Override
            public void OnError(String error) {
                favoriteIds = FavoriteManager.getInstance().getPlanWordIds();
                scbEntries = new ArrayList<>();
                List<BaseFavoriteWord> recentWords = FavoriteManager.getInstance().getWordsByType(1);
                if (!CommonUtils.isEmptyList(recentWords)) {
                    historyEntries = convertBaseFavorites(recentWords);
                }
                selectedEntries = new ArrayList<>();
                if (handler != null && !isFinishing()) {
                    handler.sendEmptyMessageDelayed(MSG_SOURCE_LOADED, 0);
                }
            }
        });
        scbRequest.request(String.valueOf(1));
    }

    /**
     * Expects entries that are already sorted. It inserts a header item, built with the
     * three-argument constructor, wherever the grouping value differs from the last item added.
     * For example, keys A, A, B give [header a, A1, A2, header b, B1]. A sort type that matches no
     * case returns just the first header.
     */
    private List<PlanWordItem> buildSectionedList(List<PlanWordItem> entrys, int sortType) {
        if (CommonUtils.isEmptyList(entrys)) {
            return new ArrayList<>();
        }
        List<PlanWordItem> retList = new ArrayList<>();

        PlanWordItem firstEntry = entrys.get(0);
        // The first header is seeded before the loop, so the first entry matches it and does not
        // get a second header.
        retList.add(new PlanWordItem(firstEntry.modify_time, firstEntry.sectionKey.toLowerCase(), firstEntry.familiar));
        switch (sortType) {
            // 添加section
            case SORT_BY_WORD:
                for (int i = 0; i < entrys.size(); i++) {
                    // Section keys are compared ignoring case because the header stores its key in
                    // lowercase.
                    if (entrys.get(i).sectionKey.equalsIgnoreCase(retList.get(retList.size() - 1).sectionKey)) {
                        retList.add(entrys.get(i));
                    } else {
                        retList.add(new PlanWordItem(entrys.get(i).modify_time, entrys.get(i).sectionKey.toLowerCase(), entrys.get(i).familiar));
                        retList.add(entrys.get(i));
                    }
                }
                break;
            case SORT_BY_FAMILIAR:
                for (int i = 0; i < entrys.size(); i++) {
                    if (entrys.get(i).familiar == retList.get(retList.size() - 1).familiar) {
                        retList.add(entrys.get(i));
                    } else {
                        retList.add(new PlanWordItem(entrys.get(i).modify_time, entrys.get(i).sectionKey.toLowerCase(), entrys.get(i).familiar));
                        retList.add(entrys.get(i));
                    }
                }
                break;
            case SORT_BY_TIME:
                for (int i = 0; i < entrys.size(); i++) {
                    // Groups rows by the calendar day of modify_time, as computed by
                    // TimeUtil.getDayStamp.
                    if (TimeUtil.getDayStamp(entrys.get(i).modify_time) == TimeUtil.getDayStamp(retList.get(retList.size() - 1).modify_time)) {
                        retList.add(entrys.get(i));
                    } else {
                        retList.add(new PlanWordItem(entrys.get(i).modify_time, entrys.get(i).sectionKey.toLowerCase(), entrys.get(i).familiar));
                        retList.add(entrys.get(i));
                    }
                }
                break;
        }
        return retList;
    }

    /**
     * Looks up the Word by uwid and returns null when it is missing, and the converters then drop
     * that entry. The section key is the uppercase first character of the first pronunciation
     * symbol when lang is "z" and pronunciations exist, "Z" when that symbol is empty, and
     * otherwise the first character of toPinyin of the word key.
     */
    private PlanWordItem toEntry(BaseFavoriteWord favoriteWord) {
        PlanWordItem sort = new PlanWordItem(favoriteWord);
        Word word = LocalDictSearch.getInstance().searchByUwid(favoriteWord.uwid + "");
        sort.word = word;
        if (word == null) {
            AppLogger.warn(className, "word==null" + favoriteWord.uwid);
            return null;
        }
        {
            //根据发音的首字母
            InsideData data = word.getInsideData();
            if (data != null && !CommonUtils.isEmpty(data.lang) && data.lang.equals("z")
                    && !CommonUtils.isEmptyList(data.pronounceList)) {
                InsidePronounce pro = data.getPronounceList().get(0);
                String str = pro.getSymbol();
                if (!CommonUtils.isEmpty(str)) {
                    sort.sectionKey = CommonUtils.normalizeLetter(String.valueOf(str.charAt(0)));
                } else {
                    sort.sectionKey = "Z";
                }
            } else {
                sort.sectionKey = String.valueOf(CommonUtils.toPinyin(sort.word.getKey()).charAt(0));
            }
        }
        {
            if (CommonUtils.isEmptyList(favoriteIds)) {
                sort.inPlan = false;
            } else {
                sort.inPlan = favoriteIds.contains(String.valueOf(favoriteWord.uwid));
            }
        }
        // Side effect: converting any source list also registers its in-plan words in
        // selectedWords, which is how the selection map is seeded before the user clicks anything.
        if (sort.inPlan) {
            selectedWords.put(sort.uwid, sort.familiar);
        }
        return sort;
    }

    /**
     * Used for the plan words from PlanWordRequest; it follows the same rules as
     * convertBaseFavorites and skips words that toEntry cannot resolve.
     */
    private List<PlanWordItem> convertFavoriteList(List<FavoriteWord> scbWords) {
        List<PlanWordItem> entries = new ArrayList<>();
        if (CommonUtils.isEmptyList(scbWords)) {
            return entries;
        }
        for (BaseFavoriteWord favoriteWord : scbWords) {
            PlanWordItem sort = toEntry(favoriteWord);
            if (sort != null && sort.word != null) {
                entries.add(sort);
            } else {
                AppLogger.warn(className, "initFavouriteWordViewEntityFaile");
            }
        }
        return entries;
    }

    private List<PlanWordItem> convertBaseFavorites(List<BaseFavoriteWord> historyWords) {
        List<PlanWordItem> entries = new ArrayList<>();
        if (CommonUtils.isEmptyList(historyWords)) {
            return entries;
        }
        for (BaseFavoriteWord favoriteWord : historyWords) {
            PlanWordItem sort = toEntry(favoriteWord);
            if (sort != null && sort.word != null) {
                entries.add(sort);
            } else {
                AppLogger.warn(className, "initFavouriteWordViewEntityFaile");
            }
        }
        return entries;
    }

    /**
     * The sort watcher maps the spinner text to a type and direction, then sorts the list again.
     * Text that matches none of the names keeps the current settings but still sorts.
     */
    private void setupSpinners() {
        //排序spinner
        ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(this, R.layout.view_dropdown_item_1line, SORT_TYPE_NAMES);
        spinnerPlanSelectSort.setAdapter(sortAdapter);
        spinnerPlanSelectSort.setText(SORT_TYPE_NAMES[0]);
        spinnerPlanSelectSort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals(SORT_TYPE_NAMES[0])) {
                    sortType = SORT_BY_WORD;
                    sortAscending = true;
                } else if (s.toString().equals(SORT_TYPE_NAMES[1])) {
                    sortType = SORT_BY_WORD;
                    sortAscending = false;
                } else if (s.toString().equals(SORT_TYPE_NAMES[2])) {
                    sortType = SORT_BY_FAMILIAR;
                    sortAscending = true;
                } else if (s.toString().equals(SORT_TYPE_NAMES[3])) {
                    sortType = SORT_BY_FAMILIAR;
                    sortAscending = false;
                }
                sortAndRefresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ArrayAdapter<String> sourceAdapter = new ArrayAdapter<>(this, R.layout.view_dropdown_item_1line, SOURCE_NAMES);
        spinnerPlanSelectSource.setAdapter(sourceAdapter);
        // Picking history the first time starts a background load, and MSG_HISTORY_LOADED shows
        // the result. Later picks reuse historyEntries and set currentSource right away.
        spinnerPlanSelectSource.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals(SOURCE_NAMES[0])) {
                    showEntries(scbEntries);
                    currentSource = PlanSource.SCB;
                } else if (s.toString().equals(SOURCE_NAMES[1])) {
                    if (historyLoaded) {
                        showEntries(historyEntries);
                        currentSource = PlanSource.HISTORY;
                    } else {
                        loadHistoryWords();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Runs off the main thread. The handler converts historyWords through toEntry, which writes to
     * selectedWords, on the main thread. historyLoaded is set before the message is posted.
     */
    private void loadHistoryWords() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                historyWords = FavoriteManager.getInstance().getWordsByType(1);
                historyLoaded = true;
                Handler h = handler;
                if (h != null && !isFinishing()) {
                    h.sendEmptyMessageDelayed(MSG_HISTORY_LOADED, 0);
                }
            }
        }).start();
    }

    /**
     * Makes the tab unclickable until MSG_PLAN_LOADED makes it clickable again.
     */
    private void requestPlanWords() {
        FrameLayout tabView = WordPlanMakeActivity.this.tabView;
        if (tabView != null) {
            tabView.setClickable(false);
        }

        planRequest = new PlanWordRequest(1, new BusinessCallback3() {
            @Override
            public void OnSuccess(Object o) {
                List scbWords = (List) o;
                // The handler merges these with words added in the meantime. toEntry marks the
                // plan words as inPlan using favoriteIds and adds them to selectedWords.
                List<PlanWordItem> planEntries = convertFavoriteList(scbWords);
                if (handler != null && !isFinishing()) {
                    handler.sendMessage(handler.obtainMessage(MSG_PLAN_LOADED, planEntries));
                }
            }

            @Override
            public void OnError(String error) {
                if (handler != null && !isFinishing()) {
                    handler.sendMessage(handler.obtainMessage(MSG_PLAN_LOADED, new ArrayList<PlanWordItem>()));
                }
            }
        });
        planRequest.request();
    }

    private boolean containsUwid(List<PlanWordItem> entries, int uwid) {
        for (PlanWordItem entry : entries) {
            if (entry.uwid == uwid) {
                return true;
            }
        }
        return false;
    }

    /**
     * The badge shows selectedEntries.size(), or 0 when the list is null or empty.
     */
    private void updateCountBadge() {
        if (CommonUtils.isEmptyList(selectedEntries)) {
            tabView.setRightNumber(0);
        } else {
            tabView.setRightNumber(selectedEntries.size());
        }
    }

    /**
     * Edit mode shows the delete controls and hides the add controls and the source spinner;
     * source mode does the opposite.
     */
    private void updateBottomLayout() {
        if (inEditMode) {
            deleteWordLayout.setVisibility(View.VISIBLE);
            addWordLayout.setVisibility(View.GONE);
            spinnerPlanSelectSource.setVisibility(View.GONE);
        } else {
            deleteWordLayout.setVisibility(View.GONE);
            addWordLayout.setVisibility(View.VISIBLE);
            spinnerPlanSelectSource.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the list into candidateEntries so that the in-place sort never reorders the source
     * lists. If an empty list has detached the adapter, a new one is created in the current edit
     * mode.
     */
    private void showEntries(List<PlanWordItem> list) {
        if (candidateEntries == null) {
            candidateEntries = new ArrayList<>();
        }
        candidateEntries.clear();
        if (!CommonUtils.isEmptyList(list)) {
            candidateEntries.addAll(list);
        }

        if (rvPlanSelectList.getAdapter() == null) {
            adapter = new WordPlanAdapter(self);
            adapter.setEditMode(inEditMode);
            rvPlanSelectList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
        AppLogger.trace("sortDataBySortType");
        sortAndRefresh();
    }

    /**
     * With no candidates, the adapter is detached and the list is left blank. Otherwise
     * candidateEntries is sorted in place, and the adapter receives the sectioned copy, so adapter
     * positions include the header rows.
     */
    private void sortAndRefresh() {
        if (CommonUtils.isEmptyList(candidateEntries)) {
            rvPlanSelectList.setAdapter(null);
            return;
        }
        if (sortType == SORT_BY_WORD) {
            WordComparator c = new WordComparator(sortAscending);
            Collections.sort(candidateEntries, c);
            adapter.setSortType(SORT_BY_WORD);
            adapter.setData(buildSectionedList(candidateEntries, SORT_BY_WORD));
        } else if (sortType == SORT_BY_FAMILIAR) {
            FamiliarComparator c = new FamiliarComparator(sortAscending);
            Collections.sort(candidateEntries, c);
            adapter.setSortType(SORT_BY_FAMILIAR);
            adapter.setData(buildSectionedList(candidateEntries, SORT_BY_FAMILIAR));
        }
        adapter.setOnItemClickListener(this);
    }

    //单词列表的所有逻辑点击均在这里
    @Override
    public void onClick(View v) {
        // The position refers to the adapter's sectioned data, not to candidateEntries, so the
        // entry is always read through adapter.getData().
        int position = rvPlanSelectList.getRecyclerView().getChildAdapterPosition(v);

        PlanWordItem entry = adapter.getData().get(position);
        // In edit mode a click removes the word: it is recorded as removed, taken out of
        // addedWords and selectedWords, and its first matching entry is dropped from
        // selectedEntries. The list is then rebuilt so the row disappears.
        if (inEditMode) {
            int uwid = adapter.getData().get(position).uwid;
            removedWords.put(uwid, entry.familiar);
            for (int i = 0; i < selectedEntries.size(); i++) {
                if (selectedEntries.get(i).uwid == uwid) {
                    selectedEntries.remove(i);
                    break;
                }
            }
            addedWords.remove(uwid);
            selectedWords.remove(uwid);
            showEntries(selectedEntries);
        } else {
            int uwid = adapter.getData().get(position).uwid;
            // In source mode a click toggles the word. Removing it mirrors the edit-mode steps,
            // but only that row is redrawn, because the row stays in the source list.
            if (selectedWords.containsKey(uwid)) {
                for (int i = 0; i < selectedEntries.size(); i++) {
                    if (selectedEntries.get(i).uwid == adapter.getData().get(position).uwid) {
                        selectedEntries.remove(i);
                        break;
                    }
                }
                removedWords.put(uwid, entry.familiar);
                addedWords.remove(uwid);
                selectedWords.remove(uwid);
                adapter.notifyItemChanged(position);
                adapter.setOnItemClickListener(this);
            } else {
                //选词操作
                addedWords.put(uwid, entry.familiar);
                removedWords.remove(uwid);
                selectedEntries.add(adapter.getData().get(position));
                selectedWords.put(uwid, entry.familiar);
                adapter.notifyItemChanged(position);
                adapter.setOnItemClickListener(this);
            }
        }
        // The badge is updated after every click because each branch changes the size of
        // selectedEntries.
        updateCountBadge();
    }
}
