/*
 * Assigns the two views of an IndexCategoryHolder from its row and clears them on unbind, which
 * may be called only once per instance.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class IndexCategoryHolder_ViewBinding implements Unbinder {
  private IndexCategoryHolder target;

  @UiThread
  public IndexCategoryHolder_ViewBinding(IndexCategoryHolder target, View source) {
    this.target = target;

    // categoryTextView must be a BaseTextView in the layout; a plain TextView with this id makes
    // the cast fail and binding throw.
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.indexCategoryTextView, "field 'categoryTextView'", BaseTextView.class);
    target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.indexCategoryImageView, "field 'categoryImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexCategoryHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTextView = null;
    target.categoryImageView = null;
  }
}
