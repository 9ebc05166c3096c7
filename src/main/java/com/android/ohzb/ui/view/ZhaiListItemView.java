/*
 * Room-list row that inflates its layout into itself, caches its child views and offers setters
 * that fill in head image, room name, boss name, member count, heat, description and a
 * reached-count label. Its initial state shows the invite button and hides the status text and the
 * delete icon; setInviteBtnVisible swaps between the button and the waiting text. The progress
 * bar, delete icon and add/invite button are public fields, so callers change them directly.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.helper.LegacyImageLoader;

/**
 * 斋房列表中斋房item的view
 */
public class ZhaiListItemView extends LinearLayout {


  /**
   * Public so list code can toggle or listen on these views without setters.
   */
  public ProgressBar progressBar;
  public ImageView roomDeleteIcon;
  public TextView addOrInviteButton;
  private YzImageView headView;
  private TextView roomNameText;
  private AcqLabelView acqLabel;
  private TextView zhaizhuNameText;
  private TextView memberCountText;
  private TextView hotText;
  private TextView descriptionText;
  private TextView haveAddOrInviteText;

  public ZhaiListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_zhai_list_item, this);
    roomDeleteIcon = (ImageView) findViewById(R.id.iv_room_delete);
    headView = (YzImageView) findViewById(R.id.head_view);
    roomNameText = (TextView) findViewById(R.id.tv_room_name);
    acqLabel = (AcqLabelView) findViewById(R.id.view_acq_label);
    memberCountText = (TextView) findViewById(R.id.tv_room_member_count);
    zhaizhuNameText = (TextView) findViewById(R.id.tv_zhaizhu);
    hotText = (TextView) findViewById(R.id.tv_room_hot);
    descriptionText = (TextView) findViewById(R.id.tv_room_description);
    haveAddOrInviteText = (TextView) findViewById(R.id.tv_have_add_or_invite);
    addOrInviteButton = (TextView) findViewById(R.id.tv_add_or_invite);
    progressBar = (ProgressBar) findViewById(R.id.progress_bar);

    // The cast drops the fraction of the dimension; padding is applied left and right only.
    int paddingSide = (int) context.getResources().getDimension(R.dimen.padding_small_8dp);
    setPadding(paddingSide, 0, paddingSide, 0);
    setBackgroundResource(R.drawable.selector_zhaijian_list_item);
    //默认显示邀请按钮,隐藏已邀请文字
    addOrInviteButton.setVisibility(View.VISIBLE);
    haveAddOrInviteText.setVisibility(View.GONE);
    //默认隐藏删除按钮
    roomDeleteIcon.setVisibility(View.GONE);

  }

  /**
   * 如果是待审核的状态
   *
   * @param isWatingForVerify 是否是待审核的状态
   */
  public void setInviteBtnVisible(int isWatingForVerify) {
    //邀请进房（待审核）状态显示
    if (1 == isWatingForVerify) {
      // Only the value 1 counts as waiting: the button is hidden and the waiting text shown. Any
      // other value, such as 0 or 2, restores the button with the invite label.
      addOrInviteButton.setVisibility(View.GONE);
      haveAddOrInviteText.setVisibility(View.VISIBLE);
      haveAddOrInviteText.setText(getContext().getString(R.string.waiting_for_verify));
    } else {
      addOrInviteButton.setVisibility(View.VISIBLE);
      haveAddOrInviteText.setVisibility(View.GONE);
      addOrInviteButton.setText(getContext().getString(R.string.invite_to_join_room));
    }
  }

  public void setHeadImg(String headImgUrl) {
    // The given URL is converted to its thumbnail form, then loaded as a square of head_width by
    // head_width pixels.
    String url = UiUtils.getThumbnailUrl(headImgUrl);
    LegacyImageLoader.loadImage(url, headView, (int) getContext().getResources().getDimension(R.dimen.head_width), (int) getContext().getResources().getDimension(R.dimen.head_width));
  }

  public void setRoomName(String roomName) {
    // Each text setter passes its value through StringUtils.blankToEmpty before display.
    roomNameText.setText(StringUtils.blankToEmpty(roomName));
  }

  public void setRoomDescription(String description) {
    descriptionText.setText(StringUtils.blankToEmpty(description));
  }

  public void setRoomBossName(String obossName) {
    zhaizhuNameText.setText(StringUtils.blankToEmpty(obossName));
  }

  public void setRoomMemberCount(String roomMember) {
    memberCountText.setText(StringUtils.blankToEmpty(roomMember));
  }

  public void setRoomHot(int hot) {
    hotText.setText(String.valueOf(hot));
  }

  public void setHaveArrivedCount(int count) {
    // Any non-negative count shows the label as the reached text followed by the number, so 0
    // gives that text plus "0"; negatives hide it. The color is randomized on every call, so
    // rebinding the same row can change it.
    if (count >= 0) {
      acqLabel.setVisibility(View.VISIBLE);
      acqLabel.setAcqLabelText(getResources().getString(R.string.have_reach_the_standard) + count);
      acqLabel.randomizeColor();
    } else {
      acqLabel.setVisibility(View.GONE);
    }
  }

  /**
   * Takes a View visibility constant (VISIBLE, INVISIBLE, GONE) and skips the count check in
   * setHaveArrivedCount.
   */
  public void setHaveArriveCountVisibility(int visibility){
    acqLabel.setVisibility(visibility);
  }
}
