/*
 * Fills the six view fields of an IndexBookmarkHolder from its row and clears them on unbind. The
 * holder's constructor uses markBtn right after binding, so the markBtn lookup here is what keeps
 * that call from failing.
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

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

public class IndexBookmarkHolder_ViewBinding implements Unbinder {
  private IndexBookmarkHolder target;

  @UiThread
  public IndexBookmarkHolder_ViewBinding(IndexBookmarkHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the markBtn id is missing or not an ImageView, before the
    // holder's constructor can use it.
    target.markBtn = Utils.findRequiredViewAsType(source, R.id.markBtn, "field 'markBtn'", ImageView.class);
    target.wordItem = Utils.findRequiredViewAsType(source, R.id.wordItem, "field 'wordItem'", LinearLayout.class);
    target.labKey = Utils.findRequiredViewAsType(source, R.id.lab_key, "field 'labKey'", BaseTextView.class);
    target.labClass = Utils.findRequiredViewAsType(source, R.id.lab_class, "field 'labClass'", TextView.class);
    target.labTime = Utils.findRequiredViewAsType(source, R.id.lab_time, "field 'labTime'", TextView.class);
    // recyclerviewSwipe must be a SwipeLayout from the swipe library; a plain layout with this id
    // fails the cast.
    target.recyclerviewSwipe = Utils.findRequiredViewAsType(source, R.id.recyclerview_swipe, "field 'recyclerviewSwipe'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBookmarkHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Makes unbind one-shot; a repeat call throws at the check above.
    this.target = null;

    target.markBtn = null;
    target.wordItem = null;
    target.labKey = null;
    target.labClass = null;
    target.labTime = null;
    target.recyclerviewSwipe = null;
  }
}
