/*
 * Wires UserGuidanceActivity's ViewPager and CirclePageIndicator fields to views found by id under
 * a root view, and clears them on unbind. The one-argument constructor uses the activity window's
 * decor view as that root, so the content view must already be set.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.fastaccess.permission.base.widget.CirclePageIndicator;

public class UserGuidanceActivity_ViewBinding implements Unbinder {
  private UserGuidanceActivity target;

  @UiThread
  public UserGuidanceActivity_ViewBinding(UserGuidanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuidanceActivity_ViewBinding(UserGuidanceActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuidanceActivity target = this.target;
    // A second unbind finds target already null and throws here, so the fields are never cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.indicator = null;
  }
}
