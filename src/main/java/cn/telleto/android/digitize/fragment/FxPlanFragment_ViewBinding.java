/*
 * Connects FxPlanFragment's view fields to views found by ID in the inflated layout, and routes
 * clicks on nine of those views to the fragment's single onClick. The constructor does all lookups
 * and listener setup at once. unbind reverses it: it clears the fragment's fields, detaches every
 * listener and marks the binding as cleared. Each instance is meant for one layout and one unbind
 * call.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.PlanFamiliarView;

import com.github.mikephil.charting.charts.PieChart;

public class FxPlanFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private FxPlanFragment target;

    /**
     * Kept so unbind can remove the listeners attached in the constructor.
     */
    private View planFamiliarView1Click;
    private View planFamiliarView2Click;
    private View planFamiliarView3Click;
    private View planFamiliarView4Click;
    private View numberOfWordsClick;
    private View editPlanClick;
    private View startReviewClick;
    private View noWordPlanTextClick;
    private View createNewPlanClick;

    @UiThread
    public FxPlanFragment_ViewBinding(final FxPlanFragment target, View source) {
        this.target = target;

        target.planPieChart = Utils.findRequiredViewAsType(source, R.id.plan_pie_chart, "field 'planPieChart'", PieChart.class);
        target.homeVocabularyCount = Utils.findRequiredViewAsType(source, R.id.home_vocabulary_count, "field 'homeVocabularyCount'", TextView.class);
        View view;
        // Views that are both fields and click targets are found once, cast to the field type, and
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.planFamiliarView1, "field 'planFamiliarView1' and method 'onClick'");
        target.planFamiliarView1 = Utils.castView(view, R.id.planFamiliarView1, "field 'planFamiliarView1'", PlanFamiliarView.class);
        planFamiliarView1Click = view;
        // ButterKnife's debouncing listener ignores a further click that arrives while the
        // previous one has not yet settled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call the same method, which picks its action from the view
                // ID.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.planFamiliarView2, "field 'planFamiliarView2' and method 'onClick'");
        target.planFamiliarView2 = Utils.castView(view, R.id.planFamiliarView2, "field 'planFamiliarView2'", PlanFamiliarView.class);
        planFamiliarView2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.planFamiliarView3, "field 'planFamiliarView3' and method 'onClick'");
        target.planFamiliarView3 = Utils.castView(view, R.id.planFamiliarView3, "field 'planFamiliarView3'", PlanFamiliarView.class);
        planFamiliarView3Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.planFamiliarView4, "field 'planFamiliarView4' and method 'onClick'");
        target.planFamiliarView4 = Utils.castView(view, R.id.planFamiliarView4, "field 'planFamiliarView4'", PlanFamiliarView.class);
        planFamiliarView4Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberOfWordsInPlan, "field 'numberOfWordsInPlan' and method 'onClick'");
        target.numberOfWordsInPlan = Utils.castView(view, R.id.numberOfWordsInPlan, "field 'numberOfWordsInPlan'", TextView.class);
        numberOfWordsClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_plan, "field 'editPlan' and method 'onClick'");
        target.editPlan = Utils.castView(view, R.id.edit_plan, "field 'editPlan'", TextView.class);
        editPlanClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_word_plan_review, "field 'startWordPlanReview' and method 'onClick'");
        target.startWordPlanReview = Utils.castView(view, R.id.start_word_plan_review, "field 'startWordPlanReview'", Button.class);
        startReviewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are plain fields with no click handling.
        target.planSyncTime = Utils.findRequiredViewAsType(source, R.id.plan_sync_time, "field 'planSyncTime'", TextView.class);
        target.planSyncTip = Utils.findRequiredViewAsType(source, R.id.plan_sync_tip, "field 'planSyncTip'", TextView.class);
        target.wordPlanView = Utils.findRequiredViewAsType(source, R.id.word_plan_view, "field 'wordPlanView'", ScrollView.class);
        // Gets a listener like the others, though the fragment's onClick has no branch for this
        // ID.
        view = Utils.findRequiredView(source, R.id.no_word_plan_text, "field 'noWordPlanText' and method 'onClick'");
        target.noWordPlanText = Utils.castView(view, R.id.no_word_plan_text, "field 'noWordPlanText'", TextView.class);
        noWordPlanTextClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.create_new_plan, "field 'createNewPlan' and method 'onClick'");
        target.createNewPlan = Utils.castView(view, R.id.create_new_plan, "field 'createNewPlan'", Button.class);
        createNewPlanClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.noWordReadyPlanView = Utils.findRequiredViewAsType(source, R.id.no_word_ready_plan_view, "field 'noWordReadyPlanView'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second call finds target already null and throws.
        FxPlanFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so the binding no longer holds the fragment.
        this.target = null;

        // Nulls every bound field so the fragment keeps no reference to views of a destroyed
        // layout.
        target.planPieChart = null;
        target.homeVocabularyCount = null;
        target.planFamiliarView1 = null;
        target.planFamiliarView2 = null;
        target.planFamiliarView3 = null;
        target.planFamiliarView4 = null;
        target.numberOfWordsInPlan = null;
        target.editPlan = null;
        target.startWordPlanReview = null;
        target.planSyncTime = null;
        target.planSyncTip = null;
        target.wordPlanView = null;
        target.noWordPlanText = null;
        target.createNewPlan = null;
        target.noWordReadyPlanView = null;

        // Each listener refers to the fragment through target, so detaching it lets the view no
        // longer reach the fragment.
        planFamiliarView1Click.setOnClickListener(null);
        planFamiliarView1Click = null;
        planFamiliarView2Click.setOnClickListener(null);
        planFamiliarView2Click = null;
        planFamiliarView3Click.setOnClickListener(null);
        planFamiliarView3Click = null;
        planFamiliarView4Click.setOnClickListener(null);
        planFamiliarView4Click = null;
        numberOfWordsClick.setOnClickListener(null);
        numberOfWordsClick = null;
        editPlanClick.setOnClickListener(null);
        editPlanClick = null;
        startReviewClick.setOnClickListener(null);
        startReviewClick = null;
        noWordPlanTextClick.setOnClickListener(null);
        noWordPlanTextClick = null;
        createNewPlanClick.setOnClickListener(null);
        createNewPlanClick = null;
    }
}
