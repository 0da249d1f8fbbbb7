/*
 * Shows one web page in a full-size WordDetailWebView, with a back button and a title that follows
 * the page. onCreate inflates and binds the layout and then calls initView. initView builds the
 * web view, puts it into the webview_content container, installs the title callbacks and loads the
 * URL passed in the intent. onDestroy releases the web view.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.WordDetailWebView;

public class CleanWebviewActivity extends BaseActivity {

    /**
     * Intent extra key that holds the URL to load; the starting intent has to carry it.
     */
    public static final String EXTRA_SHOW_URL = "extra_show_url";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar_web)
    Toolbar toolbarWeb;
    @BindView(R.id.webview_content)
    FrameLayout webviewContent;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.loadingImageView)
    ProgressBar loadingImageView;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    private WordDetailWebView webView;

    /**
     * Holds the URL last read from the intent.
     */
    private String url;

    private void loadUrlFromIntent(WebView webView) {
        // If the extra is absent, url is null and that null goes straight to loadUrl.
        url = getIntent().getStringExtra(EXTRA_SHOW_URL);
        webView.loadUrl(url);
    }

    @Override
    public void initView() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The web view is created in code and sized MATCH_PARENT in both directions, so it fills
        // the container.
        webView = new WordDetailWebView(self);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webviewContent.addView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Sets the title again once loading ends, using whatever title the view reports at
                // that point.
                tvToolbarTitle.setText(view.getTitle());

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Updates the toolbar as soon as the page supplies a title, which can be before
                // loading ends.
                tvToolbarTitle.setText(title);
            }
        });

        loadUrlFromIntent(webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_webview);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initView has created the view.
        if (webView != null) {
            webView.destroy();
        }
    }

}
