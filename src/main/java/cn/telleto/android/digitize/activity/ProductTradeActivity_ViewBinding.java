/*
 * Binds ProductTradeActivity's content FrameLayout through ButterKnife and clears it again on
 * unbind. The one-argument constructor uses the window's decor view as the root to search. unbind
 * may run only once per binding.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.auth.R;

public class ProductTradeActivity_ViewBinding implements Unbinder {
    private ProductTradeActivity target;

    @UiThread
    public ProductTradeActivity_ViewBinding(ProductTradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductTradeActivity_ViewBinding(ProductTradeActivity target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductTradeActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
    }
}
