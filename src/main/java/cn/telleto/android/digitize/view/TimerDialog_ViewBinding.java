/*
 * Connects TimerDialog's annotated view fields to views found by id under a source view, and
 * clears them again on unbind. Each lookup throws an exception naming the field if the id is
 * missing or the view has another type, so the layout must contain all nine ids.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class TimerDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private TimerDialog target;

  /**
   * Searches the dialog's decor view, which holds the layout only once content has been set.
   * TimerDialog itself binds against its inflated content view, which goes through the
   * two-argument constructor below.
   */
  @UiThread
  public TimerDialog_ViewBinding(TimerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the fields directly, so they cannot be private in TimerDialog.
   */
  @UiThread
  public TimerDialog_ViewBinding(TimerDialog target, View source) {
    this.target = target;

    target.ivActivateDialogMsg = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_msg, "field 'ivActivateDialogMsg'", TextView.class);
    target.ivActivateDialogActivate = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_activate, "field 'ivActivateDialogActivate'", Button.class);
    target.llStudyIndexDialogContent = Utils.findRequiredViewAsType(source, R.id.ll_study_index_dialog_content, "field 'llStudyIndexDialogContent'", LinearLayout.class);
    target.viewStudyDialogContent = Utils.findRequiredViewAsType(source, R.id.view_study_dialog_content, "field 'viewStudyDialogContent'", RelativeLayout.class);
    target.ivActivateDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_close, "field 'ivActivateDialogClose'", ImageView.class);
    target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_leftTime, "field 'tvLeftTime'", TextView.class);
    target.ivActivateDialogLogin = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_login, "field 'ivActivateDialogLogin'", TextView.class);
    target.tvTimerGetAuth = Utils.findRequiredViewAsType(source, R.id.timer_get_auth, "field 'tvTimerGetAuth'", TextView.class);
    target.tvTimerTitle = Utils.findRequiredViewAsType(source, R.id.tv_timer_title, "field 'tvTimerTitle'", TextView.class);
  }

  /**
   * The target reference is dropped before the fields are nulled, and a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    TimerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivateDialogMsg = null;
    target.ivActivateDialogActivate = null;
    target.llStudyIndexDialogContent = null;
    target.viewStudyDialogContent = null;
    target.ivActivateDialogClose = null;
    target.tvLeftTime = null;
    target.ivActivateDialogLogin = null;
    target.tvTimerGetAuth = null;
    target.tvTimerTitle = null;
  }
}
