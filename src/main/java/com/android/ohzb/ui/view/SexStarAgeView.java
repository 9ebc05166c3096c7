/*
 * Shows a person's age, constellation, heat value, heat description and bar name as a row of
 * TextViews inflated into this LinearLayout. The attribute constructor reads the SexStarAgeView
 * styleable to pick which groups are visible and to seed the text, size, colors and sex styling.
 * It passes each of those values to the same public setters that callers use later. Size applies
 * to all five TextViews in pixels, while colors and the sex icon and background only touch the age
 * text; the constellation setter manages its own visibility.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.constant.CommonConstants;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.ViewHelper;

/**
 * 性別，星座，年齡显示控件
 */
public class SexStarAgeView extends LinearLayout {
  /**
   * 年齡
   */
  private TextView ageText;

  /**
   * 星座
   */
  private TextView constellationText;

  /**
   * 当前热度
   */
  private TextView hotDeepText;

  /**
   * 热度描述
   */
  private TextView hotDeepDescText;

  /**
   * 所属吧
   */
  private TextView belongBarText;

  public SexStarAgeView(Context context) {
    super(context);
    initView(context);
  }

  public SexStarAgeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflation must come first, because every visibility call and setter below uses the TextViews
    // that initView looks up.
    initView(context);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SexStarAgeView);
    // Attributes are read by raw index into R.styleable.SexStarAgeView: 0 as text size, 1 and 2 as
    // age and star colors, 3 and 4 as age and star text, 5 as sex, and 6 to 8 as the heat, bar and
    // age-and-star visibility flags.
    String age = typedArray.getString(3);
    String star = typedArray.getString(4);
    // Without the attribute the size falls back to 9dp converted to pixels, which setTextSize then
    // applies in pixel units.
    float textSize =
        typedArray.getDimensionPixelSize(0, DensityUtils.dpToPx(context, 9.0F));

    int ageColor =
        typedArray.getInt(1, -1);
    int starColor =
        typedArray.getInt(2, -1);
    int backgroundDrawable =
        typedArray.getResourceId(5, -1);

    boolean isShowHotDeep =
        typedArray.getBoolean(6, false);
    boolean isShowBelongBar =
        typedArray.getBoolean(7, false);
    boolean isShowAgeAndStar =
        typedArray.getBoolean(8, true);

    if (isShowHotDeep) {
      hotDeepDescText.setVisibility(View.VISIBLE);
      hotDeepText.setVisibility(View.VISIBLE);
    } else {
      hotDeepDescText.setVisibility(View.GONE);
      hotDeepText.setVisibility(View.GONE);
    }
    if (isShowBelongBar) {
      belongBarText.setVisibility(View.VISIBLE);
    } else {
      belongBarText.setVisibility(View.GONE);
    }
    // Showing the age and star group only makes the age visible; the constellation's visibility is
    // left to setConstellation, which shows it only for non-empty text.
    if (isShowAgeAndStar) {
      ageText.setVisibility(View.VISIBLE);
    } else {
      ageText.setVisibility(View.GONE);
      constellationText.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(age)) {
      setAge(age);
    }
    if (!TextUtils.isEmpty(star)) {
      setConstellation(star);
    }

    setTextSize(textSize);
    // -1 is the default returned when the attribute is absent, so the layout's own colors stay
    // unless one is given.
    if (ageColor != -1) {
      setAgeTextColor(ageColor);
    }
    if (starColor != -1) {
      setConstellationTextColor(starColor);
    }
    if (backgroundDrawable != -1) {
      setSexDrawable(backgroundDrawable);
    }
    typedArray.recycle();
    setConstellation(null);
  }

  /**
   * view初始化
   */
  private void initView(Context context) {
    inflate(context, R.layout.view_sex_star_age, this);
    ageText = (TextView) findViewById(R.id.tv_sex_age);
    constellationText = (TextView) findViewById(R.id.tv_constellation);
    hotDeepText = (TextView) findViewById(R.id.hot_deep);
    hotDeepDescText = (TextView) findViewById(R.id.tv_hot_deep_description);
    belongBarText = (TextView) findViewById(R.id.tv_belong_bar);
  }

  public void setAgeAndConstellation(String age, String constellation) {
    setAge(age);
    setConstellation(constellation);
  }

  /**
   * 设置年龄
   */
  public void setAge(String age) {
    ageText.setText(age);
  }

  public void setAge(int age) {
    // For example 25 becomes "25".
    setAge(String.valueOf(age));
  }

  /**
   * 设置星座
   */
  public void setConstellation(String constellation) {
    // Visibility follows emptiness alone: null or "" hides the view, and anything else shows it.
    if (TextUtils.isEmpty(constellation)) {
      constellationText.setVisibility(View.GONE);
    } else {
      constellationText.setVisibility(View.VISIBLE);
    }

    if ("未知".equals(constellation)) {
      constellationText.setText("未知");
      return;
    }

    // Trace: null hides the view but still sets "未知"; "未知" took the early return above while
    // visible; a name such as "Leo" is shown as is.
    if (TextUtils.isEmpty(constellation)) {
      constellationText.setText("未知");
    } else {
      constellationText.setText(constellation);
    }
  }

  public void hideConstellation() {
    constellationText.setVisibility(View.GONE);
  }

  /**
   * 设置所在的bar
   */
  public void setBelongBar(String belongBar) {
    belongBarText.setText(belongBar);
  }

  /**
   * 设置字体大小
   */
  public void setTextSize(float size) {
    // Sizes are in pixels rather than sp, so callers must convert from dp or sp themselves, as the
    // constructor does.
    ageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    constellationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    belongBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    hotDeepText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    hotDeepDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  /**
   * 设置年龄文字颜色
   */
  public void setAgeTextColor(int age_textColor) {
    ageText.setTextColor(age_textColor);
  }

  /**
   * 设置星座文字颜色
   */
  public void setConstellationTextColor(int star_textColor) {
    constellationText.setTextColor(star_textColor);
  }

  /**
   * 设置性别
   */
  public void setSexDrawable(int sextDrawable) {
    // Negative input returns before any change, leaving the current icon and background in place.
    if (sextDrawable < 0) {
      return;
    }
    int sexIcon = -1, bgId = -1;
    // Only the boy and girl cases assign resources; any other value from fromInt leaves both ids
    // at -1.
    switch (CommonConstants.Sex.fromInt(sextDrawable)) {
      case boy:
        sexIcon = R.mipmap.icon_sex_boy;
        bgId = R.drawable.shape_sex_boy_bg_round_rect;
        break;
      case girl:
        sexIcon = R.mipmap.icon_sex_girl;
        bgId = R.drawable.shape_sex_girl_bg_round_rect;
        break;
    }
    // The icon sits to the left of the age text and the background goes behind it, so both sex
    // cues live on ageText.
    ViewHelper.setLeftDrawable(ageText, sexIcon);
    ageText.setBackgroundResource(bgId);
  }

  /**
   * 设置热度
   */
  public void setHotDeep(int hotDeep) {
    // The guard keeps the call harmless if initView's lookup found no view; for example 120 is
    // shown as "120".
    if (hotDeepText != null) {
      hotDeepText.setText("" + hotDeep);
    }
  }
}
