/*
 * Stands in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which is not served:
 * only the members this app calls, under the library's names; the chart keeps its data and draws it
 * plainly.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: labels, grid lines and an optional fixed range. */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected int gridColor = Color.GRAY;
    protected float[] gridDash;
    protected IAxisValueFormatter valueFormatter;
    protected Float axisMaximum;
    protected Float axisMinimum;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** No axis line is drawn. */
    public void setAxisLineColor(int color) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /** Line and space length and phase of dashed grid lines, or null for solid ones. */
    public float[] getGridDash() {
        return gridDash;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /** The fixed maximum, or null when the data decides. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }

    /** The fixed minimum, or null when the data decides. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
