/*
 * Binds the LinearLayout that holds the font size rows and clears it on unbind. The one-argument
 * constructor searches the window's decor view; a missing view or a view of the wrong type fails
 * at bind time.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class FontSizeActivity_ViewBinding implements Unbinder {
  private FontSizeActivity activity;

  @UiThread
  public FontSizeActivity_ViewBinding(FontSizeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FontSizeActivity_ViewBinding(FontSizeActivity activity, View source) {
    this.activity = activity;

    activity.mFontSizeView = Utils.findRequiredViewAsType(source, R.id.font_size_view, "field 'mFontSizeView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSizeActivity activity = this.activity;
    // A second unbind throws, because the first already nulled the activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mFontSizeView = null;
  }
}
