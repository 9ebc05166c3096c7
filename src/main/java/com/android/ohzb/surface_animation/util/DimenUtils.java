/*
 * Converts dp to whole pixels with the display metrics. Without a context it falls back to the dp
 * value truncated, so the result is then unscaled.
 */
package com.android.ohzb.surface_animation.util;

import android.content.Context;
import android.util.TypedValue;

import com.android.ohzb.surface_animation.base.WorldSurfaceView;

public class DimenUtils {
    public static int dpToPx(Context context, float dp) {
        return context != null ? (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics()) : (int) dp;
    }

    public static int dipToPx(float dp) {
        return WorldSurfaceView.getSurfaceContext() != null ? dpToPx(WorldSurfaceView.getSurfaceContext(), dp) : (int) dp;
    }
}
