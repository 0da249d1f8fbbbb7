/*
 * Looks up the four views DictFeatureActivity needs, stores them in its fields, and routes clicks
 * on each one to the activity's single onClick, which switches on the view id. Each view is also
 * kept in a private field, so unbind can still detach its listener after the activity's fields are
 * nulled. A missing view, or one of the wrong type, makes the constructor fail.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class DictFeatureActivity_ViewBinding implements Unbinder {
  private DictFeatureActivity activity;

  /**
   * These are held apart from the activity's fields because unbind nulls those first and still
   * needs these views to remove their listeners.
   */
  private View reloadViewRef;
  private View activeNowRef;
  private View activeViewRef;
  private View webViewRef;

  @UiThread
  public DictFeatureActivity_ViewBinding(DictFeatureActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DictFeatureActivity_ViewBinding(final DictFeatureActivity activity, View source) {
    this.activity = activity;

    View view;
    // The description string is used only in the error message when the id is not found.
    view = Utils.findRequiredView(source, R.id.reload_view, "field 'reloadView' and method 'onClick'");
    activity.reloadView = Utils.castView(view, R.id.reload_view, "field 'reloadView'", ImageView.class);
    reloadViewRef = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.active_now, "field 'activeNow' and method 'onClick'");
    activity.activeNow = Utils.castView(view, R.id.active_now, "field 'activeNow'", TextView.class);
    activeNowRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.active_view, "field 'activeView' and method 'onClick'");
    activity.activeView = Utils.castView(view, R.id.active_view, "field 'activeView'", LinearLayout.class);
    activeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.webView, "field 'webView' and method 'onClick'");
    activity.webView = Utils.castView(view, R.id.webView, "field 'webView'", WebView.class);
    webViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DictFeatureActivity activity = this.activity;
    // A second unbind throws, because the first one set activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.reloadView = null;
    activity.activeNow = null;
    activity.activeView = null;
    activity.webView = null;

    // Removing the listeners drops the references the anonymous listeners hold back to the
    // activity.
    reloadViewRef.setOnClickListener(null);
    reloadViewRef = null;
    activeNowRef.setOnClickListener(null);
    activeNowRef = null;
    activeViewRef.setOnClickListener(null);
    activeViewRef = null;
    webViewRef.setOnClickListener(null);
    webViewRef = null;
  }
}
