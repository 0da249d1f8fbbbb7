/*
 * Wires QuickSearchActivity's annotated fields to views found under a root view. It attaches a
 * debounced click listener to the four clickable views, and each listener forwards to the
 * activity's onClick. The clickable views are also kept in this object, so unbind can detach their
 * listeners after nulling the activity's fields. Construct one binding per bound activity; unbind
 * may run only once.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class QuickSearchActivity_ViewBinding implements Unbinder {
    private QuickSearchActivity target;

    /**
     * Held only so unbind can remove the listeners set in the constructor.
     */
    private View cameraView;
    private View voiceView;
    private View categoryView;
    private View searchTextView;

    @UiThread
    public QuickSearchActivity_ViewBinding(QuickSearchActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickSearchActivity_ViewBinding(QuickSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and castView fails when the view is not an
        // ImageView. The description strings name the field in those errors.
        target.ivCamera = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClick'"), R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        cameraView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
        // thread, has run, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.searchLeftView = Utils.findRequiredViewAsType(source, R.id.searchLeftView, "field 'searchLeftView'", LinearLayout.class);
        // No cast is needed for the two separator lines, because their fields are declared as
        // plain View.
        target.searchLine = Utils.findRequiredView(source, R.id.searchLine, "field 'searchLine'");
        target.searchRightLine = Utils.findRequiredView(source, R.id.searchRightLine, "field 'searchRightLine'");
        target.ivVoice = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'"), R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivCategory = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_category, "field 'ivCategory' and method 'onClick'"), R.id.iv_category, "field 'ivCategory'", ImageView.class);
        categoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.searchRightView = Utils.findRequiredViewAsType(source, R.id.searchRightView, "field 'searchRightView'", LinearLayout.class);
        target.searchText = Utils.castView(view = Utils.findRequiredView(source, R.id.searchText, "field 'searchText' and method 'onClick'"), R.id.searchText, "field 'searchText'", TextView.class);
        searchTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
              }
        });
        target.homeInputView = Utils.findRequiredViewAsType(source, R.id.homeInputView, "field 'homeInputView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickSearchActivity target = this.target;
        // Throwing on a second call makes double unbinding visible, instead of it silently running
        // into null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCamera = null;
        target.searchLeftView = null;
        target.searchLine = null;
        target.searchRightLine = null;
        target.ivVoice = null;
        target.ivCategory = null;
        target.searchRightView = null;
        target.searchText = null;
        target.homeInputView = null;

        // Listeners are removed after the activity's fields are cleared. The views are reached
        // through these saved references, because the activity's fields are already null.
        cameraView.setOnClickListener(null);
        cameraView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
        categoryView.setOnClickListener(null);
        categoryView = null;
        searchTextView.setOnClickListener(null);
        searchTextView = null;
    }
}
