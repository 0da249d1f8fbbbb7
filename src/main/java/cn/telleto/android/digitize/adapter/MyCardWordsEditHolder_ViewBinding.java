/*
 * Finds the checkbox, two text views and image view of a MyCardWordsEditHolder and stores them,
 * and unbind clears them once. It shares the key and time ids with HasreviewWordsEditHolder but
 * casts them to BaseTextView.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class MyCardWordsEditHolder_ViewBinding implements Unbinder {
  private MyCardWordsEditHolder target;

  @UiThread
  public MyCardWordsEditHolder_ViewBinding(MyCardWordsEditHolder target, View source) {
    this.target = target;

    // cbStatus needs an AppCompatCheckBox in the layout; each lookup throws with the quoted field
    // name if its id is absent or of another type.
    target.cbStatus = Utils.findRequiredViewAsType(source, R.id.cb_status, "field 'cbStatus'", AppCompatCheckBox.class);
    target.tvMycardWordsEditKey = Utils.findRequiredViewAsType(source, R.id.tv_mycard_words_edit_key, "field 'tvMycardWordsEditKey'", BaseTextView.class);
    target.tvMycardWordsEditTime = Utils.findRequiredViewAsType(source, R.id.tv_mycard_words_edit_time, "field 'tvMycardWordsEditTime'", BaseTextView.class);
    target.tvFamiliar = Utils.findRequiredViewAsType(source, R.id.iv_familiar, "field 'tvFamiliar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardWordsEditHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a later unbind throw.
    this.target = null;

    target.cbStatus = null;
    target.tvMycardWordsEditKey = null;
    target.tvMycardWordsEditTime = null;
    target.tvFamiliar = null;
  }
}
