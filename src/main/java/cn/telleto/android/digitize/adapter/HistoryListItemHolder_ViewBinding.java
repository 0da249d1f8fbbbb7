/*
 * Resolves the seven views of a HistoryListItemHolder from its row and writes them into the
 * holder, and on unbind sets all seven back to null. Both groups and all their children come from
 * the same source view.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.soldedor.ui.baseview.SymbolTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class HistoryListItemHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; null once unbind has run.
   */
  private HistoryListItemHolder target;

  @UiThread
  public HistoryListItemHolder_ViewBinding(HistoryListItemHolder target, View source) {
    this.target = target;

    // Lookups are by id within source only, so each id must resolve to a view of the declared
    // class in this row.
    target.clearGroupLy = Utils.findRequiredViewAsType(source, R.id.clear_group, "field 'clearGroupLy'", LinearLayout.class);
    target.deleteAllBtn = Utils.findRequiredViewAsType(source, R.id.deleteAllBtn, "field 'deleteAllBtn'", TextView.class);
    target.itemGroupLy = Utils.findRequiredViewAsType(source, R.id.item_group, "field 'itemGroupLy'", RelativeLayout.class);
    target.deleteSingleIV = Utils.findRequiredViewAsType(source, R.id.deleteSingleIV, "field 'deleteSingleIV'", ImageView.class);
    // historyWordTV and historyParaphraseTV are cast to BaseTextView and historySymbolTV to
    // SymbolTextView, so the layout must use those classes, not plain TextView.
    target.historyWordTV = Utils.findRequiredViewAsType(source, R.id.historyWordTV, "field 'historyWordTV'", BaseTextView.class);
    target.historySymbolTV = Utils.findRequiredViewAsType(source, R.id.historySymbolTV, "field 'historySymbolTV'", SymbolTextView.class);
    target.historyParaphraseTV = Utils.findRequiredViewAsType(source, R.id.historyParaphraseTV, "field 'historyParaphraseTV'", BaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryListItemHolder target = this.target;
    // Throws on the second call, since the line below clears target after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearGroupLy = null;
    target.deleteAllBtn = null;
    target.itemGroupLy = null;
    target.deleteSingleIV = null;
    target.historyWordTV = null;
    target.historySymbolTV = null;
    target.historyParaphraseTV = null;
  }
}
