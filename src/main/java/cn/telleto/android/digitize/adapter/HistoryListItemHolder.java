/*
 * Holds every view a history row can need: a clear group with a delete-all button, and an item
 * group with a single-delete icon, the word, a SymbolTextView and a paraphrase. Both groups are
 * bound for every row.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.soldedor.ui.baseview.SymbolTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class HistoryListItemHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.clear_group)
	LinearLayout clearGroupLy;
	@BindView(R.id.deleteAllBtn)
	TextView deleteAllBtn;
	@BindView(R.id.item_group)
	RelativeLayout itemGroupLy;
	@BindView(R.id.deleteSingleIV)
	ImageView deleteSingleIV;
	@BindView(R.id.historyWordTV)
	BaseTextView historyWordTV;
	@BindView(R.id.historySymbolTV)
	SymbolTextView historySymbolTV;
	@BindView(R.id.historyParaphraseTV)
	BaseTextView historyParaphraseTV;

	public HistoryListItemHolder(View itemView) {
		super(itemView);
		// All seven ids must exist in itemView, or binding throws.
		ButterKnife.bind(this, itemView);
	}
}
