/*
 * Connects eight views of CleanWebviewActivity to its fields. These are the web toolbar with its
 * back icon and title, the web view container, and the reload, progress, message and loading
 * layout views. Each lookup uses the view's id and expected class. unbind clears the target first
 * and then every field, so the activity no longer holds these views once it runs, and a second
 * call throws.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class CleanWebviewActivity_ViewBinding implements Unbinder {
  private CleanWebviewActivity target;

  @UiThread
  public CleanWebviewActivity_ViewBinding(CleanWebviewActivity target) {
    // With no source given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanWebviewActivity_ViewBinding(CleanWebviewActivity target, View source) {
    this.target = target;

    // Lookups run in a fixed order. The first missing or mismatched view stops binding with an
    // error that names its field, and the fields after it stay unset.
    target.toolbarWeb = Utils.findRequiredViewAsType(source, R.id.toolbar_web, "field 'toolbarWeb'", Toolbar.class);
    target.webviewContent = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webviewContent'", FrameLayout.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loadingImageView, "field 'loadingImageView'", ProgressBar.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanWebviewActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a new binding needs a matching
    // reset.
    target.toolbarWeb = null;
    target.webviewContent = null;
    target.tvReload = null;
    target.loadingImageView = null;
    target.tvMessage = null;
    target.loadingLayout = null;
    target.ivBack = null;
    target.tvToolbarTitle = null;
  }
}
