/*
 * A RelativeLayout that adjusts its bottom padding on every layout pass. When the window's decor
 * view is taller than the display height reported by DisplayMetrics, it pads by the system
 * navigation bar height; otherwise it clears the padding. Both heights are read through the
 * context it was built with, so that context must be an Activity.
 */
package cn.telleto.android.digitize.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class DictRelativeLayout extends RelativeLayout {
    private Context context;
    public DictRelativeLayout(Context context) {
        super(context);
        this.context = context; }
    public DictRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context; }
    public DictRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context; }
    /**
     * Looks up the framework dimension "navigation_bar_height" by name in the "android" package
     * and returns it in pixels.
     */
    private int getNavigationBarHeight() {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId); }
    /** * 获取屏幕高度 */ public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels; }

    /** * get the height of the DecorView window */ public int getDecorViewHeight() {
        return ((Activity) context).getWindow().getDecorView().getHeight(); }
    /** * 是否存在 NavigationBar */ public boolean hasNavigationBar() {
        return  getDecorViewHeight() > getScreenHeight(); }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!hasNavigationBar()){
            // Padding is reset only when some bottom padding exists, which avoids a needless
            // setPadding call that would request another layout.
            if(getPaddingBottom() != 0) {
                setPadding(0, 0, 0, 0); } }else {
            // Left, top and right padding from XML are replaced with zero in both branches.
            setPadding(0, 0, 0, getNavigationBarHeight());
            invalidate(); }
        // changed is forced to true so RelativeLayout always lays out its children again after the
        // padding may have changed.
        super.onLayout(true, l, t, r, b); }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); }
}
