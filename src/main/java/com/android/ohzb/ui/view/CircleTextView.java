/*
 * Inflates a single text view and sizes it as a square 1.7 times its text size, with an optional
 * background color and text size taken from XML attributes.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.ohzb.R;

public class CircleTextView extends LinearLayout {
	private YzTextView textView;

	public CircleTextView(Context context) {
		this(context, null);
	}

	public CircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);

	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleTextView);
		// Attributes are read by index in the CircleTextView styleable, with -1 meaning not set.
		int color = a.getColor(0, -1);
		int titleSize = a.getDimensionPixelSize(1, -1);
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		View view = mInflater.inflate(R.layout.circle_textview_layout, this, true);
		textView = (YzTextView) view.findViewById(R.id.circle_text_view);
        TextPaint paint = textView.getPaint();
		// Without a size attribute, the text size already on the inflated view's paint is used for
		// the square.
		float textSize = paint.getTextSize();
		if (titleSize != -1) {
			textSize = titleSize;
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
        paint.setFakeBoldText(true);
		LinearLayout.LayoutParams param = (LayoutParams) textView.getLayoutParams();
		// For a 20 px text size, width and height both become (int) 34.0 = 34 px.
		param.height = (int) (textSize*1.7);
		param.width =  (int) (textSize*1.7);

		if (color != -1) {
			setBackColor(color);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setBackColor(int color) {
		GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
		if (gradientDrawable != null) {
			// mutate() keeps the color change from reaching other views that share this drawable's
			// state.
			gradientDrawable.mutate();
			gradientDrawable.setColor(color);
		}
	}

    public void setTextContent(String content) {
        if(textView != null) {
            // Appending an empty string turns a null argument into the text null.
            textView.setText(content+"");
        }
    }
}
