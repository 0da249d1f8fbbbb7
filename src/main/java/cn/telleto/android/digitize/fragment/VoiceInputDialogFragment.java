/*
 * Runs voice input in a bottom sheet. Holding the record button checks the microphone permission
 * and starts speech recognition, and releasing it stops recognition; each recognized phrase is
 * split into words shown as selectable items. One result list and one adapter feed two
 * RecyclerViews, a horizontal row and a three-column grid, and the toggle arrow animates between
 * them. Tapping a word notifies the optional VoiceInputListener, opens that word's search detail
 * in the host activity and closes the sheet. onCreateDialog must bind the views before initViews
 * runs, and onPause ends any running recognition.
 */
package cn.telleto.android.digitize.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.WaveformView;
import cn.telleto.android.digitize.adapter.VoiceInputResultAdapter;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welderex.asr.api.WelderexAppSpeechApi;
import com.welderex.framework.api.WelderexAppPermissionApi;
import com.welderex.framework.base.AppBaseActivity;
import com.welderex.framework.base.AppDispatcherActivity;

import welderex.hub.ToastManager;
import welderex.hub.NetworkUtils;
import welderex.hub.CommonUtils;
import welderex.hub.SpeechRecognizeListener;
import welderex.hub.AppLogger;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 *
 * 语音输入
 */

public class VoiceInputDialogFragment extends BottomSheetDialogFragment {

    @BindView(R.id.rv_voice_result_list)
    RecyclerView rvVoiceResultList;

    @BindView(R.id.iv_toggle)
    ImageView ivToggle;

    @BindView(R.id.rl_top_content)
    RelativeLayout rlTopContent;

    @BindView(R.id.backspace)
    ImageView backspace;

    @BindView(R.id.voice_level)
    WaveformView voiceLevel;

    @BindView(R.id.iv_record)
    FloatingActionButton ivRecord;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.rv_voice_result_list_expand)
    RecyclerView rvVoiceResultListExpand;

    /**
     * Shared by the adapter and both lists. It is cleared when recording starts and appended to by
     * each recognition result.
     */
    private List<String> results = new ArrayList<>();
    /**
     * True while the grid is shown; only expandResults and collapseResults change it.
     */
    private boolean expanded = false;
    private VoiceInputResultAdapter resultAdapter;

    private static final String TAG = VoiceInputDialogFragment.class.getSimpleName();
    private static final int REQUEST_CODE = 103;
    protected Context context;
    protected BottomSheetBehavior behavior;
    protected Dialog c;

    private VoiceInputListener listener;

    public VoiceInputDialogFragment() {
    }



    /**
     * Fades the view out over 300 ms while shifting it vertically, then sets it GONE when the
     * animation ends so it stops taking space. Alpha is reset to 1 at the start, so the fade
     * always begins from fully visible.
     */
    private void animateOut(final View view, boolean fromTop)
    {
        ViewCompat.animate(view)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(300)
                .translationYBy(fromTop ? 100 : -100)
                .alpha(0)
                .setListener(new ViewPropertyAnimatorListener()
                {

                    @Override
                    public void onAnimationCancel(View arg0)
                    {

                    }

                    @Override
                    public void onAnimationEnd(View arg0)
                    {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationStart(View arg0)
                    {
                        view.setAlpha(1);
                    }

                })
                .start();
    }

    /**
     * Mirror of animateOut. At the start the view is made VISIBLE at alpha 0, then it fades to 1
     * while moving by -100 pixels when fromTop is true or +100 when false. The translation is
     * relative, so each call shifts the view further rather than to a fixed position.
     */
    private void animateIn(final View view, boolean fromTop)
    {
        ViewCompat.animate(view)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(300)
                .translationYBy(fromTop ? -100 : 100)
                .alpha(1)
                .setListener(new ViewPropertyAnimatorListener()
                             {

                                 @Override
                                 public void onAnimationCancel(View arg0)
                                 {

                                 }

                                 @Override
                                 public void onAnimationEnd(View arg0)
                                 {
                                 }

                                 @Override
                                 public void onAnimationStart(View arg0)
                                 {
                                     view.setVisibility(View.VISIBLE);
                                     view.setAlpha(0);
                                 }

                             }
                )
                .start();
    }


    /**
     * Rotates the toggle back to 0 degrees, moves the grid out upward and brings the horizontal
     * row back up into place.
     */
    private void collapseResults() {
        expanded = false;
        ViewCompat.animate(ivToggle)
                .rotation(0)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        animateOut(rvVoiceResultListExpand, false);
        animateIn(rvVoiceResultList, true);
    }

    /**
     * Opposite of collapseResults: the toggle turns to 180 degrees, the row leaves downward and the
     * grid comes in.
     */
    private void expandResults() {
        expanded = true;
        ViewCompat.animate(ivToggle)
                .rotation(180)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        animateOut(rvVoiceResultList, true);
        animateIn(rvVoiceResultListExpand, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Uses the context stored in onAttach, so this must run after attachment.
        voiceLevel.setWaveColor(ContextCompat.getColor(context, R.color.toolbar_bg_color));

        rvVoiceResultList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Both RecyclerViews get this same adapter instance, so refreshing it updates the row and
        // the grid together.
        resultAdapter = new VoiceInputResultAdapter(results);
        rvVoiceResultList.setAdapter(resultAdapter);
        // The click position indexes both the adapter and results, which hold the same words. The
        // host must be a BaseActivity for the cast to succeed.
        rvVoiceResultList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onResultSelected((String) adapter.getItem(position));
                }
                ((BaseActivity)context).openSearchDetail(results.get(position));
                VoiceInputDialogFragment.this.dismiss();
            }
        });

        // Three-column grid for the expanded view of the same words.
        rvVoiceResultListExpand.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        rvVoiceResultListExpand.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvVoiceResultListExpand.setAdapter(resultAdapter);
        rvVoiceResultListExpand.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onResultSelected((String) adapter.getItem(position));
                }
                ((BaseActivity)context).openSearchDetail(results.get(position));
                VoiceInputDialogFragment.this.dismiss();
            }
        });

        // Returning true consumes every touch, so the button's own click handling never runs and
        // the press-and-hold gesture is driven only by DOWN, and UP or CANCEL.
        ivRecord.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Recognition starts only through onPermissionGranted once RECORD_AUDIO is
                    // available. 1001 is the request code passed to the permission API, and the
                    // host activity must be an AppDispatcherActivity.
                    WelderexAppPermissionApi.Companion.doSomethingWithCheckPermissionInActivity(
                            (AppDispatcherActivity) getActivity(),
                            Manifest.permission.RECORD_AUDIO,
                            1001,
                            this::onPermissionGranted,
                            null
                    );
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Releasing the button ends recognition and restores the white tint, whether
                    // or not recognition had started.
                    stopRecognition();
                    break;
            }
            return true;
        });
        // 切换开关
        ivToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no words there is nothing to switch between, so the toggle does nothing.
                if (CommonUtils.isEmptyList(results)) {
                    return;
                }
                if (expanded) {
                    collapseResults();
                } else {
                    expandResults();
                }
            }
        });
    }

    public static VoiceInputDialogFragment newInstance() {
        VoiceInputDialogFragment fragment = new VoiceInputDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for string, colour and toast lookups, and for the activity cast in the click
        // handlers.
        this.context = context;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base class builds the BottomSheetDialog. The custom layout is then set as its
        // content and bound, which must happen before initViews touches the bound fields.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(context, R.layout.fragment_voice_input, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // The behaviour belongs to the sheet container that wraps the content view, hence the
        // lookup on its parent. Opening fully expanded and not hideable keeps the sheet from being
        // swiped away.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(false);
        initViews();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ending recognition here stops it from continuing while the dialog is paused.
        WelderexAppSpeechApi.INSTANCE.onSpeechRecognizerEnd();
    }

    /**
     * Permission callback for the press handler; it starts recognition and returns null as its
     * result.
     */
    private Unit onPermissionGranted() {
        startRecognition();
        return null;
    }

    /**
     * Maps a recognizer error code to a toast message. 10118 and 10114 each have their own string,
     * and every other code gets a generic one. onResults also passes 10118 when no words were
     * collected.
     */
    private void showError(int errorCode) {
        String tip;
        if (errorCode == 10118) {
            tip = context.getString(R.string.speech_error_10118);
        } else if (errorCode == 10114) {
            tip = context.getString(R.string.ERROR_NETWORK_TIMEOUT);
        } else {
            tip = context.getString(R.string.speech_error_other);
        }
        ToastManager.getInstance().show(tip);
    }

    private void startRecognition() {
        // Without a network connection, recognition is not started and a toast is shown instead.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastManager.getInstance().show(context, getString(R.string.no_network), 1000);
            return;
        }
        // Old words are cleared and the top area is hidden, so only this session's results appear
        // once onResults shows it again.
        results.clear();
        resultAdapter.setNewData(results);
        rlTopContent.setVisibility(View.INVISIBLE);
        ivRecord.setColorFilter(ContextCompat.getColor(context, R.color.gplus_color_2));
        // Recognition runs with the language code "en_us" and reports back through speechListener.
        WelderexAppSpeechApi.INSTANCE.onSpeechRecognizerStart(
                (AppBaseActivity) requireActivity(),
                "en_us",
                false,
                speechListener
        );
    }

    private void stopRecognition() {
        WelderexAppSpeechApi.INSTANCE.onSpeechRecognizerEnd();
        ivRecord.setColorFilter(ContextCompat.getColor(context, R.color.base_white));
    }

    private final SpeechRecognizeListener speechListener = new SpeechRecognizeListener() {
        @Override
        public void onResults(@Nullable String text, @Nullable Integer errorCode) {
            // Each result is normalized, split on single spaces and appended word by word; for
            // example, "take off" adds "take" and "off" as separate items. Results build up within
            // a recording session, because only startRecognition clears the list.
            String normalizeText = CommonUtils.normalizeText(text);
            if (!CommonUtils.isEmpty(normalizeText)) {
                String[] texts = normalizeText.split(" ");
                Collections.addAll(results, texts);
            }
            // If the list is still empty after this result, the 10118 message is shown. Otherwise
            // the adapter is refreshed and the result area is made visible.
            if (CommonUtils.isEmptyList(results)) {
                showError(10118);
            } else {
                resultAdapter.setNewData(results);
                rlTopContent.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onError(int errorCode) {
            AppLogger.info(TAG, "-->onError: " + errorCode);
            showError(errorCode);
            // Restores the idle tint, the same as stopRecognition does.
            ivRecord.setColorFilter(ContextCompat.getColor(context, R.color.base_white));
        }

        @Override
        public void onBeginningOfSpeech() {
            AppLogger.debug(TAG, "-->onBeginningOfSpeech()");
        }

        @Override
        public void onPartialResults(@Nullable String s, @Nullable Integer integer) {

        }

        @Override
        public void onEndOfSpeech() {
            AppLogger.info(TAG, "-->onEndOfSpeech()");
        }

        @Override
        public void onRmsChanged(double v) {
            // Scales the level by 50/2000, which divides it by 40: a value of 800 gives 20. Levels
            // of zero or below are skipped and never reach the waveform view.
            float rmsDB = (float) (50 * v / 2000);
            if (rmsDB > 0) {
                voiceLevel.updateAmplitude(rmsDB);
            }
        }
    };

    /**
     * Optional callback for the host; onResultSelected receives the tapped word before the search
     * detail opens.
     */
    public interface VoiceInputListener {
        void onResultSelected(String result);

        void onClose();
    }
}
