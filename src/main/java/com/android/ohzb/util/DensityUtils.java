/*
 * Converts dp and sp to whole pixels and pixels back to dp, rounding half up. Every dp variant
 * funnels into the private DisplayMetrics overload, which takes its metrics from the context's
 * resources or, when there is no context, from the system resources.
 */
package com.android.ohzb.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp、sp 与像素之间的换算，结果四舍五入为整数像素
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dpValue) {
        return dpToPx(context.getResources().getDisplayMetrics(), dpValue);
    }

    /**
     * Uses the system display metrics, for callers without a context.
     */
    public static int dpToPx(float dpValue) {
        return dpToPx(Resources.getSystem().getDisplayMetrics(), dpValue);
    }

    public static int dp(float dpValue) {
        return dpToPx(dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    /**
     * Uses the system display metrics, for callers without a context.
     */
    public static int dip2px(float dpValue) {
        return dpToPx(dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for positive input: 100 px at
        // density 2.75 is 36.36, and adding 0.5 then truncating gives 36.
        return (int) (pxValue / density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        return px2dip(context, pxValue);
    }

    public static int spToPx(Context context, float spValue) {
        // scaledDensity also includes the user's font size setting, so sp results grow with larger
        // system fonts.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return spToPx(context, spValue);
    }

    private static int dpToPx(DisplayMetrics metrics, float dpValue) {
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px. A negative input rounds
        // toward zero because the cast truncates, so -10 dp gives -27.
        return (int) (dpValue * metrics.density + 0.5f);
    }
}
