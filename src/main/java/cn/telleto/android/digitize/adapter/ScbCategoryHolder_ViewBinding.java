/*
 * Fills a ScbCategoryHolder's icons, labels and row container from the inflated row, then clears
 * them on unbind so the holder stops referencing those views. Each lookup throws an exception
 * naming the field if the ID is absent or the view has another type.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class ScbCategoryHolder_ViewBinding implements Unbinder {
    private ScbCategoryHolder target;

    @UiThread
    public ScbCategoryHolder_ViewBinding(ScbCategoryHolder target, View source) {
        this.target = target;

        // The quoted field description only feeds the error message; the lookup itself goes by ID
        // and class.
        target.ivMemu = Utils.findRequiredViewAsType(source, R.id.iv_memu, "field 'ivMemu'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
        target.ivRedpoint = Utils.findRequiredViewAsType(source, R.id.iv_redpoint, "field 'ivRedpoint'", ImageView.class);
    }

    /**
     * Only the first call succeeds, because target is nulled right after the check below.
     */
    @Override
    @CallSuper
    public void unbind() {
        ScbCategoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMemu = null;
        target.tvName = null;
        target.tvNum = null;
        target.llItem = null;
        target.ivRedpoint = null;
    }
}
