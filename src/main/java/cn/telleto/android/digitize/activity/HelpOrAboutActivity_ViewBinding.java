/*
 * Binds the content frame of HelpOrAboutActivity from a root view and clears it on unbind. The
 * one-argument constructor searches the window's decor view; a missing view or one of the wrong
 * type fails at bind time.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.auth.R;

public class HelpOrAboutActivity_ViewBinding implements Unbinder {
  private HelpOrAboutActivity activity;

  @UiThread
  public HelpOrAboutActivity_ViewBinding(HelpOrAboutActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public HelpOrAboutActivity_ViewBinding(HelpOrAboutActivity activity, View source) {
    this.activity = activity;

    activity.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOrAboutActivity activity = this.activity;
    // A second unbind throws, because the first already nulled the activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.content = null;
  }
}
