/*
 * Binds ScbFragment's annotated view fields and its click handler to views in an inflated layout,
 * and undoes that on unbind. The constructor looks up each view by id, failing if one is missing
 * or of the wrong type, and sends clicks on the add button to ScbFragment.onClick. unbind nulls
 * the fragment's view fields and drops the button listener; it may run only once.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class ScbFragment_ViewBinding implements Unbinder {
  private ScbFragment target;

  /**
   * Kept so that unbind can remove the click listener it installs.
   */
  private View addScbButton;

  @UiThread
  public ScbFragment_ViewBinding(final ScbFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tv_sync_time, "field 'tvSyncTime'", TextView.class);
    target.tvInfoUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_info_unlogin, "field 'tvInfoUnlogin'", TextView.class);
    target.tvInfoLogin = Utils.findRequiredViewAsType(source, R.id.tv_info_login, "field 'tvInfoLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_scb, "method 'onClick'");
    addScbButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the add
    // dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScbFragment target = this.target;
    // Clearing target before the fields makes a second unbind fail at once with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSyncTime = null;
    target.tvInfoUnlogin = null;
    target.tvInfoLogin = null;

    addScbButton.setOnClickListener(null);
    addScbButton = null;
  }
}
