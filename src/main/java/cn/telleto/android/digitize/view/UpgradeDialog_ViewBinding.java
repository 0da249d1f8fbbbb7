/*
 * Looks up each view of the upgrade dialog layout by id and writes it into the matching
 * package-visible field of UpgradeDialog, then clears those fields again on unbind.
 * ButterKnife.bind(this, contentView) in the dialog's constructor reaches the two-argument
 * constructor, with the inflated layout as the source.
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

public class UpgradeDialog_ViewBinding implements Unbinder {
  private UpgradeDialog target;

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target) {
    // Searches the window's decor view, which holds these views only after the dialog's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view is not of the stated
    // type; the quoted text names the field in that error.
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
    UpgradeDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views; dialog methods that touch
    // these fields fail after this.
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
