package cn.soldedor.ui.baseview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text view for phonetic symbols: a BaseTextView in the app's typeface, so IPA characters use the
 * same font as the entry text.
 */
public class SymbolTextView extends BaseTextView {

    public SymbolTextView(Context context) {
        super(context);
    }

    public SymbolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
