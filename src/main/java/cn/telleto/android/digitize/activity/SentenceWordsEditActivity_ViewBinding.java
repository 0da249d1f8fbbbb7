/*
 * Finds the RecyclerView and the delete FloatingActionButton by id in the activity's window, or in
 * a given root view, and assigns them to the activity's fields; unbind sets those fields back to
 * null.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SentenceWordsEditActivity_ViewBinding implements Unbinder {
  private SentenceWordsEditActivity target;

  @UiThread
  public SentenceWordsEditActivity_ViewBinding(SentenceWordsEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SentenceWordsEditActivity_ViewBinding(SentenceWordsEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if no view with this id exists or if it has another type, and
    // the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.deleteCategory = Utils.findRequiredViewAsType(source, R.id.plan_del_all_img, "field 'deleteCategory'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SentenceWordsEditActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.deleteCategory = null;
  }
}
