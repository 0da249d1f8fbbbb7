/*
 * Connects VoiceInputDialogFragment's @BindView fields to the views of an inflated layout, and
 * clears them again later. The constructor looks up each id in the source view and assigns the
 * typed result to the matching field of the target. unbind nulls the same fields and drops the
 * target, so the fragment keeps no bound views after it.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.WaveformView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 *
 * 语音输入
 */

public class VoiceInputDialogFragment_ViewBinding implements Unbinder {
  private VoiceInputDialogFragment target;

  @UiThread
  public VoiceInputDialogFragment_ViewBinding(VoiceInputDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type, so the layout must contain all eight views.
    target.rvVoiceResultList = Utils.findRequiredViewAsType(source, R.id.rv_voice_result_list, "field 'rvVoiceResultList'", RecyclerView.class);
    target.ivToggle = Utils.findRequiredViewAsType(source, R.id.iv_toggle, "field 'ivToggle'", ImageView.class);
    target.rlTopContent = Utils.findRequiredViewAsType(source, R.id.rl_top_content, "field 'rlTopContent'", RelativeLayout.class);
    target.backspace = Utils.findRequiredViewAsType(source, R.id.backspace, "field 'backspace'", ImageView.class);
    target.voiceLevel = Utils.findRequiredViewAsType(source, R.id.voice_level, "field 'voiceLevel'", WaveformView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", FloatingActionButton.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rvVoiceResultListExpand = Utils.findRequiredViewAsType(source, R.id.rv_voice_result_list_expand, "field 'rvVoiceResultListExpand'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceInputDialogFragment target = this.target;
    // unbind may run only once. The target is cleared first, so a second call throws instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVoiceResultList = null;
    target.ivToggle = null;
    target.rlTopContent = null;
    target.backspace = null;
    target.voiceLevel = null;
    target.ivRecord = null;
    target.tvTip = null;
    target.rvVoiceResultListExpand = null;
  }
}
