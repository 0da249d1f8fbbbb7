/*
 * Stands in for MPAndroidChart (com.github.mikephil.charting, v3.0 API), which is not served:
 * only the members this app calls, under the library's names; the chart keeps its data and draws it
 * plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A chart over x and y axes: maps values into the content area, draws the axis labels and grid
 * lines, and picks the value nearest to a tap.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected float minOffset = 15f;
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The whole range is always shown: the chart is not dragged or zoomed. */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * Ignored, like the other drag, zoom and highlight-per-drag setters here; in MPAndroidChart
     * this turns scaling of both axes on or off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /** No grid background is drawn. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** Least space (dp) around the content. */
    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
        invalidate();
    }

    /** Brings the value x into view; the whole range is always shown, so this only redraws. */
    public void moveViewToX(float xValue) {
        invalidate();
    }

    protected void computeBounds() {
        xMin = data.getXMin();
        xMax = data.getXMax();
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        // Unless a minimum or maximum is set on the left axis, the range runs from zero (or the
        // data minimum, if it is lower) to exactly the data maximum. MPAndroidChart instead pads
        // the data range by the axis' top and bottom space, 10% each by default. Only the left
        // axis is read, even for data on the right axis.
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : data.getYMax();
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        float labelHeight = dp(xAxis.getTextSize()) + dp(6f);
        float labelWidth = dp(axisLeft.getTextSize()) * 3f;
        content.set(dp(extraLeftOffset + minOffset) + (axisLeft.isEnabled() ? labelWidth : 0f),
                dp(extraTopOffset + minOffset) + (xAxis.isEnabled() && xAxis.getPosition() != XAxis.XAxisPosition.BOTTOM ? labelHeight : 0f),
                getWidth() - dp(extraRightOffset + minOffset) - (axisRight.isEnabled() ? labelWidth : 0f),
                getHeight() - dp(extraBottomOffset + minOffset) - (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? labelHeight : 0f));
    }

    protected float pixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float pixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    protected void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? content.bottom + dp(xAxis.getTextSize()) + dp(3f) : content.top - dp(3f);
            // One label per whole x value from ceil(xMin) to xMax, so 0 to 30 gives 31 labels;
            // MPAndroidChart picks about six by default from the label count and granularity.
            for (float x = (float) Math.ceil(xMin); x <= xMax; x += 1f) {
                String label = xAxis.getValueFormatter() != null
                        ? xAxis.getValueFormatter().getFormattedValue(x, xAxis) : String.valueOf((int) x);
                canvas.drawText(label, pixelX(x), y, paint);
            }
        }
        // The right axis only reserves room in computeBounds; its labels and grid lines are never
        // drawn here, unlike in MPAndroidChart.
        if (axisLeft.isEnabled()) {
            for (int i = 0; i <= 4; i++) {
                float value = yMin + (yMax - yMin) * i / 4f;
                float y = pixelY(value);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(axisLeft.getGridColor());
                    paint.setStrokeWidth(dp(1f) / 2f);
                    float[] dash = axisLeft.getGridDash();
                    paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
                    canvas.drawLine(content.left, y, content.right, y, paint);
                    paint.setPathEffect(null);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axisLeft.getTextColor());
                paint.setTextSize(dp(axisLeft.getTextSize()));
                paint.setTextAlign(Paint.Align.RIGHT);
                String label = axisLeft.getValueFormatter() != null
                        ? axisLeft.getValueFormatter().getFormattedValue(value, axisLeft) : String.valueOf(Math.round(value));
                canvas.drawText(label, content.left - dp(4f), y + dp(axisLeft.getTextSize()) / 3f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            if (highlightPerTapEnabled) {
                // Each tap selects the nearest value again; MPAndroidChart clears the highlight
                // when the already highlighted value is tapped.
                selectNearest(event.getX());
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectNearest(float touchX) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(pixelX(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        selectValue(best, best == null ? null : new Highlight(best.getX(), best.getY(), bestSet));
    }

    /** Draws the marker at each highlighted value. */
    protected void drawMarkers(Canvas canvas) {
        if (marker == null || !drawMarkers || highlighted == null) {
            return;
        }
        for (Highlight h : highlighted) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == h.getX() && (Float.isNaN(h.getY()) || e.getY() == h.getY())) {
                    marker.refreshContent(e, h);
                    marker.draw(canvas, pixelX(e.getX()), pixelY(e.getY()));
                    break;
                }
            }
        }
    }
}
