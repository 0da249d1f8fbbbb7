/*
 * Assigns SentenceWordsActivity's seven bound view fields from the views found by their ids, and
 * sets them back to null on unbind. One constructor searches the activity window's decor view, and
 * the other searches a given root view.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.viewsearchview.searchview.ToArrowSearchView;
import cn.soldedor.ui.viewspinner.MaterialBetterSpinner;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SentenceWordsActivity_ViewBinding implements Unbinder {
  private SentenceWordsActivity target;

  @UiThread
  public SentenceWordsActivity_ViewBinding(SentenceWordsActivity target) {
    // Uses the whole window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SentenceWordsActivity_ViewBinding(SentenceWordsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.spinnerMycardWords = Utils.findRequiredViewAsType(source, R.id.spinner_mycard_words, "field 'spinnerMycardWords'", MaterialBetterSpinner.class);
    target.searchMycardWords = Utils.findRequiredViewAsType(source, R.id.search_mycard_words, "field 'searchMycardWords'", ToArrowSearchView.class);
    target.etMycardWordsSearch = Utils.findRequiredViewAsType(source, R.id.et_mycard_words_search, "field 'etMycardWordsSearch'", EditText.class);
    target.srvMycardWordsList = Utils.findRequiredViewAsType(source, R.id.srv_mycard_words_list, "field 'srvMycardWordsList'", SuperRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SentenceWordsActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from holding on to these views.
    target.spinnerMycardWords = null;
    target.searchMycardWords = null;
    target.etMycardWordsSearch = null;
    target.srvMycardWordsList = null;
    target.llEmpty = null;
    target.tvTip1 = null;
    target.tvTip2 = null;
  }
}
