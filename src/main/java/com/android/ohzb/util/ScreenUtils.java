/*
 * Reads the screen size and status bar height from the context's resources. getStatusBarHeight
 * builds on getStatusBarHeightOrZero and falls back to a dp default converted by DensityUtils when
 * the platform reports nothing.
 */
package com.android.ohzb.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸与状态栏高度
 */
public class ScreenUtils {

    /**
     * Status bar height used when the platform does not define one: 25dp.
     */
    private static final float DEFAULT_STATUS_BAR_DP = 25f;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reads the platform's status_bar_height; falls back to 25dp when it is not defined.
     */
    public static int getStatusBarHeight(Context context) {
        int height = getStatusBarHeightOrZero(context);
        // A missing resource and a zero-sized one both take the default.
        if (height <= 0) {
            height = DensityUtils.dpToPx(context, DEFAULT_STATUS_BAR_DP);
        }
        return height;
    }

    /**
     * Reads the platform's status_bar_height, or returns 0 when it is not defined.
     */
    public static int getStatusBarHeightOrZero(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such dimen exists, which the check below relies on.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return resources.getDimensionPixelSize(resId);
        }
        return 0;
    }
}
