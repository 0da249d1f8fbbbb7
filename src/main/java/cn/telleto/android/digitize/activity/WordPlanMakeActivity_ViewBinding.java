/*
 * Connects sixteen view fields of WordPlanMakeActivity to views found by id under a root view.
 * They are two MaterialBetterSpinner instances, a search EditText and ToArrowSearchView, a
 * SuperRecyclerView list, three FloatingActionButton fields with their surrounding layouts, and a
 * loading-progress layout. The one-argument constructor uses the window's decor view as that root,
 * so the layout must already be inflated. unbind nulls target before the fields, so a repeated
 * call throws instead of clearing twice.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.viewsearchview.searchview.ToArrowSearchView;
import cn.soldedor.ui.viewspinner.MaterialBetterSpinner;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class WordPlanMakeActivity_ViewBinding implements Unbinder {
  private WordPlanMakeActivity target;

  @UiThread
  public WordPlanMakeActivity_ViewBinding(WordPlanMakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordPlanMakeActivity_ViewBinding(WordPlanMakeActivity target, View source) {
    this.target = target;

    // Lookups run in declaration order. If an id is missing or has the wrong class, the call
    // throws; fields before it stay assigned and fields after it stay unset.
    target.spinnerPlanSelectSource = Utils.findRequiredViewAsType(source, R.id.spinner_plan_select_source, "field 'spinnerPlanSelectSource'", MaterialBetterSpinner.class);
    target.spinnerPlanSelectSort = Utils.findRequiredViewAsType(source, R.id.spinner_plan_select_sort, "field 'spinnerPlanSelectSort'", MaterialBetterSpinner.class);
    target.etPlanSelectSearch = Utils.findRequiredViewAsType(source, R.id.et_plan_select_search, "field 'etPlanSelectSearch'", EditText.class);
    target.searchPlanSelect = Utils.findRequiredViewAsType(source, R.id.search_plan_select, "field 'searchPlanSelect'", ToArrowSearchView.class);
    // The field holds the SuperRecyclerView wrapper itself, not the RecyclerView inside it.
    target.rvPlanSelectList = Utils.findRequiredViewAsType(source, R.id.rv_plan_select_list, "field 'rvPlanSelectList'", SuperRecyclerView.class);
    // Buttons and their layouts are bound from separate ids, so each is checked against its own
    // class: FloatingActionButton for the images, RelativeLayout or LinearLayout for the
    // containers.
    target.planAddAllImg = Utils.findRequiredViewAsType(source, R.id.plan_add_all_img, "field 'planAddAllImg'", FloatingActionButton.class);
    target.addAllWord = Utils.findRequiredViewAsType(source, R.id.add_all_word, "field 'addAllWord'", RelativeLayout.class);
    target.planAddSomeImg = Utils.findRequiredViewAsType(source, R.id.plan_add_some_img, "field 'planAddSomeImg'", FloatingActionButton.class);
    target.addSomeWord = Utils.findRequiredViewAsType(source, R.id.add_some_word, "field 'addSomeWord'", RelativeLayout.class);
    target.addWordLayout = Utils.findRequiredViewAsType(source, R.id.add_word_layout, "field 'addWordLayout'", LinearLayout.class);
    target.planDelAllImg = Utils.findRequiredViewAsType(source, R.id.plan_del_all_img, "field 'planDelAllImg'", FloatingActionButton.class);
    target.deleteWordLayout = Utils.findRequiredViewAsType(source, R.id.delete_word_layout, "field 'deleteWordLayout'", RelativeLayout.class);
    target.startWordPlanText = Utils.findRequiredViewAsType(source, R.id.start_word_plan_text, "field 'startWordPlanText'", TextView.class);
    target.startWordPlanLayout = Utils.findRequiredViewAsType(source, R.id.start_word_plan_layout, "field 'startWordPlanLayout'", RelativeLayout.class);
    target.planBottomLayout = Utils.findRequiredViewAsType(source, R.id.plan_bottom_layout, "field 'planBottomLayout'", LinearLayout.class);
    target.rlLoadingProgress = Utils.findRequiredViewAsType(source, R.id.rl_loading_progress, "field 'rlLoadingProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local first lets this.target be cleared before the activity's
    // fields are nulled, so the guard rejects any later call.
    WordPlanMakeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here. Adding a bound view means adding a
    // line to both lists.
    target.spinnerPlanSelectSource = null;
    target.spinnerPlanSelectSort = null;
    target.etPlanSelectSearch = null;
    target.searchPlanSelect = null;
    target.rvPlanSelectList = null;
    target.planAddAllImg = null;
    target.addAllWord = null;
    target.planAddSomeImg = null;
    target.addSomeWord = null;
    target.addWordLayout = null;
    target.planDelAllImg = null;
    target.deleteWordLayout = null;
    target.startWordPlanText = null;
    target.startWordPlanLayout = null;
    target.planBottomLayout = null;
    target.rlLoadingProgress = null;
  }
}
