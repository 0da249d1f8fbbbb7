/*
 * Shows a feature page in a web view under a banner that prompts activation and hides once the
 * user is activated. initView binds the views and sets up the web settings. onToolbarInitialized
 * and the reload icon both load the page from a URL built with the current product id.
 * refreshOnResume re-checks the banner on every resume. A separate download path stores the page
 * in the cache directory and renders that stored copy as inline HTML.
 */
package cn.telleto.android.digitize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.protocol.HttpResult;
import cn.soldedor.base.protocol.IHttpResponse;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.AppLogger;
import welderex.hub.AppUrls;
import welderex.hub.Analytics;
import welderex.hub.CommonUtils;
import welderex.hub.HttpDownloader;
import welderex.hub.AppContext;
import welderex.hub.UserManager;

public class DictFeatureActivity extends ToolbarActivity {

  public static final String FEATURE_URL = "file:///android_asset/txt/feature.html";

  @BindView(R.id.active_now) TextView activeNow;
  @BindView(R.id.active_view) LinearLayout activeView;
  @BindView(R.id.reload_view) ImageView reloadView;
  @BindView(R.id.webView) WebView webView;
  private WebSettings webSettings;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dict_feature);
  }

  @Override public void setupListeners() {
    setTitleText(getString(R.string.dict_feature_title));
  }

  /**
   * ButterKnife.bind must run before any view is touched, because the bound fields stay null until
   * then.
   */
  @Override public void initView() {
    ButterKnife.bind(this);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    featureUrl = FEATURE_URL;

    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setBuiltInZoomControls(false);
  }

  private String featureUrl;

  /**
   * Hides the reload icon and shows the web view before loading, so a retry always brings the page
   * area back into view.
   */
  private void loadWebView() {
    reloadView.setVisibility(View.GONE);
    webView.setVisibility(View.VISIBLE);
    // The product id fills the single placeholder, so each product loads its own page.
    String url = String.format("https://about.dictapp.example/app/%s/?type=tese", AppContext.getInstance().getAppCode());
    webView.loadUrl(url);
  }

  // Downloads the feature page and shows the cached copy once it is stored.
  private void fetchFeatureHtml() {
    HttpDownloader.download(DictionaryManager.getInstance().getUserToken(),
        AppUrls.getCacheDir() + "feature.html", new IHttpResponse() {
          @Override public void OnHttpResponse(HttpResult result) {
            AppLogger.debug(BaseActivity.className, result.toString());

            // Only state 1 counts as a finished download; any other state leaves the web view
            // unchanged.
            if (result.state == 1) {
              String html = null;
              // Reading is skipped when the file is absent, and a null or empty read loads
              // nothing, so a failed download never blanks the current page.
              if (AppUrls.isFileExists(AppUrls.getCacheDir() + "feature.html")) {
                html = AppUrls.readText(AppUrls.getCacheDir() + "feature.html");
              }

              if (!CommonUtils.isEmpty(html)) {
                // The HTML is passed in as a string with no base URL, so it is rendered from
                // memory rather than from the cache file's path.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
              }
            }
          }

          @Override public void OnHttpError() {

          }
        });
  }

  @OnClick({R.id.active_now, R.id.active_view, R.id.webView, R.id.reload_view}) public void onClick(
      View view) {
    switch (view.getId()) {
      case R.id.active_now:
        // Logs an analytics event, then opens ProductTradeActivity.
        Analytics.getInstance().onEvent("g2");
        startActivity(new Intent().setClass(this, ProductTradeActivity.class));
        break;
      case R.id.active_view:
        break;
      case R.id.reload_view:
        onToolbarInitialized();
        break;
    }
  }

  @Override public void onToolbarInitialized() {
    reloadView.setVisibility(View.GONE);
    webView.setVisibility(View.VISIBLE);
    loadWebView();
  }

  @Override public void refreshOnResume() {
    // Checked on every resume, so the banner disappears when the user returns here after
    // activating.
    activeView.setVisibility(UserManager.getInstance().isActivated() ? View.GONE : View.VISIBLE);
  }
}
