/*
 * Shows the app's short messages as Toasts (from any thread), and as a coloured Snackbar when the
 * caller gives an anchor view. Durations are in milliseconds: above 2 s the long duration is used.
 */
package welderex.hub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

public class ToastManager {
    private static final int LONG_THRESHOLD_MS = 2000;
    private static ToastManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void show(String text) {
        show(AppContext.getInstance().getContext(), text, 0);
    }

    public void show(int resId) {
        Context context = AppContext.getInstance().getContext();
        show(context, context.getString(resId), 0);
    }

    public void show(Context context, int resId, int durationMs) {
        show(context, context.getString(resId), durationMs);
    }

    public void show(final Context context, final String text, final int durationMs) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        final int duration = durationMs > LONG_THRESHOLD_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), text, duration).show();
                }
            });
        }
    }

    /**
     * A message at the bottom of the anchor's window, in the given text and background colours.
     */
    public void show(View anchor, String text, int textColor, int backgroundColor) {
        if (anchor == null || text == null || text.length() == 0) {
            return;
        }
        Snackbar snackbar = Snackbar.make(anchor, text, Snackbar.LENGTH_SHORT);
        snackbar.setBackgroundTint(backgroundColor);
        snackbar.setTextColor(textColor);
        snackbar.show();
    }
}
