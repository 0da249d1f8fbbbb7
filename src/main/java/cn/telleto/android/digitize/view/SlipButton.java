/*
 * Draws an on/off switch from three bitmaps named by XML attributes: an "on" track, an "off" track
 * and a thumb. The view is its own touch listener: onTouch updates positionX, touching and
 * checked, then invalidates, and onDraw picks the track and thumb offset from those fields. The
 * listener is called only when a release or cancel changes checked. setChecked changes the state
 * silently, and setChecked(true) makes the next draw show the on position through the one-shot
 * forceChecked flag.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import welderex.hub.BackgroundTaskManager;
import welderex.hub.ResourceIds;

public class SlipButton extends View implements View.OnTouchListener {
	
	private Bitmap onBitmap, offBitmap, thumbBitmap;
	private boolean checked = false;
	private boolean touching = false;
	private float downX, positionX;
	private boolean hasListener = false;
	private OnChangedListener listener;
	private Rect offRect, onRect;
    private Paint paint;
    private boolean forceChecked;
	
	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.initAttrs(attrs);
	}

	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.initAttrs(attrs);
	}

    /**
     * 初始化按钮图标属性
     * @param attrs attrs
     */
    private void initAttrs(AttributeSet attrs) {

        // Index 1 names the on image, 0 the off image and 2 the thumb;
        // BackgroundTaskManager.getDrawableId turns each name into a drawable id.
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.SlipButton);
        String switchOn = a.getString(1);
        String switchOff = a.getString(0);
        String switchSlip = a.getString(2);
        a.recycle();

        paint = new Paint();
        onBitmap = BitmapFactory.decodeResource(getResources(),BackgroundTaskManager.getDrawableId(switchOn));
        offBitmap = BitmapFactory.decodeResource(getResources(),BackgroundTaskManager.getDrawableId(switchOff));
        thumbBitmap = BitmapFactory.decodeResource(getResources(),BackgroundTaskManager.getDrawableId(switchSlip));
        // Thumb rest positions: offRect at the left end and onRect at the right end of the off
        // track; with a 100px track and 40px thumb, onRect.left is 60.
        offRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
        onRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0, offBitmap.getWidth(), thumbBitmap.getHeight());

        this.setOnTouchListener(this);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        // EXACTLY keeps the spec size, AT_MOST caps the thumb height at the spec size, and
        // UNSPECIFIED uses the thumb height.
        if (specMode != MeasureSpec.EXACTLY) {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(thumbBitmap.getHeight(), specSize);
            } else {
                result = thumbBitmap.getHeight();
            }
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        result = specSize;
        // Same rule as the height, based on the off track's width.
        if (specMode != MeasureSpec.EXACTLY) {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(offBitmap.getWidth(), specSize);
            } else {
                result = offBitmap.getWidth();
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public void setOnChangedListener(OnChangedListener listener) {
        // hasListener is what onTouch checks before calling onChanged; isListenerSet reports it.
        hasListener = true;
        this.listener = listener;
    }

    public void setChecked(boolean bChecked){
        this.forceChecked = bChecked;
        checked = bChecked;
        if (!bChecked) {
            positionX = 0;
        }
        invalidate();
    }

    public boolean isListenerSet(){
        return hasListener;
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        Matrix matrix = new Matrix();
		float left;	
        // positionX starts at 0, so the off track is drawn here until a touch moves it past half
        // the on track's width.
        if (positionX < (onBitmap.getWidth() / 2)) {
			canvas.drawBitmap(offBitmap, matrix, paint);
		} else {
			canvas.drawBitmap(onBitmap, matrix, paint);
		}

        // While dragging, the thumb is centred on the finger: with a 40px thumb, positionX 70
        // gives left 50.
        if (touching) {
            if (positionX >= onBitmap.getWidth()) {
                left = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
            } else if (positionX < 0) {
                left = 0;
            } else {
                left = positionX - thumbBitmap.getWidth() / 2;
            }
        } else {
			// When idle, checked draws the on track again over the choice above, so the on track
			// shows even if positionX is left of the midpoint.
			if(checked) {
                left = onRect.left;
				canvas.drawBitmap(onBitmap, matrix, paint);
			} else {
                left = offRect.left;
			}
        }
        if(this.forceChecked){
            canvas.drawBitmap(onBitmap, matrix, paint);
            left = onRect.left;
            // Cleared so only the first draw after setChecked(true) is forced.
            this.forceChecked = false;
        }
        // Clamps the thumb to the track: with a 100px track and 40px thumb, positionX 100 gives
        // left 80, clamped to 60.
        if (left < 0) {
            left = 0;
        } else if (left > (onBitmap.getWidth() - thumbBitmap.getWidth())) {
            left = (onBitmap.getWidth() - thumbBitmap.getWidth());
        }
		canvas.drawBitmap(thumbBitmap, left, 0, paint);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press beyond the on track's width or height is left unconsumed and changes
			// nothing.
			if(event.getX() > onBitmap.getWidth() || event.getY() > onBitmap.getHeight()) {
				return false;
			}
			touching = true;
			downX = event.getX();
			positionX = downX;
			break;
		
		case MotionEvent.ACTION_MOVE:
			positionX = event.getX();
			break;
			
		case MotionEvent.ACTION_UP:
			touching = false;
			 boolean lastChecked = checked;
            // A release at or right of the midpoint checks the switch; with a 100px track and 40px
            // thumb, a release at 70 sets positionX to 80, which puts the on track on screen.
            if (event.getX() >= (onBitmap.getWidth() / 2)) {
				positionX = (onBitmap.getWidth() - (thumbBitmap.getWidth() / 2));
                checked = true;
            } else {
                positionX = positionX - (thumbBitmap.getWidth() / 2);
                checked = false;
            }

            // Fires only on a real state change, so releasing on the side that was already active
            // stays silent.
            if (hasListener && (lastChecked != checked)) {
                    listener.onChanged(checked);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
			touching = false;
			boolean previousChecked = checked;
            // on cancel the last tracked position decides the state
            if (positionX >= (onBitmap.getWidth() / 2)) {
				// Same placement rule as ACTION_UP, based on the last position from MOVE instead
				// of the event's own x.
				positionX = (onBitmap.getWidth() - (thumbBitmap.getWidth() / 2));
                checked = true;
            } else {
                positionX = positionX - (thumbBitmap.getWidth() / 2);
                checked = false;
            }

            if (hasListener && (previousChecked != checked)) {
                    listener.onChanged(checked);
            }
            break;
		default:
			break;
		}
		// Every event that reaches this point is redrawn and consumed.
		invalidate();
		return true;
	}
	
	public interface OnChangedListener {
		/**
		 * Receives the new checked state after a drag ends.
		 */
		void onChanged(boolean CheckState);
	}
	
}
