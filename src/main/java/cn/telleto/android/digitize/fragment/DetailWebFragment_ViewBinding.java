/*
 * Binds four DetailWebFragment fields to views in the fragment's layout: the experience layout
 * with its buy and tip texts, and the web content frame. unbind sets them back to null.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class DetailWebFragment_ViewBinding implements Unbinder {
  private DetailWebFragment target;

  @UiThread
  public DetailWebFragment_ViewBinding(DetailWebFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not of the
    // given class, so a layout change that breaks a field shows up as soon as the fragment binds.
    target.experienceLayout = Utils.findRequiredViewAsType(source, R.id.experience_layout, "field 'experienceLayout'", LinearLayout.class);
    target.experienceBuy = Utils.findRequiredViewAsType(source, R.id.experience_buy, "field 'experienceBuy'", TextView.class);
    target.experienceTip = Utils.findRequiredViewAsType(source, R.id.experience_tip, "field 'experienceTip'", TextView.class);
    target.webviewContent = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webviewContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailWebFragment target = this.target;
    // A second unbind throws, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.experienceLayout = null;
    target.experienceBuy = null;
    target.experienceTip = null;
    target.webviewContent = null;
  }
}
