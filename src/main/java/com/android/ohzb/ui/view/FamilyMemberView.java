/*
 * Shows one family member in a live room (avatar, name, level, live or leader badge) and acts on
 * taps. bindData stores the member, the room result and the drag flag, and must run first, since
 * onClick returns early while either object is null. When draggable, onTouchEvent moves the view
 * through layout with clamped bounds and lets a touch through as a click only if the finger stayed
 * within touch slop. Tapping a live member opens their room; tapping a non-live member offers to
 * start a live for oneself or opens another user's info dialog.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.im.room.EnterRoomResult;
import com.android.ohzb.entity.room.RoomFamilyMemberEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.helper.UserInfoDialogHelper;
import com.android.ohzb.ui.activity.ShareAndStartLiveActivity_;
import com.android.ohzb.ui.fragment.BaseLiveFragment;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.DoubleClickGuard;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class FamilyMemberView extends BaseCommonItemView {

    /* 成员的 uid */
    private int uid;
    /* 成员的 昵称 */
    private YzTextView nameText;
    /* 成员的 头像 */
    private YzImageView faceImage;
    /* 成员的 等级 */
    private CircleTextView levelView;
    /* 成员的 头像背景 */
    private RichBgWithIconView richBgView;

    /* 直播标示 */
    private YzImageView liveLogo;
    /* 族长标示 */
    private YzImageView bossLogo;

    /**
     * Member bound by bindData; setLiveStatus edits it in place, so later taps see the new live
     * state.
     */
    private RoomFamilyMemberEntity.UserEntity userEntity;
    private EnterRoomResult enterRoomResult;
    private CustomDialog dialog;

    /**
     * Down point in view-local coordinates; moveTo keeps this offset between the finger and the
     * view's corner.
     */
    private int downX, downY;
    private long downTime;
    /**
     * Drag bounds used by clampBounds.
     */
    private int screenWidth, screenHeight;
    private boolean draggable;  // 是否可拖动
    /**
     * Filled by clampBounds during a drag and passed to layout.
     */
    public int left, top, right, bottom;
    private int touchSlop;
    /**
     * Set by every moveTo and cleared only through setMoved, so it records whether the view was
     * ever dragged, not just during the current gesture.
     */
    private boolean moved;
    /**
     * Reset on each ACTION_DOWN and set once a move passes touch slop.
     */
    private boolean draggedThisGesture;

    public FamilyMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyMemberView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_family_member;
    }

    @Override
    public void initChildViews() {
        bossLogo = (YzImageView) findViewById(R.id.yiv_family_boss_logo);
        liveLogo = (YzImageView) findViewById(R.id.yiv_family_live_logo);
        faceImage = (YzImageView) findViewById(R.id.yiv_family_member_face);
        nameText = (YzTextView) findViewById(R.id.ytv_family_member_name);
        levelView = (CircleTextView) findViewById(R.id.ytv_family_member_level);
        richBgView = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        // The status bar height is subtracted, so the vertical drag limit uses the height without
        // it.
        screenHeight = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusBarHeightOrZero(getContext());
        // Platform distance a finger may travel before a touch counts as a drag;
        // isTouchSlopExceeded compares against it.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        bindClick();
    }

    /**
     * @param draggable       是否可拖动
     */
    public void bindData(Object data, boolean draggable, EnterRoomResult enterRoomResult) {
        // A null data leaves every field and child unchanged; otherwise data must be a
        // RoomFamilyMemberEntity.UserEntity or the cast throws.
        if (data != null) {
            this.draggable = draggable;
            this.enterRoomResult = enterRoomResult;
            userEntity = (RoomFamilyMemberEntity.UserEntity) data;
            uid = userEntity.uid;

            richBgView.setFaceBgAndLevelIconByLevel(userEntity.level);
            // The listener only captures the loaded drawable into avatarDrawable for a later
            // room-entry cover; returning false lets the loader still set the image itself.
            LegacyImageLoader.loadImage(UiUtils.addHostToUrl(userEntity.face),
                    faceImage, toPixels(66), toPixels(66),
                    R.mipmap.default_place_holder_circel, new RequestListener() {
                        @Override
                        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (resource != null && resource instanceof Drawable) {
                                avatarDrawable = (Drawable) resource;
                            }
                            return false;
                        }
                    });

            nameText.setVisibility(View.VISIBLE);
            nameText.setText(userEntity.nickname);
            nameText.setTextColor(getColorRes(LevelResources.getLevelColor(userEntity.level, false)));
            levelView.setVisibility(View.VISIBLE);
            levelView.setTextContent(userEntity.lev + "");

            // Badges are set only in the non-draggable case, so a draggable view keeps whatever
            // visibility the layout or an earlier bind gave them. The leader badge wins over the
            // live badge when both flags are 1.
            if (!draggable) {
                if (userEntity.boss == 1) {
                    // 家族页面，公会长
                    setLiveAndBossVisibility(View.INVISIBLE, View.VISIBLE);
                } else if (userEntity.live == 1) {
                    setLiveAndBossVisibility(View.VISIBLE, View.INVISIBLE);

                    // The live badge background must be an AnimationDrawable; mutate gives this
                    // view its own drawable state so starting it does not affect other views using
                    // the same resource, and the isRunning check avoids restarting it on each
                    // rebind.
                    AnimationDrawable anim = (AnimationDrawable) liveLogo.getBackground();
                    anim.mutate();
                    if (!anim.isRunning()) {
                        anim.start();
                    }
                } else {
                    setLiveAndBossVisibility(View.INVISIBLE, View.INVISIBLE);
                }
            }
        }
    }

    private Drawable avatarDrawable;

    private void setLiveAndBossVisibility(int liveVisibility, int bossVisibility) {
        liveLogo.setVisibility(liveVisibility);
        bossLogo.setVisibility(bossVisibility);
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickGuard.isFastClick() || userEntity == null || enterRoomResult == null) {
            return;
        }
        if (userEntity.live == 1) {
            // Tapping oneself or the room owner while they are live does nothing.
            if (userEntity.uid != UserSession.getUidInt() && userEntity.uid != enterRoomResult.roomId) {
                // A user who owns the current room is streaming, so they get a toast instead of
                // leaving; anyone else enters the member's room with a 100 by 100 cover made from
                // the cached avatar, or no cover if none loaded.
                if (UserSession.getUidInt() != enterRoomResult.roomId) {
                    Bitmap coverBitmap = null;
                    if (avatarDrawable != null) {
                        coverBitmap = BitmapUtils.drawableToBitmapAuto(avatarDrawable);
                        coverBitmap = BitmapUtils.scaleBitmap(coverBitmap, 100, 100);
                    }
                    LiveNavigator.enterRoom(userEntity.uid, userEntity.nickname, "", coverBitmap, getContext(), userEntity.streamUrl);
                } else {
                    ToastUtil.showToast("当前正在直播，请结束当前直播再围观");
                }
            }
        } else {
            // Tapping oneself when not live asks to start a live, unless one already owns this
            // room; tapping anyone else opens their info dialog. Both paths cast the context to
            // BaseActivity, so this view must be hosted in one.
            if (userEntity.uid == UserSession.getUidInt()) {
                //申请上麦
                if (UserSession.getUidInt() != enterRoomResult.roomId) {
                    dialog = DialogUtils
                            .showDefaultTwoButtonDialog((BaseActivity) getContext(),
                                    getResources().getString(R.string.tips_sure_to_start_live),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (null != dialog && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (null != dialog && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                            // Confirming leaves the current room, if a live
                                            // fragment is active, before initView launches the
                                            // start-live screen.
                                            if (BaseLiveFragment.currentInstance != null) {
                                                BaseLiveFragment.currentInstance.exitRoom();
                                            }
                                            initView();
                                        }
                                    });
                }
            } else {
                UserInfoDialogHelper.getInstance().showUserDialog(
                        (BaseActivity) getContext(), userEntity.uid,
                        enterRoomResult.roomId, getEnterType());
            }
        }
    }

    /**
     * Returns 2 when the current user owns the room, else 1 when the room result grants live
     * control, else 0; a null room result also gives 0.
     */
    private int getEnterType() {
        if (enterRoomResult != null) {
            if (UserSession.isCurrentUid(enterRoomResult.roomId)) {
                return 2;
            }
            if (enterRoomResult.liveControl) {
                return 1;
            }
        }
        return 0;
    }

    public void setEnterRoomResult(EnterRoomResult enterRoomResult) {
        this.enterRoomResult = enterRoomResult;
    }

    // 更新开播状态
    public void setLiveStatus(int liveStatus, String streamUrl) {
        // Only the stored member changes; the badges keep their state until bindData runs again.
        if (userEntity != null) {
            userEntity.live = liveStatus;
            userEntity.streamUrl = streamUrl;
        }
    }

    protected void initView() {
        ShareAndStartLiveActivity_.intent(getContext()).start();
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean dealed = false;
        if (!draggable) {
            dealed = super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts undragged; the down event also goes to super so press
                    // state and a later click can work, and the parent is told not to intercept so
                    // a scrolling parent cannot take the drag.
                    downTime = System.currentTimeMillis();
                    draggedThisGesture = false;
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    dealed = super.onTouchEvent(event);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Below touch slop the view stays put; once past it every move repositions the
                    // view and marks the gesture as a drag.
                    if (isTouchSlopExceeded(event)) {
                        moveTo(downX, downY, (int) event.getRawX(), (int) event.getRawY());
                        draggedThisGesture = true;
                        dealed = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Only a release within touchSlop of the down point, with no drag in this
                    // gesture, reaches super, so a drag never fires a click.
                    if (!draggedThisGesture && !isTouchSlopExceeded(event)) {
                        dealed = super.onTouchEvent(event);
                    }
                    break;
            }
        }
        return dealed;
    }

    /**
     * x and y are the down point inside the view and rawX, rawY the finger on screen, so the
     * corner follows the finger: down at (20, 30) with the finger at (300, 400) gives left 280 and
     * top 370 before clamping.
     */
    public void moveTo(int x, int y, int rawX, int rawY) {
        moved = true;
        left = rawX - x;
        top = rawY - y;
        clampBounds();
        layout(left, top, right, bottom);
    }

    public boolean isMoved() {
        return moved;
    }

    public void setMoved(boolean moved) {
        this.moved = moved;
    }

    /**
     * Keeps at least half the view on screen: for a 100-pixel-wide view and screenWidth 1080, left
     * is held between -50 and 1030, and right is then left plus 100.
     */
    private void clampBounds() {
        left = Math.max(left, -getWidth() / 2);
        top = Math.max(top, -getHeight() / 2);
        left = Math.min(left, screenWidth - getWidth() / 2);
        top = Math.min(top, screenHeight - getHeight() / 2);
        right = left + getWidth();
        bottom = top + getHeight();
    }

    /**
     * Both points are view-local; a move counts once either axis differs from the down point by
     * more than touchSlop.
     */
    private boolean isTouchSlopExceeded(MotionEvent event) {
        int moveX = (int) event.getX();
        int moveY = (int) event.getY();
        return Math.abs(moveX - downX) > touchSlop ||
                (Math.abs(moveY - downY) > touchSlop);
    }

}
