/*
 * Builds the no-network dialog in code: a centred message above a right-aligned row of buttons.
 * Cancel closes the dialog, and the settings button opens the system wireless settings. showDialog
 * shows the dialog only when it is not already on screen.
 */
package cn.telleto.android.digitize.windows;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;
import welderex.hub.ActivityLauncher;
import welderex.hub.DensityUtils;

/**
 * The "no network" dialog: says the device is not connected, with a button that opens the
 * system's network settings and one that closes it.
 */
public class SettingNetworkDialog extends Dialog {

    public SettingNetworkDialog(final Context context) {
        super(context, R.style.MyDialog);
        // Converts 20 dp to pixels for the current screen density and uses it on all four sides.
        int padding = DensityUtils.dipToPx(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        message.setText(R.string.not_attach_network);
        message.setGravity(Gravity.CENTER);
        content.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        Button settings = new Button(context);
        settings.setText(R.string.set_network_text);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the settings screen is started, so it is gone even when
                // startActivitySafely finds no app for the intent and only logs it.
                dismiss();
                ActivityLauncher.startActivitySafely(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        buttons.addView(cancel);
        buttons.addView(settings);
        content.addView(buttons);
        setContentView(content);
    }

    public void showDialog() {
        // Repeated calls leave a dialog that is already showing as it is.
        if (!isShowing()) {
            show();
        }
    }
}
