/*
 * Attaches the four views ActivateManageActivity uses: the tip text, the grant list, the scroll
 * container and the role text. Each field is filled from the source view by id and expected type.
 * unbind drops the target reference and then clears the fields.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class ActivateManageActivity_ViewBinding implements Unbinder {
  private ActivateManageActivity target;

  @UiThread
  public ActivateManageActivity_ViewBinding(ActivateManageActivity target) {
    // The decor view of the activity's window is the source for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateManageActivity_ViewBinding(ActivateManageActivity target, View source) {
    this.target = target;

    target.tvActivateManageTip = Utils.findRequiredViewAsType(source, R.id.tv_activate_manage_tip, "field 'tvActivateManageTip'", TextView.class);
    // The RecyclerView and the NestedScrollView must match their declared classes, or the lookup
    // fails with the quoted field name.
    target.rvActivateManageList = Utils.findRequiredViewAsType(source, R.id.rv_activate_manage_list, "field 'rvActivateManageList'", RecyclerView.class);
    target.nsvActivateManage = Utils.findRequiredViewAsType(source, R.id.nsv_activate_manage, "field 'nsvActivateManage'", NestedScrollView.class);
    target.tvRoleInfo = Utils.findRequiredViewAsType(source, R.id.tv_role_info, "field 'tvRoleInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateManageActivity target = this.target;
    // A null target means unbind has already run, so a repeat call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActivateManageTip = null;
    target.rvActivateManageList = null;
    target.nsvActivateManage = null;
    target.tvRoleInfo = null;
  }
}
