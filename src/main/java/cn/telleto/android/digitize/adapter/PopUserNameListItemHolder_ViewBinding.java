/*
 * Attaches a PopUserNameListItemHolder's user-name label, delete icon and content container by
 * looking each resource ID up under the given row view. The unbind method later detaches them
 * again. The constructor must run before the holder's fields are read, and unbind may run only
 * once.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class PopUserNameListItemHolder_ViewBinding implements Unbinder {
    private PopUserNameListItemHolder target;

    @UiThread
    public PopUserNameListItemHolder_ViewBinding(PopUserNameListItemHolder target, View source) {
        this.target = target;

        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.delBtn = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'delBtn'", ImageView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopUserNameListItemHolder target = this.target;
        // A second unbind call fails here rather than silently clearing a holder that is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userName = null;
        target.delBtn = null;
        target.rvContent = null;
    }
}
