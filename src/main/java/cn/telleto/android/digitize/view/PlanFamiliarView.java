/*
 * A row that shows a colour swatch, a name and a count for one familiarity level, built from the
 * view_plan_familiar layout. setFamiliarInfo maps the level through FamiliarLevelUtils to a colour
 * resource and a string resource, then fills all three child views. setFamiliarDefault does the
 * same with the styled count format.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import welderex.hub.CommonUtils;
import welderex.hub.FamiliarLevelUtils;

public class PlanFamiliarView extends LinearLayout {
    private LinearLayout.LayoutParams layoutParams;
    private TextView nameView;
    private TextView numView;
    private View colorView;

    /**
     * Inflates nothing, so colorView, nameView and numView stay null. The setters need an instance
     * built through the attribute constructor.
     */
    public PlanFamiliarView(Context context) {
        super(context);
    }

    public PlanFamiliarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This view's own XML attributes become the layout params of the inflated child.
        layoutParams = generateLayoutParams(attrs);
        inflateView();
    }

    private void inflateView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added with layoutParams, so those attributes size the
        // child rather than the layout file's root params.
        View baseView = inflater.inflate(R.layout.view_plan_familiar, null);
        addView(baseView, layoutParams);
        colorView = baseView.findViewById(R.id.familiarColorView);
        nameView = (TextView) baseView.findViewById(R.id.familiarNameTextView);
        numView = (TextView) baseView.findViewById(R.id.familiarNumTextView);
    }

    /**
     * color is a colour resource id, resolved through the application's resources rather than this
     * view's context.
     */
    public void setColor(int color) {
        colorView.setBackgroundColor(DigitizeApplication.getInstance().getResources().getColor(color));
    }

    /**
     * name is a string resource id, resolved through the application.
     */
    public void setName(int name) {
        String text = DigitizeApplication.getInstance().getString(name);
        setNameText(text);
    }

    public void setNameText(String labelText) {
        nameView.setText(labelText);
    }

    /**
     * With styled true the number goes through CommonUtils.formatCount; with false it shows as
     * plain digits.
     */
    public void setCountText(int count, boolean styled) {
        if (styled) {
            numView.setText(CommonUtils.formatCount(count));
        } else {
            numView.setText(String.valueOf(count));
        }
    }

    public void setFamiliarInfo(int familiarLevel, int totalNum, boolean styled) {
        setColor(FamiliarLevelUtils.getColorRes(familiarLevel));
        setName(FamiliarLevelUtils.getNameRes(familiarLevel));
        setCountText(totalNum, styled);
    }

    public void setFamiliarDefault(int familiarLevel, int totalNum) {
        setFamiliarInfo(familiarLevel, totalNum, true);
    }
}
