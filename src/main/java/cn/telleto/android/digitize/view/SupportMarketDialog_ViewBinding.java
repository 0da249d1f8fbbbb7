/*
 * Binds four views of a SupportMarketDialog by resource id into its fields, and clears them on
 * unbind. A lookup throws if an id is missing or has another type. Only the first unbind succeeds,
 * because the target is dropped first.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class SupportMarketDialog_ViewBinding implements Unbinder {
    private SupportMarketDialog target;

    @UiThread
    public SupportMarketDialog_ViewBinding(SupportMarketDialog target) {
        // Searches the window's decor view, so the dialog's content must already be in its window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupportMarketDialog_ViewBinding(SupportMarketDialog target, View source) {
        this.target = target;

        target.ivActivateDialogMsg = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_msg, "field 'ivActivateDialogMsg'", TextView.class);
        target.btLoginBuyedAccount = Utils.findRequiredViewAsType(source, R.id.bt_login_buyed_account, "field 'btLoginBuyedAccount'", Button.class);
        target.btActivateDialogLogin = Utils.findRequiredViewAsType(source, R.id.bt_activate_dialog_login, "field 'btActivateDialogLogin'", Button.class);
        target.ivActivateDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_close, "field 'ivActivateDialogClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SupportMarketDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw at the check above.
        this.target = null;

        target.ivActivateDialogMsg = null;
        target.btLoginBuyedAccount = null;
        target.btActivateDialogLogin = null;
        target.ivActivateDialogClose = null;
    }
}
