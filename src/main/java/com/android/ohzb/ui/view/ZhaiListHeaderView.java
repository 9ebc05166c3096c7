/*
 * Header for the room list: it inflates a header layout holding three seats (underboss, boss,
 * sunderboss), each with head image, ring, name and sex/age views, plus the room name and a gold
 * row. It then appends a separately inflated section layout holding management actions and
 * create/invite items. After the lookups, resetSlots puts the view into its empty state:
 * management and gold hidden, and both side seats showing the waiting-to-select text with no
 * controls or image. Callers then toggle sections, set the gold text and attach one click listener
 * shared by all clickable items.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;

/**
 * 斋房列表的header view
 */
public class ZhaiListHeaderView extends LinearLayout {
  /**
   * The boss seat has no add or delete views; only the two side seats do.
   */
  private FaceImageView underbossHead, bossHead, sunderbossHead;
  private ImageView underbossRing, bossRing, sunderbossRing;
  private TextView underbossDelete, sunderbossDelete;
  private TextView underbossAdd, sunderbossAdd;
  private TextView underbossName, bossName, sunderbossName;
  private SexStarAgeView underbossSexAge, bossSexAge, sunderbossSexAge;
  private TextView zhaiName;
  private LinearLayout zhaiGoldLayout;
  private TextView zhaiGoldText;
  private View zhaiGoldLine;
  private View zhaiGoldLine2;
  private ViewGroup manageOperateContainer;
  private ViewGroup createRoomItem, inviteRoomItem;

  public ZhaiListHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    // Both layouts are added to this view, so lookups below search the whole tree.
    LayoutInflater.from(context).inflate(R.layout.view_zhai_list_header, this);

    underbossHead = (FaceImageView) findViewById(R.id.head_view_underboss);
    bossHead = (FaceImageView) findViewById(R.id.head_view_boss);
    sunderbossHead = (FaceImageView) findViewById(R.id.head_view_sunderboss);
    underbossRing = (ImageView) findViewById(R.id.iv_ring_underboss);
    bossRing = (ImageView) findViewById(R.id.iv_ring_boss);
    sunderbossRing = (ImageView) findViewById(R.id.iv_ring_sunderboss);
    underbossDelete = (TextView) findViewById(R.id.tv_delete_underboss);
    sunderbossDelete = (TextView) findViewById(R.id.tv_delete_sunderboss);
    underbossAdd = (TextView) findViewById(R.id.tv_add_underboss);
    sunderbossAdd = (TextView) findViewById(R.id.tv_add_sunderboss);
    underbossName = (TextView) findViewById(R.id.tv_name_underboss);
    bossName = (TextView) findViewById(R.id.tv_name_boss);
    sunderbossName = (TextView) findViewById(R.id.tv_name_sunderboss);
    underbossSexAge = (SexStarAgeView) findViewById(R.id.view_sex_star_age_underboss);
    bossSexAge = (SexStarAgeView) findViewById(R.id.view_sex_star_age_boss);
    sunderbossSexAge = (SexStarAgeView) findViewById(R.id.view_sex_star_age_sunderboss);
    zhaiName = (TextView) findViewById(R.id.tv_zhai_name);
    zhaiGoldLayout = (LinearLayout) findViewById(R.id.ll_zhai_gold);
    zhaiGoldLine = findViewById(R.id.view_zhai_gold_line);
    zhaiGoldLine2 = findViewById(R.id.view_zhai_gold_line2);
    zhaiGoldText = (TextView) findViewById(R.id.tv_zhai_gold);

    // Inflated apart and then added, so the lookups below search the section layout alone.
    View view = LayoutInflater.from(context).inflate(R.layout.view_zhai_list_item_head_section, this, false);
    addView(view);
    manageOperateContainer = (ViewGroup) view.findViewById(R.id.ll_manager_operate);
    createRoomItem = (ViewGroup) view.findViewById(R.id.rl_create_room);
    inviteRoomItem = (ViewGroup) view.findViewById(R.id.rl_invite_room);

    // The second layout also has tv_zhai_name; this is the section's, not the header's.
    TextView roomNameText = (TextView) view.findViewById(R.id.tv_zhai_name);
    // Fixed label for the section's title.
    roomNameText.setText("包房");

    // Runs after every lookup, since the reset touches views from both layouts.
    resetSlots();
  }

  /**
   * The boss seat is left as inflated; only the two side seats are reset.
   */
  private void resetSlots() {
    setManageOperateVisibility(false);
    setZhaiGoldVisibility(false);

    resetUnderboss();
    resetSunderboss();

  }

  private void resetUnderboss() {
    underbossName.setText(getContext().getString(R.string.waiting_to_select));
    underbossDelete.setVisibility(GONE);
    underbossAdd.setVisibility(GONE);
    underbossSexAge.setVisibility(GONE);
    // Clearing both the image and the background (resource 0) leaves the head blank.
    underbossHead.setImageDrawable(null);
    underbossHead.setBackgroundResource(0);

  }

  private void resetSunderboss() {
    sunderbossName.setText(getContext().getString(R.string.waiting_to_select));
    sunderbossDelete.setVisibility(GONE);
    sunderbossAdd.setVisibility(GONE);
    sunderbossSexAge.setVisibility(GONE);
    sunderbossHead.setImageDrawable(null);
    sunderbossHead.setBackgroundResource(0);
  }

  /**
   * GONE rather than INVISIBLE, so the hidden container takes no space in the vertical layout.
   */
  public void setManageOperateVisibility(boolean isShow) {
    if (isShow) {
      manageOperateContainer.setVisibility(View.VISIBLE);
    } else {
      manageOperateContainer.setVisibility(View.GONE);
    }
  }

  /**
   * The row and both divider lines switch together, so no divider is left showing without its row.
   */
  public void setZhaiGoldVisibility(boolean isShow) {
    if (isShow) {
      zhaiGoldLayout.setVisibility(View.VISIBLE);
      zhaiGoldLine.setVisibility(View.VISIBLE);
      zhaiGoldLine2.setVisibility(View.VISIBLE);
    } else {
      zhaiGoldLayout.setVisibility(View.GONE);
      zhaiGoldLine.setVisibility(View.GONE);
      zhaiGoldLine2.setVisibility(View.GONE);
    }
  }

  public void setZhaiGold(String zhaiGold) {
    zhaiGoldText.setText(zhaiGold);
  }

  /**
   * One listener serves seven views across both layouts, so it must tell them apart by view id;
   * calling again replaces the listener on all seven, and passing null clears them.
   */
  public void setHeaderItemOnClickListener(OnClickListener clickListener) {
    underbossAdd.setOnClickListener(clickListener);
    sunderbossAdd.setOnClickListener(clickListener);
    underbossDelete.setOnClickListener(clickListener);
    sunderbossDelete.setOnClickListener(clickListener);
    zhaiGoldLayout.setOnClickListener(clickListener);

    createRoomItem.setOnClickListener(clickListener);
    inviteRoomItem.setOnClickListener(clickListener);
  }
}
