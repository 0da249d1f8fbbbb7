/*
 * Connects ActivateCodeActivity's code field, commit button and info text to their layout views
 * and releases them. The constructor writes each view it finds into the activity's package-visible
 * field. unbind nulls the target first and then the three fields, so a second call throws
 * IllegalStateException.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class ActivateCodeActivity_ViewBinding implements Unbinder {
    private ActivateCodeActivity target;

    @UiThread
    public ActivateCodeActivity_ViewBinding(ActivateCodeActivity target) {
        // Without a separate source view, lookups run against the decor view of the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivateCodeActivity_ViewBinding(ActivateCodeActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to be present and of the given class; the quoted field name
        // appears in the failure message.
        target.etActivateCodeId = Utils.findRequiredViewAsType(source, R.id.et_activate_code_id, "field 'etActivateCodeId'", EditText.class);
        target.btnActivateCodeCommit = Utils.findRequiredViewAsType(source, R.id.btn_activate_code_commit, "field 'btnActivateCodeCommit'", Button.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivateCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etActivateCodeId = null;
        target.btnActivateCodeCommit = null;
        target.tvInfo = null;
    }
}
