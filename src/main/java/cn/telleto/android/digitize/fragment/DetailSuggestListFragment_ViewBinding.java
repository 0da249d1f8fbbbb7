/*
 * Binds the suggestion list fragment's RecyclerView, empty-notice container and notice text to
 * their views, and fails at bind time on a missing id or a wrong view type. unbind clears those
 * fields again.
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

public class DetailSuggestListFragment_ViewBinding implements Unbinder {
  private DetailSuggestListFragment target;

  @UiThread
  public DetailSuggestListFragment_ViewBinding(DetailSuggestListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.noSuggNotice = Utils.findRequiredViewAsType(source, R.id.no_correlation, "field 'noSuggNotice'", LinearLayout.class);
    target.noCrrelationTxt = Utils.findRequiredViewAsType(source, R.id.no_crrelation_txt, "field 'noCrrelationTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSuggestListFragment target = this.target;
    // The target is taken and nulled before the fields are cleared, so a second unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noSuggNotice = null;
    target.noCrrelationTxt = null;
  }
}
