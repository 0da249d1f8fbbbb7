package cn.soldedor.ui.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the microphone level as a sine wave across the view. Each updateAmplitude call sets the
 * level (0 to 50, louder is taller) and moves the wave on; the level then fades until the next
 * update.
 */
public class WaveformView extends View {

    private static final float MAX_LEVEL = 50f;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float level;
    private float phase;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        wavePaint.setColor(Color.WHITE);
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void updateAmplitude(float amplitude) {
        level = Math.max(0f, Math.min(MAX_LEVEL, amplitude));
        phase -= 0.3f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float centerY = height / 2f;
        // A flat line at rest, growing to half the view height at the loudest level.
        float amplitude = (height / 2f - wavePaint.getStrokeWidth()) * (0.05f + 0.95f * level / MAX_LEVEL);
        path.reset();
        for (int x = 0; x <= width; x += 4) {
            float y = centerY + amplitude * (float) Math.sin(2 * Math.PI * 2 * x / width + phase);
            if (x == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, wavePaint);
        if (level > 0.5f) {
            level *= 0.9f;
            phase -= 0.1f;
            postInvalidateDelayed(30);
        }
    }
}
