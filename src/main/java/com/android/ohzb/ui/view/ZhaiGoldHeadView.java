/*
 * Frame that stacks three centered children: a background image, a circle image over it, and a
 * text showing a count with an icon above it. Text color, size and icon come from styleable
 * attributes with resource defaults, and the two setters only replace the text.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.ViewHelper;

public class ZhaiGoldHeadView extends FrameLayout {
  private TextView countView;

  public ZhaiGoldHeadView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  /**
   * Initialise
   */
  private void initView(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZhaiGoldHeadView);
    // Each attribute falls back to a resource value when the layout does not set it.
    int textColor = typedArray.getColor(1, getResources().getColor(R.color.orange_text_color));
    // Read already in pixels, which is why setTextSize below uses COMPLEX_UNIT_PX; the default sp
    // unit would scale it a second time.
    int textSize = typedArray.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.size_bigger_20sp));
    int drawableId = typedArray.getResourceId(2, R.mipmap.icon_currency_diamond);
    typedArray.recycle();

    // Children draw in the order they are added, so the background goes first and the count text
    // ends up on top.
    LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layout.gravity = Gravity.CENTER;
    ImageView zhaiGoldCircleBg = new ImageView(context);
    zhaiGoldCircleBg.setLayoutParams(layout);
    zhaiGoldCircleBg.setImageResource(R.mipmap.icon_zhai_gold_bg);
    zhaiGoldCircleBg.setScaleType(ImageView.ScaleType.FIT_CENTER);
    addView(zhaiGoldCircleBg);

    // A fresh params object per child, since each view keeps the instance it is given.
    layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layout.gravity = Gravity.CENTER;
    ImageView zhaiGoldCircle = new ImageView(context);
    zhaiGoldCircle.setLayoutParams(layout);
    zhaiGoldCircle.setImageResource(R.mipmap.icon_zhai_gold_circle);
    addView(zhaiGoldCircle);

    layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layout.gravity = Gravity.CENTER;
    countView = new TextView(context);
    countView.setLayoutParams(layout);
    countView.setGravity(Gravity.CENTER);
    ViewHelper.setTopDrawable(countView, drawableId);
    countView.setTextColor(textColor);
    countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    addView(countView);
  }

  public void setZhaiGoldCount(float count) {
    // String.valueOf prints a float with at least one decimal, so 5f shows as "5.0"; the String
    // overload lets callers format it themselves.
    countView.setText(String.valueOf(count));
  }

  public void setZhaiGoldCount(String count) {
    countView.setText(count);
  }
}
