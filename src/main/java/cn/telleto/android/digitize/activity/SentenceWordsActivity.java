/*
 * Shows the sentences saved in one favorites folder as a list the user can search and sort.
 * setupListeners reads the folder id from the intent and derives the sort-preference key and the
 * title from it. initView binds the views, wires up search and the sort spinner, and restores the
 * saved sort choice. onToolbarInitialized loads the folder's entries, takes sentence JSON from
 * FavoriteManager's cache and batch-fetches any that are missing, then sorts the shared sentences
 * list in place through sortBy. Coming back from the edit or detail screen reruns
 * onToolbarInitialized to reload.
 */
package cn.telleto.android.digitize.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.FavoriteWord;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.RedPointEnvent;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.soldedor.dictionary.sentence.SentenceData;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.viewsearchview.searchview.ToArrowSearchView;
import cn.soldedor.ui.viewspinner.MaterialBetterSpinner;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.comparator.SentenceComparator;
import cn.telleto.android.digitize.comparator.TimeComparator;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import welderex.hub.BatchSentenceRequest;
import welderex.hub.PinyinHelper;
import welderex.hub.SentenceListAdapter;
import welderex.hub.FavoriteManager;
import welderex.hub.PlanWordItem;
import welderex.hub.TimeUtil;
import welderex.hub.CommonUtils;
import welderex.hub.AppContext;
import welderex.hub.RedPointManager;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.AppLogger;
import welderex.hub.FavoriteLoadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 收藏句子列表页面
 */
public class SentenceWordsActivity extends ToolbarActivity {

    @BindView(R.id.spinner_mycard_words)
    MaterialBetterSpinner spinnerMycardWords;      //句子列表排序
    @BindView(R.id.search_mycard_words)
    ToArrowSearchView searchMycardWords;           //搜索框
    @BindView(R.id.et_mycard_words_search)
    EditText etMycardWordsSearch;                  //搜索输入框
    @BindView(R.id.srv_mycard_words_list)
    SuperRecyclerView srvMycardWordsList;          //句子列表
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;                          //空页面
    @BindView(R.id.tv_tip1)
    TextView tvTip1;                               //提示1
    @BindView(R.id.tv_tip2)
    TextView tvTip2;                               //提示2

    //用于排序时候的数据区分
    private static final String[] sortOptions = {"时间：近→远", "时间：远→近", "首字母：A→Z", "首字母：Z→A",};


    /**
     * Intent extra key for the folder id; setupListeners reads it and the edit screen is launched
     * with it.
     */
    public static String favoriteIdExtra = "favorite_id";
    /**
     * The two request codes let onActivityResult tell the edit screen's result from the detail
     * screen's; both can lead to a reload.
     */
    private static final int requestCodeEdit = 1003;//进入编辑页面
    private static final int requestCodeDetail = 1004;//进入详情页

    /**
     * Stays 0 until setupListeners reads it from the intent; it then feeds the list request, the
     * preference key, the title lookup and both child screens.
     */
    private int favoriteId = 0;                //收藏夹id

    /**
     * Full list in the current sort order; it is cleared at each reload and then filled both from
     * the cache and after the batch fetch.
     */
    private List<PlanWordItem> sentences = new ArrayList<>();                       //句子数据源
    /**
     * Search results, rebuilt from sentences on every change of the query.
     */
    private ArrayList<PlanWordItem> filteredSentences = new ArrayList<>();          //句子搜索结果数据源
    private SentenceListAdapter adapter; //句子列表适配器
    private FavoriteLoadTask request;//收藏句子列表加载
    private BatchSentenceRequest batchRequest;//批量加载句子数据
    //搜索
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Results are rebuilt from scratch so that matches from an earlier query never linger.
            filteredSentences.clear();
            if (CommonUtils.isEmpty(s.toString())) {
                // An empty query shows every entry.
                srvMycardWordsList.setAdapter(adapter);
                adapter.setData(sentences);
            } else {
                srvMycardWordsList.setAdapter(adapter);
                for (PlanWordItem item : sentences) {
                    // Plain substring test of the query as typed against the normalized sentence
                    // text, so "ab" keeps every entry whose normalized text contains "ab".
                    if (CommonUtils.normalizeText(item.data.word).contains(s.toString())) {
                        filteredSentences.add(item);
                    }
                }
                adapter.setData(filteredSentences);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Built in setupListeners as "sentenceItem" plus the folder id, for example "sentenceItem12",
     * so each folder remembers its own sort choice.
     */
    private String preferenceKey;//排序缓存key
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    /**
     * Sort label restored at startup; it defaults to the first label when nothing is stored.
     */
    private String savedSortOption;
    private String title;//列表标题
    /**
     * Stays null until the spinner text changes; while it is null, loads fall back to
     * savedSortOption or to plain date grouping.
     */
    private String currentSortOption = null;//当前排序方式
    /**
     * pendingUwids and pendingWords are parallel lists: index i of each refers to the same
     * uncached entry, and the batch callback walks both by that shared index.
     */
    private List<String> pendingUwids = new ArrayList<>();                 //待查询的uwids
    private ArrayList<FavoriteWord> pendingWords = new ArrayList<>();    //待查询的收藏项

    /**
     * 构建按日期分组显示的句子数据列表
     */
    private List<PlanWordItem> addDateHeaders(List<PlanWordItem> sentencesSource) {
        // Null or empty input gives an empty list, so callers never get a header with no entries
        // under it.
        if (CommonUtils.isEmptyList(sentencesSource)) {
            return new ArrayList<>();
        }
        List<PlanWordItem> sentencesTemp = new ArrayList<>();
        // Seeds the result with a header for the first entry's day; the loop then puts that entry
        // under it, because its day matches.
        sentencesTemp.add(new PlanWordItem(sentencesSource.get(0).modify_time));
        for (int i = 0; i < sentencesSource.size(); i++) {
            // Compares each entry's day with the last row added, which is either a header or an
            // entry of the current group; modify_time is in seconds, hence the multiplication by
            // 1000 to get milliseconds. With days 3, 3, 4 the result is header3, a, b, header4, c.
            // A new group starts only when adjacent entries differ, so the input must already be
            // sorted by time.
            if (TimeUtil.getDayStamp(sentencesSource.get(i).modify_time * 1000L) == TimeUtil.getDayStamp(sentencesTemp.get(sentencesTemp.size() - 1).modify_time * 1000L)) {
                sentencesTemp.add(sentencesSource.get(i));
            } else {
                sentencesTemp.add(new PlanWordItem(sentencesSource.get(i).modify_time));
                sentencesTemp.add(sentencesSource.get(i));
            }
        }
        return sentencesTemp;
    }

    /**
     * Sorts sentences in place by the chosen spinner label and hands the result to the adapter; a
     * label not found in sortOptions changes nothing. The two time orders are shown with day
     * headers, and the two letter orders as a flat list.
     */
    public void sortBy(String option) {
        // A null list is replaced with an empty one so that the adapter can still be given data.
        if (CommonUtils.isEmptyList(sentences)) {
            sentences = new ArrayList<>();
        }
        if (option.equals(sortOptions[0])) {
            TimeComparator timeComparator = new TimeComparator(true);
            if (!CommonUtils.isEmptyList(sentences)) {
                Collections.sort(sentences, timeComparator);
            }
            adapter.setData(addDateHeaders(sentences));
        } else if (option.equals(sortOptions[1])) {
            TimeComparator timeComparator = new TimeComparator(false);
            if (!CommonUtils.isEmptyList(sentences)) {
                Collections.sort(sentences, timeComparator);
            }
            adapter.setData(addDateHeaders(sentences));
        } else if (option.equals(sortOptions[2])) {
            SentenceComparator sentenceComparator = new SentenceComparator(true);
            if (!CommonUtils.isEmptyList(sentences)) {
                Collections.sort(sentences, sentenceComparator);
            }
            adapter.setData(sentences);
        } else if (option.equals(sortOptions[3])) {
            SentenceComparator sentenceComparator = new SentenceComparator(false);
            if (!CommonUtils.isEmptyList(sentences)) {
                Collections.sort(sentences, sentenceComparator);
            }
            adapter.setData(sentences);
        }
    }


    @Override
    public void finish() {
        // Always reports RESULT_OK to the caller, however the screen is left.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The sort choice is kept in the app-wide preferences file under preferenceKey, which
        // setupListeners builds; the per-folder value is found only after that key has been set.
        preferences = getSharedPreferences(AppContext.getInstance().getPreferencesName(), Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        savedSortOption = preferences.getString(preferenceKey, sortOptions[0]);

        //搜索回调
        searchMycardWords.setSearchListener(new ToArrowSearchView.SearchListener() {
            @Override
            public void onSearchOpen() {
                // Puts the full list into the results list and shows it, then empties the search
                // box.
                filteredSentences.addAll(sentences);
                adapter.setData(filteredSentences);
                srvMycardWordsList.setAdapter(adapter);
                etMycardWordsSearch.setText("");
            }

            @Override
            public void onSearchToggle(boolean isReset) {
                // The spinner and the search box swap places: while searching, the spinner is gone
                // and the box is visible.
                spinnerMycardWords.setVisibility(isReset ? View.VISIBLE : View.GONE);
                etMycardWordsSearch.setVisibility(isReset ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onSearchClose() {
                // Reattaches the adapter and shows the unfiltered list.
                srvMycardWordsList.setAdapter(adapter);
                adapter.setData(sentences);
            }
        });
        etMycardWordsSearch.addTextChangedListener(searchWatcher);

        //初始化数据列表
        srvMycardWordsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SentenceListAdapter(this);
        srvMycardWordsList.setAdapter(adapter);

        //排序
        ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(
                this, R.layout.view_dropdown_item_1line, sortOptions);
        // The text is set before the watcher below is added, so restoring the saved label neither
        // sorts the list nor rewrites the preference.
        spinnerMycardWords.setText(savedSortOption);
        spinnerMycardWords.setAdapter(sortAdapter);
        spinnerMycardWords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change of the spinner text sorts the list again and stores the label;
                // commit writes the preference synchronously.
                currentSortOption = s.toString();
                sortBy(currentSortOption);
                preferencesEditor.putString(preferenceKey, currentSortOption);
                preferencesEditor.commit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvTip1.setText(R.string.setence_empty_tip1);
        tvTip2.setText(R.string.setence_empty_tip2);


    }

    @Override
    public void onToolbarInitialized() {
        // Each run starts from an empty list and cancels any unfinished load, so a reload started
        // from onActivityResult does not add to old data or mix with an earlier response.
        if (sentences != null) {
            sentences.clear();
        }
        if (request != null) {
            request.cancel();
        }
        showLoading2(getString(R.string.default_load));
        //加载收藏句子列表
        request = new FavoriteLoadTask(1, new BusinessCallback3() {
            @Override
            public void OnSuccess(Object object) {
                List<FavoriteWord> words = (List<FavoriteWord>) object;
                if (!CommonUtils.isEmptyList(words)) {
                    llEmpty.setVisibility(View.GONE);
                    showRightButtonContainer();
                    Gson gson = new Gson();
                    for (FavoriteWord item : words) {
                        PlanWordItem word = new PlanWordItem(item);
                        String model = FavoriteManager.getInstance().getSentenceJson(item.uwid);//先取已有数据，如果没有则进入批量加载
                        // Entries with no cached JSON are queued for the batch request; the rest
                        // are parsed right away.
                        if (CommonUtils.isEmpty(model)) {
                            pendingWords.add(item);
                            pendingUwids.add(String.valueOf(item.uwid));
                        } else {
                            word.data = gson.fromJson(model, SentenceData.class);
                            // The first character of the cleaned sentence text is kept for the
                            // letter sorts; a Chinese character is replaced by the first letter of
                            // its pinyin, so 你 gives "ni" and then "n".
                            String firstLetter = String.valueOf(CommonUtils.cleanText(word.data.word).charAt(0));
                            if (CommonUtils.isChinese(firstLetter)) {
                                firstLetter = String.valueOf(PinyinHelper.getPinyin(firstLetter.charAt(0)).charAt(0));
                            }
                            word.sectionKey = firstLetter;
                            sentences.add(word);
                        }
                    }
                    // When every entry was cached, the list is shown at once, in the current sort
                    // if one is set and otherwise in the saved one.
                    if (CommonUtils.isEmptyList(pendingUwids)) {
                        if (!CommonUtils.isEmpty(currentSortOption)) {
                            sortBy(currentSortOption);
                        } else {
                            if (!CommonUtils.isEmptyList(sentences)) {
                                // Date-grouped data is set first, then sortBy replaces it with the
                                // saved order.
                                adapter.setData(addDateHeaders(sentences));
                                sortBy(savedSortOption);
                            }
                        }
                        dismissLoadingDialog();
                    } else {
                        batchRequest = new BatchSentenceRequest(pendingUwids, new BusinessCallback() {
                            PlanWordItem word = null;
                            String uwid = null;
                            String model = null;
                            Gson gson = new Gson();

                            @Override
                            public void OnSuccess(String o) {
                                // The argument o is not read; the loop reads each uwid from
                                // FavoriteManager's cache again, so entries that still have no
                                // JSON after the fetch are left out of the list.
                                for (int i = 0; i < pendingUwids.size(); i++) {
                                    uwid = pendingUwids.get(i);
                                    word = new PlanWordItem(pendingWords.get(i));
                                    //新实例并设置uwid
                                    word.uwid = Integer.valueOf(uwid);
                                    model = FavoriteManager.getInstance().getSentenceJson(Integer.valueOf(uwid));
                                    if (!CommonUtils.isEmpty(model)) {
                                        word.data = gson.fromJson(model, SentenceData.class);
                                        String firstLetter = String.valueOf(CommonUtils.cleanText(word.data.word).charAt(0));
                                        if (CommonUtils.isChinese(firstLetter)) {
                                            firstLetter = String.valueOf(PinyinHelper.getPinyin(firstLetter.charAt(0)).charAt(0));
                                        }
                                        word.sectionKey = firstLetter;
                                        sentences.add(word);
                                    }
                                }
                                if (!CommonUtils.isEmpty(currentSortOption)) {
                                    sortBy(currentSortOption);
                                } else {
                                    sortBy(savedSortOption);
                                }
                                dismissLoadingDialog();
                                // The queues are emptied only after the loop, because it indexes
                                // both of them in step.
                                pendingUwids.clear();
                                pendingWords.clear();
                            }

                            @Override
                            public void OnError(String errorMsg) {
                                // On failure only the entries that were already cached are shown,
                                // grouped by date, whatever sort is selected.
                                adapter.setData(addDateHeaders(sentences));
                                pendingUwids.clear();
                                pendingWords.clear();
                                dismissLoadingDialog();
                            }
                        });
                        batchRequest.execute();
                    }

                } else {
                    // An empty folder shows the empty page and hides the toolbar's right-hand
                    // buttons, including the edit button.
                    dismissLoadingDialog();
                    llEmpty.setVisibility(View.VISIBLE);
                    hideRightButtonContainer();
                }
            }

            @Override
            public void OnError(String errorMsg) {
                // A failed load is shown as the empty page.
                llEmpty.setVisibility(View.VISIBLE);
                hideRightButtonContainer();
                dismissLoadingDialog();
            }
        });
        // Passes the folder id and 5 as strings; the success or error callback above runs when the
        // request completes.
        request.execute(String.valueOf(favoriteId), String.valueOf(5));


        //发音
        adapter.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio details are read from the tapped FontImageView itself.
                FontImageView playView = (FontImageView) v;
                String audio = playView.getAudio();
                String md5 = playView.getMd5();
                String u = playView.getU();
                String uwid = playView.getUwid();
                playSound2(uwid, u, audio, md5, playView);
            }
        });

        //点击跳转详情
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(self, DetailActivity.class);
                intent.putExtra("detail_scb_fid", favoriteId);
                intent.putExtra("detail_type", "detail_type_sentence");
                // The row's tag holds the clicked uwid; the adapter's full uwid list goes along
                // with it to the detail screen.
                intent.putExtra("uwid", String.valueOf(v.getTag()));//当前点击的uwid
                intent.putExtra("detail_title", title);
                intent.putExtra("detail_scb_uwid_list", adapter.getUwidList());
                startActivityForResult(intent, requestCodeDetail);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(BaseActivity.className, "onActivityResult : " + requestCode);
        // An edit result triggers a reload only when data_change is true; any RESULT_OK from the
        // detail screen always triggers one; everything else is passed to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodeEdit) {
                if (data != null) {
                    if (data.getBooleanExtra("data_change", false)) {
                        onToolbarInitialized();
                        return;
                    }
                }
            } else if (requestCode == requestCodeDetail) {
                onToolbarInitialized();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence_words);
        // initView calls ButterKnife.bind again on the same activity.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Both requests are cancelled so that their callbacks do not touch the views once the
        // screen is gone.
        if (request != null) {
            request.cancel();
        }
        if (batchRequest != null) {
            batchRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the search is open, Back closes it; only a later press reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !searchMycardWords.isClosed()) {
            searchMycardWords.close(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the text fires the search watcher, which shows the full list for the empty
        // query; setAdapter afterwards keeps the adapter attached.
        if (etMycardWordsSearch.getVisibility() == View.VISIBLE) {
            etMycardWordsSearch.setText("");
            srvMycardWordsList.setAdapter(adapter);//空搜索框显示所有结果
            searchMycardWords.close(true);
        }
    }

    @Override
    public void refreshOnResume() {

    }

    @Override
    public void setupListeners() {
        //编辑按钮
        setRightButton1TextWithColor(R.color.tool_bar_icon_color, R.string.memo_edit);
        setRightButton1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SentenceWordsActivity.this, SentenceWordsEditActivity.class);
                intent.putExtra(favoriteIdExtra, favoriteId);
                startActivityForResult(intent, requestCodeEdit);
            }
        });
        // The launching intent must carry favoriteIdExtra; favoriteId, preferenceKey and title are
        // all derived here.
        favoriteId = getIntent().getExtras().getInt(favoriteIdExtra);
        preferenceKey = "sentenceItem" + favoriteId;
        title = FavoriteManager.getInstance().getCategory(5, favoriteId).name;
        setTitleText(title);
        // Opening the folder clears its red point and posts a RedPointEnvent with false, so that
        // other subscribers can update.
        RedPointManager.getInstance().clearRedPoint(8, favoriteId);
        EventBus.getDefault().post(new RedPointEnvent(8, favoriteId, false));
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {

    }
}
