/*
 * Draws a chat picture clipped to a rounded shape, with an optional translucent overlay and
 * percentage text that show progress. setBitmap stores the picture and its size. onMeasure turns
 * that size into a view size held between the minimum and maximum bounds. onDraw scales the
 * picture to fit and composites it inside an off-screen layer. setPercent and setProgressMode only
 * store a value and redraw, and the overlay appears only while progressMode is 1.
 */
package com.android.ohzb.ui.view.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;

public class ChatImageView extends View
{
	private Paint paint;
	private Bitmap bitmap;
	private Bitmap placeholderBitmap;
	private PorterDuffXfermode srcInMode;
	private PorterDuffXfermode multiplyMode;

	private float cornerRadius = 40;

	private RectF roundRect;
	private RectF rectBounds;

	float bitmapHeight;
	float bitmapWidth;
	private int maxHeight = 500;
	private int minHeight = 250;
	private int maxWidth = 500;
	private int minWidth = 250;
	private Matrix scaleMatrix = new Matrix();

	private int percent;
	private int progressMode;
	private Rect textBounds;

	public ChatImageView(Context context)
	{
		super(context);
		init();
	}

	public ChatImageView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		init();
	}

	private void init()
	{
		// These dp conversions replace the pixel defaults from the field initializers, so the
		// measured bounds scale with screen density.
		cornerRadius = DensityUtils.dpToPx(getContext(), 20);
		maxHeight = DensityUtils.dpToPx(getContext(), 250);
		maxWidth = DensityUtils.dpToPx(getContext(), 250);
		minHeight = DensityUtils.dpToPx(getContext(), 125);
		minWidth = DensityUtils.dpToPx(getContext(), 125);
		paint = new Paint();
		paint.setAntiAlias(true);

		srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		multiplyMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.ic_launcher, options);
		textBounds = new Rect();
	}
	
	/**
	 * A square picture counts as wide, so it is sized by its width.
	 */
	private boolean isTall()
	{
		return bitmapHeight > bitmapWidth;
	}

	/**
	 * Scales uniformly so the picture's shorter side fills the matching view side. For example, a
	 * 500x1000 picture measured at 250x500 gets scale 250/500 = 0.5. The longer side may overflow,
	 * and the layer bounds cut it off.
	 */
	private void updateScale()
	{
		float scale;
		if (isTall())
		{
			scale = getMeasuredWidth() / bitmapWidth;
		}
		else
		{
			scale = getMeasuredHeight() / bitmapHeight;
		}
		scaleMatrix.setScale(scale, scale);
	}

	private RectF getRoundRect()
	{
		roundRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
		return roundRect;
	}

	private RectF getRect()
	{
		rectBounds = new RectF(0, 0, getMeasuredWidth() / 2,
				getMeasuredHeight() / 2);
		return rectBounds;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (bitmap == null)
			return;

		// The layer keeps the compositing local: SRC_IN in drawImage keeps picture pixels only
		// where drawBackground painted. Without the layer, the picture would blend against
		// whatever the parent had already drawn.
		int saveCount = canvas.saveLayer(0, 0, getMeasuredWidth(),
				getMeasuredHeight(), paint, Canvas.ALL_SAVE_FLAG);

		drawBackground(canvas);
		drawImage(canvas);

		if (progressMode == 1)
		{
			drawMask(canvas);
			drawPercent(canvas, percent);
		}

		canvas.restoreToCount(saveCount);
	}

	private void drawImage(Canvas canvas)
	{
		// SRC_IN keeps only the part of the bitmap that overlaps the black shape just drawn,
		// clipping the picture to it. The mode is reset afterwards so later drawing with the
		// shared paint is unaffected.
		paint.setXfermode(srcInMode);
		updateScale();
		canvas.drawBitmap(bitmap, scaleMatrix, paint);
		paint.setXfermode(null);
	}

	private void drawBackground(Canvas canvas)
	{
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(getRoundRect(), cornerRadius, cornerRadius, paint);
		// The top-left quarter rectangle squares off the top-left corner of the rounded shape, so
		// the picture ends up with three rounded corners and one sharp one.
		canvas.drawRect(getRect(), paint);
	}

	private void drawMask(Canvas canvas)
	{
		// Multiplies a translucent colour over the whole view to tint the picture while progress
		// is shown. Radius 0 makes it cover the full rectangle.
		paint.setXfermode(multiplyMode);
		paint.setColor(Color.parseColor("#7DE8ECE8"));
		canvas.drawRoundRect(getRoundRect(), 0, 0, paint);
	}

	private void drawPercent(Canvas canvas, int percent)
	{
		String text = percent + "%";
		// The multiply mode left over from drawMask is cleared first so the text draws normally.
		// The size of 35 is in raw pixels and is not density-scaled.
		paint.setXfermode(null);
		paint.setTextSize(35);
		paint.setColor(Color.WHITE);
		paint.getTextBounds(text, 0, text.length(), textBounds);
		// Both coordinates subtract half the text bounds from the view centre. Because y is the
		// text baseline, the text sits roughly centred.
		canvas.drawText(text,
				(getMeasuredWidth() / 2) - (textBounds.width() / 2),
				(getMeasuredHeight() / 2) - (textBounds.height() / 2), paint);
	}

	public void setBitmap(Bitmap bitmap)
	{
		// Passing the same bitmap again skips a needless relayout. Null is ignored, so a shown
		// picture cannot be cleared through this method.
		if (this.bitmap == bitmap || bitmap == null)
		{
			return;
		}

		this.bitmap = bitmap;
		this.bitmapHeight = bitmap.getHeight();
		this.bitmapWidth = bitmap.getWidth();

		// requestLayout is needed because onMeasure derives the view size from the bitmap's
		// dimensions.
		requestLayout();
		invalidate();
	}

	public void setPercent(int percent)
	{
		this.percent = percent;
		invalidate();
	}

	public void setProgressMode(int progressMode)
	{
		this.progressMode = progressMode;
		invalidate();
	}

	/**
	 * Without a bitmap, standard measurement applies. Otherwise the parent's specs are ignored:
	 * the longer side is the picture's own length clamped between min and max, and the other side
	 * follows the aspect ratio but never drops below its minimum. With bounds 250 and 500, a
	 * 500x1000 picture gives height 500 and width 500*500/1000 = 250. A 100x60 picture gives width
	 * 250 and height max(250, 150) = 250.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (bitmap == null)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int height, width;

		if (isTall())
		{
			height = (int) Math.min(bitmapHeight > minHeight ? bitmapHeight
					: minHeight, maxHeight);
			width = (int) (height * bitmapWidth / bitmapHeight);
			width = Math.max(minWidth, width);
		}
		else
		{
			width = (int) Math.min(
					bitmapWidth > minWidth ? bitmapWidth : minWidth, maxWidth);
			height = (int) (width * bitmapHeight / bitmapWidth);
			height = Math.max(minHeight, height);
		}
		logDebug("width:" + width + " height:" + height);
		setMeasuredDimension(width, height);
	}

	/**
	 * Writes the computed size to the info log under a fixed tag.
	 */
	private void logDebug(String msg)
	{
		Log.i("hehe", msg);
	}
}
