/*
 * Keeps a row of four share icons as a single-choice group by toggling each child's selected
 * state, and reports the chosen icon's share type code. Clicks update the selection and then
 * notify the registered listener. After selectAll every icon is selected and locked, so later
 * clicks only notify.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.ohzb.R;

public class ShareIconRadioView extends LinearLayout implements View.OnClickListener {

  private LinearLayout iconGroup;

  private Context context;

  private boolean locked = false;
  private OnShareClickListener shareListener;

  public interface OnShareClickListener {

    void onShareClick(View view);
  }

  public ShareIconRadioView(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public ShareIconRadioView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  public void init() {
    inflate(context, R.layout.view_share_icon_radio_view, this);
    iconGroup = (LinearLayout) findViewById(R.id.linear_group);
    setClickListeners();
    // The friends icon starts selected, so getCurrentShareType returns 2 until the user changes
    // it.
    setCurrentSelect(findViewById(R.id.ib_to_friends));
  }

  public void setClickListeners() {
    findViewById(R.id.ib_to_qq).setOnClickListener(this);
    findViewById(R.id.ib_to_weixin).setOnClickListener(this);
    findViewById(R.id.ib_to_friends).setOnClickListener(this);
    findViewById(R.id.ib_to_weibo).setOnClickListener(this);
  }

  private void setCurrentSelect(View v) {
    int count = iconGroup.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = iconGroup.getChildAt(i);
      // Selects v only when it is not already selected, and clears every other selected child.
      // Clicking the already selected icon falls to the else branch and clears it, leaving none
      // selected.
      if (child.equals(v) && !child.isSelected()) {
        child.setSelected(true);
      } else if (child.isSelected()) {
        child.setSelected(false);
      }
    }
  }

  /**
   * 获取当前选中的分享类型
   *
   * @return 分享类型，没有选中时为-1
   */
  public int getCurrentShareType() {
    int count = iconGroup.getChildCount();
    for (int i = 0; i < count; i++) {
      View child = iconGroup.getChildAt(i);
      if (child.isSelected()) {
        // The first selected child in layout order decides the result.
        return getShareType(child);
      }
    }

    return -1;
  }

  @Override
  public void onClick(View v) {
    // Both branches forward the click, but only the unlocked one changes the selection first, so
    // the listener sees the new state through v.isSelected().
    if (!locked) {
      setCurrentSelect(v);
      if (shareListener != null) {
        shareListener.onShareClick(v);
      }
    } else {
      if (shareListener != null) {
        shareListener.onShareClick(v);
      }
    }
  }

  public int getShareType(View v) {
    // Ids other than the four buttons, such as any other child of the group, give -1.
    int shareType = -1;
    switch (v.getId()) {
      case R.id.ib_to_qq:
        shareType = 4;
        break;
      case R.id.ib_to_weixin:
        shareType = 1;
        break;
      case R.id.ib_to_friends:
        shareType = 2;
        break;
      case R.id.ib_to_weibo:
        shareType = 3;
        break;
    }

    return shareType;
  }

  public void setShareOnClickListener(OnShareClickListener shareListener) {
    this.shareListener = shareListener;
  }

  public void selectAll() {
    int count = iconGroup.getChildCount();
    // locked is set only here and is never reset, so from now on clicks leave the selection
    // untouched.
    locked = true;
    for (int i = 0; i < count; i++) {
      View child = iconGroup.getChildAt(i);
      child.setSelected(true);
    }
  }
}
