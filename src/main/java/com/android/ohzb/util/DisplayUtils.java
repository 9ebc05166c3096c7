/*
 * Delegates dp-to-pixel conversion to DensityUtils, so results always match it.
 */
package com.android.ohzb.util;

import android.content.Context;

/**
 * 显示尺寸换算，与 DensityUtils 相同
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }
}
