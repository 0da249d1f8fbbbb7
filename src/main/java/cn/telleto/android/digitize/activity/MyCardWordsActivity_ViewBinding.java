/*
 * Fills MyCardWordsActivity's ten view fields by looking up their ids under a root view, and
 * clears them again on unbind. findRequiredViewAsType throws if a view is missing or has the wrong
 * type, naming the field in the message. The target reference is kept only until unbind.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.Button;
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

import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MyCardWordsActivity_ViewBinding implements Unbinder {
  private MyCardWordsActivity target;

  @UiThread
  public MyCardWordsActivity_ViewBinding(MyCardWordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardWordsActivity_ViewBinding(MyCardWordsActivity target, View source) {
    this.target = target;

    // Each lookup is checked against the field's declared type, so a layout change that swaps a
    // widget class fails here.
    target.spinnerMycardWords = Utils.findRequiredViewAsType(source, R.id.spinner_mycard_words, "field 'spinnerMycardWords'", MaterialBetterSpinner.class);
    target.btnMycardWordsDefine = Utils.findRequiredViewAsType(source, R.id.btn_mycard_words_define, "field 'btnMycardWordsDefine'", Button.class);
    target.btnMycardWordsPron = Utils.findRequiredViewAsType(source, R.id.btn_mycard_words_pron, "field 'btnMycardWordsPron'", Button.class);
    target.searchMycardWords = Utils.findRequiredViewAsType(source, R.id.search_mycard_words, "field 'searchMycardWords'", ToArrowSearchView.class);
    target.etMycardWordsSearch = Utils.findRequiredViewAsType(source, R.id.et_mycard_words_search, "field 'etMycardWordsSearch'", EditText.class);
    target.srvMycardWordsList = Utils.findRequiredViewAsType(source, R.id.srv_mycard_words_list, "field 'srvMycardWordsList'", SuperRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    target.rlLoadingProgress = Utils.findRequiredViewAsType(source, R.id.rl_loading_progress, "field 'rlLoadingProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardWordsActivity target = this.target;
    // Unbinding is allowed only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer holds the
    // activity.
    this.target = null;

    target.spinnerMycardWords = null;
    target.btnMycardWordsDefine = null;
    target.btnMycardWordsPron = null;
    target.searchMycardWords = null;
    target.etMycardWordsSearch = null;
    target.srvMycardWordsList = null;
    target.llEmpty = null;
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.rlLoadingProgress = null;
  }
}
