/*
 * Builds the toolbar frame of a ToolbarActivity screen: the shared toolbar layout
 * (R.layout.layout_tool_bar_view, a CoordinatorLayout with the app bar) with the screen's own
 * layout added under the app bar.
 */
package welderex.hub;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class ToolbarDelegate {

    private final CoordinatorLayout rootLayout;
    private final Toolbar toolbar;

    public ToolbarDelegate(Activity activity, int layoutId) {
        LayoutInflater inflater = activity.getLayoutInflater();
        rootLayout = (CoordinatorLayout) inflater.inflate(R.layout.layout_tool_bar_view, null);
        toolbar = rootLayout.findViewById(R.id.base_activity_toolbar);
        View content = inflater.inflate(layoutId, rootLayout, false);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) content.getLayoutParams();
        if (params.getBehavior() == null) {
            params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        }
        rootLayout.addView(content, params);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public CoordinatorLayout getRootLayout() {
        return rootLayout;
    }
}
