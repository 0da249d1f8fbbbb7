/*
 * ButterKnife binding for ImageShowActivity. The constructor looks up the pager and the view group
 * in the given root view and writes them into the activity's package-private fields; unbind sets
 * them back to null. The one-argument constructor uses the window's decor view as the root, so it
 * must run after the layout has been set.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class ImageShowActivity_ViewBinding implements Unbinder {
    private ImageShowActivity activity;

    @UiThread
    public ImageShowActivity_ViewBinding(ImageShowActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ImageShowActivity_ViewBinding(ImageShowActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType fails instead of returning null when the id is missing or the
        // view has another type.
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        activity.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageShowActivity target = this.activity;
        // A second unbind throws, because the first one clears the activity reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.viewPager = null;
            target.viewGroup = null;
        }
    }
}
