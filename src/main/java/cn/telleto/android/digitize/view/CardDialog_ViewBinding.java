/*
 * Binds CardDialog's annotated view fields by finding each id in a source view and checking its
 * type, and clears those fields again on unbind. ButterKnife.bind(this, contentView) in CardDialog
 * reaches the two-argument constructor with the inflated layout as the source. The one-argument
 * form searches the dialog window's decor view instead. The target reference also marks whether
 * the bindings are still live, so unbind can succeed only once.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class CardDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private CardDialog target;

  @UiThread
  public CardDialog_ViewBinding(CardDialog target) {
    // The decor view holds the layout only after setContentView, so this form finds the ids only
    // after the dialog's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDialog_ViewBinding(CardDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has a different view type, so the source must
    // contain all twelve ids; the quoted text names the field in that error.
    target.tvCardDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_title, "field 'tvCardDialogTitle'", TextView.class);
    target.tvCardDialogImage = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_image, "field 'tvCardDialogImage'", ImageView.class);
    target.tvCardDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_message, "field 'tvCardDialogMessage'", TextView.class);
    target.tvCardDialogMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_message2, "field 'tvCardDialogMessage2'", TextView.class);
    target.rvCardDialogMessage = Utils.findRequiredViewAsType(source, R.id.rv_card_dialog_message, "field 'rvCardDialogMessage'", RecyclerView.class);
    target.llCardDialogMessage = Utils.findRequiredViewAsType(source, R.id.ll_card_dialog_message, "field 'llCardDialogMessage'", LinearLayout.class);
    target.btnCardDialogNegative = Utils.findRequiredViewAsType(source, R.id.btn_card_dialog_negative, "field 'btnCardDialogNegative'", TextView.class);
    target.btnCardDialogPositive = Utils.findRequiredViewAsType(source, R.id.btn_card_dialog_positive, "field 'btnCardDialogPositive'", TextView.class);
    target.llStudyIndexDialogBtnContent = Utils.findRequiredViewAsType(source, R.id.ll_study_index_dialog_btn_content, "field 'llStudyIndexDialogBtnContent'", LinearLayout.class);
    target.viewStudyDialogContent = Utils.findRequiredViewAsType(source, R.id.view_study_dialog_content, "field 'viewStudyDialogContent'", LinearLayout.class);
    target.ivStudyIndexDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_study_index_dialog_close, "field 'ivStudyIndexDialogClose'", ImageView.class);
    target.tvCardDialogMessage3 = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_message3, "field 'tvCardDialogMessage3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDialog target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any CardDialog setter that touches these fields throws NullPointerException.
    target.tvCardDialogTitle = null;
    target.tvCardDialogImage = null;
    target.tvCardDialogMessage = null;
    target.tvCardDialogMessage2 = null;
    target.rvCardDialogMessage = null;
    target.llCardDialogMessage = null;
    target.btnCardDialogNegative = null;
    target.btnCardDialogPositive = null;
    target.llStudyIndexDialogBtnContent = null;
    target.viewStudyDialogContent = null;
    target.ivStudyIndexDialogClose = null;
    target.tvCardDialogMessage3 = null;
  }
}
