/*
 * Shows one help or about page in a fragment, chosen by a type string from the intent.
 * setupListeners reads the type and sets a matching title. For the explain-detail type it also
 * reads a JSON string whose title field overrides the default title. initView then places a
 * HelpOrAboutFragment, built from the type and that extra data, into the content frame, so
 * setupListeners must run first.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.fragment.HelpOrAboutFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.CommonUtils;
import welderex.hub.JsonUtils;

import org.greenrobot.eventbus.Subscribe;

public class HelpOrAboutActivity extends ToolbarActivity {

  public static final String helpTypeExtra = "extra_help_type";
  public static final String extraDataKey = "extra_data";
  @BindView(com.mobile.auth.R.id.content) FrameLayout content;
  private String helpType;
  private String extraValue = null;
  private HelpOrAboutFragment helpFragment;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_content);
    ButterKnife.bind(this);
  }

  /**
   * The fragment is built once and then reused; later calls ignore the type and return the first
   * instance.
   */
  private HelpOrAboutFragment createFragment(String type) {
    if (helpFragment == null) {

      helpFragment = HelpOrAboutFragment.newInstance(type,extraValue);
    }

    return helpFragment;
  }

  @Override public void setupListeners() {
    helpType = getIntent().getStringExtra("extra_help_type");
    // A missing extra makes helpType null, and switching on a null String throws
    // NullPointerException; an unknown type leaves the title unset.
    switch (helpType) {
      case "txt/help.html": {
        setTitleText(getString(R.string.about_using_help));
        break;
      }

      case "txt/support.html": {
        setTitleText(getString(R.string.about_support));
        break;
      }
      case "txt/copyright.html": {
        setTitleText(getString(R.string.about_copyright));
        break;
      }
      case "txt/about.html": {
        setTitleText(getString(R.string.about_software));
        break;
      }
      case "settings_system_msg": {
        setTitleText(getString(R.string.about_system_msg));
        break;
      }

      case "settings_explain_detail": {
        // Read only for this type; for every other type extraValue stays null and the fragment
        // receives null data.
        extraValue = getIntent().getStringExtra(extraDataKey);

        String title = JsonUtils.getString(JsonUtils.parseObject(extraValue), "title");

        // A missing or empty title in the JSON falls back to the generic explain-detail string.
        if (!CommonUtils.isEmpty(title)) {
          setTitleText(title);
        } else {
          setTitleText(getString(R.string.web_explain_detail));
        }
        break;
      }
    }
  }

  @Override public void initView() {
    switchFragment(com.mobile.auth.R.id.content, currentFragment, createFragment(helpType), false);
  }

  @Override public void onToolbarInitialized() {
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Subscribe public void onEventMainThread(BaseEvent event) {

  }

  @Override public void refreshOnResume() {

  }
}
