/*
 * Binds the eight view fields of WordIndexActivity to views looked up by id under a root view,
 * checking each view's class, and nulls them all on unbind. The one-argument constructor takes the
 * activity window's decor view as the root, so it must run after the content view is set. unbind
 * clears target first, so a second call throws.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class WordIndexActivity_ViewBinding implements Unbinder {
  private WordIndexActivity target;

  @UiThread
  public WordIndexActivity_ViewBinding(WordIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordIndexActivity_ViewBinding(WordIndexActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class. The string names the
    // field in that error.
    target.wordIndexList = Utils.findRequiredViewAsType(source, R.id.word_index_list, "field 'wordIndexList'", RecyclerView.class);
    target.headLeftTextView = Utils.findRequiredViewAsType(source, R.id.head_left_text_view, "field 'headLeftTextView'", TextView.class);
    target.headRightTextView = Utils.findRequiredViewAsType(source, R.id.head_right_text_view, "field 'headRightTextView'", TextView.class);
    target.introHeadView = Utils.findRequiredViewAsType(source, R.id.intro_head_view, "field 'introHeadView'", LinearLayout.class);
    target.wordIntroList = Utils.findRequiredViewAsType(source, R.id.word_intro_list, "field 'wordIntroList'", SuperRecyclerView.class);
    target.wordIntroView = Utils.findRequiredViewAsType(source, R.id.word_intro_view, "field 'wordIntroView'", LinearLayout.class);
    target.doubleListviewLayout = Utils.findRequiredViewAsType(source, R.id.double_listview_layout, "field 'doubleListviewLayout'", LinearLayout.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", VerticalRecyclerViewFastScroller.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. A field added to one list needs a
    // matching line in the other.
    target.wordIndexList = null;
    target.headLeftTextView = null;
    target.headRightTextView = null;
    target.introHeadView = null;
    target.wordIntroList = null;
    target.wordIntroView = null;
    target.doubleListviewLayout = null;
    target.fastScroller = null;
  }
}
