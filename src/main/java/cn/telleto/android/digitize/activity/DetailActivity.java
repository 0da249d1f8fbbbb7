/*
 * Hosts a dictionary entry viewer that swaps one content container between the web-group entry
 * fragment, the suggestion and history lists shown while typing, and a deadline fragment. initView
 * reads the launch intent's detail type and builds uwidList, a list of entry ids, with
 * currentIndex marking the shown one. The toolbar's left and right icons step through that list by
 * calling updateItem. In search mode, recordHistory grows the list as a browsing history, and
 * navDirection tells it whether the last load came from an arrow. Fragments reach the activity
 * through the DetailCallback methods, and auth-status events and login results reload the current
 * entry.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.DetailLoadHtmlEvent;
import cn.soldedor.base.evententrys.UserAuthStatusEnvent;
import cn.soldedor.dictionary.dict.BaseWord;
import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.base.BaseDetailFragment;
import cn.telleto.android.digitize.fragment.DeadlineFragment;
import cn.telleto.android.digitize.fragment.DetailHistoryFragment;
import cn.telleto.android.digitize.fragment.DetailWebGroupFragment;
import cn.telleto.android.digitize.fragment.SuggestionFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.CardDialog;

import welderex.hub.Analytics;
import welderex.hub.AppContext;
import welderex.hub.AppLogger;
import welderex.hub.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.FavoriteManager;
import welderex.hub.HistoryManager;
import welderex.hub.IndexHelper;
import welderex.hub.KeyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DetailActivity extends ToolbarActivity implements BaseDetailFragment.DetailCallback {
    public static final String EXTRA_DETAIL_TYPE = "detail_type";
    public static final String TYPE_WEB = "detail_type_web";                                        // web单个查看
    public static final String TYPE_CAMERA_SEARCH = "detail_type_camera_search";                    // 照相搜索
    public static final String TYPE_SEARCH = "detail_type_search";                                  // 搜索
    public static final String TYPE_INDEX = "detail_type_index";                                    // 索引
    public static final String TYPE_LAB = "detail_type_lab";                                        // 实验室
    public static final String TYPE_SENTENCE = "detail_type_sentence";                              // 例句
    public static final String TYPE_REVIEW = "detail_type_review";                                  // 复习
    public static final String TYPE_SCB = "detail_type_scb";
    /**
     * Static, so the value outlives a single instance. It is set only in the camera-search branch
     * of initView, and the back arrow and back key use it to return to the entry the camera search
     * first opened.
     */
    public static String cameraUwid;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;
    public static final String EXTRA_UWID = "uwid";
    public static final String EXTRA_SEARCH_KEY = "search_key";
    public static final String EXTRA_TITLE = "detail_title";
    public static final String EXTRA_INDEX_KEY = "detail_index_key";
    public static final String EXTRA_SCB_UWID_LIST = "detail_scb_uwid_list";
    public static final String EXTRA_SCB_LIST_SIZE = "scb_list_size";
    public static final String EXTRA_SCB_POSITION = "scb_position";
    public static final String EXTRA_SCB_FID = "detail_scb_fid";
    public static final String EXTRA_UWID_LOCATION = "detail_uwid_location";                        // uwid 所在index

    /**
     * The id comes from com.mobile.auth.R, the same id every switchFragment call below passes, so
     * all fragments replace one another inside this one FrameLayout.
     */
    @BindView(com.mobile.auth.R.id.content)
    FrameLayout content;

    private String detailType;
    /**
     * Written by showWebGroup, so it always holds the last id handed to the web group, not
     * necessarily the entry at currentIndex.
     */
    private String currentUwid = null;                                                              // 当前uwid
    /**
     * -1 means no position; valid positions run from 0 to uwidList.size() - 1, and the arrow
     * handlers and updateNavButtons compare against that range.
     */
    private int currentIndex = -1;                                                                  // 当前index
    /**
     * A fixed list in index, lab, review, sentence and scb modes, and a growing history in search
     * mode, where recordHistory may replace it with a subList view.
     */
    private List<String> uwidList = new ArrayList<>();
    /**
     * 0 means a fresh load, 1 the previous arrow and 2 the next arrow; recordHistory reads it once
     * and resets it to 0.
     */
    private int navDirection = 0;                                                                   // 导航箭头方向
    /**
     * One-shot flag: the next onTextChanged clears it and skips the fragment switch, so
     * setSearchText can fill the box without opening suggestions.
     */
    private boolean suppressTextWatch = false;                                                      // 若改变searchEdit内容而不想让其监听
    /**
     * Set by setFavorite, reported through isEditable and cleared on every updateItem.
     */
    private boolean loading = false;
    /**
     * Stored by setScrollState, returned by getPosition and reset to 0 whenever updateItem loads
     * an entry.
     */
    private int scrollState = 0;
    /**
     * Returned by getQuery. updateItem fills it from the search box when from is 3, keeps it when
     * from is 5, and otherwise clears it; onLoadMore also clears it.
     */
    public String lastSearchText;

    private DetailWebGroupFragment webGroupFragment;
    private SuggestionFragment suggestionFragment;
    private DetailHistoryFragment historyFragment;
    private DeadlineFragment deadlineFragment;
    private CardDialog cardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without that call the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
        setOnAuthResult(reloadWhenLogin -> {
            // A non-null deadlineFragment means the deadline screen has been created at least
            // once, so only then does a successful login reload the current entry.
            if (reloadWhenLogin && deadlineFragment != null && !CommonUtils.isEmpty(currentUwid)) {
                updateItem(currentUwid, 0);
            }
            return null;
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof UserAuthStatusEnvent) {
            if (deadlineFragment != null) {
                // The loading dialog appears whenever the deadline fragment exists, but the reload
                // itself runs only when an entry id is known.
                showLoading2(getString(R.string.default_load));
                if (!CommonUtils.isEmpty(currentUwid)) {
                    updateItem(currentUwid, 0);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard so it is not left open over the next screen.
        hideSoftInput();
    }

    @Override
    public void setupListeners() {
        setNavigationIconResource(R.drawable.ic_back_24dp);
        setNavigationClickListener(v -> {
            // In camera-search mode the user may have moved from the scanned entry to another one.
            // Example: cameraUwid "7", currentUwid "9": the arrow shows entry 7 again and updates
            // the title instead of finishing.
            if (detailType.equals(TYPE_CAMERA_SEARCH) && !CommonUtils.isEmpty(currentUwid) &&
                    !CommonUtils.isEmpty(cameraUwid) && !currentUwid.equals(cameraUwid)) {
                switchFragment(com.mobile.auth.R.id.content, currentFragment, showWebGroup(cameraUwid), false);
                showWordByUwid(cameraUwid);
            } else {
                finish();
            }
        });
        setRightNavigationIcon1(R.drawable.ic_circle_left).setOnClickListener(v -> {
            // currentIndex below 1 means the first entry or no position, so there is nothing
            // earlier to show.
            if (uwidList == null || currentIndex < 1) {
                return;
            }
            int position = currentIndex - 1;
            // Only search mode uses navDirection; the other modes let recordHistory find the new
            // index by looking the id up in the list.
            if (detailType.equals(TYPE_SEARCH)) {
                navDirection = 1;
            }
            // currentIndex is not moved here; only recordHistory moves it, once the loaded entry
            // is reported back.
            updateItem(uwidList.get(position), 0);
        });
        setRightNavigationIcon2(R.drawable.ic_circle_right).setOnClickListener(v -> {
            // Example: with 3 ids and currentIndex 2, 2 >= 2 holds, so the click is ignored at the
            // last entry.
            if (uwidList == null || currentIndex >= uwidList.size() - 1) {
                return;
            }
            int position = currentIndex + 1;
            if (detailType.equals(TYPE_SEARCH)) {
                navDirection = 2;
            }
            updateItem(uwidList.get(position), 0);
        });
        // Both arrows start in the gray color until initView or recordHistory calls
        // updateNavButtons to recolor them.
        loadRightNavigationIcon1(R.color.base_gray);
        loadRightNavigationIcon2(R.color.base_gray);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button tracks the text length before the suppress check, so its
                // visibility also follows text set through setSearchText.
                if (s.length() > 0 && clearSearchButton.getVisibility() == View.GONE) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                }
                if (s.length() == 0) {
                    clearSearchButton.setVisibility(View.GONE);
                }
                // Text set by setSearchText changes the box without swapping the content fragment.
                if (suppressTextWatch) {
                    suppressTextWatch = false;
                    return;
                }
                // Normalized text that is not empty opens suggestions for it; text that normalizes
                // to nothing brings back the history list.
                String sentence = CommonUtils.normalizeText(s.toString());
                if (!CommonUtils.isEmpty(sentence)) {
                    switchFragment(com.mobile.auth.R.id.content, currentFragment, getSuggestionFragment(sentence), false);
                } else {
                    switchFragment(com.mobile.auth.R.id.content, currentFragment, getHistoryFragment(), false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEdit.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up of Enter or the D-pad center triggers a lookup, so one press
            // searches once; all other key events return false and stay unhandled.
            if (event.getAction() == KeyEvent.ACTION_UP
                    && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                // The lookup needs an exact key match after the input is stripped and converted. A
                // hit loads that entry; a miss only shows a toolbar message.
                String search = CommonUtils.toSearchKey(CommonUtils.trimText(searchEdit.getText().toString()));
                BaseWord baseWord = LocalDictSearch.getInstance().searchByKey(search);
                if (baseWord != null) {
                    updateItem(baseWord.getUwid(), 0);
                } else { // 无此单词
                    setToolbarTextStyled(getString(R.string.has_no_review_word));
                }
                return true;
            }
            return false;
        });
        searchEdit.setOnTouchListener((v, event) -> {
            // Touching the box re-opens suggestions or history for its current text. Returning
            // false lets the EditText still handle focus and cursor placement.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                String sentence = CommonUtils.normalizeText(searchEdit.getText().toString());
                if (!CommonUtils.isEmpty(sentence)) {
                    switchFragment(com.mobile.auth.R.id.content, currentFragment, getSuggestionFragment(sentence), false);
                } else {
                    switchFragment(com.mobile.auth.R.id.content, currentFragment, getHistoryFragment(), false);
                }
            }
            return false;
        });

        // An asset path in the string resource takes precedence; when that resource is empty, the
        // application-wide default typeface is used.
        String path = getString(R.string.type_face_text);
        if (!CommonUtils.isEmpty(path)) {
            Typeface typeface = Typeface.createFromAsset(self.getAssets(), path);
            if (typeface != null) {
                searchEdit.setTypeface(typeface);
            }
        } else {
            Typeface type = AppContext.getInstance().getDefaultTypeface();
            if (type != null) {
                searchEdit.setTypeface(type);
            }
        }
    }

    @Override
    public void initView() {
        // Cleared first so the list is rebuilt only from the current intent.
        uwidList.clear();
        Intent intent = getIntent();
        detailType = intent.getStringExtra(EXTRA_DETAIL_TYPE);
        String title = intent.getStringExtra(EXTRA_TITLE);
        int listSize = intent.getIntExtra(EXTRA_SCB_LIST_SIZE, 0);
        int position = intent.getIntExtra(EXTRA_SCB_POSITION, 0);

        // Installs the web group before the mode is known, using currentUwid as it stands.
        // Branches that learn the real id call showWebGroup again, which either creates the
        // fragment or re-runs onSearch on it.
        switchFragment(com.mobile.auth.R.id.content, currentFragment, showWebGroup(currentUwid), false);
        switch (detailType) {
            case TYPE_SEARCH: { // 搜索-单个查看
                setNavigationIconResource(R.drawable.ic_home_white_24dp);
                setSearchMode(true);
                String searchKey = intent.getStringExtra(EXTRA_SEARCH_KEY);
                if (!CommonUtils.isEmpty(searchKey)) {
                    searchEdit.setText(searchKey);
                    searchEdit.setSelection(searchKey.length());
                    // Returns before updateNavButtons. Setting the text fires the TextWatcher,
                    // which opens suggestions for the key instead of an entry.
                    return;
                } else {
                    switchFragment(com.mobile.auth.R.id.content, currentFragment, getHistoryFragment(), false);
                }
            }
            break;
            case TYPE_INDEX: { // 索引-多个查看
                // EXTRA_UWID_LOCATION is the position of the entry to open inside the index list;
                // it defaults to -1.
                currentIndex = intent.getIntExtra(EXTRA_UWID_LOCATION, -1);
                String indexKey = intent.getStringExtra(EXTRA_INDEX_KEY);
                Typeface type;
                // Index keys containing "pya" get the alternate typeface for the title; every
                // other key gets the default typeface.
                if (indexKey.contains("pya")) {
                    type = AppContext.getInstance().getAltTypeface();
                } else {
                    type = AppContext.getInstance().getDefaultTypeface();
                }
                setTitleWithTypeface(title, type);
                if (!CommonUtils.isEmpty(indexKey)) {
                    List<String> indexList = IndexHelper.getUwidList(indexKey);
                    if (!CommonUtils.isEmptyList(indexList)) {
                        uwidList.addAll(indexList);
                    }
                    // The entry is shown only when currentIndex is below the list size, so a
                    // position past the end leaves the first web group untouched.
                    if (!CommonUtils.isEmptyList(uwidList) && uwidList.size() > currentIndex) {
                        switchFragment(com.mobile.auth.R.id.content, currentFragment, showWebGroup(uwidList.get(currentIndex)), false);
                    }
                }
            }
            break;
            case TYPE_LAB: { // 实验室-多个查看
                currentIndex = intent.getIntExtra(EXTRA_UWID_LOCATION, -1);
                String labKey = intent.getStringExtra(EXTRA_INDEX_KEY);
                setTitleText(title);
                if (!CommonUtils.isEmpty(labKey)) {
                    List<String> labList = IndexHelper.getUwidList(labKey);
                    if (!CommonUtils.isEmptyList(labList)) {
                        uwidList.addAll(labList);
                    }
                    if (!CommonUtils.isEmptyList(uwidList) && uwidList.size() > currentIndex) {
                        switchFragment(com.mobile.auth.R.id.content, currentFragment, showWebGroup(uwidList.get(currentIndex)), false);
                    }
                }
            }
            break;
            case TYPE_REVIEW: { // 复习-多个查看
                currentUwid = intent.getStringExtra(EXTRA_UWID);
                setTitleText(title);
                // Favorite ids are ints and are converted to strings so that indexOf can match the
                // string uwid from the intent. Example: favorites [12, 40] with uwid "40" give
                // currentIndex 1.
                List<String> favUwids = FavoriteManager.getInstance().getPlanWordIds();
                for (String favUwid : favUwids) {
                    uwidList.add(String.valueOf(favUwid));
                }
                currentIndex = uwidList.indexOf(currentUwid);
                if (currentIndex == -1) { // uwid不是收藏里面的
                    // Returns before updateNavButtons, so both arrows keep the gray color set in
                    // setupListeners.
                    return;
                }
                if (!CommonUtils.isEmptyList(uwidList) && uwidList.size() > currentIndex) {
                    switchFragment(com.mobile.auth.R.id.content, currentFragment, showWebGroup(uwidList.get(currentIndex)), false);
                }
            }
            break;
            case TYPE_WEB: { // web-单个查看
                currentUwid = intent.getStringExtra(EXTRA_UWID);
                // Single-entry modes have no list to step through, so both arrows are hidden.
                rightNavigationIcon2.setVisibility(View.GONE);
                rightNavigationIcon1.setVisibility(View.GONE);
                if (!CommonUtils.isEmpty(title)) {
                    setTitleSpanned(CommonUtils.fromHtml(KeyUtils.formatKey(title)));
                }
                switchFragment(com.mobile.auth.R.id.content, currentFragment, showWebGroup(currentUwid), false);
            }
            break;
            case TYPE_CAMERA_SEARCH: { // 移动图像搜索-单个查看
                currentUwid = intent.getStringExtra(EXTRA_UWID);
                // Remembered so that back can return here after the user moves to other entries.
                cameraUwid = currentUwid;
                rightNavigationIcon2.setVisibility(View.GONE);
                rightNavigationIcon1.setVisibility(View.GONE);
                if (!CommonUtils.isEmpty(title)) {
                    setTitleSpanned(CommonUtils.fromHtml(KeyUtils.formatKey(title)));
                }
                switchFragment(com.mobile.auth.R.id.content, currentFragment, showWebGroup(currentUwid), false);
            }
            break;
            case TYPE_SENTENCE: { //例句-多个查看
                setTitleText(title);
                currentUwid = intent.getStringExtra(EXTRA_UWID);
                ArrayList<String> uwids = intent.getStringArrayListExtra(EXTRA_SCB_UWID_LIST);
                if (CommonUtils.isEmptyList(uwids)) {
                    // With no list, the activity returns before setResult, so the caller receives
                    // the default result.
                    return;
                }
                uwidList.addAll(uwids);
                currentIndex = uwidList.indexOf(currentUwid);
                if (!CommonUtils.isEmptyList(uwidList) && uwidList.size() > currentIndex) {
                    switchFragment(com.mobile.auth.R.id.content, currentFragment, showWebGroup(uwidList.get(currentIndex)), false);
                }
                // Reports RESULT_OK with no data so the caller knows the sentence list was opened.
                setResult(RESULT_OK);
            }
            break;
            case TYPE_SCB: { // scb-多个查看
                setTitleText(title);
                currentUwid = intent.getStringExtra(EXTRA_UWID);
                ArrayList<String> uwids = intent.getStringArrayListExtra(EXTRA_SCB_UWID_LIST);
                if (CommonUtils.isEmptyList(uwids)) {
                    return;
                }
                uwidList.addAll(uwids);
                currentIndex = uwidList.indexOf(currentUwid);
                if (!CommonUtils.isEmptyList(uwidList) && uwidList.size() > currentIndex) {
                    switchFragment(com.mobile.auth.R.id.content, currentFragment, showWebGroup(uwidList.get(currentIndex)), false);
                }
                // Passes the caller's list size and position back unchanged.
                Intent i = new Intent();
                i.putExtra(EXTRA_SCB_LIST_SIZE, listSize);
                i.putExtra(EXTRA_SCB_POSITION, position);
                setResult(RESULT_OK, i);
            }
            break;
            default:
                break;
        }
        // Reached by every branch that did not return early; colors the arrows from currentIndex
        // and the list size.
        updateNavButtons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(BaseActivity.className, "onActivityResult : " + requestCode);
        if (resultCode == RESULT_OK) {
            // 102 is the request code that openProductTrade uses. The entry is reloaded only if
            // the deadline fragment has been created and an entry id is known.
            if (requestCode == 102) { // ProductTradeActivity
                if (deadlineFragment != null && !CommonUtils.isEmpty(currentUwid)) {
                    updateItem(currentUwid, 0);
                }
            } else if (requestCode == ImageShowActivity.requestCode) {
                // The image viewer's result belongs to the web group, so it is forwarded when that
                // fragment exists.
                if (webGroupFragment != null) {
                    webGroupFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        // Runs for every result, after the special cases above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setSearchText(String str) {
        // Only search mode has a search box to fill. The flag is set before setText so that the
        // resulting onTextChanged consumes it and does not switch fragments.
        if (detailType.equals(TYPE_SEARCH)) {
            suppressTextWatch = true;
            searchEdit.setText(CommonUtils.fromHtml(str));
            if (!CommonUtils.isEmpty(str)) {
                searchEdit.setSelection(searchEdit.getText().length());
            }
        }
    }

    public void restoreWebGroup() {
        // Brings the existing web group back over suggestions or history; the call does nothing if
        // the web group was never created or no fragment is current.
        if (webGroupFragment != null && currentFragment != null) {
            switchFragment(com.mobile.auth.R.id.content, currentFragment, webGroupFragment, false);
        }
    }

    public void openProductTrade() {
        Analytics.getInstance().onEvent("g8");
        startActivityForResult(new Intent(self, ProductTradeActivity.class), 102);
    }

    public void openSettingsPage(boolean isReset) {
        Analytics.getInstance().onEvent("g9");
        // isReset is not read; every call opens the account sign-in page the same way.
        DigitizeApplication.getInstance().showAccountModule(self);
    }

    public void showWordByUwid(String uwid) {
        // Sets the toolbar title to the entry's key. An unknown uwid, missing inside data or an
        // empty key leaves the title unchanged.
        BaseWord baseWord = LocalDictSearch.getInstance().searchByUwid(uwid);
        if (baseWord != null && baseWord.getInsideData() != null) {
            String key = baseWord.getInsideData().getKey();
            if (!CommonUtils.isEmpty(key)) {
                setTitleSpanned(CommonUtils.fromHtml(KeyUtils.formatKey(key)));
            }
        }
    }

    /**
     * Records an entry after it has been loaded. An empty id only resets navDirection. In search
     * mode it stores the look-up in HistoryManager and keeps a browser-style history; in list
     * modes it finds the entry's position.
     */
    public void recordHistory(String corrected) {
        if (CommonUtils.isEmpty(corrected)) {
            navDirection = 0;
            return;
        }
        if (detailType.equals(TYPE_SEARCH)) {
            HistoryManager.getInstance().addHistory(corrected);
            switch (navDirection) {
                case 0:
                    // First entry: the id is appended and currentIndex goes from -1 to 0.
                    if (currentIndex == -1) { // 第一次搜索
                        uwidList.add(corrected);
                        currentIndex++;
                    } else {
                        // A fresh load from the middle of the history drops every later entry.
                        // Example: [a, b, c] at index 1, then loading d: subList(0, 2) gives [a,
                        // b], d is appended, and the result is [a, b, d] at index 2.
                        if (currentIndex == 0) {
                            if (uwidList.size() > 1) {
                                // subList returns a view backed by the previous list, so later add
                                // calls go through the view into that list.
                                uwidList = uwidList.subList(0, 1);
                                currentIndex = 0;
                            }
                        } else {
                            uwidList = uwidList.subList(0, currentIndex + 1);
                        }
                        // Reloading the entry already at the end adds nothing. Example: [a, b] at
                        // index 1, reloading b leaves the list and the index unchanged.
                        if (!uwidList.get(uwidList.size() - 1).equals(corrected)) { // 和前一个历史不同
                            uwidList.add(corrected);
                            currentIndex++;
                        }
                    }
                    break;
                case 1:
                    // Arrow loads move the index by exactly one instead of looking up the id, so
                    // repeated ids in the history keep their own positions.
                    currentIndex--;
                    break;
                case 2:
                    currentIndex++;
                    break;
            }
            navDirection = 0;
            updateNavButtons();

        } else if (detailType.equals(TYPE_INDEX) || detailType.equals(TYPE_SCB)
                || detailType.equals(TYPE_LAB) || detailType.equals(TYPE_SENTENCE)
                || detailType.equals(TYPE_REVIEW)) {
            // indexOf returns the first occurrence; an id that is not in the list leaves
            // currentIndex and the arrow colors unchanged.
            if (uwidList.contains(corrected)) {
                currentIndex = uwidList.indexOf(corrected);
                updateNavButtons();
            }
        }
    }

    /**
     * Also records uwid as currentUwid. A new fragment is created when none exists or the old one
     * is not attached; otherwise the attached fragment re-searches with onSearch. The return value
     * feeds switchFragment.
     */
    private DetailWebGroupFragment showWebGroup(String uwid) {
        this.currentUwid = uwid;
        if (webGroupFragment == null || !webGroupFragment.isAdded()) {
            webGroupFragment = DetailWebGroupFragment.newInstance(uwid);
        } else {
            webGroupFragment.onSearch(uwid);
        }
        return webGroupFragment;
    }

    private SuggestionFragment getSuggestionFragment(String editString) {
        // A new instance receives the text through newInstance. An existing fragment is updated
        // only while it is attached; a detached one is returned as it was.
        if (suggestionFragment == null) {
            suggestionFragment = SuggestionFragment.newInstance(editString);
        } else {
            if(suggestionFragment.isAdded()) {
                if (!CommonUtils.isEmpty(editString) && editString.length() > 0) {
                    suggestionFragment.onCharTyped(editString.charAt(0));
                    suggestionFragment.onSearchResult(editString, null);
                }
            }
        }
        return suggestionFragment;
    }

    private DetailHistoryFragment getHistoryFragment() {
        // The fragment is reused, and its history is refreshed each time it is requested again.
        if (historyFragment == null) {
            historyFragment = DetailHistoryFragment.newInstance();
        } else {
            historyFragment.refreshHistory();
        }
        return historyFragment;
    }

    private DeadlineFragment getDeadlineFragment() {
        // Created on first use and never cleared afterwards; its non-null value is the condition
        // the reload paths check.
        if (deadlineFragment == null) {
            deadlineFragment = DeadlineFragment.newInstance();
        }
        return deadlineFragment;
    }

    @Override
    public void switchFragment(int containerId, Fragment from, Fragment to, boolean addToBackStack) {
        // Switching to the fragment that is already showing is a no-op. The web group's loading dialog is dismissed only
        // when the web group is the fragment being replaced.
        if (from == to) {
            return;
        }
        if (from == webGroupFragment) {
            webGroupFragment.dismissLoadingDialog();
        }
        super.switchFragment(containerId, from, to, addToBackStack);
    }

    @Override
    public String getDetailType() {
        return detailType;
    }

    @Override
    public void showMessage(String message) {
        setToolbarTextStyled(message);
    }

    private void updateNavButtons() {
        // The left arrow is active from index 1 upward, and the right arrow while a later entry
        // exists. Example: 3 ids at index 0 give a deep left arrow and an active right arrow. An
        // empty list at -1 makes both deep, since -1 < -1 is false.
        if (currentIndex >= 1) {
            loadRightNavigationIcon1(R.color.tool_bar_icon_color);
        } else {
            loadRightNavigationIcon1(R.color.main_top_btn_deep);
        }
        if (currentIndex < uwidList.size() - 1) {
            loadRightNavigationIcon2(R.color.tool_bar_icon_color);
        } else {
            loadRightNavigationIcon2(R.color.main_top_btn_deep);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void clearHistory() {
        // Empties the history and sets both arrows to the deep color, so both arrow handlers
        // return early until recordHistory adds an entry again.
        if (uwidList != null) {
            uwidList.clear();
            currentIndex = -1;
            loadRightNavigationIcon1(R.color.main_top_btn_deep);
            loadRightNavigationIcon2(R.color.main_top_btn_deep);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in this order: close the loading dialog, close the wave dialog, empty a
        // non-empty search box, or return to the camera entry. Only when none applies does the
        // default behavior run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLoadingShowing()) {
                dismissLoadingDialog();
                return true;
            }
            if (getWaveDialog() != null) {
                dismissWaveDialog();
                return true;
            }
            if (detailType.equals(TYPE_SEARCH)) {
                if (!CommonUtils.isEmpty(searchEdit.getText().toString())) {
                    searchEdit.setText("");
                    return true;
                }
            } else if (detailType.equals(TYPE_CAMERA_SEARCH)) {
                if (!CommonUtils.isEmpty(currentUwid) && !CommonUtils.isEmpty(cameraUwid) && (!currentUwid.equals(cameraUwid))) {
                    switchFragment(com.mobile.auth.R.id.content, currentFragment, showWebGroup(cameraUwid), false);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onToolbarInitialized() {
    }

    @Override
    public void updateItem(String uwid, int from) {
        // loading and the scroll state are reset even when uwid is empty and nothing loads.
        loading = false;
        scrollState = 0;
        if (CommonUtils.isEmpty(uwid)) {
            return;
        }
        // from codes: 5 keeps lastSearchText; 3 saves the cleaned search-box text; 4 retitles the
        // toolbar when the left title is visible; anything else clears lastSearchText.
        if (from != 5) { // from 为 5 时不重置
            if (from == 3) { // 搜索
                lastSearchText = CommonUtils.cleanText(searchEdit.getText().toString());
            } else if (from == 4 && leftTitle.getVisibility() == View.VISIBLE) {
                showWordByUwid(uwid);
            } else {
                lastSearchText = null;
            }
        }
        // Loads the id into the web group without calling switchFragment, so the container itself
        // is not switched here.
        showWebGroup(uwid);
        hideSoftInput();
    }

    @Override
    public void setFavorite(boolean add, int position) {
        // Removing a favorite posts a DetailLoadHtmlEvent carrying the position; adding one only
        // sets the loading flag.
        loading = add;
        if (!add) {
            EventBus.getDefault().post(new DetailLoadHtmlEvent(position));
        }
    }

    @Override
    public void refreshOnResume() {
    }

    @Override
    public int getPosition() {
        return scrollState;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public boolean isEditable() {
        return loading;
    }

    @Override
    public void setQuery(String query) {
        // The query text is used as the loading dialog's message.
        showLoading2(query);
    }

    public void setLastSearchText(String lastSearchText) {
        this.lastSearchText = lastSearchText;
    }

    @Override
    public String getQuery() {
        return lastSearchText;
    }

    @Override
    public void onLoadMore() {
        // Clearing the text makes getQuery return null until updateItem stores new text.
        lastSearchText = null;
    }

    @Override
    public void onRetry() {
        // A retry always shows the deadline fragment, creating it the first time.
        showDeadlineFragment();
    }

    @Override
    public void refresh() {
        dismissLoadingDialog();
    }

    public void showDeadlineFragment() {
        switchFragment(com.mobile.auth.R.id.content, currentFragment, getDeadlineFragment(), false);
    }
}
