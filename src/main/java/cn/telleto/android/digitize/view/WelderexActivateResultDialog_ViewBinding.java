/*
 * Links WelderexActivateResultDialog's @BindView fields to views by id and clears them again.
 * ButterKnife.bind(this, dialogView) in the dialog's constructor finds this class by name and
 * calls the two-argument constructor with the inflated layout as the source. Each lookup goes
 * through Utils.findRequiredViewAsType, which throws if the id is missing from the source or the
 * view has a different type, and names the field in the error.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class WelderexActivateResultDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields get filled. unbind sets it to null to mark the binding as cleared.
   */
  private WelderexActivateResultDialog target;

  /**
   * Uses the window's decor view as the source. That view holds these ids only after
   * setContentView has run in onCreate.
   */
  @UiThread
  public WelderexActivateResultDialog_ViewBinding(WelderexActivateResultDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelderexActivateResultDialog_ViewBinding(WelderexActivateResultDialog target, View source) {
    // Kept so that unbind can later null the same nine fields.
    this.target = target;

    // All nine fields are filled in one pass. Every id must exist under source, or construction
    // fails at the first missing one and leaves the later fields unset.
    target.tvCardDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_title, "field 'tvCardDialogTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvActivateResultAccount = Utils.findRequiredViewAsType(source, R.id.tv_activate_result_account, "field 'tvActivateResultAccount'", TextView.class);
    target.llActivateResultAccountArea = Utils.findRequiredViewAsType(source, R.id.ll_activate_result_account_area, "field 'llActivateResultAccountArea'", LinearLayout.class);
    target.tvCardDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_message, "field 'tvCardDialogMessage'", TextView.class);
    target.rvActivateResultList = Utils.findRequiredViewAsType(source, R.id.rv_activate_result_list, "field 'rvActivateResultList'", RecyclerView.class);
    target.tvActivateResultHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_activate_result_hint_title, "field 'tvActivateResultHintTitle'", TextView.class);
    target.tvActivateResultHintText = Utils.findRequiredViewAsType(source, R.id.tv_activate_result_hint_text, "field 'tvActivateResultHintText'", TextView.class);
    target.btnActivateResultCommit = Utils.findRequiredViewAsType(source, R.id.btn_activate_result_commit, "field 'btnActivateResultCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing it, so the fields can still be nulled after
    // this.target becomes null.
    WelderexActivateResultDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the inflated views, including the RecyclerView and its
    // adapter, be collected while the dialog object is still reachable.
    target.tvCardDialogTitle = null;
    target.ivClose = null;
    target.tvActivateResultAccount = null;
    target.llActivateResultAccountArea = null;
    target.tvCardDialogMessage = null;
    target.rvActivateResultList = null;
    target.tvActivateResultHintTitle = null;
    target.tvActivateResultHintText = null;
    target.btnActivateResultCommit = null;
  }
}
