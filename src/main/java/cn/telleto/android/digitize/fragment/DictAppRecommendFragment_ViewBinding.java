/*
 * Sets and clears the recyclerView field of DictAppRecommendFragment. The constructor finds the
 * view by id in the given view and fails if it is absent, and unbind sets the field back to null.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class DictAppRecommendFragment_ViewBinding implements Unbinder {
  private DictAppRecommendFragment target;

  @UiThread
  public DictAppRecommendFragment_ViewBinding(DictAppRecommendFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictAppRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target here makes a second unbind hit the IllegalStateException above.
    this.target = null;

    target.recyclerView = null;
  }
}
