/*
 * Groups ListView divider setup, soft keyboard control and resource URL building. Dividers are
 * bitmaps drawn by createDividerDrawable: a white segment of offset dp on the left, then a line in
 * line_color out to the screen width, one pixel high. Keyboard calls go through
 * InputMethodManager. Relative paths get DOWNLOAD_HOST_PREFIX prepended, while chat media URLs are
 * built on YzApplication.getApiUrl().
 */
package com.android.ohzb.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;

/**
 * 界面工具类
 * 隐藏键盘操作
 */
public class UiUtils {
	/**
	 * 设置分隔线
	 * @param listview 需要加分割线的ListView
	 */
	public static void setupDivider(ListView listview) {
		// 68 is in dp; createDividerDrawable converts it to pixels.
		setupDivider(listview, 68);
	}
	
	public static void setupDivider(ListView listview, int offset) {
	    setupDividerWithFooter(listview, offset, false);
    }
	
	public static void setupDividerWithFooter(ListView listview, int offset, boolean needFooterLine) {
	    // Header and footer dividers are off, so only rows are separated; the optional footer view
	    // below supplies the bottom line instead.
	    listview.setFooterDividersEnabled(false);
	    listview.setHeaderDividersEnabled(false);
	    Drawable divider =
	            createDividerDrawable(listview.getContext(),
	                    listview.getResources().getColor(R.color.line_color), Color.WHITE,
	                    ScreenUtils.getScreenWidth(listview.getContext()), 1, offset);
	    listview.setDivider(divider);
	    // Matches the one-pixel bitmap height.
	    listview.setDividerHeight(1);
	    
	    if (!needFooterLine) {
        	return;
        }
        
        View footerView = new View(listview.getContext());
        footerView.setBackgroundColor(listview.getResources().getColor(R.color.line_color));
        listview.addFooterView(footerView);
        
        // MATCH_PARENT width and a 1 px height make the footer a full-width line in line_color.
        AbsListView.LayoutParams l = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 1);
        footerView.setLayoutParams(l);
	}
	
	/**
	 * 创建ListView分隔线
	 * @param context
	 * @param lineColor 线条颜色
	 * @param colorStart 左侧偏移段的颜色，为null时不绘制
	 * @param width 规划分隔线长度
	 * @param height
	 * @param offset 线offset偏移（左右方向）
	 * @return
	 */
	public static Drawable createDividerDrawable(Context context, int lineColor, Integer colorStart, int width,
			int height, int offset) {
		// offset is in dp; the left segment spans pixels 0 to maxOffset, and the colored line runs
		// from there to width, both along row 0.
		int maxOffset = DensityUtils.dp2px(context,
					offset);
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();

		// A null colorStart leaves the offset segment transparent.
		if (colorStart != null) {
			paint.setColor(colorStart);
			canvas.drawLine(0, 0, maxOffset, 0, paint);
		}

		paint.setColor(lineColor);
		canvas.drawLine(maxOffset, 0, width, 0, paint);
		Drawable divider = new BitmapDrawable(bitmap);
		return divider;
	}

	// 隐藏键盘操作
	public static boolean hideKeyboard(Activity context) {
		// When nothing has focus, getCurrentFocus returns null and there is nothing to hide.
		View focusView = context.getCurrentFocus();
		if (focusView == null) {
			return false;
		}
		return hideKeyboard(focusView);
	}

	public static boolean hideKeyboard(View focusView) {
		InputMethodManager imm = (InputMethodManager) focusView.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Returns the framework's result; HIDE_NOT_ALWAYS does not hide a keyboard that was shown
		// with SHOW_FORCED.
		return imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 显示键盘
	 * @param view
	 */
	public static void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	/**
	 * 显示或收起键盘
	 * @param view
	 */
	public static void toggleKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The view only supplies the service; toggleSoftInput shows with no flags or hides with
		// HIDE_NOT_ALWAYS, depending on the current state.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private static final String DOWNLOAD_HOST_PREFIX = "http://down.mediahost.example/comm";

	/**
	 * 返回带有下载前缀的URL地址
	 * @param url
	 * @return
	 */
	public static String addHost(String url) {
		return getHostPrefix(url) + url;
	}
	
	private static String getHostPrefix(String url) {
		// Empty or null URLs and absolute http or https URLs get no prefix. Anything else is
		// joined to the prefix with no separator added, so "/a.png" becomes the prefix followed by
		// "/a.png".
		if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
			return "";
		}
		
		return DOWNLOAD_HOST_PREFIX;
	}

	public static String getThumbnailUrl(String url) {
		String originalUrl;
		String smallPicSuffix = "_mini";

		// Null or blank input is returned as given.
		if (StringUtils.isBlank(url)) {
			return url;
		}
		// Only the suffixes png and jpg, matched case-sensitively, get "_mini" after the
		// extension: "p/1.jpg" becomes the prefix plus "p/1.jpg_mini".
		if (url.endsWith("png") || url.endsWith("jpg")) {
			originalUrl = getHostPrefix(url) + url + smallPicSuffix;
		} else {
			originalUrl = getHostPrefix(url) + url;
		}

		return originalUrl;
	}

	/**
	 * 获取资源链接
	 * @param url
	 * @return
	 */
	public static String addHostToUrl(String url) {
		return getHostPrefix(url) + url;
	}

	/**
	 * 获取迷你聊天图片链接
	 * @param url
	 * @return
	 */
	public static String getMiniChatImageUrl(String url) {
		// url is appended as given, with no encoding.
		return YzApplication.getApiUrl() + "/msg/img/down/" + url + "_mini";
	}

	/**
	 * 获取聊天图片链接
	 * @param url
	 * @return
	 */
	public static String getChatImageUrl(String url) {
		return YzApplication.getApiUrl() + "/msg/img/down/" + url;
	}

	/**
	 * 获取聊天语音链接
	 * @param url
	 * @return
	 */
	public static String getVoiceUrl(String url) {
		return YzApplication.getApiUrl() + "/msg/voice/down/" + url;
	}
}
