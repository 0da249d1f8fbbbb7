/*
 * Finds the four views of a CategoryEditItemHolder row, stores them in its fields, and clears them
 * again on unbind. The two steps must pair up, because each instance can be unbound only once.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class CategoryEditItemHolder_ViewBinding implements Unbinder {
  private CategoryEditItemHolder target;

  @UiThread
  public CategoryEditItemHolder_ViewBinding(CategoryEditItemHolder target, View source) {
    this.target = target;

    // Lookups run in field order; if the first id is missing, the exception stops the constructor
    // and the later fields stay unassigned.
    target.categoryDelte = Utils.findRequiredViewAsType(source, R.id.categoryDelte, "field 'categoryDelte'", AppCompatCheckBox.class);
    target.renameCategroy = Utils.findRequiredViewAsType(source, R.id.renameCategroy, "field 'renameCategroy'", Button.class);
    target.categoryNameTV = Utils.findRequiredViewAsType(source, R.id.categoryNameTV, "field 'categoryNameTV'", TextView.class);
    target.categoryNumTV = Utils.findRequiredViewAsType(source, R.id.categoryNumTV, "field 'categoryNumTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryEditItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails at the check above rather than
    // touching the holder again.
    this.target = null;

    target.categoryDelte = null;
    target.renameCategroy = null;
    target.categoryNameTV = null;
    target.categoryNumTV = null;
  }
}
