/*
 * Provides a detail fragment whose view is inflated from the fragment_word_plan layout and bound
 * with ButterKnife before initViews receives it. newInstance attaches an empty argument Bundle, so
 * getArguments is non-null for instances built through it.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.base.BaseDetailFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import org.greenrobot.eventbus.Subscribe;

public class WordDetailNativeFragment extends BaseDetailFragment {

    public WordDetailNativeFragment() {
    }

    public static WordDetailNativeFragment newInstance() {
        WordDetailNativeFragment fragment = new WordDetailNativeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_word_plan, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews(View view) {
    }

    private void initData() {

    }

    public void reload() {
    }

    /**
     * Annotated for EventBus, which calls it with posted BaseEvent objects only while this
     * instance is registered with a bus.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
    }

}
