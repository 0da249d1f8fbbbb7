/*
 * Assigns a WordIndexHolder's label, arrow and layout from the row view by resource ID, and nulls
 * them on unbind so the holder drops its view references.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class WordIndexHolder_ViewBinding implements Unbinder {
    private WordIndexHolder target;

    @UiThread
    public WordIndexHolder_ViewBinding(WordIndexHolder target, View source) {
        this.target = target;

        // Lookups run in a different order from the field declarations, which is harmless because
        // each assignment is independent of the others.
        target.indexText = Utils.findRequiredViewAsType(source, R.id.index_text, "field 'indexText'", BaseTextView.class);
        target.indexVerticalArrow = Utils.findRequiredViewAsType(source, R.id.index_vertical_arrow, "field 'indexVerticalArrow'", ImageView.class);
        target.indexTextLayout = Utils.findRequiredViewAsType(source, R.id.index_text_layout, "field 'indexTextLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WordIndexHolder target = this.target;
        // Only the first unbind succeeds; target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexText = null;
        target.indexVerticalArrow = null;
        target.indexTextLayout = null;
    }
}
