/*
 * Fills TowButtonDialog's four annotated fields from views found by id under a source view and
 * clears them on unbind. A missing id or a wrong view type makes the lookup throw.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class TowButtonDialog_ViewBinding implements Unbinder {
  private TowButtonDialog target;

  /**
   * Uses the window decor view as the search root. The dialog itself binds with its inflated
   * content view, which goes through the two-argument constructor.
   */
  @UiThread
  public TowButtonDialog_ViewBinding(TowButtonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TowButtonDialog_ViewBinding(TowButtonDialog target, View source) {
    this.target = target;

    target.ivActivateDialogMsg = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_msg, "field 'ivActivateDialogMsg'", TextView.class);
    target.btLoginBuyedAccount = Utils.findRequiredViewAsType(source, R.id.bt_login_buyed_account, "field 'btLoginBuyedAccount'", Button.class);
    target.btActivateDialogLogin = Utils.findRequiredViewAsType(source, R.id.bt_activate_dialog_login, "field 'btActivateDialogLogin'", Button.class);
    target.ivActivateDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_close, "field 'ivActivateDialogClose'", ImageView.class);
  }

  /**
   * The target is dropped before the fields are nulled, and a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    TowButtonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivateDialogMsg = null;
    target.btLoginBuyedAccount = null;
    target.btActivateDialogLogin = null;
    target.ivActivateDialogClose = null;
  }
}
