/*
 * Treats a click that comes under 800 ms after the last accepted one as too fast; rejected clicks
 * don't move that time.
 */
package com.android.ohzb.util;

//快速点击判断
public class DoubleClickGuard {
	
	private static long lastClickTime;   //上一次点击的时间
	
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();   
		long timeD = time - lastClickTime;   
		if ( 0 < timeD && timeD < 800) {       
			return true;   
		}   
		lastClickTime = time;   
		return false;   
	}

}
