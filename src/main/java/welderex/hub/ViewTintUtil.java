/*
 * Tints drawables and views with colour resources. ViewTintUtil.with(context).drawable(d)
 * .colorRes(id).tint().into(view) puts a tinted copy of d on the view (the image of an ImageView,
 * the background of any other view); setTint tints a view's background (e.g. a floating button).
 */
package welderex.hub;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

public class ViewTintUtil {

    private final Context context;
    private Drawable drawable;
    private int colorRes;

    private ViewTintUtil(Context context) {
        this.context = context;
    }

    public static ViewTintUtil with(Context context) {
        return new ViewTintUtil(context);
    }

    public static void setTint(View view, int colorRes) {
        ViewCompat.setBackgroundTintList(view,
                ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), colorRes)));
    }

    public ViewTintUtil drawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public ViewTintUtil colorRes(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    /**
     * Replaces the drawable with a tinted copy; without a drawable nothing changes.
     */
    public ViewTintUtil tint() {
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        }
        return this;
    }

    public void into(View view) {
        if (view == null || drawable == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            ViewCompat.setBackground(view, drawable);
        }
    }
}
