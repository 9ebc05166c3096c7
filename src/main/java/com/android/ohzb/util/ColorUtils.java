/*
 * Resolves a fixed gray color resource to an int through the application-wide context.
 */
package com.android.ohzb.util;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;

/**
 * 颜色工具类
 *
 */
public class ColorUtils {

	public static int getGray777Color(int alpha){
		return YzApplication.appContext.getResources().getColor(R.color.gray777_color); 
	}
}
