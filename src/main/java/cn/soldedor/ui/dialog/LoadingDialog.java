/*
 * Builds a modal wait dialog in code, without a layout resource: a padded vertical column with a
 * spinner and an optional centred message. showDialog and dismissDialog check isShowing first, so
 * calling either one twice does nothing the second time.
 */
package cn.soldedor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import welderex.hub.DensityUtils;

/**
 * A small modal "please wait" dialog: a spinning progress bar over a message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId, boolean cancelable, String message) {
        super(context, themeResId);
        setCancelable(cancelable);
        // Touching outside never closes the dialog; even when cancelable is true, only the back
        // key can cancel it.
        setCanceledOnTouchOutside(false);
        int padding = DensityUtils.dipToPx(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        // A null or empty message adds no text view, so only the spinner shows.
        if (message != null && message.length() > 0) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setGravity(Gravity.CENTER);
            // Half the padding, 10 dp, is the gap between the spinner and the message.
            messageView.setPadding(0, padding / 2, 0, 0);
            content.addView(messageView);
        }
        setContentView(content);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
