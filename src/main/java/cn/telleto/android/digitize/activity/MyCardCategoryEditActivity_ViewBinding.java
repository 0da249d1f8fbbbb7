/*
 * Binds the activity's two annotated view fields: the constructor finds each required view by id
 * in the given root, or in the window's decor view when only the activity is passed, and assigns
 * it to the field. unbind nulls those fields and drops its reference to the activity, so it can
 * run only once.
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

public class MyCardCategoryEditActivity_ViewBinding implements Unbinder {
  private MyCardCategoryEditActivity target;

  @UiThread
  public MyCardCategoryEditActivity_ViewBinding(MyCardCategoryEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardCategoryEditActivity_ViewBinding(MyCardCategoryEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.deleteCategory = Utils.findRequiredViewAsType(source, R.id.plan_del_all_img, "field 'deleteCategory'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardCategoryEditActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.deleteCategory = null;
  }
}
