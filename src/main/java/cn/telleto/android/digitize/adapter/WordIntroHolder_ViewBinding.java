/*
 * Wires every view field of a WordIntroHolder by finding each resource ID under the row view, from
 * the mark button and bookmark through the head, horizontal, vertical and body groups to the
 * SwipeLayout. The holder's constructor reaches this code through ButterKnife.bind before it
 * touches recyclerviewSwipe. unbind reverses the work by nulling all fifteen fields, and a second
 * call throws.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

public class WordIntroHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder; null means the bindings were already cleared.
     */
    private WordIntroHolder target;

    @UiThread
    public WordIntroHolder_ViewBinding(WordIntroHolder target, View source) {
        // Each lookup throws an exception naming the field if its ID is absent from the row or the
        // view is of another class, so a layout that lacks any of these fifteen views fails as
        // soon as the holder is created.
        this.target = target;

        target.markBtn = Utils.findRequiredViewAsType(source, R.id.markBtn, "field 'markBtn'", ImageView.class);
        target.wordItem = Utils.findRequiredViewAsType(source, R.id.wordItem, "field 'wordItem'", LinearLayout.class);
        target.introArrow = Utils.findRequiredViewAsType(source, R.id.intro_arrow, "field 'introArrow'", ImageView.class);
        target.introBookmark = Utils.findRequiredViewAsType(source, R.id.intro_bookmark, "field 'introBookmark'", ImageView.class);
        target.introHeadTextView = Utils.findRequiredViewAsType(source, R.id.intro_head_text_view, "field 'introHeadTextView'", BaseTextView.class);
        target.introHeadView = Utils.findRequiredViewAsType(source, R.id.intro_head_view, "field 'introHeadView'", RelativeLayout.class);
        target.introLeftTextView = Utils.findRequiredViewAsType(source, R.id.intro_left_text_view, "field 'introLeftTextView'", BaseTextView.class);
        target.introRightTextView = Utils.findRequiredViewAsType(source, R.id.intro_right_text_view, "field 'introRightTextView'", BaseTextView.class);
        target.introHorizontalView = Utils.findRequiredViewAsType(source, R.id.intro_horizontal_view, "field 'introHorizontalView'", RelativeLayout.class);
        target.introMiddleTextView = Utils.findRequiredViewAsType(source, R.id.intro_middle_text_view, "field 'introMiddleTextView'", BaseTextView.class);
        target.introTopTextView = Utils.findRequiredViewAsType(source, R.id.intro_top_text_view, "field 'introTopTextView'", BaseTextView.class);
        target.introBottomTextView = Utils.findRequiredViewAsType(source, R.id.intro_bottom_text_view, "field 'introBottomTextView'", BaseTextView.class);
        target.introVerticalView = Utils.findRequiredViewAsType(source, R.id.intro_vertical_view, "field 'introVerticalView'", LinearLayout.class);
        target.introBodyView = Utils.findRequiredViewAsType(source, R.id.intro_body_view, "field 'introBodyView'", RelativeLayout.class);
        // The holder's constructor calls setShowMode on this field right after bind returns, so it
        // must be assigned by then.
        target.recyclerviewSwipe = Utils.findRequiredViewAsType(source, R.id.recyclerview_swipe, "field 'recyclerviewSwipe'", SwipeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WordIntroHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The order here mirrors the constructor. Any newly bound field needs a matching null
        // assignment, or the holder keeps pointing at its old view.
        target.markBtn = null;
        target.wordItem = null;
        target.introArrow = null;
        target.introBookmark = null;
        target.introHeadTextView = null;
        target.introHeadView = null;
        target.introLeftTextView = null;
        target.introRightTextView = null;
        target.introHorizontalView = null;
        target.introMiddleTextView = null;
        target.introTopTextView = null;
        target.introBottomTextView = null;
        target.introVerticalView = null;
        target.introBodyView = null;
        target.recyclerviewSwipe = null;
    }
}
