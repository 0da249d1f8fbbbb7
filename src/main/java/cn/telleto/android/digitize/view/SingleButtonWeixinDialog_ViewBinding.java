/*
 * Binds five views of a SingleButtonWeixinDialog by resource id into the dialog's fields, and
 * later clears them. The one-argument constructor searches the dialog window's decor view, while
 * the two-argument one searches any given root. Each lookup throws if the id is missing or the
 * view has another type. unbind drops the target before clearing the fields, so only the first
 * call succeeds and a second one throws.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class SingleButtonWeixinDialog_ViewBinding implements Unbinder {
    private SingleButtonWeixinDialog target;

    @UiThread
    public SingleButtonWeixinDialog_ViewBinding(SingleButtonWeixinDialog target) {
        // The views are found only if the dialog's content is already attached to its window when
        // this runs, because lookup starts at the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleButtonWeixinDialog_ViewBinding(SingleButtonWeixinDialog target, View source) {
        this.target = target;

        target.ivActivateDialogMsg = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_msg, "field 'ivActivateDialogMsg'", TextView.class);
        target.ivActivateDialogActivate = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_activate, "field 'ivActivateDialogActivate'", Button.class);
        target.llStudyIndexDialogContent = Utils.findRequiredViewAsType(source, R.id.ll_study_index_dialog_content, "field 'llStudyIndexDialogContent'", LinearLayout.class);
        target.viewStudyDialogContent = Utils.findRequiredViewAsType(source, R.id.view_study_dialog_content, "field 'viewStudyDialogContent'", RelativeLayout.class);
        target.ivActivateDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_close, "field 'ivActivateDialogClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleButtonWeixinDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a repeated unbind fails at the check above rather
        // than clearing twice.
        this.target = null;

        target.ivActivateDialogMsg = null;
        target.ivActivateDialogActivate = null;
        target.llStudyIndexDialogContent = null;
        target.viewStudyDialogContent = null;
        target.ivActivateDialogClose = null;
    }
}
