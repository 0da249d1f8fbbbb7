/*
 * Stands in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which is not served:
 * only the members this app calls, under the library's names; the chart keeps its data and draws it
 * plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Base of the charts: holds the data, the highlighted values, the marker and the description, and
 * draws the "no data" text when there is nothing to show. Animations are not played: the chart is
 * drawn at once.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T data;
    protected Highlight[] highlighted;
    protected IMarker marker;
    protected OnChartValueSelectedListener selectionListener;
    protected Description description = new Description();
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected String noDataText = "No chart data available.";
    protected boolean touchEnabled = true;
    protected boolean highlightPerTapEnabled = true;
    protected boolean drawMarkers = true;
    protected float extraLeftOffset, extraTopOffset, extraRightOffset, extraBottomOffset;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Re-reads the data (after its entries changed) and redraws. */
    public void notifyDataSetChanged() {
        // Only redraws here; MPAndroidChart's version also recalculates the data's minimum and
        // maximum and the chart's offsets.
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        this.drawMarkers = enabled;
    }

    /** The chart is never dragged, so there is nothing to decelerate. */
    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeftOffset = left;
        extraTopOffset = top;
        extraRightOffset = right;
        extraBottomOffset = bottom;
        invalidate();
    }

    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRightOffset = offset;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    /** Highlights the given values (null: none) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        this.highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Tells the listener about a tapped value (null: nothing) and highlights it. */
    protected void selectValue(Entry entry, Highlight highlight) {
        highlightValues(highlight == null ? null : new Highlight[]{highlight});
        if (selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
    }

    protected boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(dp(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        // No legend is drawn here, although one is kept; MPAndroidChart draws the legend when it
        // is enabled, which it is by default.
        drawData(canvas);
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(5f), getHeight() - dp(5f), paint);
        }
    }

    /** Draws the data; called only when there is some. */
    protected abstract void drawData(Canvas canvas);
}
