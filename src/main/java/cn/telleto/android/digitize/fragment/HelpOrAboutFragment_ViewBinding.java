/*
 * Generated ButterKnife binding that looks up the required WebView in the inflated layout and
 * assigns it to the fragment's package-private field, then clears that field on unbind.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class HelpOrAboutFragment_ViewBinding implements Unbinder {
    private HelpOrAboutFragment target;

    @UiThread
    public HelpOrAboutFragment_ViewBinding(HelpOrAboutFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpOrAboutFragment target = this.target;
        // A second unbind throws, because target is set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
