/*
 * Looks up the key and time TextViews of a HasreviewWordsEditHolder, assigns them to its fields,
 * and unbind reverses that once. MyCardWordsEditHolder uses the same two ids but casts them to
 * BaseTextView.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class HasreviewWordsEditHolder_ViewBinding implements Unbinder {
  private HasreviewWordsEditHolder target;

  @UiThread
  public HasreviewWordsEditHolder_ViewBinding(HasreviewWordsEditHolder target, View source) {
    this.target = target;

    // A view that is missing from source, or is not a TextView, throws here with the quoted field
    // name in the message.
    target.tvMycardWordsEditKey = Utils.findRequiredViewAsType(source, R.id.tv_mycard_words_edit_key, "field 'tvMycardWordsEditKey'", TextView.class);
    target.tvMycardWordsEditTime = Utils.findRequiredViewAsType(source, R.id.tv_mycard_words_edit_time, "field 'tvMycardWordsEditTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasreviewWordsEditHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMycardWordsEditKey = null;
    target.tvMycardWordsEditTime = null;
  }
}
