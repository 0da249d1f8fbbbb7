/*
 * Fills SingleButtonDialog's ButterKnife-annotated fields with views found by id, and clears them
 * again on unbind. The dialog's ButterKnife.bind(this, contentView) call supplies the inflated
 * content view as the source. The one-argument constructor searches the window's decor view
 * instead. unbind nulls every field and detaches from the dialog; a second unbind throws.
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

public class SingleButtonDialog_ViewBinding implements Unbinder {
  private SingleButtonDialog target;

  @UiThread
  public SingleButtonDialog_ViewBinding(SingleButtonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleButtonDialog_ViewBinding(SingleButtonDialog target, View source) {
    this.target = target;

    // Each lookup reports an error naming the quoted field if the id is missing from the source or
    // belongs to a different view type, so the layout must contain all six ids with matching
    // types.
    target.ivActivateDialogMsg = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_msg, "field 'ivActivateDialogMsg'", TextView.class);
    target.ivActivateDialogActivate = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_activate, "field 'ivActivateDialogActivate'", Button.class);
    target.ivActivateDialogLogin = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_login, "field 'ivActivateDialogLogin'", TextView.class);
    target.llStudyIndexDialogContent = Utils.findRequiredViewAsType(source, R.id.ll_study_index_dialog_content, "field 'llStudyIndexDialogContent'", LinearLayout.class);
    target.viewStudyDialogContent = Utils.findRequiredViewAsType(source, R.id.view_study_dialog_content, "field 'viewStudyDialogContent'", RelativeLayout.class);
    target.ivActivateDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_close, "field 'ivActivateDialogClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleButtonDialog target = this.target;
    // target doubles as the bound flag; it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivateDialogMsg = null;
    target.ivActivateDialogActivate = null;
    target.ivActivateDialogLogin = null;
    target.llStudyIndexDialogContent = null;
    target.viewStudyDialogContent = null;
    target.ivActivateDialogClose = null;
  }
}
