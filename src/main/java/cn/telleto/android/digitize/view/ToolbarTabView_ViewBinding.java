/*
 * Assigns ToolbarTabView's five annotated fields from views found by id and nulls them again on
 * unbind. Each lookup throws if its id is absent or the view has the wrong type.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class ToolbarTabView_ViewBinding implements Unbinder {
  private ToolbarTabView target;

  /**
   * The view searches itself, because its layout is inflated directly into it as children.
   */
  @UiThread
  public ToolbarTabView_ViewBinding(ToolbarTabView target) {
    this(target, target);
  }

  @UiThread
  public ToolbarTabView_ViewBinding(ToolbarTabView target, View source) {
    this.target = target;

    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.fl_tab_left_content, "field 'leftBtn'", RadioButton.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.fl_tab_right_content, "field 'rightBtn'", RadioButton.class);
    target.middleBtn = Utils.findRequiredViewAsType(source, R.id.fl_tab_middle_content, "field 'middleBtn'", RadioButton.class);
    target.middleBtn2 = Utils.findRequiredViewAsType(source, R.id.fl_tab_middle_2_content, "field 'middleBtn2'", RadioButton.class);
    target.rightNumText = Utils.findRequiredViewAsType(source, R.id.num_right_text, "field 'rightNumText'", TextView.class);
  }

  /**
   * The target is dropped first, and calling unbind again throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ToolbarTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.rightBtn = null;
    target.middleBtn = null;
    target.middleBtn2 = null;
    target.rightNumText = null;
  }
}
