/*
 * Binds CardStyleDialog's ten annotated view fields by finding each id in a source view with a
 * type check, and clears them on unbind. CardStyleDialog's ButterKnife.bind(this, contentView)
 * uses the two-argument constructor with the inflated layout as the source. The one-argument form
 * searches the window's decor view, which contains the layout only after setContentView. The
 * target field serves as the live-bindings marker.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class CardStyleDialog_ViewBinding implements Unbinder {
  private CardStyleDialog target;

  @UiThread
  public CardStyleDialog_ViewBinding(CardStyleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardStyleDialog_ViewBinding(CardStyleDialog target, View source) {
    this.target = target;

    // A missing id or a view of a different type throws, with the quoted field name in the
    // message; the layout must contain all ten ids.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'flHead'", FrameLayout.class);
    target.tvDef = Utils.findRequiredViewAsType(source, R.id.tv_def, "field 'tvDef'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", TextView.class);
    target.btnParent1 = Utils.findRequiredViewAsType(source, R.id.btn_parent_1, "field 'btnParent1'", CardView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", TextView.class);
    target.btnParent2 = Utils.findRequiredViewAsType(source, R.id.btn_parent_2, "field 'btnParent2'", CardView.class);
    target.viewStudyDialogContent = Utils.findRequiredViewAsType(source, R.id.view_study_dialog_content, "field 'viewStudyDialogContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardStyleDialog target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After clearing, CardStyleDialog setters that touch these views throw NullPointerException.
    target.ivClose = null;
    target.tvTitle = null;
    target.flHead = null;
    target.tvDef = null;
    target.tvContent = null;
    target.btn1 = null;
    target.btnParent1 = null;
    target.btn2 = null;
    target.btnParent2 = null;
    target.viewStudyDialogContent = null;
  }
}
