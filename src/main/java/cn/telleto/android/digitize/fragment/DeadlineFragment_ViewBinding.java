/*
 * Connects a DeadlineFragment to its inflated layout. The constructor looks up each required view,
 * stores it in the matching fragment field and wires the two buttons to the fragment's onClick,
 * and unbind reverses all of that. Binding must happen before the fragment reads those fields, and
 * unbind can run only once.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeadlineFragment_ViewBinding implements Unbinder {
  private DeadlineFragment target;

  /**
   * The button views are kept here, apart from the fragment's fields, so unbind can still remove
   * their click listeners after those fields are cleared.
   */
  private View tradeNowView;

  private View loginNowView;

  @UiThread
  public DeadlineFragment_ViewBinding(final DeadlineFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView fails with an error naming the field and method when the id is missing from
    // the layout, and castView fails the same way if the view is not a TextView.
    view = Utils.findRequiredView(source, cn.telleto.android.digitize.oxford_concisedict_17201.R.id.trade_now, "field 'tradeNow' and method 'onClick'");
    target.tradeNow = Utils.castView(view, cn.telleto.android.digitize.oxford_concisedict_17201.R.id.trade_now, "field 'tradeNow'", TextView.class);
    tradeNowView = view;
    // DebouncingOnClickListener drops clicks that come in too quickly after one it has just passed
    // on, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.telleto.android.digitize.oxford_concisedict_17201.R.id.login_now, "field 'loginNow' and method 'onClick'");
    target.loginNow = Utils.castView(view, cn.telleto.android.digitize.oxford_concisedict_17201.R.id.login_now, "field 'loginNow'", TextView.class);
    loginNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, cn.telleto.android.digitize.oxford_concisedict_17201.R.id.bottomView, "field 'bottomView'", LinearLayout.class);
    target.mDeadlineView = Utils.findRequiredViewAsType(source, cn.telleto.android.digitize.oxford_concisedict_17201.R.id.word_detail_deadline, "field 'mDeadlineView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeadlineFragment target = this.target;
    // A second unbind throws rather than clearing twice. The target is nulled first, so the
    // binding no longer keeps the fragment reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tradeNow = null;
    target.loginNow = null;
    target.bottomView = null;
    target.mDeadlineView = null;

    tradeNowView.setOnClickListener(null);
    tradeNowView = null;
    loginNowView.setOnClickListener(null);
    loginNowView = null;
  }
}
