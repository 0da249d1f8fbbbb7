/*
 * Binds StartActivity's content field to its FrameLayout and clears that field again on unbind.
 * The single-argument constructor looks the view up under the activity window's decor view.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.auth.R;

public class StartActivity_ViewBinding implements Unbinder {
    private StartActivity target;

    @UiThread
    public StartActivity_ViewBinding(StartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartActivity_ViewBinding(StartActivity target, View source) {
        this.target = target;


        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
    StartActivity target = this.target;
        // A second unbind call throws rather than silently doing nothing, so each binding must be
        // unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;

    }
}
