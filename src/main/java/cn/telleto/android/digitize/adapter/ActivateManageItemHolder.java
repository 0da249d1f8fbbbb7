/*
 * Keeps direct references to the views inside one RecyclerView row: a nested RecyclerView, two
 * LinearLayout groups, three TextViews and a Button. Each annotated field is filled once, in the
 * constructor, and reused each time the row is recycled.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.MessageAdapter;

public class ActivateManageItemHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.rv_activate_manage_item_list)
	RecyclerView rvActivateManageItemList;
	@BindView(R.id.ll_activate_manage_item_notbind)
	LinearLayout llActivateManageItemNotbind;
	@BindView(R.id.tv_activate_manage_item_mobile)
	TextView tvActivateManageItemMobile;
	@BindView(R.id.tv_activate_manage_item_status)
	TextView tvActivateManageItemStatus;
	@BindView(R.id.tv_activate_manage_item_clicktologin)
	TextView tvActivateManageItemClicktologin;
	@BindView(R.id.ll_activate_manage_item_login)
	LinearLayout llActivateManageItemLogin;
	@BindView(R.id.btn_activate_manage_item_bind)
	Button btnActivateManageItemBind;

	public ActivateManageItemHolder(View itemView) {
		super(itemView);
		// Must run after super(itemView); it looks up each @BindView id inside itemView and throws
		// if one is missing, so the fields are never left null here.
		ButterKnife.bind(this, itemView);
	}
	MessageAdapter itemHelper ;
}
