/*
 * TextView that reads a font code and a stroke color from layout attributes and, for font code 1,
 * swaps in a typeface loaded from the app's assets.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.ohzb.R;

public class YzTextView extends TextView {

  private int strokeColor;

  public YzTextView(Context context) {
    super(context);
    applyAttributes(null);
  }

  public YzTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyAttributes(attrs);
  }

  public YzTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyAttributes(attrs);
  }

  private void applyAttributes(AttributeSet attrs) {
    int font = -1;
    // With no attributes, font stays -1 and setFont keeps the default typeface.
    if (attrs != null) { // For style defined in layout.
      TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.YzTextView);

      font = a.getInt(0, -1);
      strokeColor = a.getColor(0, Color.GREEN);
      a.recycle();
    }
    setFont(font);
  }

  public void setStrokeColor(int strokeColor) {
    this.strokeColor = strokeColor;
  }

  /**
   * Only code 1 loads a typeface; any other value, including -1, leaves the current typeface
   * untouched. Each call with 1 creates a new Typeface from assets.
   */
  public void setFont(int font) {
    Typeface typeface = null;
    switch (font) {
      case 1:
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/GeorgiaMini.ttf");
        break;
    }
    if (typeface != null) {
      setTypeface(typeface);
    }
  }

}
