/*
 * Image view that, when inflated from XML, reads a scale-type index, a placeholder resource, a
 * circle-avatar holder resource, a round radius and a circle flag from its styleable attributes,
 * then exposes them through getters and setters for other code to apply. Only the two-argument
 * constructor reads attributes; the one- and three-argument constructors leave every field at its
 * Java default.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;

public class YzImageView extends ImageView {

  private boolean asCircle = false;
  private int roundRadius = 0;
  /**
   * Lookup table for the scale-type attribute: the stored integer is an index into this array, so
   * 0 gives MATRIX and 6 gives CENTER_CROP. Reordering it changes what existing XML values mean.
   */
  private static final ScaleType[] scaleTypes = {
    ScaleType.MATRIX,
    ScaleType.FIT_XY,
    ScaleType.FIT_START,
    ScaleType.FIT_CENTER,
    ScaleType.FIT_END,
    ScaleType.CENTER,
    ScaleType.CENTER_CROP,
    ScaleType.CENTER_INSIDE
  };
  private int actualImageScaleType;
  private int placeholderImage;
  private int otherCircleHolder; // 用于圆形ImageView的头像

  public YzImageView(Context context) {
    super(context);
  }

  public YzImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YzImageView);
    // A missing attribute yields -1, which getActualImageScaleType later maps to FIT_CENTER.
    actualImageScaleType = a.getInt(7, -1);
    placeholderImage = a.getResourceId(2, -1);
    otherCircleHolder = a.getResourceId(3, -1);

    //圆形头像相关属性
    roundRadius = a.getDimensionPixelOffset(1, 0);
    // The pixel offset is converted back to density-independent units, so getRoundRadius returns
    // dip, not px.
    roundRadius = DensityUtils.px2dip(getContext(), roundRadius);
    asCircle = a.getBoolean(0, false);
    a.recycle();
  }

  public YzImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ScaleType getActualImageScaleType(){
    // Out-of-range indices, including the -1 default, are replaced by 3 (FIT_CENTER) and stored
    // back, so later calls skip this branch; for example 8 becomes 3.
    if (actualImageScaleType < 0 || actualImageScaleType > scaleTypes.length - 1){
      actualImageScaleType = 3;
    }
    return scaleTypes[actualImageScaleType];
  }

  public void setAsCircle(boolean asCircle) {
    this.asCircle = asCircle;
  }

  public boolean isAsCircle() {
    return asCircle;
  }

  public int getRoundRadius() {
    return roundRadius;
  }

  public int getPlaceholderImage() {
    return placeholderImage;
  }

  public void setPlaceholderImage(int placeholderImage) {
    this.placeholderImage = placeholderImage;
  }

  public void setActualImageScaleType(int actualImageScaleType) {
    this.actualImageScaleType = actualImageScaleType;
  }

  public int getOtherCircleHolder() {
    return otherCircleHolder;
  }

  public void setOtherCircleHolder(int otherCircleHolder) {
    this.otherCircleHolder = otherCircleHolder;
  }
}
