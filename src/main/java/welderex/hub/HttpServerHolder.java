/*
 * What the dev-mode HTTP server's servlets share: its base URL on this device, the word page that
 * the search servlet waits for (filled by DictWebView.loadHtml), and the DictWebView that runs the
 * searches. The web view is held weakly, so holding it keeps no screen alive.
 */
package welderex.hub;

import cn.telleto.android.digitize.utils.DictWebView;

import java.lang.ref.WeakReference;

public class HttpServerHolder {
    private static final HttpServerHolder instance = new HttpServerHolder();

    private volatile String pendingHtml;
    private volatile WeakReference<DictWebView> webView = new WeakReference<>(null);

    public static HttpServerHolder get() {
        return instance;
    }

    public String getLocalhostUrl() {
        return "http://127.0.0.1:" + UserSettings.getInstance().getDevServerPort();
    }

    public String getPendingHtml() {
        return pendingHtml;
    }

    public void setPendingHtml(String html) {
        pendingHtml = html;
    }

    public DictWebView getWebView() {
        return webView.get();
    }

    public void setWebView(DictWebView view) {
        webView = new WeakReference<>(view);
    }
}
