/*
 * Lists the user's look-up history from HistoryManager in a vertical RecyclerView, and shows a "no
 * history" notice in its place when there is none. onCreateView binds the views, and initViews
 * sets up the list and loads it once. refreshHistory can be called again later to reload the same
 * list in place.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.HistoryItem;
import cn.telleto.android.digitize.activity.DetailActivity;
import cn.telleto.android.digitize.adapter.HistoryAdapter;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.CommonUtils;
import welderex.hub.HistoryManager;

import java.util.List;

public class DetailHistoryFragment extends BaseFragment {
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_correlation)
    LinearLayout noHistory;
    @BindView(R.id.no_crrelation_txt)
    TextView noCrrelationTxt;

    private HistoryAdapter adapter;
    private List<HistoryItem> historyItems;

    public static DetailHistoryFragment newInstance() {
        DetailHistoryFragment fragment = new DetailHistoryFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    /**
     * The adapter is created before refreshHistory runs at the end, because refreshHistory hands
     * the data to it.
     */
    private void initViews(View view) {
        adapter = new HistoryAdapter(attachedContext, this::refreshHistory);
        noCrrelationTxt.setText("暂无查词历史");
        recyclerView.addItemDecoration(new DividerItemDecoration(attachedContext, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(attachedContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Any change in scroll state asks the hosting DetailActivity to hide the soft keyboard, so
        // this fragment relies on being attached to that activity.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                ((DetailActivity) attachedContext).hideSoftInput();
            }
        });
        refreshHistory();
    }

    /**
     * Reloads the whole list from HistoryManager on each call and redraws every row. The empty
     * notice and the list are shown one at a time, never both.
     */
    public void refreshHistory() {
        historyItems = HistoryManager.getInstance().getHistoryList();
        if (CommonUtils.isEmptyList(historyItems)) {
            noHistory.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noHistory.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.setData(historyItems);
        adapter.notifyDataSetChanged();
        // With two or more entries the list is scrolled so the item at index 1 is in view. With 3
        // items it goes to the second row, while a single entry leaves the scroll where it is.
        if (historyItems.size() > 1) {
            recyclerView.scrollToPosition(1);
        }
    }
}
