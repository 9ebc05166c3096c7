/*
 * Builds a focusable PopupWindow with a transparent background and shows it directly above an
 * anchor view. showPopupWindow shifts the popup upward by its content's measured height. When that
 * height is not yet known, it shows the popup once and then shows it again just before the first
 * draw, using the measured height.
 */
package com.android.ohzb.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

/**
 * 弹出框工具类
 */
public class PopupUtil {

	public static PopupWindow createPopupWindow(Context context,
			boolean isFullscreen, View viewLayout, Integer animStyle) {
		PopupWindow popup = new PopupWindow(context);
		int dw, dh;
		if (isFullscreen) {
			dw = LayoutParams.MATCH_PARENT;
			dh = LayoutParams.MATCH_PARENT;
			// With clipping off, the full-screen popup may extend past the screen edges.
			popup.setClippingEnabled(false);
		} else {
			dw = LayoutParams.WRAP_CONTENT;
			dh = LayoutParams.WRAP_CONTENT;
		}
				
		popup.setContentView(viewLayout);
		popup.setWidth(dw);
		popup.setHeight(dh);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setFocusable(true);
		popup.setOutsideTouchable(false);
		popup.update();
		if (animStyle != null)
			popup.setAnimationStyle(animStyle);
		
		return popup;
	}

	/**
	 * Example: with the anchor's top at y=800 and content 200 px tall, the popup is placed at
	 * y=600, so its bottom meets the anchor's top.
	 */
	public static void showPopupWindow(final View anchor, final PopupWindow popup) {
		final int location[] = new int[2];
		anchor.getLocationOnScreen(location);
		
		// 内容尚未测量时，在绘制前按实际高度重新显示
		if (popup.getContentView().getMeasuredHeight() == 0) {
			popup.getContentView().getViewTreeObserver()
					.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							// The listener removes itself first, so the re-show happens once;
							// location was captured earlier, so later anchor movement is not
							// followed.
							popup.getContentView().getViewTreeObserver()
									.removeOnPreDrawListener(this);
							popup.dismiss();
							popup.showAtLocation(anchor, Gravity.NO_GRAVITY,
									location[0], location[1]
											- popup.getContentView()
													.getMeasuredHeight());

							return true;
						}
					});
		}
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]
				- popup.getContentView().getMeasuredHeight());
	}
}
