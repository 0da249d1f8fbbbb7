/*
 * Drives a CoordinatorLayout child from the motion of one anchor view, chosen by id in the layout
 * attributes. On the first dependency change it takes a snapshot of the anchor's and the child's
 * geometry. After that, every change or layout pass turns the anchor's current size or position
 * into a progress between 0 and 1, measured toward a configured end value. applyProgress then
 * moves translation, scale and alpha from the snapshot toward their targets, or samples a given
 * animation resource at that progress instead. The snapshot fields and the initialized flag are
 * shared state: onLayoutChild applies nothing until captureStartState has run.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import welderex.hub.ResourceIds;

import java.util.List;

/**
 * Animates a child view according to how far its dependency view has changed.
 */
public class SimpleViewBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Sentinels for attributes left out of the layout; each target is skipped while it still
     * equals one of these.
     */
    private final static float UNSET_FLOAT = Float.MAX_VALUE;
    private final static int UNSET_INT = Integer.MAX_VALUE;
    /**
     * Values of anchorType, selecting which anchor dimension measures progress: height, width, x
     * or y.
     */
    private final static int MODE_HEIGHT = 0;
    private final static int MODE_WIDTH = 1;
    private final static int MODE_X = 2;
    private final static int MODE_Y = 3;
    private static String TAG = "SimpleViewBehavior";
    public float baseAlpha = 0;
    public int translateXTarget;
    public int translateYTarget;
    public int scaleTargetWidth;
    public int scaleTargetHeight;
    public int targetColor;
    public float targetAlpha;
    public float targetRotationX;
    public float targetRotationY;
    /**
     * Anchor geometry at the first dependency change, used as the start point of every progress
     * calculation.
     */
    private int depLeft;
    private int depTop;
    private int depWidth;
    private int depHeight;
    /**
     * Child geometry and alpha at that same moment, the origin every interpolation starts from.
     */
    private int childLeft;
    private int childTop;
    private int childWidth;
    private int childHeight;
    private int childBgColor;
    private float childAlpha;
    private float childRotationX;
    private float savedRotationY;

    private int anchorId;
    private int anchorType;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private Animation animation;
    private int animationId;
    private boolean initialized;

    public SimpleViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by their index in the styleable array. Missing dimensions and floats
        // fall back to the sentinels and missing ids to 0, and the array is recycled once it has
        // been read.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.SimpleViewBehaviorAttrs);

        anchorId = a.getResourceId(6, 0);
        // With no mode set, progress follows the anchor's height.
        anchorType = a.getInt(5, MODE_HEIGHT);

        // The margins act as the anchor's end values: marginBottom for height, marginRight for
        // width, marginLeft for x and marginTop for y.
        marginLeft = a.getDimensionPixelOffset(3, UNSET_INT);
        marginTop = a.getDimensionPixelOffset(4, UNSET_INT);
        marginRight = a.getDimensionPixelOffset(2, UNSET_INT);
        marginBottom = a.getDimensionPixelOffset(1, UNSET_INT);

        translateXTarget = a.getDimensionPixelOffset(13, UNSET_INT);
        translateYTarget = a.getDimensionPixelOffset(14, UNSET_INT);
        scaleTargetWidth = a.getDimensionPixelOffset(12, UNSET_INT);
        scaleTargetHeight = a.getDimensionPixelOffset(9, UNSET_INT);
        targetColor = a.getColor(8, UNSET_INT);
        targetAlpha = a.getFloat(7, UNSET_FLOAT);
        targetRotationX = a.getFloat(10, UNSET_FLOAT);
        targetRotationY = a.getFloat(11, UNSET_FLOAT);
        animationId = a.getResourceId(0, 0);
        a.recycle();
    }

    private void captureStartState(CoordinatorLayout parent, View child, View dependency) {
        depLeft = (int) dependency.getX();
        depTop = (int) dependency.getY();
        depWidth = dependency.getWidth();
        depHeight = dependency.getHeight();

        childLeft = (int) child.getX();
        childTop = (int) child.getY();
        childWidth = child.getWidth();
        childHeight = child.getHeight();
        childAlpha = child.getAlpha();
        childRotationX = child.getRotationX();
        savedRotationY = child.getRotationY();

        if (child.getBackground() instanceof ColorDrawable)
            childBgColor = ((ColorDrawable) child.getBackground()).getColor();

        // Loaded once per behavior and initialized with the child and parent sizes, so relative
        // animation values resolve against them.
        if (animationId != 0) {
            animation = AnimationUtils.loadAnimation(child.getContext(), animationId);
            animation.initialize(child.getWidth(), child.getHeight(), parent.getWidth(), parent.getHeight());
        }

        // When the parent fits system windows, the Y target is pushed down by the status bar
        // height; 100 px plus a 72 px bar becomes 172. A missing dimen gives 0. This runs only
        // once, because initialized is set right after.
        if (parent.getFitsSystemWindows() && translateYTarget != UNSET_INT) {
            int resourceId = parent.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resourceId > 0 ? parent.getContext().getResources().getDimensionPixelSize(resourceId) : 0;
            translateYTarget += statusBarHeight;
        }

        initialized = true;
    }

    public void updateProgress(View child, View dependency) {
        // end starts as the unset sentinel, so an unknown anchorType leaves progress at 0.
        float progress = 0, start = 0, end = UNSET_INT, current = 0;

        switch (anchorType) {
            case MODE_HEIGHT:
                start = depHeight;
                current = dependency.getHeight();
                end = marginBottom;
                break;

            case MODE_WIDTH:
                start = depWidth;
                current = dependency.getWidth();
                end = marginRight;
                break;

            case MODE_X:
                start = depLeft;
                current = dependency.getX();
                end = marginLeft;
                break;

            case MODE_Y:
                start = depTop;
                current = dependency.getY();
                end = marginTop;
                break;

            default:
                break;
        }

        // Progress is the fraction of the way the anchor has moved from start to end. For
        // MODE_HEIGHT with depHeight 600, marginBottom 200 and a current height of 400, it is
        // |400-600| / |200-600| = 0.5. Because of abs, moving away from the end also counts, and
        // anything past 1 is clamped.
        if (end != UNSET_INT)
            progress = Math.abs(current - start) / Math.abs(end - start);

        applyProgress(child, progress > 1 ? 1 : progress);
    }

    public void applyProgress(View child, float progress) {
        float x = child.getX();
        float y = child.getY();
        float width = child.getWidth();
        float height = child.getHeight();

        float translateX;
        float translateY;

        if (animation == null) {
            // Translations are offsets from the snapshot position. With childLeft 20, target 120
            // and progress 0.5 the offset is 50, and at progress 1 the left edge reaches the
            // target while the layout position is unchanged.
            translateX = (translateXTarget == UNSET_INT) ? 0 : (translateXTarget - childLeft) * progress;
            translateY = (translateYTarget == UNSET_INT) ? 0 : (translateYTarget - childTop) * progress;

            if (scaleTargetWidth != UNSET_INT || scaleTargetHeight != UNSET_INT) {
                // Width and height move linearly toward their targets and are applied as scale
                // factors; 200 px toward 100 px at progress 1 gives scale 0.5.
                float dstWidth = (scaleTargetWidth == UNSET_INT) ? childWidth : childWidth + (scaleTargetWidth - childWidth) * progress;
                float dstScaleX = dstWidth / childWidth;

                float dstHeight = (scaleTargetHeight == UNSET_INT) ? childHeight : childHeight + (scaleTargetHeight - childHeight) * progress;
                float dstScaleY = dstHeight / childHeight;

                child.setScaleX(dstScaleX);
                child.setScaleY(dstScaleY);

                // Scaling pivots on the view's centre by default, which shifts the left edge by
                // half the size change. Subtracting that half keeps the top-left corner on the
                // translated position, for example -50 px for 200 to 100. The correction only
                // shows when a translation target is also set.
                translateX -= (childWidth - dstWidth) / 2;
                translateY -= (childHeight - dstHeight) / 2;
            }

            if (translateXTarget != UNSET_INT)
                child.setTranslationX(translateX);

            if (translateYTarget != UNSET_INT)
                child.setTranslationY(translateY);

            if (targetAlpha != UNSET_FLOAT)
                child.setAlpha(childAlpha + (targetAlpha - childAlpha) * progress);

        } else {
            // The animation is limited to at most 100 ms and sampled at progress × 100 ms from
            // time 0, so progress 0.3 reads the frame at 30 ms.
            animation.setStartTime(0);
            animation.restrictDuration(100);

            Transformation t = new Transformation();
            animation.getTransformation((long) (progress * 100), t);

            // The sampled frame is replayed through a zero-length fill-after animation, so the
            // child holds it until the next update.
            child.startAnimation(new TransformationAnimation(t));
        }

        child.requestLayout();
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (!initialized)
            captureStartState(parent, child, dependency);

        updateProgress(child, dependency);
        // Returning false reports that the child's size and position were not changed; only
        // transforms were touched.
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        boolean result = super.onLayoutChild(parent, child, layoutDirection);

        // Re-applies progress after each layout pass so a relayout does not drop the transforms,
        // but only once the snapshot exists. It uses the first dependency, which is the anchor
        // matched by layoutDependsOn.
        if (initialized) {
            List<View> dependencies = parent.getDependencies(child);
            updateProgress(child, dependencies.get(0));
        }

        return result;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The anchor is whichever view carries the configured anchor id.
        return (dependency.getId() == anchorId);
    }

    /**
     * Zero-length animation that reapplies one precomputed Transformation; fill-after keeps it in
     * effect after the animation ends.
     */
    private static class TransformationAnimation extends Animation {
        private Transformation transformation;

        public TransformationAnimation(Transformation transformation) {
            this.transformation = transformation;
            setDuration(0);
            setFillAfter(true);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            t.compose(transformation);
            super.applyTransformation(interpolatedTime, t);
        }
    }

}
