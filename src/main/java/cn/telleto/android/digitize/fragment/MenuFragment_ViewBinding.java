/*
 * Binds MenuFragment's annotated fields from the inflated layout and sends clicks on the three
 * footer images to MenuFragment.onClick through debouncing listeners. The constructor stops with
 * an error as soon as a required id is missing from the layout. unbind clears the fragment's
 * fields and the stored views' listeners, and it may run only once.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.google.android.material.navigation.NavigationView;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  /**
   * These views are kept so that unbind can still remove their listeners after the fragment's
   * fields have been set to null.
   */
  private View copyrightView;
  private View supportView;
  private View supportCopyright2View;

  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    target.nvMainNavigationMenu = Utils.findRequiredViewAsType(source, R.id.nv_main_navigation_menu, "field 'nvMainNavigationMenu'", NavigationView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.copyright, "field 'copyright' and method 'onClick'");
    target.copyright = Utils.castView(view, R.id.copyright, "field 'copyright'", ImageView.class);
    copyrightView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.support, "field 'support' and method 'onClick'");
    target.support = Utils.castView(view, R.id.support, "field 'support'", ImageView.class);
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.support_copyright2, "field 'supportCopyright2' and method 'onClick'");
    target.supportCopyright2 = Utils.castView(view, R.id.support_copyright2, "field 'supportCopyright2'", ImageView.class);
    supportCopyright2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSupportCopyright2 = Utils.findRequiredViewAsType(source, R.id.ll_support_copyright2, "field 'llSupportCopyright2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nvMainNavigationMenu = null;
    target.copyright = null;
    target.support = null;
    target.supportCopyright2 = null;
    target.llSupportCopyright2 = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous listener classes.
    copyrightView.setOnClickListener(null);
    copyrightView = null;
    supportView.setOnClickListener(null);
    supportView = null;
    supportCopyright2View.setOnClickListener(null);
    supportCopyright2View = null;
  }
}
