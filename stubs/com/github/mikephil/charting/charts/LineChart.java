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
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Lines through the points of each data set, straight or curved, with optional circles. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return data;
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeBounds();
        drawAxes(canvas);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            if (set.getEntryCount() == 0) {
                continue;
            }
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = pixelX(e.getX());
                float y = pixelY(e.getY());
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (line != null && line.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float midX = (prevX + x) / 2f;
                    // Each step's control points sit at the middle x with the previous and current
                    // y. That is the curve the library draws for HORIZONTAL_BEZIER; its
                    // CUBIC_BEZIER instead bends by the set's cubic intensity using the
                    // neighbouring points, so curves look different here.
                    path.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(dp(line != null ? line.getLineWidth() : 1f));
            float[] dash = line != null ? line.getDash() : null;
            paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);

            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = pixelX(e.getX());
                float y = pixelY(e.getY());
                if (line != null && line.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(line.getCircleColor());
                    canvas.drawCircle(x, y, dp(line.getCircleRadius()), paint);
                    if (line.isDrawCircleHoleEnabled()) {
                        paint.setColor(line.getCircleHoleColor());
                        canvas.drawCircle(x, y, dp(line.getCircleRadius()) / 2f, paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    IValueFormatter formatter = set.getValueFormatter();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    // The formatter gets null as its last argument, where the library passes the
                    // chart's ViewPortHandler.
                    String text = formatter != null ? formatter.getFormattedValue(e.getY(), e, s, null)
                            : String.valueOf(e.getY());
                    canvas.drawText(text, x, y - dp(6f), paint);
                }
            }
        }
        drawHighlightLines(canvas);
        drawMarkers(canvas);
    }

    private void drawHighlightLines(Canvas canvas) {
        if (highlighted == null) {
            return;
        }
        for (Highlight h : highlighted) {
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (!(set instanceof LineDataSet) || !((LineDataSet) set).isHighlightEnabled()
                    || !((LineDataSet) set).isDrawHighlightIndicatorsEnabled()) {
                continue;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(((LineDataSet) set).getHighLightColor());
            paint.setStrokeWidth(dp(0.5f));
            float x = pixelX(h.getX());
            // Only a vertical line through the value is drawn; by default the library also draws a
            // horizontal one through it.
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }
}
