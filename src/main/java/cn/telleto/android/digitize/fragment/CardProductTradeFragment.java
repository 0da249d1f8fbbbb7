/*
 * Inflates the fragment_scb_category layout, binds it, and then calls the onContentReady hook,
 * which is empty here. The fragment owns a Handler that is emptied and released when the view is
 * destroyed.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import org.greenrobot.eventbus.Subscribe;


public class    CardProductTradeFragment extends BaseFragment {

    /**
     * A Handler built without a Looper argument uses the looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    public static CardProductTradeFragment newInstance() {
        CardProductTradeFragment fragment = new CardProductTradeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scb_category, container, false);
        ButterKnife.bind(this, rootView);
        setupContent(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // A null token matches every queued callback and message, so nothing queued runs after
            // the view is gone; the handler is then null, so any later use must check for that.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void setupContent(View rootView) {
        onContentReady();
    }

    public void onContentReady() {

    }

    /**
     * The Subscribe annotation makes this method receive BaseEvent posts once the instance is
     * registered with EventBus; the body is empty.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {

    }


}
