/*
 * Connects WordPlanShowActivity's bound fields to their layout views and disconnects them again.
 * The constructor finds each view by id under a root view, checks its type and assigns it to the
 * matching activity field. unbind nulls those fields and may be called only once.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.viewsearchview.searchview.ToArrowSearchView;
import cn.soldedor.ui.viewspinner.MaterialBetterSpinner;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class WordPlanShowActivity_ViewBinding implements Unbinder {
    private WordPlanShowActivity activity;

    @UiThread
    public WordPlanShowActivity_ViewBinding(WordPlanShowActivity activity) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public WordPlanShowActivity_ViewBinding(WordPlanShowActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message.
        activity.spinnerPlanSelectSource = Utils.findRequiredViewAsType(source, R.id.spinner_plan_select_source, "field 'spinnerPlanSelectSource'", MaterialBetterSpinner.class);
        activity.spinnerPlanSelectSort = Utils.findRequiredViewAsType(source, R.id.spinner_plan_select_sort, "field 'spinnerPlanSelectSort'", MaterialBetterSpinner.class);
        activity.etPlanSelectSearch = Utils.findRequiredViewAsType(source, R.id.et_plan_select_search, "field 'etPlanSelectSearch'", EditText.class);
        activity.searchPlanSelect = Utils.findRequiredViewAsType(source, R.id.search_plan_select, "field 'searchPlanSelect'", ToArrowSearchView.class);
        activity.rvPlanSelectList = Utils.findRequiredViewAsType(source, R.id.rv_plan_select_list, "field 'rvPlanSelectList'", SuperRecyclerView.class);
        activity.planBottomLayout = Utils.findRequiredViewAsType(source, R.id.plan_bottom_layout, "field 'planBottomLayout'", LinearLayout.class);
        activity.rlLoadingProgress = Utils.findRequiredViewAsType(source, R.id.rl_loading_progress, "field 'rlLoadingProgress'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WordPlanShowActivity activity = this.activity;
        // A second call throws, because the first call cleared the activity reference.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.spinnerPlanSelectSource = null;
        activity.spinnerPlanSelectSort = null;
        activity.etPlanSelectSearch = null;
        activity.searchPlanSelect = null;
        activity.rvPlanSelectList = null;
        activity.planBottomLayout = null;
        activity.rlLoadingProgress = null;
    }
}
