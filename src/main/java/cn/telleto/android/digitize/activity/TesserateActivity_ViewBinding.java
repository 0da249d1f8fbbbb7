/*
 * Connects TesserateActivity's fields to the views in its layout and routes clicks on five of
 * those views to the activity's single onClick. The constructor looks up each required view by id
 * and stores it in the matching field. For clickable views it also keeps the view locally and
 * attaches a debouncing listener. unbind undoes both steps in the reverse direction. It nulls
 * every field, then detaches each stored listener, and it refuses to run a second time.
 */
package cn.telleto.android.digitize.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.baseview.FontTextView;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class TesserateActivity_ViewBinding implements Unbinder {
    private TesserateActivity target;

    /**
     * These five references exist only so unbind can later remove the click listeners they carry.
     */
    private View flashButton;

    private View scbButton;

    private View detailButton;

    private View ttsButton;

    private View backButton;

    @UiThread
    public TesserateActivity_ViewBinding(TesserateActivity target) {
        // Without an explicit root, lookups start at the window's decor view, so the layout must
        // already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TesserateActivity_ViewBinding(final TesserateActivity target, View source) {
        this.target = target;

        // One scratch variable is reused for each clickable view; its value is copied into the
        // dedicated field before being overwritten.
        View view;
        target.imgPress = Utils.findRequiredViewAsType(source, R.id.img_press, "field 'imgPress'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.mySurfaceView, "field 'mSurfaceView'", SurfaceView.class);
        target.selectView = Utils.findRequiredViewAsType(source, R.id.selectView, "field 'selectView'", ImageView.class);
        target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tvPress'", TextView.class);
        target.cameraLeftView = Utils.findRequiredViewAsType(source, R.id.cameraLeftView, "field 'cameraLeftView'", RelativeLayout.class);
        // For clickable fields the view is fetched untyped first, then cast. That way the same
        // instance gets both the field and the listener, and a missing id or wrong type fails with
        // the quoted description.
        view = Utils.findRequiredView(source, R.id.iv_flash, "field 'ivFlash' and method 'onClick'");
        target.ivFlash = Utils.castView(view, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
        flashButton = view;
        // Every click handler forwards to the same target.onClick, so that method has to tell the
        // flash, add, detail, audio and back views apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_scb, "field 'ivScb' and method 'onClick'");
        target.ivScb = Utils.castView(view, R.id.iv_add_scb, "field 'ivScb'", FontTextView.class);
        scbButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", BaseTextView.class);
        target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", BaseTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onClick'");
        target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        detailButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This one id is resolved from a different R class than the other lookups. A layout
        // lacking it makes the lookup throw like any other required view.
        target.content = Utils.findRequiredViewAsType(source, com.mobile.auth.R.id.content, "field 'content'", RelativeLayout.class);
        target.tvDef = Utils.findRequiredViewAsType(source, R.id.tv_def, "field 'tvDef'", BaseTextView.class);
        target.noResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'noResult'", BaseTextView.class);
        view = Utils.findRequiredView(source, R.id.tts_audio, "field 'ttsAudio' and method 'onClick'");
        target.ttsAudio = Utils.castView(view, R.id.tts_audio, "field 'ttsAudio'", FontImageView.class);
        ttsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llPron = Utils.findRequiredViewAsType(source, R.id.ll_pron, "field 'llPron'", LinearLayout.class);
        target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
        target.tesserateBg = Utils.findRequiredViewAsType(source, R.id.tes_bg, "field 'tesserateBg'", RelativeLayout.class);
        target.defLayout = Utils.findRequiredViewAsType(source, R.id.def_layout, "field 'defLayout'", ScrollView.class);
        // The back view has no field in the activity; only its click listener is bound, and it is
        // kept solely for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
    TesserateActivity target = this.target;
        // Clearing target before the rest runs means a repeated call hits this check and throws
        // instead of touching already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to views it no longer owns once
        // unbound.
        target.imgPress = null;
        target.tvTip = null;
        target.mSurfaceView = null;
        target.selectView = null;
        target.tvPress = null;
        target.cameraLeftView = null;
        target.ivFlash = null;
        target.ivScb = null;
        target.tvTitle = null;
        target.tvSymbol = null;
        target.tvDetail = null;
        target.content = null;
        target.tvDef = null;
        target.noResult = null;
        target.ttsAudio = null;
        target.llPron = null;
        target.llDetail = null;
        target.tesserateBg = null;
        target.defLayout = null;

        // The listeners are removed before the references are dropped because each anonymous
        // listener captures target. Leaving them on the views would keep the activity reachable
        // from the view tree.
        flashButton.setOnClickListener(null);
        flashButton = null;
        scbButton.setOnClickListener(null);
        scbButton = null;
        detailButton.setOnClickListener(null);
        detailButton = null;
        ttsButton.setOnClickListener(null);
        ttsButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
