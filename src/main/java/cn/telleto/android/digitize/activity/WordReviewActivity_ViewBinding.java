/*
 * Connects WordReviewActivity's view fields to its layout and sends clicks on continueView,
 * btn_known and btn_unknown to its onClick. Views are looked up under the given root, or under the
 * window's decor view when none is given. A missing required view throws with the field name in
 * its message. unbind clears the fields and listeners and may run only once.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class WordReviewActivity_ViewBinding implements Unbinder {
  private WordReviewActivity target;

  private View continueViewBinding;

  private View knownViewBinding;

  private View unknownViewBinding;

  @UiThread
  public WordReviewActivity_ViewBinding(WordReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordReviewActivity_ViewBinding(final WordReviewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.continueView, "field 'continueView' and method 'onClick'");
    target.continueView = view;
    continueViewBinding = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, shared across all
    // bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // knowView gets only a field, since it has no click handler.
    target.knowView = Utils.findRequiredView(source, R.id.knowView, "field 'knowView'");
    view = Utils.findRequiredView(source, R.id.btn_known, "field 'knownView' and method 'onClick'");
    target.knownView = view;
    knownViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unknown, "field 'unknownView' and method 'onClick'");
    target.unknownView = view;
    unknownViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WordReviewActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueView = null;
    target.knowView = null;
    target.knownView = null;
    target.unknownView = null;

    // Listeners are removed so the views no longer hold the activity through their captured
    // target.
    continueViewBinding.setOnClickListener(null);
    continueViewBinding = null;
    knownViewBinding.setOnClickListener(null);
    knownViewBinding = null;
    unknownViewBinding.setOnClickListener(null);
    unknownViewBinding = null;
  }
}
