package cn.soldedor.ui.baseview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import welderex.hub.FontManager;

/**
 * The app's text view: it shows its text in the app's typeface (FontManager), and refreshStyle
 * applies that typeface again after the text or the font setting changed.
 */
public class BaseTextView extends AppCompatTextView {

    public BaseTextView(Context context) {
        super(context);
        refreshStyle();
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshStyle();
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshStyle();
    }

    public void refreshStyle() {
        if (isInEditMode()) {
            return;
        }
        Typeface typeface = FontManager.getInstance().getTypeface();
        if (typeface != null) {
            Typeface current = getTypeface();
            setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
        }
    }
}
