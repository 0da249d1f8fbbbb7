/*
 * Lays out a vertical column: the status text, a WaveformView as wide as the dialog, and a stop
 * button. The button is always added but is visible only when showStopButton is true, and a click
 * does nothing until setOnStopClickListener is called. While recording, the caller feeds
 * microphone levels through setVolumeScale and changes the text through setStatusText.
 */
package cn.soldedor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldedor.ui.baseview.WaveformView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.DensityUtils;

/**
 * The recording dialog: a status text, a wave that follows the microphone level
 * (setVolumeScale) and, when asked for, a stop button.
 */
public class WaveDialog extends Dialog {

    private final TextView statusView;
    private final WaveformView waveView;
    private final Button stopButton;

    public WaveDialog(Context context, int themeResId, boolean cancelable, String message, boolean showStopButton) {
        super(context, themeResId);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        int padding = DensityUtils.dipToPx(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        statusView = new TextView(context);
        statusView.setText(message);
        statusView.setGravity(Gravity.CENTER);
        content.addView(statusView);
        waveView = new WaveformView(context);
        // The wave's height is three times the 20 dp padding, so 60 dp, given in pixels.
        content.addView(waveView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 3));
        stopButton = new Button(context);
        stopButton.setText(R.string.stop_recording);
        // GONE rather than INVISIBLE, so a hidden button takes no space and the dialog holds only
        // the text and the wave.
        stopButton.setVisibility(showStopButton ? View.VISIBLE : View.GONE);
        content.addView(stopButton);
        setContentView(content);
    }

    public void setOnStopClickListener(View.OnClickListener listener) {
        stopButton.setOnClickListener(listener);
    }

    /**
     * The microphone level, 0 to 50.
     */
    public void setVolumeScale(float scale) {
        // WaveformView clamps the value to 0..50, so 80 draws like 50 and -3 like 0. Each call
        // also moves the wave on, so the wave moves only when new levels arrive and as the level
        // fades between them.
        waveView.updateAmplitude(scale);
    }

    public void setStatusText(String text) {
        statusView.setText(text);
    }

    /**
     * The isShowing check makes repeated calls harmless, as in LoadingDialog.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
