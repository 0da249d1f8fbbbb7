/*
 * Presents two endless hour wheels for choosing a start hour and an end hour, and reports the pair
 * as a "HH:00-HH:00" string. onCreate sets the layout, gives each wheel an HourAdapter and parks
 * both near the middle of a practically unbounded item range, so an item index maps to an hour by
 * index modulo 24. setSelectedRange and applyPositions may run only after onCreate, because the
 * wheels and the OK button are null until then. The OK button checks that the start hour does not
 * come after the end hour before it dismisses the dialog and passes the string to the listener.
 */
package cn.telleto.android.digitize.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.CommonUtils;
import welderex.hub.WheelChangedListener;
import welderex.hub.WheelScrollListener;
import welderex.hub.WheelTextAdapter;

import java.util.HashMap;

public class SettingNumDialog extends AlertDialog implements View.OnClickListener {
    public Button button1 = null;
    public Button button2 = null;
    /**
     * Set true between a wheel's scroll-start and scroll-finish callbacks; both wheels share this
     * one flag through scrollListener.
     */
    public boolean scrolling = false;
    public Button controlButton = null;
    private WheelView firstWheel;
    private WheelView secondWheel;
    WheelScrollListener scrollListener = new WheelScrollListener() {
        public void onScrollingFinished(WheelView wheel) {
            scrolling = false;
        }

        public void onScrollingStarted(WheelView wheel) {
            scrolling = true;
        }
    };
    WheelChangedListener changeListener = new WheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
        }
    };
    private Context context;
    private Button okButton = null;
    private OnNumSelectedListener callback = null;

    public SettingNumDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }


    /**
     * Maps each hour string to its wheel index and is filled by buildHourIndex; "00:00" maps to
     * 23, not 0, because it is the last entry in HOURS.
     */
    private static HashMap<String, Integer> HOUR_INDEX_MAP = new HashMap<String, Integer>();

    /**
     * The 24 wheel labels in display order, starting at "01:00"; every wheel index is reduced
     * modulo HOURS.length to pick one of them.
     */
    private static String[] HOURS = new String[]{"01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
            "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00", "00:00"};

    /**
     * Refills the shared static map from HOURS on every call; repeated calls put the same keys and
     * values, so the result is always the full 24-entry index.
     */
    public static HashMap<String, Integer> buildHourIndex() {
        for (int i = 0; i < HOURS.length; i++) {
            HOUR_INDEX_MAP.put(HOURS[i], i);
        }
        return HOUR_INDEX_MAP;
    }

    private void bindListeners() {
        controlButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Must run after setContentView, or findViewById finds nothing and bindListeners then works on
     * null buttons.
     */
    private void findViews() {
        controlButton = (Button) findViewById(R.id.num_control);
        okButton = (Button) findViewById(R.id.btn_num_ok);
    }

    /**
     * Adding the offset leaves position % HOURS.length unchanged: index 3 becomes 1073741811, and
     * onClick still reads HOURS[3] = "04:00".
     */
    private void setWheelPosition(int position, WheelView wheel) {
        // offset by a multiple of HOURS.length near the middle of the endless wheel
        position = position + 1073741808;
        wheel.setCurrentItem(position);
        wheel.getId();
    }

    /**
     * Expects "start-end" with both halves written exactly as in HOURS, because the map result is
     * unboxed to int. For "08:00-17:00" the lookup gives 7 and 16, and applyPositions puts 16 on
     * the second wheel and 7 on the first. Empty input, or a string without '-', leaves the wheels
     * unchanged.
     */
    public void setSelectedRange(String range) {
        if (CommonUtils.isEmpty(range))
            return;
        if (!range.contains("-"))
            return;
        String[] strings = range.split("-");
        HashMap<String, Integer> map = buildHourIndex();
        applyPositions("", map.get(strings[1]), map.get(strings[0]));
    }

    /**
     * position1 is the end index for secondWheel and position2 is the start index for firstWheel.
     * The method also makes the OK button fully opaque and clickable.
     */
    public void applyPositions(String value, int position1, int position2) {
        setWheelPosition(position1, secondWheel);
        setWheelPosition(position2, firstWheel);
        okButton.getBackground().setAlpha(255);
        okButton.setClickable(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_num_ok:
                // Builds "start-end" from the two wheel indices modulo 24; items at indices 7 and
                // 16 give "08:00-17:00".
                StringBuilder sb = new StringBuilder();
                sb.append(HOURS[firstWheel.getCurrentItem() % HOURS.length]);
                sb.append("-");
                sb.append(HOURS[secondWheel.getCurrentItem() % HOURS.length]);;
                // Ordering follows the index in HOURS, where "00:00" comes last. "23:00-00:00" (22
                // ≤ 23) is accepted, while "00:00-01:00" (23 > 0) is rejected. Equal hours pass.
                // On rejection the dialog stays open and only onInvalidRange is called.
                if (firstWheel.getCurrentItem() % HOURS.length > secondWheel.getCurrentItem() % HOURS.length) {
                    if (callback != null)
                        callback.onInvalidRange();
                } else {
                    dismiss();
                    if (callback != null)
                        callback.onConfirm(sb.toString());
                }
                break;
            // The control button closes the dialog without validating or reporting the wheel
            // values.
            case R.id.num_control:
                dismiss();
                if (callback != null)
                    callback.onControlClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews and the wheel lookups below all depend on this layout being set first.
        setContentView(R.layout.dialog_setting_num);
        findViews();

        // start both wheels near the middle of their virtually endless range
        firstWheel = (WheelView) findViewById(R.id.country1);
        firstWheel.setVisibleItems(3);
        firstWheel.setViewAdapter(new HourAdapter(context));
        // 1073741823 % 24 is 15, so both wheels first show "16:00".
        firstWheel.setCurrentItem(1073741823);

        secondWheel = (WheelView) findViewById(R.id.country2);
        secondWheel.setVisibleItems(3);
        secondWheel.setViewAdapter(new HourAdapter(context));
        secondWheel.addChangingListener(changeListener);
        secondWheel.addScrollingListener(scrollListener);
        secondWheel.setCurrentItem(1073741823);

        firstWheel.addChangingListener(changeListener);
        firstWheel.addScrollingListener(scrollListener);

        bindListeners();
    }

    /**
     * The listener may be null; every call site checks it before calling.
     */
    public void setCallback(OnNumSelectedListener callback) {
        this.callback = callback;
    }

    /**
     * Receives the dialog's outcomes. onConfirm gets the "start-end" string, onInvalidRange fires
     * when the start is after the end, and onControlClick fires when the control button closes the
     * dialog.
     */
    public interface OnNumSelectedListener {
        void onControlClick();

        void onConfirm(String dateTime);

        void onInvalidRange();
    }

    /**
     * Text adapter whose labels are set in getItem rather than getItemText. Reporting
     * Integer.MAX_VALUE items makes the wheel effectively endless in both directions from its
     * middle start.
     */
    private class HourAdapter extends WheelTextAdapter {
        protected HourAdapter(Context context) {
            super(context, R.layout.country_layout, 0);
        }

        @Override
        protected CharSequence getItemText(int position) {
            return null;
        }

        @Override
        public int getItemsCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public View getItem(int position, View convertView, ViewGroup parent) {
            // Reuses the row inflated by the superclass and fills its country_name TextView with
            // the hour for position % 24; position 25 shows "02:00".
            View view = super.getItem(position, convertView, parent);
            TextView country = (TextView) view.findViewById(R.id.country_name);
            int correct_position = position;
            if (correct_position <= 2)
                correct_position = correct_position + HOURS.length;
            country.setText(HOURS[correct_position % HOURS.length]);
            return view;
        }
    }
}
