/*
 * Binds the views of a DigitizeHomeFragment layout to the fragment's fields and wires nine of them
 * to the fragment's single onClick(View) handler. The constructor looks up each id under the
 * source view, casts it to the field's type and stores it on the target. It also keeps a private
 * reference to every clickable view. unbind() reverses all of this: it clears the target's view
 * fields, detaches each click listener and drops the held references. It may run only once per
 * binding.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class DigitizeHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind(); a null value is how unbind()
   * detects that the bindings were already cleared.
   */
  private DigitizeHomeFragment target;

  /**
   * Each ...ClickView field keeps the exact view a listener was attached to, so unbind() can still
   * remove that listener after the target's own fields are nulled.
   */
  private View ivMenuClickView;

  private View tvFeatureClickView;

  private View ivCameraClickView;

  private View ivVoiceClickView;

  private View ivCategoryClickView;

  private View searchTextClickView;

  private View homeIndexLeftClickView;

  private View homeIndexMiddleClickView;

  private View homeIndexRightClickView;

  /**
   * Must be called on the main thread, since it reads the view tree and installs click listeners.
   * Every lookup is required: if an id is absent from source, Utils throws with the quoted field
   * description, and a view of the wrong class makes the cast throw. The layout and the fields
   * must therefore change together.
   */
  @UiThread
  public DigitizeHomeFragment_ViewBinding(final DigitizeHomeFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found once with findRequiredView, and the same View object then serves
    // both the cast into the target field and the listener registration.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuClickView = view;
    // DebouncingOnClickListener drops a click that arrives before its shared enable flag is reset
    // on the next main-thread post, so a rapid double tap, even across two different bound views,
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners forward to the same target.onClick, so that method must tell the
        // views apart by v.getId().
        target.onClick(v);
      }
    });
    // Views bound with findRequiredViewAsType get no listener and no held reference; only their
    // target field is set.
    target.ivRedpoint = Utils.findRequiredViewAsType(source, R.id.iv_redpoint, "field 'ivRedpoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_feature, "field 'tvFeature' and method 'onClick'");
    target.tvFeature = Utils.castView(view, R.id.tv_feature, "field 'tvFeature'", TextView.class);
    tvFeatureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClick'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    ivCameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    ivVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_category, "field 'ivCategory' and method 'onClick'");
    target.ivCategory = Utils.castView(view, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    ivCategoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchText, "field 'searchText' and method 'onClick'");
    target.searchText = Utils.castView(view, R.id.searchText, "field 'searchText'", TextView.class);
    searchTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivPublishHonor = Utils.findRequiredViewAsType(source, R.id.iv_publish_honor, "field 'ivPublishHonor'", ImageView.class);
    target.ivPublishLogoAnother = Utils.findRequiredViewAsType(source, R.id.iv_publish_logo_another, "field 'ivPublishLogoAnother'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_index_left, "field 'homeIndexLeft' and method 'onClick'");
    target.homeIndexLeft = Utils.castView(view, R.id.home_index_left, "field 'homeIndexLeft'", TextView.class);
    homeIndexLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_index_middle, "field 'homeIndexMiddle' and method 'onClick'");
    target.homeIndexMiddle = Utils.castView(view, R.id.home_index_middle, "field 'homeIndexMiddle'", TextView.class);
    homeIndexMiddleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_index_right, "field 'homeIndexRight' and method 'onClick'");
    target.homeIndexRight = Utils.castView(view, R.id.home_index_right, "field 'homeIndexRight'", TextView.class);
    homeIndexRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llIndex = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'llIndex'", LinearLayout.class);
    target.searchLeftView = Utils.findRequiredViewAsType(source, R.id.searchLeftView, "field 'searchLeftView'", LinearLayout.class);
    target.searchRightView = Utils.findRequiredViewAsType(source, R.id.searchRightView, "field 'searchRightView'", LinearLayout.class);
    target.mainV1SearchButton = Utils.findRequiredViewAsType(source, R.id.main_v1_search_button, "field 'mainV1SearchButton'", RelativeLayout.class);
    // The field name and the id differ here: mChartLayout is whatever view carries
    // lc_home_hotword_chart, and that view must be a FrameLayout.
    target.mChartLayout = Utils.findRequiredViewAsType(source, R.id.lc_home_hotword_chart, "field 'mChartLayout'", FrameLayout.class);
    target.mainRootView = Utils.findRequiredViewAsType(source, R.id.mainRootView, "field 'mainRootView'", LinearLayout.class);
    target.rlEditionNum = Utils.findRequiredViewAsType(source, R.id.rl_edition_num, "field 'rlEditionNum'", RelativeLayout.class);
    target.rlPublishLogo = Utils.findRequiredViewAsType(source, R.id.rl_publish_logo, "field 'rlPublishLogo'", RelativeLayout.class);
    // Bound with findRequiredView and no cast, so the target field only needs to accept a plain
    // View; the same holds for dividerOfLogoAndSearch, searchLine and searchRightLine.
    target.publishDivider = Utils.findRequiredView(source, R.id.publish_divider, "field 'publishDivider'");
    target.llVoiceRightLine = Utils.findRequiredViewAsType(source, R.id.ll_voiceRightLine, "field 'llVoiceRightLine'", LinearLayout.class);
    target.appTag = Utils.findRequiredViewAsType(source, R.id.app_tag, "field 'appTag'", TextView.class);
    target.dividerOfLogoAndSearch = Utils.findRequiredView(source, R.id.divider_log_search, "field 'dividerOfLogoAndSearch'");
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", LinearLayout.class);
    target.homeTopView = Utils.findRequiredViewAsType(source, R.id.home_top_view, "field 'homeTopView'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.searchLine = Utils.findRequiredView(source, R.id.searchLine, "field 'searchLine'");
    target.searchRightLine = Utils.findRequiredView(source, R.id.searchRightLine, "field 'searchRightLine'");
    target.hotwordTitle = Utils.findRequiredViewAsType(source, R.id.hotword_title, "field 'hotwordTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitizeHomeFragment target = this.target;
    // A second call throws IllegalStateException because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared right away, so the binding stops referencing the fragment even if a
    // later step throws.
    this.target = null;

    // Nulling every view field lets the fragment outlive its view tree without holding on to the
    // views.
    target.ivMenu = null;
    target.ivRedpoint = null;
    target.tvFeature = null;
    target.ivCamera = null;
    target.ivVoice = null;
    target.ivCategory = null;
    target.searchText = null;
    target.ivPublishHonor = null;
    target.ivPublishLogoAnother = null;
    target.homeIndexLeft = null;
    target.homeIndexMiddle = null;
    target.homeIndexRight = null;
    target.llIndex = null;
    target.searchLeftView = null;
    target.searchRightView = null;
    target.mainV1SearchButton = null;
    target.mChartLayout = null;
    target.mainRootView = null;
    target.rlEditionNum = null;
    target.rlPublishLogo = null;
    target.publishDivider = null;
    target.llVoiceRightLine = null;
    target.appTag = null;
    target.dividerOfLogoAndSearch = null;
    target.introduction = null;
    target.version = null;
    target.homeTopView = null;
    target.imageView = null;
    target.searchLine = null;
    target.searchRightLine = null;
    target.hotwordTitle = null;

    // Each listener is removed through its held view, because the target fields were already
    // nulled above. Setting the listener to null also releases the anonymous listener, which
    // captures target.
    ivMenuClickView.setOnClickListener(null);
    ivMenuClickView = null;
    tvFeatureClickView.setOnClickListener(null);
    tvFeatureClickView = null;
    ivCameraClickView.setOnClickListener(null);
    ivCameraClickView = null;
    ivVoiceClickView.setOnClickListener(null);
    ivVoiceClickView = null;
    ivCategoryClickView.setOnClickListener(null);
    ivCategoryClickView = null;
    searchTextClickView.setOnClickListener(null);
    searchTextClickView = null;
    homeIndexLeftClickView.setOnClickListener(null);
    homeIndexLeftClickView = null;
    homeIndexMiddleClickView.setOnClickListener(null);
    homeIndexMiddleClickView = null;
    homeIndexRightClickView.setOnClickListener(null);
    homeIndexRightClickView = null;
  }
}
