/*
 * Binds AboutFragment's views. The constructor finds each required view in the inflated root,
 * stores the six that the fragment uses in its fields, and routes clicks from nine rows to
 * target.onClick. It keeps its own references to those nine views so that unbind can detach their
 * listeners and clear the fragment's fields again. unbind may run only once.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.ViewSettingItemSimple;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  private AboutFragment target;

  /**
   * These are kept only so unbind can remove the click listeners.
   */
  private View helpItemView;
  private View aboutShareView;
  private View aboutCommentView;
  private View aboutMsgView;
  private View introView;
  private View softwareUpdateView;
  private View softwareView;
  private View supportView;
  private View copyrightView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a
    // mismatched layout fails at bind time.
    target.tvCorporation = Utils.findRequiredViewAsType(source, R.id.tv_corporation, "field 'tvCorporation'", TextView.class);
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
    View view;
    // This view is both a field and a click source; the description string names both in any
    // error.
    view = Utils.findRequiredView(source, R.id.about_using_help, "field 'helpItem' and method 'onClick'");
    target.helpItem = Utils.castView(view, R.id.about_using_help, "field 'helpItem'", ViewSettingItemSimple.class);
    helpItemView = view;
    // The debouncing listener drops a click that arrives before the re-enable posted after the
    // previous click has run, and this applies across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_share, "field 'aboutShare' and method 'onClick'");
    target.aboutShare = Utils.castView(view, R.id.about_share, "field 'aboutShare'", ViewSettingItemSimple.class);
    aboutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_software_comment, "field 'aboutComment' and method 'onClick'");
    target.aboutComment = Utils.castView(view, R.id.about_software_comment, "field 'aboutComment'", ViewSettingItemSimple.class);
    aboutCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_system_msg, "field 'aboutMsg' and method 'onClick'");
    target.aboutMsg = Utils.castView(view, R.id.about_system_msg, "field 'aboutMsg'", ViewSettingItemSimple.class);
    aboutMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four rows only route clicks; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.about_app_intro, "method 'onClick'");
    introView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_software_update, "method 'onClick'");
    softwareUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_software, "method 'onClick'");
    softwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_support, "method 'onClick'");
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_copyright, "method 'onClick'");
    copyrightView = view;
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
    AboutFragment target = this.target;
    // A second call throws IllegalStateException, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no views once its view is gone.
    target.tvCorporation = null;
    target.aboutVersion = null;
    target.helpItem = null;
    target.aboutShare = null;
    target.aboutComment = null;
    target.aboutMsg = null;

    // Removing the listeners means the views no longer reach the fragment through them.
    helpItemView.setOnClickListener(null);
    helpItemView = null;
    aboutShareView.setOnClickListener(null);
    aboutShareView = null;
    aboutCommentView.setOnClickListener(null);
    aboutCommentView = null;
    aboutMsgView.setOnClickListener(null);
    aboutMsgView = null;
    introView.setOnClickListener(null);
    introView = null;
    softwareUpdateView.setOnClickListener(null);
    softwareUpdateView = null;
    softwareView.setOnClickListener(null);
    softwareView = null;
    supportView.setOnClickListener(null);
    supportView = null;
    copyrightView.setOnClickListener(null);
    copyrightView = null;
  }
}
