package cn.soldedor.ui.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows one icon glyph. The glyph is given as text (setIconText) or by the name
 * of the string resource that holds it (setIconName); its colour and size are set separately.
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconText(String glyph) {
        setText(glyph);
    }

    /**
     * Shows the glyph held by the string resource of that name; an unknown name shows nothing.
     */
    public void setIconName(String name) {
        if (name == null || name.length() == 0) {
            setText("");
            return;
        }
        int resId = getResources().getIdentifier(name, "string", getContext().getPackageName());
        setText(resId == 0 ? "" : getResources().getString(resId));
    }

    public void setIconColor(int color) {
        setTextColor(color);
    }

    /**
     * Size in dp; a negative size keeps the current one.
     */
    public void setIconSize(int size) {
        if (size >= 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }
}
