/*
 * Draws an icon with a red badge in its top-right corner by composing both into an offscreen
 * bitmap and copying that bitmap onto the view's canvas. The constructors decode a default icon
 * and the round badge image. setmResourceId swaps the icon and asks for a new layout, and
 * setmRedDotCount picks the round or oval badge image. Each onDraw rebuilds the paint and the
 * composed bitmap from the current icon, badge and count. onMeasure sizes the view as the icon
 * plus one badge width in each direction.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.R;

public class RedDotImageView extends View {
	
	private Paint paint;
	
	// 画布的bitmap
	private Bitmap canvasBitmap;
	private Canvas canvas;
	
	// 原始图片
	private Bitmap iconBitmap;
	
	// 红点bitmap
	private Bitmap redDotBitmap;
	// 红点的数目
	private int redDotCount = 0;
	// 图标资源id
	private int resourceId = 0;

	public RedDotImageView(Context context)
	{
		this(context, null);
	}

	public RedDotImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// 初始化图标bitmap
		iconBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_apply_list);
		// 初始化红点bitmap
		redDotBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_circle_red_dot);
	}

	/**
	 * The icon is decoded here so that onMeasure sizes the view from it, not from the default
	 * icon; an id of 0 keeps the icon and composes nothing.
	 */
	public void setmResourceId(int resourceId) {
		this.resourceId = resourceId;
		if (0 != resourceId) {
			iconBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
		}
		// requestLayout is needed because the new icon can change the size onMeasure reports, and
		// invalidate alone would not re-measure.
		requestLayout();
		invalidate();
	}
	
	public void setmRedDotCount(int count) {
		this.redDotCount = count;
		
		// Counts 1 to 9 use the round image and 10 or more use the oval one. Zero or a negative
		// count keeps the previous image, and composeBitmap then draws no badge.
		if (redDotCount > 0 && redDotCount < 10) {
			this.redDotBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_circle_red_dot);
		} else if (redDotCount >= 10) {
			this.redDotBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_oval_red_dot);
		}
		
		invalidate();
	}

	
	private void initPaint()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * Nothing is composed while resourceId is 0, so onDraw then draws nothing until
	 * setmResourceId is called with a nonzero id.
	 */
	private void composeBitmap()
	{
		if (0 != this.resourceId) {
			// 得到bitmap
			iconBitmap = BitmapFactory.decodeResource(getResources(),
					this.resourceId);
			
			// The canvas is a square with side max(iconW + dotW, iconH) + dotW; for a 60x60 icon
			// and a 20-wide badge that is max(80, 60) + 20 = 100.
			int canvasWidth = Math.max(iconBitmap.getWidth()
					+ redDotBitmap.getWidth(), iconBitmap.getHeight())
					+ redDotBitmap.getWidth();
			canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasWidth, Bitmap.Config.ARGB_8888);

			canvas = new Canvas(canvasBitmap);
			// The icon is shifted by half a badge width on both axes so the badge can overhang its
			// top-right corner.
			canvas.drawBitmap(iconBitmap, redDotBitmap.getWidth() / 2,
					redDotBitmap.getWidth() / 2, paint);
			
			if (redDotCount > 0) {
				// The badge is drawn at x = iconW - dotW/3 and y = dotW/3; with a 60-wide icon and
				// a 21-wide badge, delta is 7 and the badge sits at (53, 7).
				int delta = redDotBitmap.getWidth() / 3;
				// 红点接在图片右上方
				canvas.drawBitmap(createRedDotBitmap(redDotBitmap.getWidth(), redDotCount),
						iconBitmap.getWidth() - delta, delta, paint);
			}
		}
	}

	// 生成小红点bitmap
	private Bitmap createRedDotBitmap(int width, int redDotCount)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawBitmap(redDotBitmap, 0, 0, paint);
		Rect rect = new Rect();
		String str = "";
		// Counts above 99 show "...", counts 1 to 99 show the number, and anything else draws an
		// empty string.
		if (redDotCount > 99) {
			str = "...";
		} else if (redDotCount > 0 && redDotCount <= 99) {
			str = redDotCount + "";
		}
		
		paint.getTextBounds(str, 0, str.length(), rect);
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		int centerX = redDotBitmap.getWidth() / 2;
		// Text size is half the badge width, and the baseline depends on the range: for a 20-wide
		// badge, textSize is 10 and centerX is 10, so 1 to 9 gives 10 + 5 = 15, 10 to 99 gives 5 +
		// 5 = 10, and above 99 gives 10 * 3 / 5 = 6.
		int textSize = redDotBitmap.getWidth() / 2;
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		
		int textY = 0;
		if (redDotCount > 0 && redDotCount < 10) {
			textY = textSize + (centerX / 2);
		} else if (redDotCount >= 10 && redDotCount <= 99) {
			textY = (textSize / 2) + (textSize / 2);
		} else if (redDotCount > 99) {
			textY = textSize * 3 / 5;
		}
		
		canvas.drawText(str, centerX, textY, paint);
		return bitmap;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The super call satisfies the measure contract, but the size set next replaces it, so the
		// parent's measure specs have no effect on the final size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 实际得到画布的大小
		setMeasuredDimension(
				iconBitmap.getWidth() + redDotBitmap.getWidth(),
				iconBitmap.getHeight() + redDotBitmap.getWidth());
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The paint and the composed bitmap are rebuilt on every draw, and the icon resource is
		// decoded again each time.
		initPaint();
		composeBitmap();
		if (canvasBitmap != null) {
			canvas.drawBitmap(canvasBitmap, 0, 0, null);
		}
	}

}
