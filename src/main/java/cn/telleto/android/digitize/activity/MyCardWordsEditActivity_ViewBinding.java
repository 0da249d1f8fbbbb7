/*
 * Connects the two views MyCardWordsEditActivity needs from its layout and clears them again. The
 * one-argument constructor uses the activity's window decor view as the root to search. unbind
 * nulls both fields and may be called only once.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MyCardWordsEditActivity_ViewBinding implements Unbinder {
    private MyCardWordsEditActivity target;

    @UiThread
    public MyCardWordsEditActivity_ViewBinding(MyCardWordsEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCardWordsEditActivity_ViewBinding(MyCardWordsEditActivity target, View source) {
        this.target = target;

        // Each view is looked up by id and cast to its type, and the field name is passed so a
        // failure can name it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.deleteCategory = Utils.findRequiredViewAsType(source, R.id.plan_del_all_img, "field 'deleteCategory'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCardWordsEditActivity target = this.target;
        // A second unbind call throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.deleteCategory = null;
    }
}
