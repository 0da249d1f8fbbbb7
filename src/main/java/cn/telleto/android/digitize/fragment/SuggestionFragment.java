/*
 * Shows search suggestions as tabs in a ViewPager, with a tab title set that depends on whether
 * the query starts with a Chinese character. onCreateView wires up the pager, the indicator and a
 * fresh SuggestionPagerAdapter. loadSuggestions then passes the first character of the stored
 * search text through onCharTyped to pick the title set, and sends the query to page 0. After
 * that, onCharTyped switches title sets as input changes, onSearchResult sends new queries to the
 * current page, and each swipe resends the stored query to the selected page. The destroyed flag
 * is set in onDestroy and cleared by onSearchResult, and while it is set onCharTyped does nothing.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.soldedor.ui.viewpagerindicator.TabPageIndicator;
import cn.telleto.android.digitize.base.BaseDetailFragment;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.SuggestionPagerAdapter;
import welderex.hub.CommonUtils;
import welderex.hub.AppLogger;

public class SuggestionFragment extends BaseDetailFragment implements BaseDetailFragment.InputCallback {
    /**
     * Bundle key under which newInstance stores the initial query that onCreate reads back.
     */
    private static final String ARG_SEARCH_TEXT = "search_text";

    private ViewPager viewPager;
    private TabPageIndicator indicator;
    private SuggestionPagerAdapter pagerAdapter;
    private String searchText;

    /**
     * Starts as true, so a first Chinese character keeps the mode and still loads titles, because
     * titles is null at that point.
     */
    private boolean chineseMode = true;
    private String[] titles;
    private boolean destroyed = false;

    public SuggestionFragment() {
    }

    public static SuggestionFragment newInstance(String searchText) {
        SuggestionFragment fragment = new SuggestionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_TEXT, searchText);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 根据输入字符的类型（中文或外文）加载对应的标签页
     */
    @Override
    public void onCharTyped(char c) {
        if(destroyed) return;
        int charType = CommonUtils.getCharType(c);
        boolean newChineseMode = charType == 0; //汉字
        // A mode change drops the cached titles so the matching array is reloaded. When the mode
        // is unchanged and titles are already loaded, there is nothing to redo. Example: typing
        // 'a' after '中' flips to foreign mode and loads the foreign title array.
        if (newChineseMode != chineseMode) {
            chineseMode = newChineseMode;
            titles = null;
        } else {
            if (!CommonUtils.isEmptyArray(titles)) { //类型未变且已获取过标题，直接返回
                return;
            }
        }
        if (chineseMode) {
            titles = getAppResources().getStringArray(R.array.sugg_title_list_chinese);
        } else {
            titles = getAppResources().getStringArray(R.array.sugg_title_list_foreign);
            // An empty foreign title array stops here and leaves the adapter and pager as they
            // were.
            if(CommonUtils.isEmptyArray(titles)) return;
        }
        if (pagerAdapter == null) {
            pagerAdapter = new SuggestionPagerAdapter(getChildFragmentManager());
        }
        // With no pager view (before onCreateView, or after the view is gone), the titles stay
        // cached but are not applied, so the adapter is not updated.
        if(viewPager==null){
            AppLogger.info(BaseFragment.logTag, "viewpager已回收");
            return;
        }
        pagerAdapter.updateTitles(titles, chineseMode);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        if (indicator != null) {
            // The tab strip is hidden when there is at most one title, since a single page needs
            // no tabs.
            if (CommonUtils.isEmptyArray(titles) || titles.length <= 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
            indicator.notifyDataSetChanged();
            indicator.setCurrentItem(0);
        }
    }

    @Override
    public void onSearch(String text) {
        //do nothing
    }

    @Override
    public void onSearchResult(String searchText, String address) {
        this.searchText = searchText;
        // A new result re-enables onCharTyped after onDestroy has set the flag.
        destroyed = false;
        // An empty query leaves the pages unchanged. A non-null indicator means initViews has run,
        // so viewPager and pagerAdapter are also set, and the query goes to the page currently
        // shown.
        if (!CommonUtils.isEmpty(searchText) && indicator != null) {
            indicator.setCurrentItem(0);
            pagerAdapter.updateQuery(viewPager.getCurrentItem(), this.searchText);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments from newInstance. The stored query may be null, in which case
        // loadSuggestions skips onCharTyped.
        searchText = getArguments().getString(ARG_SEARCH_TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_viewpager_layout, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        // Runs after initViews so that the pager, indicator and adapter exist when titles are
        // applied.
        loadSuggestions();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    public void loadSuggestions() {
        if(!CommonUtils.isEmpty(searchText)){
            this.onCharTyped(searchText.charAt(0));
        }
        // Page 0 always gets the initial query, even when it is empty or null.
        pagerAdapter.updateQuery(0, searchText);
    }

    private void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        // A new adapter is created for every view and replaces any adapter kept from an earlier
        // view.
        pagerAdapter = new SuggestionPagerAdapter(getChildFragmentManager());
        titles = null;
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so neighbouring suggestion pages
        // are not recreated on every swipe.
        viewPager.setOffscreenPageLimit(2);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each newly selected page receives the latest stored query, so a page that was
                // off-screen when the query changed is refreshed when it is reached.
                if (pagerAdapter != null) {
                    pagerAdapter.updateQuery(position, searchText);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
