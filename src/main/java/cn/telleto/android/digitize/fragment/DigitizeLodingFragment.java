/*
 * Shows the startup image and, while dictionary data is being loaded, a progress bar with a
 * percentage tip. Progress arrives as a LoadDictEvent through EventHub, and the subscriber turns
 * it into a what=1 message for progressHandler, which updates the views. The subscription lives
 * from onCreateView to onDestroy, while the handler is cleared in onDestroyView, so events
 * arriving in between are dropped.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.LoadDictEvent;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.DictDataInfo;
import org.greenrobot.eventbus.EventBus;
import welderex.hub.UserSettings;

import org.greenrobot.eventbus.Subscribe;

public class DigitizeLodingFragment extends BaseFragment {

    private ProgressBar progressBar;
    private TextView progressTip;
    private ImageView startImage;

    /**
     * Only messages with what == 1 are handled; arg1 carries the whole percentage, which is
     * formatted into default_load_progress with a trailing %.
     */
    private final Handler progressUpdater = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                progressBar.setVisibility(View.VISIBLE);
                progressTip.setVisibility(View.VISIBLE);
                progressTip.setText(getString(R.string.default_load_progress, msg.arg1 + "%"));
            }
        }
    };
    private Handler progressHandler = progressUpdater;

    private void setupViews(View view) {
        ButterKnife.bind(this, view);
        progressBar = (ProgressBar) view.findViewById(R.id.start_progress);
        progressTip = (TextView) view.findViewById(R.id.tip);
        startImage = (ImageView) view.findViewById(R.id.startImageView);
        progressTip.setVisibility(View.GONE);
        // The progress views start hidden and appear at 0% only when the stored loaded version is
        // older than DictDataInfo's version.
        if (UserSettings.getInstance().getLoadedDictVersion() < DictDataInfo.getVersion()) {
            progressTip.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressTip.setText(getString(R.string.default_load_progress, "0%"));
        }
        startImage.setImageResource(R.mipmap.image_start);
    }

    public static DigitizeLodingFragment newInstance() {
        DigitizeLodingFragment fragment = new DigitizeLodingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_digitize_loading, container, false);
        setupViews(view);
        ButterKnife.bind(this, view);
        progressHandler = progressUpdater;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are removed and the handler is nulled, so onEventMainThread, still
        // registered until onDestroy, stops posting to views that no longer exist.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
    }

    @Subscribe
    public void onEventMainThread(final LoadDictEvent event) {
        // Only updates the display while the loaded version is older than DictDataInfo's
        // version. Integer math truncates: progress 37 of totalnum 200 gives 3700 / 200 = 18,
        // shown as 18%. totalnum must be non-zero, since integer division by zero throws.
        if (UserSettings.getInstance().getLoadedDictVersion() < DictDataInfo.getVersion()) {
            int residual = event.progress * 100 / event.totalnum;
            Message message = new Message();
            message.what = 1;
            message.arg1 = residual;
            if (progressHandler != null) {
                progressHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
