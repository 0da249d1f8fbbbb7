/*
 * ButterKnife.bind uses this binder for a SuggListItemHolder: the constructor assigns the holder's
 * header and entry views by resource ID, and unbind later sets all five back to null. The holder's
 * fields are package-private, so this class in the same package can write them directly.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class SuggListItemHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; it doubles as the flag that makes a second unbind throw.
     */
    private SuggListItemHolder target;

    @UiThread
    public SuggListItemHolder_ViewBinding(SuggListItemHolder target, View source) {
        this.target = target;

        target.groupLayout = Utils.findRequiredViewAsType(source, R.id.groupItem, "field 'groupLayout'", LinearLayout.class);
        target.groupTV = Utils.findRequiredViewAsType(source, R.id.groupTextView, "field 'groupTV'", BaseTextView.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.defaultItem, "field 'itemLayout'", LinearLayout.class);
        target.wordTV = Utils.findRequiredViewAsType(source, R.id.defaultWordTextView, "field 'wordTV'", BaseTextView.class);
        target.defTV = Utils.findRequiredViewAsType(source, R.id.defaultDefTextView, "field 'defTV'", BaseTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggListItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds on to the holder.
        this.target = null;

        target.groupLayout = null;
        target.groupTV = null;
        target.itemLayout = null;
        target.wordTV = null;
        target.defTV = null;
    }
}
