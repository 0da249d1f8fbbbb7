/*
 * Binds the activity's content frame from a root view and clears it again on unbind. The
 * one-argument constructor searches the window's decor view; binding fails at once if no view with
 * the content id exists or that view is not a FrameLayout.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.auth.R;

public class DictAppRecommendActivity_ViewBinding implements Unbinder {
  private DictAppRecommendActivity activity;

  @UiThread
  public DictAppRecommendActivity_ViewBinding(DictAppRecommendActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DictAppRecommendActivity_ViewBinding(DictAppRecommendActivity activity, View source) {
    this.activity = activity;
    activity.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictAppRecommendActivity activity = this.activity;
    // Unbinding twice is an error: the first call nulls the stored activity, so a second call
    // throws here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.content = null;
  }
}
