/*
 * Holds the category tabs of the suggestion list: a ViewPager whose SuggestionPagerAdapter supplies
 * the pages, with a TabPageIndicator over it. The search text arrives through the arguments or
 * onSearchResult, and is passed to loadPage whenever a page is selected or the text changes.
 * onCharTyped picks Chinese or foreign tab titles from the first character and rebuilds the pager
 * only when the language flips or no titles are loaded yet. Because of that, titles and isChinese
 * act as a cache shared by all these paths.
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

import welderex.hub.AppLogger;
import welderex.hub.CommonUtils;
import welderex.hub.SuggestionPagerAdapter;

/**
 * description：搜索建议列表的顶层容器Fragment，使用ViewPager管理包含的Fragment
 */
public class DetailSuggestGroupFragment extends BaseDetailFragment implements BaseDetailFragment.InputCallback {
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    //传进来的参数 ：
    private String searchText;
    // 保存分类的Tag列表，根据中英文查询获取，在onCharTyped回调中更新
    private String[] titles;
    // 是否是中文的标志，根据关键词的首个字符是否是中文字符更新该配置
    private boolean isChinese = true;
    /**
     * Set in onDestroy so that a late onCharTyped does nothing; onSearchResult clears it again.
     */
    private boolean destroyed = false;
    private SuggestionPagerAdapter pagerAdapter;

    private static final String SEARCH_TEXT_KEY = "search_text";

    private void initViewPager(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        pagerAdapter = new SuggestionPagerAdapter(getChildFragmentManager());
        titles = null;
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(2);
        tabIndicator.setViewPager(viewPager);
        // 切换tab时，更新建议列表数据
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int newPos) {
                if (pagerAdapter != null) {
                    pagerAdapter.updateQuery(newPos, searchText);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static DetailSuggestGroupFragment newInstance(String inputString) {
        DetailSuggestGroupFragment fragment = new DetailSuggestGroupFragment();
        Bundle args = new Bundle();

        args.putString(SEARCH_TEXT_KEY, inputString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedContext = activity;
    }

    @Override
    public void onSearch(String inputString) {
    }

    /**
     * Must run after initViewPager, because it uses pagerAdapter. The first character of a
     * non-empty text sets up the titles before page 0 is loaded, and page 0 is loaded even when
     * the text is empty.
     */
    public void applySearchText() {
        if (!CommonUtils.isEmpty(searchText)) {
            onCharTyped(searchText.charAt(0));
        }
        pagerAdapter.updateQuery(0, searchText);
    }

    @Override
    public void onSearchResult(String text, String lang) {
        searchText = text;
        destroyed = false;
        // tabIndicator is non-null only once initViewPager has run. A result that arrives earlier
        // just stores the text for applySearchText to use.
        if (!CommonUtils.isEmpty(text) && tabIndicator != null) {
            tabIndicator.setCurrentItem(0);
            pagerAdapter.updateQuery(viewPager.getCurrentItem(), searchText);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchText = getArguments().getString(SEARCH_TEXT_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpager_layout, container, false);
        ButterKnife.bind(this, view);
        initViewPager(view);
        applySearchText();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onCharTyped(char preInput) {
        if (destroyed) {
            return;
        }
        // A char type of 0 counts as Chinese. For example, with isChinese true and no titles, a
        // type-0 char loads the Chinese titles. A second type-0 char then returns at once because
        // titles is cached, and a char of any other type flips isChinese, clears titles and loads
        // the foreign list.
        boolean isChineseFirstChar = (CommonUtils.getCharType(preInput) == 0);
        if (isChineseFirstChar != isChinese) {
            isChinese = isChineseFirstChar;
            titles = null;   //切换中英文时清空之前的标签数据
        } else {
            if (!CommonUtils.isEmptyArray(titles)) {
                return;
            }
        }
        // 从资源中获取分类标签标题
        if (isChinese) {
            titles = getAppResources().getStringArray(R.array.sugg_title_list_chinese);
        } else {
            titles = getAppResources().getStringArray(R.array.sugg_title_list_foreign);
            // Only the foreign list is checked here; an empty one leaves the pager and the tabs
            // untouched.
            if (CommonUtils.isEmptyArray(titles)) {
                return;
            }
        }
        if (pagerAdapter == null) {
            pagerAdapter = new SuggestionPagerAdapter(getChildFragmentManager());
        }
        // Without a view there is nothing to attach the adapter to, so the titles are cleared to be
        // loaded again later, and the call stops after logging.
        if (viewPager == null) {
            AppLogger.debug(BaseFragment.logTag, "viewpager已回收");
            titles = null;
            return;
        }
        pagerAdapter.updateTitles(titles, isChinese);
        // 每次更新后重新设置ViewPager的Adapter
        if (viewPager != null) {
            // Setting the adapter again makes the pager drop its current pages and build them
            // again for the new titles.
            viewPager.setAdapter(pagerAdapter);
        }
        if (tabIndicator != null) {
            // The tab row is shown only when there are at least two titles.
            if (CommonUtils.isEmptyArray(titles) || titles.length <= 1) {
                tabIndicator.setVisibility(View.GONE);
            } else {
                tabIndicator.setVisibility(View.VISIBLE);
            }
            tabIndicator.notifyDataSetChanged();
            tabIndicator.setCurrentItem(0);
        }
    }
}
