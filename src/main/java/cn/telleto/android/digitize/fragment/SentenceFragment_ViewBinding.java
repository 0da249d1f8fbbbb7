/*
 * Binds SentenceFragment's annotated view fields and click handler to views in an inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id, failing on a
 * missing or wrongly typed one, and sends debounced clicks on the add button to
 * SentenceFragment.onClick. unbind nulls those fields and drops the listener, and may run only
 * once.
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

public class SentenceFragment_ViewBinding implements Unbinder {
  private SentenceFragment target;

  /**
   * Held so that unbind can remove the click listener it installs.
   */
  private View addScbButton;

  @UiThread
  public SentenceFragment_ViewBinding(final SentenceFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tv_sync_time, "field 'tvSyncTime'", TextView.class);
    target.tvInfoUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_info_unlogin, "field 'tvInfoUnlogin'", TextView.class);
    target.tvInfoLogin = Utils.findRequiredViewAsType(source, R.id.tv_info_login, "field 'tvInfoLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_scb, "method 'onClick'");
    addScbButton = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens one dialog.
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
    SentenceFragment target = this.target;
    // Nulling target before the fields makes a second unbind throw IllegalStateException.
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
