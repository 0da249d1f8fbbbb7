/*
 * Performs the view lookups behind the @BindView fields of ActivateManageItemHolder and later
 * clears them. The constructor writes straight into the holder's package-private fields, which is
 * why those fields cannot be private, and unbind releases every reference exactly once.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class ActivateManageItemHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null; that null is how a second
   * unbind call is detected.
   */
  private ActivateManageItemHolder target;

  @UiThread
  public ActivateManageItemHolder_ViewBinding(ActivateManageItemHolder target, View source) {
    this.target = target;

    // Each lookup searches only within source and casts to the given class; the quoted field text
    // goes into the exception raised when the id is absent or the view has another type, so one
    // bad layout fails the whole bind.
    target.rvActivateManageItemList = Utils.findRequiredViewAsType(source, R.id.rv_activate_manage_item_list, "field 'rvActivateManageItemList'", RecyclerView.class);
    target.llActivateManageItemNotbind = Utils.findRequiredViewAsType(source, R.id.ll_activate_manage_item_notbind, "field 'llActivateManageItemNotbind'", LinearLayout.class);
    target.tvActivateManageItemMobile = Utils.findRequiredViewAsType(source, R.id.tv_activate_manage_item_mobile, "field 'tvActivateManageItemMobile'", TextView.class);
    target.tvActivateManageItemStatus = Utils.findRequiredViewAsType(source, R.id.tv_activate_manage_item_status, "field 'tvActivateManageItemStatus'", TextView.class);
    target.tvActivateManageItemClicktologin = Utils.findRequiredViewAsType(source, R.id.tv_activate_manage_item_clicktologin, "field 'tvActivateManageItemClicktologin'", TextView.class);
    target.llActivateManageItemLogin = Utils.findRequiredViewAsType(source, R.id.ll_activate_manage_item_login, "field 'llActivateManageItemLogin'", LinearLayout.class);
    target.btnActivateManageItemBind = Utils.findRequiredViewAsType(source, R.id.btn_activate_manage_item_bind, "field 'btnActivateManageItemBind'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateManageItemHolder target = this.target;
    // Guards against double release: the first call nulls this.target, so any later call lands
    // here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActivateManageItemList = null;
    target.llActivateManageItemNotbind = null;
    target.tvActivateManageItemMobile = null;
    target.tvActivateManageItemStatus = null;
    target.tvActivateManageItemClicktologin = null;
    target.llActivateManageItemLogin = null;
    target.btnActivateManageItemBind = null;
  }
}
