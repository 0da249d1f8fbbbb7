/*
 * ButterKnife binding for MyCardActivity. The constructor finds the pager and the content frame in
 * the root view and writes them into the activity's fields; unbind sets them back to null. The
 * one-argument form uses the decor view, so the layout must be set before it runs.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class MyCardActivity_ViewBinding implements Unbinder {
    private MyCardActivity activity;

    @UiThread
    public MyCardActivity_ViewBinding(MyCardActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyCardActivity_ViewBinding(MyCardActivity activity, View source) {
        this.activity = activity;
        activity.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // The content id comes from com.mobile.auth.R, the same id that the activity's @BindView
        // and its switchFragment calls use.
        activity.content = Utils.findRequiredViewAsType(source, com.mobile.auth.R.id.content, "field 'content'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCardActivity target = this.activity;
        // Guards against a second unbind; the first call clears the activity reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.viewpager = null;
            target.content = null;
        }
    }
}
