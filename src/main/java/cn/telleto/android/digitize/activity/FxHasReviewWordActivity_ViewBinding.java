/*
 * Binds the activity's content frame from a root view and clears it on unbind. The one-argument
 * constructor searches the window's decor view; a missing view or a view that is not a FrameLayout
 * fails at bind time.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.auth.R;

public class FxHasReviewWordActivity_ViewBinding implements Unbinder {
  private FxHasReviewWordActivity activity;

  @UiThread
  public FxHasReviewWordActivity_ViewBinding(FxHasReviewWordActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FxHasReviewWordActivity_ViewBinding(FxHasReviewWordActivity activity, View source) {
    this.activity = activity;

    activity.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FxHasReviewWordActivity activity = this.activity;
    // A second unbind throws, because the first already nulled the activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.content = null;
  }
}
