/*
 * Shared colour and size values for word-detail views, computed once when the class is first used.
 * Each colour is kept both as a hex string and as the ARGB int that Color.parseColor returns. Each
 * size is a pixel count that DensityUtils converts from density-independent units using the
 * application context, so AppContext must already hold a context before anything first touches
 * this class.
 */
package cn.soldedor.dictionary.dict;

import android.graphics.Color;

import welderex.hub.AppContext;
import welderex.hub.DensityUtils;

/** 单词详情的颜色与尺寸常量
 */

public class WordDetailConstant {

    /**
     * Hex strings, for code that needs the text form. The int constants below are parsed from
     * these exact strings.
     */
    public static final String COLOR_323232 = "#323232";
    public static final String COLOR_ADADAD = "#adadad";
    public static final String COLOR_00B8DC = "#00b8dc";
    public static final String COLOR_2E8C00 = "#2e8c00";
    public static final String COLOR_FFFFFF = "#ffffff";
    public static final String COLOR_434343 = "#434343";

    /**
     * Parsed once at class initialization, so these views pay no per-draw parsing cost.
     */
    public static final int color_323232 = Color.parseColor(COLOR_323232);
    public static final int color_adadad = Color.parseColor(COLOR_ADADAD);
    public static final int color_00b8dc = Color.parseColor(COLOR_00B8DC);
    public static final int color_2e8c00 = Color.parseColor(COLOR_2E8C00);
    public static final int color_ffffff = Color.parseColor(COLOR_FFFFFF);
    public static final int color_434343 = Color.parseColor(COLOR_434343);

    /**
     * The number in each PX name is not the dp value converted: PX30 comes from 20 dp, PX24 from
     * 16 dp, PX14 from 9 dp. Read the argument, not the name, to find the real size.
     */
    public static final int PX30 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 20.0f);
    public static final int PX24 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 16.0f);
    public static final int PX20 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 14.0f);
    public static final int PX16 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 12.0f);
    public static final int PX14 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 9.0f);
    public static final int PX10 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 6.0f);
    public static final int PX6 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 4.0f);

    /**
     * In these names the number matches the dp value passed, so DP16 holds the same pixel count as
     * PX24.
     */
    public static final int DP58 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 58.0f);
    public static final int DP16 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 16.0f);
    public static final int DP14 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 14.0f);
    public static final int DP10 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 10.0f);
    public static final int DP7 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 7.0f);
    public static final int DP5 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 5.0f);
    public static final int DP3 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 3.0f);
    public static final int DP2 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 2.0f);
    public static final int DP1 = DensityUtils.dipToPx(AppContext.getInstance().getContext(), 1.0f);
}
