/*
 * Draws outlined text by rendering each frame twice through the TextView's own paint: first in the
 * stroke color with a thickened, fake-bold stroke, then in the normal text color on top. The
 * stroke color and width come from layout attributes. The paint is restored after the stroke pass
 * so the second pass draws plain text.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.ohzb.R;

import java.lang.reflect.Field;

public class StrokeTextView extends YzTextView
{
	private int strokeWidth;
	/**
	 * Holds the TextView's own paint rather than a copy, so every setting made here changes what
	 * super.onDraw renders.
	 */
	private Paint paint;
	private boolean strokeEnabled = true;

	private int strokeColor2 = 0xFF000000;

	public StrokeTextView(Context context)
	{
		super(context);
		initPaint();

	}

	public StrokeTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
		loadAttributes(context, attrs);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaint();
		loadAttributes(context, attrs);
	}

	/**
	 * Defaults are opaque black and 1 px; the single-argument constructor skips this, leaving
	 * strokeWidth at 0.
	 */
	private void loadAttributes(Context context, AttributeSet attrs)
	{
		TypedArray tArray = context.obtainStyledAttributes(attrs,
				R.styleable.StrokeTextView);
		strokeColor2 = tArray.getColor(
				R.styleable.StrokeTextView_borderColor2, 0xFF000000);
		strokeWidth = tArray.getDimensionPixelSize(
				R.styleable.StrokeTextView_borderWidth2, 1);
		tArray.recycle();

	}

	private void initPaint()
	{
		paint = getPaint();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (strokeEnabled)
		{
			// The real color must be read before the stroke pass overwrites it, or the restore
			// would reuse the stroke color.
			int textColor = getCurrentTextColor();
			setTextColorUseReflection(strokeColor2);
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
			paint.setShadowLayer(1f, 0f, 0f, 0x0);
			// Stroke pass: FILL_AND_STROKE widens each glyph by strokeWidth, giving the outline
			// that the second pass covers in the middle.
			super.onDraw(canvas);

			setTextColorUseReflection(textColor);
			paint.setStrokeWidth(0f);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setFakeBoldText(false);
			paint.setShadowLayer(0f, 0f, 0f, 0x0);
		}
		// Runs in every case; when stroking it paints the fill over the outline drawn above.
		super.onDraw(canvas);
	}

	/**
	 * Writes TextView's mCurTextColor via reflection so the stroke pass can
	 * draw in its own color without triggering a relayout.
	 */
	private void setTextColorUseReflection(int color)
	{ 
		Field textColorField;
		try
		{
			textColorField = TextView.class.getDeclaredField("mCurTextColor");
			textColorField.setAccessible(true);
			textColorField.set(this, color);
			textColorField.setAccessible(false);
		} catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		paint.setColor(color);
	}
}
