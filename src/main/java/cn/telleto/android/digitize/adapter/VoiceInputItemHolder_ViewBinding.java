/*
 * Sets VoiceInputItemHolder.tvWord from the row's tv_word view and clears it again on unbind,
 * which throws if it is called twice.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class VoiceInputItemHolder_ViewBinding implements Unbinder {
    private VoiceInputItemHolder target;

    @UiThread
    public VoiceInputItemHolder_ViewBinding(VoiceInputItemHolder target, View source) {
        this.target = target;

        // Throws at bind time, naming the field, if the row layout has no tv_word view or that
        // view is not a TextView.
        target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceInputItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWord = null;
    }
}
