package cn.soldedor.ui.viewspinner;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * A drop-down chooser shown as a text field: tapping it lists all the adapter's entries, and the
 * chosen entry becomes its text (so a TextWatcher on it sees the choice). It cannot be typed in.
 */
public class MaterialBetterSpinner extends AppCompatAutoCompleteTextView {

    public MaterialBetterSpinner(Context context) {
        super(context);
        init();
    }

    public MaterialBetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialBetterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_NULL);
        setKeyListener(null);
        setCursorVisible(false);
    }

    /**
     * Entries are never filtered by the current text; the list always shows all of them.
     */
    @Override
    public boolean enoughToFilter() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isPopupShowing()) {
                dismissDropDown();
            } else if (getAdapter() != null) {
                showDropDown();
            }
        }
        return true;
    }
}
