/*
 * Links DataLoadingDialog's @BindView fields to views by id and clears them again.
 * ButterKnife.bind(this, dialogView) in DataLoadingDialog finds this class by name and calls the
 * two-argument constructor with the inflated layout as the source. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws if the id is missing from the source or the view has
 * a different type, and names the field in the error.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class DataLoadingDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields get filled. unbind sets it to null to mark the binding as cleared.
   */
  private DataLoadingDialog target;

  /**
   * Uses the window's decor view as the source. That view holds these ids only after the dialog's
   * content view has been set.
   */
  @UiThread
  public DataLoadingDialog_ViewBinding(DataLoadingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataLoadingDialog_ViewBinding(DataLoadingDialog target, View source) {
    // Kept so that unbind can later null the same fields.
    this.target = target;

    // All eight fields are filled in one pass. Every id must exist somewhere under source, or
    // construction fails at the first missing one.
    target.ivUpgradeDialogMsg = Utils.findRequiredViewAsType(source, R.id.iv_upgrade_dialog_msg, "field 'ivUpgradeDialogMsg'", TextView.class);
    target.ftvUpgradeProgress = Utils.findRequiredViewAsType(source, R.id.ftv_upgrade_progress, "field 'ftvUpgradeProgress'", TextView.class);
    target.rlStudyItemLockContent = Utils.findRequiredViewAsType(source, R.id.rl_study_item_lock_content, "field 'rlStudyItemLockContent'", FrameLayout.class);
    target.ivUpgradeDialogCancle = Utils.findRequiredViewAsType(source, R.id.iv_upgrade_dialog_cancle, "field 'ivUpgradeDialogCancle'", Button.class);
    target.llStudyIndexDialogContent = Utils.findRequiredViewAsType(source, R.id.ll_study_index_dialog_content, "field 'llStudyIndexDialogContent'", LinearLayout.class);
    target.viewStudyDialogContent = Utils.findRequiredViewAsType(source, R.id.view_study_dialog_content, "field 'viewStudyDialogContent'", RelativeLayout.class);
    target.ivUpgradeDialogInstall = Utils.findRequiredViewAsType(source, R.id.iv_upgrade_dialog_install, "field 'ivUpgradeDialogInstall'", Button.class);
    target.cpbUpgradeProgress = Utils.findRequiredViewAsType(source, R.id.cpb_upgrade_progress, "field 'cpbUpgradeProgress'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing it, so the fields can still be nulled after
    // this.target becomes null.
    DataLoadingDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the dialog object itself is
    // still reachable.
    target.ivUpgradeDialogMsg = null;
    target.ftvUpgradeProgress = null;
    target.rlStudyItemLockContent = null;
    target.ivUpgradeDialogCancle = null;
    target.llStudyIndexDialogContent = null;
    target.viewStudyDialogContent = null;
    target.ivUpgradeDialogInstall = null;
    target.cpbUpgradeProgress = null;
  }
}
