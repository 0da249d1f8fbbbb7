/*
 * Shows the words saved in one favorite card category as a list that can be sorted, filtered by
 * typed text, and switched to show or hide definitions and pronunciations. initView relies on
 * setupListeners having already set favoriteId and sortPrefKey, because it restores the saved sort
 * option and builds the adapter from them. onToolbarInitialized loads the category through
 * FavoriteLoadTask, looks each word up in the local dictionary into wordList, and gives the
 * adapter sorted or day-grouped views of it. wordList is the shared source for the search watcher,
 * the sort spinner and the update callback. Coming back from the edit or detail screen reloads the
 * list.
 */
package cn.telleto.android.digitize.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.FavoriteCategory;
import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.RedPointEnvent;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.soldedor.dictionary.inside.InsideData;
import cn.soldedor.dictionary.inside.Word;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.viewsearchview.searchview.ToArrowSearchView;
import cn.soldedor.ui.viewspinner.MaterialBetterSpinner;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.comparator.FamiliarComparator;
import cn.telleto.android.digitize.comparator.TimeComparator;
import cn.telleto.android.digitize.comparator.WordComparator;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import welderex.hub.AppContext;
import welderex.hub.AppLogger;
import welderex.hub.CloudManager;
import welderex.hub.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.FavoriteLoadTask;
import welderex.hub.FavoriteManager;
import welderex.hub.FavoriteWordAdapter;
import welderex.hub.PlanWordItem;
import welderex.hub.RedPointManager;
import welderex.hub.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyCardWordsActivity extends ToolbarActivity implements FavoriteWordAdapter.WordUpdateListener {

    /**
     * Intent extra key for the category id; setupListeners reads it and the edit screen receives
     * it.
     */
    public static String favoriteIdKey = "favorite_id";
    /**
     * Request codes that let onActivityResult tell apart returns from the edit screen and the
     * detail screen.
     */
    private static final int REQUEST_EDIT_CARD = 1003;
    private static final int REQUEST_DETAIL = 1004;
    @BindView(R.id.spinner_mycard_words)
    MaterialBetterSpinner spinnerMycardWords;
    @BindView(R.id.btn_mycard_words_define)
    Button btnMycardWordsDefine;
    @BindView(R.id.btn_mycard_words_pron)
    Button btnMycardWordsPron;
    @BindView(R.id.search_mycard_words)
    ToArrowSearchView searchMycardWords;
    @BindView(R.id.et_mycard_words_search)
    EditText etMycardWordsSearch;
    @BindView(R.id.srv_mycard_words_list)
    SuperRecyclerView srvMycardWordsList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_tip1)
    TextView tvTip1;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.rl_loading_progress)
    RelativeLayout rlLoadingProgress;

    private LinearLayoutManager layoutManager;
    private FavoriteWordAdapter adapter;
    /**
     * Last label chosen in the spinner during this session; it stays null until the spinner text
     * changes, and the load callback checks it.
     */
    private String sortText = null;
    /**
     * Stays 0 until setupListeners reads the intent extra.
     */
    private int favoriteId = 0;
    /**
     * Master list of loaded items; sortBy sorts it in place, and search filters from it; it never
     * holds day header items.
     */
    private List<PlanWordItem> wordList = new ArrayList<>();
    private FavoriteLoadTask loadTask;
    /**
     * Reused buffer for search matches; it is cleared on every keystroke.
     */
    private ArrayList<PlanWordItem> filteredList = new ArrayList<>();
    /**
     * Spinner labels; options[0] is the default when no preference is stored. sortBy compares
     * against the constants below with equals, so a label edited here must be edited there too.
     */
    private static final String[] options = {
            "时间：近→远",
            "时间：远→近",
            "首字母：A→Z",
            "首字母：Z→A",
            "熟悉度：1→4",
            "熟悉度：4→1",
    };
    private static final String TIME_A_TO_Z = "时间：近→远";
    private static final String TIME_Z_TO_A = "时间：远→近";
    private static final String WORD_A_TO_Z = "首字母：A→Z";
    private static final String WORD_Z_TO_A = "首字母：Z→A";
    private static final String FAMILIAR_A_TO_Z = "熟悉度：1→4";
    private static final String FAMILIAR_Z_TO_A = "熟悉度：4→1";
    /**
     * Sort label restored from preferences in initView, kept up to date by the spinner, and
     * applied again after every load.
     */
    private String sortOrder;
    /**
     * Per-category preference key, for example "scbitem7" for category 7, so each category keeps
     * its own sort order.
     */
    private String sortPrefKey;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String title;
    /**
     * Index of the first visible row, updated only when the scroll state changes; it is sent to
     * the detail screen as scb_position.
     */
    private int scrollPosition;

    /**
     * List size and position that the detail screen returns; used to restore the scroll position
     * after a reload.
     */
    private int listSize;
    private int selectedPosition;

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cleared first so that matches do not pile up from earlier keystrokes.
            filteredList.clear();
            // Empty text shows every word; any other text shows the matches.
            if (CommonUtils.isEmpty(s.toString())) {
                //reset
                srvMycardWordsList.setAdapter(adapter);
                adapter.setData(wordList);
            } else {
                srvMycardWordsList.setAdapter(adapter);
                for (PlanWordItem planWordItem : wordList) {
                    // Case-sensitive substring test on the word key, so "ab" matches "table" but
                    // not "Abbey". word is never null here, because only items with a dictionary
                    // entry reach wordList.
                    if (planWordItem.word.getKey().contains(s.toString())) {
                        filteredList.add(planWordItem);
                    }
                }
                // Matches keep wordList's current order but carry no day headers.
                adapter.setData(filteredList);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void finish() {
        // Always reports RESULT_OK, so the caller gets the same result however this screen closes.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The empty view stays hidden until a load reports no words.
        llEmpty.setVisibility(View.GONE);

        prefs = getSharedPreferences(AppContext.getInstance().getPreferencesName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Needs sortPrefKey, which setupListeners sets; falls back to options[0].
        sortOrder = prefs.getString(sortPrefKey, options[0]);

        searchMycardWords.setSearchListener(new ToArrowSearchView.SearchListener() {
            @Override
            public void onSearchToggle(boolean visibility) {
                // The sort and toggle controls and the search field are shown in turn, never
                // together.
                spinnerMycardWords.setVisibility(visibility ? View.VISIBLE : View.GONE);
                btnMycardWordsDefine.setVisibility(visibility ? View.VISIBLE : View.GONE);
                btnMycardWordsPron.setVisibility(visibility ? View.VISIBLE : View.GONE);
                etMycardWordsSearch.setVisibility(visibility ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onSearchOpen() {
                // Restores the full list, then clears the field; that setText("") fires
                // searchWatcher, which clears filteredList again and shows wordList.
                filteredList.addAll(wordList);
                adapter.setData(filteredList);
                srvMycardWordsList.setAdapter(adapter);
                etMycardWordsSearch.setText("");
            }

            @Override
            public void onSearchClose() {
                // Gives the adapter wordList itself, without the day header items that
                // buildTimeGroups adds.
                srvMycardWordsList.setAdapter(adapter);
                adapter.setData(wordList);
            }
        });
        etMycardWordsSearch.addTextChangedListener(searchWatcher);
        btnMycardWordsDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label always names the next action, so it flips along with the
                // adapter flag.
                if (adapter.isDefineShown()) {
                    adapter.setDefineShown(false);
                    btnMycardWordsDefine.setText(getString(R.string.mycard_show_define));
                } else {
                    adapter.setDefineShown(true);
                    btnMycardWordsDefine.setText(getString(R.string.mycard_hide_define));
                }
            }
        });
        btnMycardWordsPron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.isPronShown()) {
                    adapter.setPronShown(false);
                    btnMycardWordsPron.setText(getString(R.string.mycard_show_pron));
                } else {
                    adapter.setPronShown(true);
                    btnMycardWordsPron.setText(getString(R.string.mycard_hide_pron));
                }
            }
        });

        layoutManager = new LinearLayoutManager(this);
        srvMycardWordsList.setLayoutManager(layoutManager);
        // The listener records the first visible row each time the scroll state changes.
        srvMycardWordsList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // calculate current position
                scrollPosition = layoutManager.findFirstVisibleItemPosition();
            }
        });

        // Built after favoriteId is known; it first shows wordList itself, which is empty until
        // the load finishes.
        adapter = new FavoriteWordAdapter(this, favoriteId);
        adapter.setUpdateListener(this);
        adapter.setData(wordList);
        ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(this,
                R.layout.view_dropdown_item_1line, options);
        // The saved label is set before the TextWatcher below is added, so restoring it neither
        // sorts nor writes the preference.
        spinnerMycardWords.setText(sortOrder);
        spinnerMycardWords.setAdapter(sortAdapter);
        spinnerMycardWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //执行排序
                sortText = s.toString();
                sortOrder = sortText;
                // Each new selection sorts at once and is committed synchronously under the
                // category's preference key.
                sortBy(sortText);
                prefsEditor.putString(sortPrefKey, sortText);
                prefsEditor.commit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter.setSpeakClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes that the speaker view is a FontImageView carrying the word,
                // phonetic, accent and sound URL.
                FontImageView imageView = (FontImageView) v;
                String word = imageView.getWord();
                String phonetic = imageView.getPhonetic();
                String accent = imageView.getAccent();
                String url = imageView.getSoundUrl();
                playSound2(url, word, accent, phonetic,imageView);
            }
        });

        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyCardWordsActivity.this, DetailActivity.class);
                // The row's tag holds its uwid; the detail screen also gets the category, every
                // uwid, the list size and the scroll position so that it can page and report back.
                final String key = String.valueOf(v.getTag());
                intent.putExtra("detail_scb_fid", favoriteId);
                intent.putExtra("detail_type", "detail_type_scb");
                intent.putExtra("uwid", key);
                intent.putExtra("detail_title", title);
                intent.putExtra("detail_scb_uwid_list", adapter.getUwidList());
                intent.putExtra("scb_list_size", wordList.size());
                intent.putExtra("scb_position", scrollPosition);
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });

        tvTip1.setText(R.string.scb_empty_tip1);
        tvTip2.setText(R.string.scb_empty_tip2);

    }

    /**
     * Puts a header item (a PlanWordItem built from a time alone) before each run of items from
     * the same day; for days D1, D1, D2 it returns [H(D1), w1, w2, H(D2), w3]. The input must be
     * sorted by time, or one day yields several groups. Empty input gives a new empty list.
     */
    private List<PlanWordItem> buildTimeGroups(List<PlanWordItem> list) {
        if (CommonUtils.isEmptyList(list)) {
            return new ArrayList<>();
        }
        List<PlanWordItem> wordItems = new ArrayList<>();
        wordItems.add(new PlanWordItem(list.get(0).modify_time));
        for (int i = 0; i < list.size(); i++) {
            // modify_time is in seconds; multiplying by 1000L forces long arithmetic for the
            // millisecond day stamp.
            long day = TimeUtil.getDayStamp(list.get(i).modify_time * 1000L);
            // The last element may be a header or a word of the current group; both carry the same
            // day.
            long targetDay = wordItems.get(wordItems.size() - 1).modify_time;
            if (day == TimeUtil.getDayStamp(targetDay * 1000L)) {
                wordItems.add(list.get(i));
            } else {
                wordItems.add(new PlanWordItem(list.get(i).modify_time));
                wordItems.add(list.get(i));
            }
        }
        return wordItems;
    }

    /**
     * Sorts wordList in place; the two time options show it with day headers, the others flat. A
     * label matching no constant changes nothing.
     */
    public void sortBy(String optionString) {
        if (optionString.equals(TIME_A_TO_Z)) {
            TimeComparator timeComparator = new TimeComparator(true);
            Collections.sort(wordList, timeComparator);
            adapter.setData(buildTimeGroups(wordList));
        } else if (optionString.equals(TIME_Z_TO_A)) {
            TimeComparator timeComparator = new TimeComparator(false);
            Collections.sort(wordList, timeComparator);
            adapter.setData(buildTimeGroups(wordList));
        } else if (optionString.equals(WORD_A_TO_Z)) {
            WordComparator wordComparator = new WordComparator(true);
            Collections.sort(wordList, wordComparator);
            adapter.setData(wordList);
        } else if (optionString.equals(WORD_Z_TO_A)) {
            WordComparator wordComparator = new WordComparator(false);
            Collections.sort(wordList, wordComparator);
            adapter.setData(wordList);
        } else if (optionString.equals(FAMILIAR_A_TO_Z)) {
            FamiliarComparator familiarComparator = new FamiliarComparator(true);
            Collections.sort(wordList, familiarComparator);
            adapter.setData(wordList);
        } else if (optionString.equals(FAMILIAR_Z_TO_A)) {
            FamiliarComparator familiarComparator = new FamiliarComparator(false);
            Collections.sort(wordList, familiarComparator);
            adapter.setData(wordList);
        }
    }

    /**
     * Replaces every item with the same fid and uwid with the updated one; set does not change the
     * list's structure, so the loop can keep iterating. index is the adapter position that the
     * caller supplies.
     */
    @Override
    public void onWordUpdated(PlanWordItem planWordItem, int index) {
        for (PlanWordItem item : wordList) {
            if (item.fid == planWordItem.fid && item.uwid == planWordItem.uwid) {
                wordList.set(wordList.indexOf(item), planWordItem);
            }
        }
        setToolbarTextStyled(getString(R.string.update_familiar_success));
        adapter.notifyItemChanged(index);
    }

    /**
     * Reloads from scratch: the list is emptied and any earlier load task is cancelled before a
     * new one starts.
     */
    @Override
    public void onToolbarInitialized() {
        wordList.clear();
        if (loadTask != null) {
            loadTask.cancel();
        }

        // Show progress
        rlLoadingProgress.setVisibility(View.VISIBLE);

        // uwid of the word to highlight, compared numerically with each loaded item's uwid.
        final String uwid = CloudManager.getInstance().query(1, favoriteId);

        loadTask = new FavoriteLoadTask(1, new BusinessCallback3() {
            @Override
            public void OnSuccess(final Object o) {
                // The callback delivers a list of FavoriteWord.
                List<FavoriteWord> words = (List<FavoriteWord>) o;
                if (!CommonUtils.isEmptyList(words)) {
                    final int total = words.size();
                    llEmpty.setVisibility(View.GONE);
                    showRightButtonContainer();

                    boolean hasPron = false;
                    for (int i = 0; i < total; i++) {
                        final PlanWordItem item = new PlanWordItem(words.get(i));
                        // Words with no local entry or no inside data are skipped, so wordList can
                        // end up shorter than words.
                        Word searchedWord = LocalDictSearch.getInstance().searchByUwid(String.valueOf(words.get(i).uwid));
                        item.word = searchedWord;

                        if (item.word != null && item.word.getInsideData() != null) {
                            InsideData data = item.word.getInsideData();
                            // Chinese entries sort by the first character of their first
                            // pronunciation symbol, or "Z" when it is empty; all other entries
                            // sort by getSortLetter of the key.
                            final boolean isChinese = data != null && !CommonUtils.isEmpty(data.lang) && data.lang.equals("z");
                            if (isChinese && !CommonUtils.isEmptyList(data.pronounceList)) {
                                String firstPron = data.getPronounceList().get(0).getSymbol();
                                if (!CommonUtils.isEmpty(firstPron)) {
                                    item.sectionKey = CommonUtils.normalizeLetter(String.valueOf(firstPron.charAt(0)));
                                } else {
                                    item.sectionKey = "Z";
                                }
                            } else {
                                item.sectionKey = CommonUtils.getSortLetter(item.word.getKey());
                            }
                            if (!CommonUtils.isEmpty(uwid) && item.uwid == Integer.parseInt(uwid)) {
                                item.highlighted = true;
                            }
                            // Becomes true once any item has pronunciations, and decides whether
                            // the pronunciation button is shown.
                            if (!hasPron) {
                                if (!CommonUtils.isEmptyList(item.word.getInsideData().getPronounceList())) {
                                    hasPron = true;
                                }
                            }
                            wordList.add(item);
                        }
                    }
                    // dismiss progress
                    dismissLoadingDialog();
                    if (!CommonUtils.isEmpty(sortText)) {
                        sortBy(sortText);
                    } else {
                        adapter.setData(buildTimeGroups(wordList));
                    }

                    // Runs last, so the adapter ends up in the order restored in initView.
                    sortBy(sortOrder);
                    srvMycardWordsList.setAdapter(adapter);
                    srvMycardWordsList.showRecycler();
                    // scroll to selected position
                    if (selectedPosition == 0) {
                        if (adapter.getSavedPosition() > 0) {
                            srvMycardWordsList.getRecyclerView().scrollToPosition(adapter.getSavedPosition());
                        }
                    } else {
                        if (listSize != 0 && listSize == wordList.size()) {
                            srvMycardWordsList.getRecyclerView().scrollToPosition(selectedPosition);
                        } else {
                            srvMycardWordsList.setVisibility(View.VISIBLE);
                            rlLoadingProgress.setVisibility(View.GONE);
                            btnMycardWordsPron.setVisibility(hasPron ? View.VISIBLE : View.GONE);
                            return;
                        }
                    }

                    srvMycardWordsList.setVisibility(View.VISIBLE);
                    rlLoadingProgress.setVisibility(View.GONE);
                    btnMycardWordsPron.setVisibility(hasPron ? View.VISIBLE : View.GONE);
                } else {
                    dismissLoadingDialog();
                    rlLoadingProgress.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    hideRightButtonContainer();
                }
            }

            @Override
            public void OnError(String error) {
                dismissLoadingDialog();
                rlLoadingProgress.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
                hideRightButtonContainer();
            }
        });
        // Arguments are the category id and "1".
        loadTask.execute(String.valueOf(favoriteId), String.valueOf(1));
    }

    @Override
    public void refreshOnResume() {

    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is logged, including ones that are not RESULT_OK.
        AppLogger.debug(BaseActivity.className, "onActivityResult : " + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            boolean isEdited = false;
            // The edit screen triggers a reload only when it reports data_change true; the detail
            // screen always triggers one, after its list size and position are stored. Every other
            // result goes to super.
            switch (requestCode) {
                case REQUEST_EDIT_CARD:
                    if (data != null) {
                        isEdited = data.getBooleanExtra("data_change", false);
                    } else {
                        break;
                    }
                    if (isEdited) {
                        onToolbarInitialized();
                    } else {
                        break;
                    }
                    return;
                case REQUEST_DETAIL:
                    if (data != null) {
                        listSize = data.getIntExtra("scb_list_size", 0);
                        selectedPosition = data.getIntExtra("scb_position", 0);
                    }
                    onToolbarInitialized();
                    return;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycard_words);
        // Views are bound here after setContentView, and again in initView.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending load so that its callback does not run after this activity is
        // destroyed.
        if (loadTask != null) {
            loadTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //将返回键改为显示搜索框
        if (keyCode == KeyEvent.KEYCODE_BACK && !searchMycardWords.isClosed()) {
            searchMycardWords.close(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving with the search field open clears it and shows the controls again, so a return
        // to this screen shows the full list.
        if (etMycardWordsSearch.getVisibility() == View.VISIBLE) {
            etMycardWordsSearch.setText("");
            srvMycardWordsList.setAdapter(adapter);
            searchMycardWords.close(true);
        }
    }

    @Override
    public void setupListeners() {
        // Sets favoriteId and sortPrefKey, which initView and the loader depend on; getExtras()
        // expects the intent to carry extras.
        setRightButton1TextWithColor(R.color.tool_bar_icon_color, R.string.memo_edit);
        setRightButton1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyCardWordsActivity.this, MyCardWordsEditActivity.class);
                intent.putExtra(favoriteIdKey, favoriteId);
                startActivityForResult(intent, REQUEST_EDIT_CARD);
            }
        });
        favoriteId = getIntent().getExtras().getInt(favoriteIdKey);
        sortPrefKey = "scbitem" + favoriteId;

        // A missing category falls back to the "all cards" title, which is also passed to the
        // detail screen.
        FavoriteCategory category = FavoriteManager.getInstance().getCategory(1, favoriteId);
        if (category != null) {
            title = category.name;
        } else {
            title = getString(R.string.scb_name_all_cards);
        }
        setTitleText(title);

        // Clears this category's badge and posts a RedPointEnvent with false, so other screens can
        // drop their indicator.
        RedPointManager.getInstance().clearRedPoint(5, favoriteId);
        EventBus.getDefault().post(
                new RedPointEnvent(5, favoriteId, false));
    }
}
