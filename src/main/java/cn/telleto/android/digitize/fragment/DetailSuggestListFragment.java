/*
 * Shows one tab's suggestions for the search text, queried from the local dictionary through
 * LocalDictSearch. onCreate reads the search text, tab position and language flag from the
 * arguments. onCreateView runs a first forced query when the text is non-empty, and
 * updateSuggestions is public so it can be run again with new input. The tags array, chosen by
 * language, maps the position to a category tag, and results holds the suggestions from the last
 * query.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.soldedor.dictionary.dict.LocalDictSearch;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.adapter.SuggestAdapter;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.BackgroundTaskManager;
import welderex.hub.CommonUtils;
import welderex.hub.Suggestion;

import java.util.List;

public class DetailSuggestListFragment extends BaseFragment {
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_correlation)
    LinearLayout noSuggNotice;
    @BindView(R.id.no_crrelation_txt)
    TextView noCrrelationTxt;
    //传进来的参数 ：
    private String searchText;
    private int position;
    private String[] tags;         // 本地字典分类标签列表
    // 缓存的联想结果
    private List<Suggestion> results;
    private SuggestAdapter adapter;
    private Unbinder unbinder;
    private boolean isChinese = false;
    private static final String SEARCH_TEXT_ARG = "arg_search_text";
    private static final String POSITION_ARG = "arg_position";
    private static final String IS_CHINESE_ARG = "arg_is_chinese";

    public static DetailSuggestListFragment newInstance(String searchText, int position, boolean isChinese) {
        DetailSuggestListFragment fragment = new DetailSuggestListFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_TEXT_ARG, searchText);
        args.putInt(POSITION_ARG, position);
        args.putBoolean(IS_CHINESE_ARG, isChinese);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        if (!CommonUtils.isEmpty(searchText)) {
            updateSuggestions(searchText, position, isChinese, true, true);
        }
        return view;
    }

    private void initViews() {
        adapter = new SuggestAdapter(attachedContext);
        noCrrelationTxt.setText(R.string.no_correlation);
        recyclerView.addItemDecoration(new DividerItemDecoration(attachedContext, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(attachedContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((DetailActivity) attachedContext).hideSoftInput();
            }
        });
    }

    /**
     * changeTtags reloads the tag array for the given language; otherwise the previous tags are
     * kept. mustProcess forces a query even when the text has not changed. The method touches
     * views, so it must run after binding.
     */
    public void updateSuggestions(String searchText, int position, boolean isChinese, boolean
            changeTtags, boolean mustProcess) {
        if (!mustProcess) {
            // The repeat check skips only when both texts are non-empty and equal. For example,
            // "apple" after "apple" returns early, but an empty or different text always goes on.
            if (!CommonUtils.isEmpty(searchText) && !CommonUtils.isEmpty(this.searchText) && this.searchText.equals(searchText)) {
                return;
            }
        }

        this.searchText = searchText;
        if (changeTtags) {
            if (isChinese) {
                tags = getAppResources().getStringArray(R.array.sugg_tag_list_chinese);
            } else {
                tags = getAppResources().getStringArray(R.array.sugg_tag_list_foreign);
            }
        }
        // With no tags loaded, the empty notice is shown and nothing is queried.
        if (CommonUtils.isEmptyArray(tags)) {
            recyclerView.setVisibility(View.GONE);
            noSuggNotice.setVisibility(View.VISIBLE);
            return;
        }

        // position must be a valid index into tags, or this throws. The tag at that index picks
        // both the parameter array for the query and the category passed to getSuggestions.
        String[] paramList = getAppResources().getStringArray(BackgroundTaskManager.getArrayResId(tags[position]));
        // Each language is queried only when its support flag is set, always with the fixed
        // "en_us" value. If the flag is off, results keeps whatever the last query left in it.
        if (isChinese && getAppResources().getBoolean(R.bool.support_search_chinese)) {
            results = LocalDictSearch.getInstance().getSuggestions(searchText, tags[position], true, "en_us", paramList);
        } else if (!isChinese && getAppResources().getBoolean(R.bool.support_search_foreign)) {
            results = LocalDictSearch.getInstance().getSuggestions(searchText, tags[position], false, "en_us", paramList);
        }

        // When there are results, the list is refilled and scrolled back to the top, so a new
        // query starts at its first suggestion. Otherwise the notice replaces the list.
        if (!CommonUtils.isEmptyList(results)) {
            adapter.setData(results);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            noSuggNotice.setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);
        } else {
            recyclerView.setVisibility(View.GONE);
            noSuggNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before onCreateView, so the first query in onCreateView
        // sees them.
        searchText = getArguments().getString(SEARCH_TEXT_ARG);
        position = getArguments().getInt(POSITION_ARG);
        isChinese = getArguments().getBoolean(IS_CHINESE_ARG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
