/*
 * Does by hand what ButterKnife's binding does for SettingActivity: it looks up each annotated
 * view by id in a root view and assigns it to the matching field. A lookup fails at once with an
 * error naming the field when the view is missing or has the wrong type. unbind nulls the same
 * fields and can run only once per binding.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import cn.telleto.android.digitize.view.ViewSettingItemComplex;
import cn.telleto.android.digitize.view.ViewSettingItemSimple;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the bound activity; null means the fields were already
     * cleared.
     */
    private SettingActivity target;

    /**
     * With no view given, the window's decor view is the root for the lookups, so the content view
     * must already be set.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Each string here is used only in the error message when a lookup fails, so it names the
        // field and not the view id.
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.def_left, "field 'leftButton'", RadioButton.class);
        target.middleButton = Utils.findRequiredViewAsType(source, R.id.def_middle, "field 'middleButton'", RadioButton.class);
        target.rightButton = Utils.findRequiredViewAsType(source, R.id.def_right, "field 'rightButton'", RadioButton.class);
        target.devModeComplex = Utils.findRequiredViewAsType(source, R.id.setting_dev_mode, "field 'devModeComplex'", ViewSettingItemComplex.class);
        target.setFontSimple = Utils.findRequiredViewAsType(source, R.id.setting_font_size, "field 'setFontSimple'", ViewSettingItemSimple.class);
        target.notificationComplex = Utils.findRequiredViewAsType(source, R.id.setting_notification, "field 'notificationComplex'", ViewSettingItemComplex.class);
        target.lessonNotifySimple = Utils.findRequiredViewAsType(source, R.id.setting_notify_lesson, "field 'lessonNotifySimple'", ViewSettingItemSimple.class);
        target.clearCacheSimple = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'clearCacheSimple'", ViewSettingItemSimple.class);
        target.settingAccountExit = Utils.findRequiredViewAsType(source, R.id.setting_account_exit, "field 'settingAccountExit'", TextView.class);
        target.defGroup = Utils.findRequiredViewAsType(source, R.id.def_type_group, "field 'defGroup'", RadioGroup.class);
        target.setting_def_type_layout = Utils.findRequiredViewAsType(source, R.id.setting_def_type_layout, "field 'setting_def_type_layout'", RelativeLayout.class);
        target.settingOfflineCiku = Utils.findRequiredViewAsType(source, R.id.setting_offline_ciku, "field 'settingOfflineCiku'", ViewSettingItemSimple.class);
        target.settingHttpdns = Utils.findRequiredViewAsType(source, R.id.setting_httpdns, "field 'settingHttpdns'", ViewSettingItemSimple.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws instead of doing nothing, which exposes a double call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binding no longer holds
        // the activity.
        this.target = null;

        target.leftButton = null;
        target.middleButton = null;
        target.rightButton = null;
        target.devModeComplex = null;
        target.setFontSimple = null;
        target.notificationComplex = null;
        target.lessonNotifySimple = null;
        target.clearCacheSimple = null;
        target.settingAccountExit = null;
        target.defGroup = null;
        target.setting_def_type_layout = null;
        target.settingOfflineCiku = null;
        target.settingHttpdns = null;
    }
}
