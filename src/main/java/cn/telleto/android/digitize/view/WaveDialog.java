/*
 * Builds a bottom panel in code, with no layout file: a size row with A- and A+ buttons around the
 * current size label, an optional translation checkbox, and a confirm button. Each size press
 * writes the new size to UserSettings and tells FontManager about page type 4 straight away, so
 * the change does not wait for the panel to close. Any dismissal fires OnFinishListener. Callers
 * show the panel with showPanel, which sets the bottom gravity and the width before showing it.
 */
package cn.telleto.android.digitize.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.DensityUtils;
import welderex.hub.FontManager;
import welderex.hub.FontSizeHelper;
import welderex.hub.ReadConfig;
import welderex.hub.ReadConfigManager;
import welderex.hub.UserSettings;

/**
 * The reading settings panel of the word page, shown at the bottom of the screen: text size
 * smaller/larger and, where the app offers it, whether translations show. Changes are stored at
 * once (UserSettings, ReadConfigManager page type 4); closing the panel calls OnFinishListener so
 * the page applies them.
 */
public class WaveDialog extends Dialog {

    /**
     * The same page type is passed to ReadConfigManager and to FontManager, so both read and
     * notify for the word page.
     */
    private static final int PAGE_TYPE_DETAIL = 4;

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Used only by showPanel, as the window width.
     */
    private final int width;
    private final TextView sizeView;

    public WaveDialog(Context context, int width, final OnFinishListener listener) {
        super(context, R.style.MyDialog);
        this.width = width;
        // 16dp converted to pixels for the screen's density. It pads the panel and, halved, sits
        // on each side of the size label.
        int padding = DensityUtils.dipToPx(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        LinearLayout sizeRow = new LinearLayout(context);
        sizeRow.setOrientation(LinearLayout.HORIZONTAL);
        sizeRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView sizeTitle = new TextView(context);
        sizeTitle.setText(R.string.reading_settings_font_size);
        // Zero width with weight 1 lets the title take all the space left over, which pushes the
        // buttons and the label to the right end.
        sizeRow.addView(sizeTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button smaller = new Button(context);
        smaller.setText("A-");
        sizeRow.addView(smaller);
        sizeView = new TextView(context);
        sizeView.setGravity(Gravity.CENTER);
        sizeView.setPadding(padding / 2, 0, padding / 2, 0);
        sizeRow.addView(sizeView);
        Button larger = new Button(context);
        larger.setText("A+");
        sizeRow.addView(larger);
        content.addView(sizeRow);
        smaller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper returns the next size down from the stored one, or -1 when there is
                // none, which changeFontSize ignores.
                changeFontSize(FontSizeHelper.getInstance().getSmallerSize(UserSettings.getInstance().getFontSize()));
            }
        });
        larger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFontSize(FontSizeHelper.getInstance().getLargerSize(UserSettings.getInstance().getFontSize()));
            }
        });
        // Fills the label once now; after this only changeFontSize refreshes it.
        showFontSize();

        // A boolean resource decides whether this build offers the translation option at all.
        if (context.getResources().getBoolean(R.bool.web_setting_showchinese)) {
            CheckBox showTranslation = new CheckBox(context);
            showTranslation.setText(R.string.reading_settings_show_translation);
            ReadConfig config = ReadConfigManager.getInstance().getConfig(PAGE_TYPE_DETAIL);
            // A missing config counts as showing translations. The box reads its start state from
            // the page's ReadConfig, but each change is written to UserSettings as 1 or 0.
            showTranslation.setChecked(config == null || config.showChinese);
            showTranslation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UserSettings.getInstance().setShowChinese(isChecked ? 1 : 0);
                }
            });
            content.addView(showTranslation);
        }

        Button done = new Button(context);
        done.setText(R.string.sure);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        // Runs on every dismissal, whether from the confirm button or from anything else that
        // closes the dialog. A null listener is allowed.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * -1 (already the smallest or largest size) changes nothing.
     */
    private void changeFontSize(int size) {
        if (size == -1) {
            return;
        }
        UserSettings.getInstance().setFontSize(size);
        // Listeners for page type 4 are told at once, before the label is refreshed, rather than
        // when the panel closes.
        FontManager.getInstance().notifyChange(PAGE_TYPE_DETAIL);
        showFontSize();
    }

    private void showFontSize() {
        sizeView.setText(FontSizeHelper.getInstance().getSizeDesc(UserSettings.getInstance().getFontSize()));
    }

    /**
     * Shows the panel along the bottom of the screen, as wide as given at construction.
     */
    public void showPanel() {
        Window window = getWindow();
        if (window != null) {
            // Gravity and layout are set before show, so the panel appears at the bottom with the
            // given width from its first frame.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }
}
