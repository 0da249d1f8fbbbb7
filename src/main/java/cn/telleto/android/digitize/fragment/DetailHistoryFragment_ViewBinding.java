/*
 * Binds the history fragment's list, empty-notice container and notice text to their views in the
 * inflated layout, and fails at bind time if any id is missing or has the wrong type. unbind
 * clears those fields again.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class DetailHistoryFragment_ViewBinding implements Unbinder {
  private DetailHistoryFragment target;

  @UiThread
  public DetailHistoryFragment_ViewBinding(DetailHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.noHistory = Utils.findRequiredViewAsType(source, R.id.no_correlation, "field 'noHistory'", LinearLayout.class);
    target.noCrrelationTxt = Utils.findRequiredViewAsType(source, R.id.no_crrelation_txt, "field 'noCrrelationTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailHistoryFragment target = this.target;
    // The target is taken and nulled before the fields are cleared, so unbinding a second time
    // throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noHistory = null;
    target.noCrrelationTxt = null;
  }
}
