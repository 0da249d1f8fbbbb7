/*
 * An image-based check box whose icon follows a single int state: checked, unchecked,
 * radio-checked or indeterminate. Every change goes through setState, which stores the state and
 * swaps the drawable. The constructors call refreshState so the initial unchecked icon is drawn.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class DictCheckBox extends AppCompatImageView{

    public static final int STATE_CHECKED = 1;
    public static final int STATE_UNCHECKED = 2;
    public static final int STATE_RADIO = 3;
    public static final int STATE_INDETERMINATE = 4;

    /**
     * STATE_UNCHECKED is the state refreshState draws at construction.
     */
    private int state = STATE_UNCHECKED;

    public DictCheckBox(Context context) {
        super(context);
        refreshState();
    }

    public DictCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshState();
    }

    protected void refreshState() {
        setState(this.state);
    }

    public void setState(int state) {
        this.state = state;
        // A value outside the four constants is still stored, but the image stays as it was.
        switch (state) {
            case STATE_CHECKED:
                setImageResource(R.drawable.ic_check_box_black_24dp);
                break;
            case STATE_UNCHECKED:
                setImageResource(R.drawable.ic_check_box_outline_blank_black_24dp);
                break;
            case STATE_INDETERMINATE:
                setImageResource(R.drawable.ic_indeterminate_check_box_black_24dp);
                break;
            case STATE_RADIO:
                setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
        }
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException. false always maps to
     * unchecked, never to indeterminate.
     */
    public void setChecked(Boolean checked){
        if(checked) {
            setState(STATE_CHECKED);
        } else {
            setState(STATE_UNCHECKED);
        }
    }

    /**
     * Same as setChecked, but true shows the radio icon.
     */
    public void setRadioChecked(Boolean checked){
        if(checked) {
            setState(STATE_RADIO);
        } else {
            setState(STATE_UNCHECKED);
        }
    }

    /**
     * Any state other than unchecked counts as checked, including radio, indeterminate and unknown
     * values.
     */
    public boolean isChecked() {
        return state != STATE_UNCHECKED;
    }
}
