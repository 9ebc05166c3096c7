/*
 * Overlays the controls and room feed of a live room screen, either for the anchor (anchor mode)
 * or for a viewer. The layout's main content sits on the second page of a PagedSlideView. Room
 * data comes in through setEnterRoom and the push methods for entries, leaves, gifts, text and
 * hearts. These feed the chat, viewer and family adapters and the animation views. User actions go
 * out through OperationListener, except follow, share and the gift dialog, which the view handles
 * itself. setAnchorMode registers this view with EventBus, and reset or detaching unregisters it.
 * roomResult, anchorMode, inputMode, lastClickTime and the family helper's open toggle are shared
 * by most handlers.
 */
package com.android.ohzb.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.share.ShareFullContent;
import com.android.ohzb.share.ShareLauncher;
import com.android.ohzb.util.AnimatorHelper;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.DoubleClickGuard;
import com.android.ohzb.util.GiftSender;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.PopupUtil;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.eventbus.CareRoomEvent;
import com.android.ohzb.entity.eventbus.KeyboardEvent;
import com.android.ohzb.entity.im.chat.core.chat.SingleGiftMessage;
import com.android.ohzb.entity.im.room.EnterRoomResult;
import com.android.ohzb.entity.im.room.GetAllOnlineMember;
import com.android.ohzb.entity.im.room.PushGiftChange;
import com.android.ohzb.entity.im.room.PushSendGift;
import com.android.ohzb.entity.im.room.PushSomeoneEnterRoom;
import com.android.ohzb.entity.im.room.msg.TextRoomMessage;
import com.android.ohzb.entity.im.room.msg.TipsMsg;
import com.android.ohzb.entity.netbean.GiftHotData;
import com.android.ohzb.entity.netbean.UserConfig;
import com.android.ohzb.entity.room.LeaveRoomResult;
import com.android.ohzb.helper.HotDataManager;
import com.android.ohzb.helper.RoomMessageSender;
import com.android.ohzb.helper.RoomViewHelper;
import com.android.ohzb.helper.ShareContentBuilder;
import com.android.ohzb.helper.UserConfigManager;
import com.android.ohzb.helper.UserInfoDialogHelper;
import com.android.ohzb.ui.adapter.ChatMessageAdapter;
import com.android.ohzb.ui.adapter.FamilyListAdapter;
import com.android.ohzb.ui.adapter.OnlineMemberAdapter;
import com.android.ohzb.ui.decoration.FamilyItemDecoration;
import com.android.ohzb.ui.decoration.ViewerItemDecoration;
import com.android.ohzb.ui.fragment.GuirenDialogFragment;
import com.android.ohzb.ui.view.bezierview.BezierView;
import com.android.ohzb.ui.view.giftanimation.GiftAnimationManager;
import com.android.ohzb.ui.view.giftanimation.giftpopup.GiftBean;
import com.android.ohzb.ui.view.giftanimation.giftpopup.GiftPopupView;
import com.android.ohzb.ui.view.keyboardswitch.KeyboardUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LiveAboveView extends FrameLayout implements View.OnClickListener, SenderEditView.SenderEditListener {
    private ChatMessageAdapter chatAdapter;//聊天适配器
    private SenderEditView senderEditView;
    private ImageView openFamilyButton;
    private RecyclerView familyMemberRecycler;
    private FamilyListAdapter familyMemberAdapter;
    private Button broadcastEndButton;
    private View contentView;
    private PopupWindow popupWindow;
    private CameraMenuView beautyPanel;
    private RoomViewHelper familyHelper;
    private YzTextView bondCountText;
    private ImageView chatButton, shareButton;
    private ImageView closeButton;
    private ImageView giftButton;
    private ZhaiBiHandler handler;
    private Animator zhaiBiAnimator;
    private RoomActiveImageView roomActiveView;
    /**
     * bezierView ：心形飞动特效的View
     * anchorView: 显示主播的信息
     * pagerView: 自定义滑动页
     */
    private BezierView bezierView;
    private PagedSlideView pagerView;
    private AnchorFaceView anchorView;
    /**
     * chatRecycler聊天记录
     */
    private YzRecyclerView chatRecycler;
    private YzBarrageView barrageView;
    /**
     * 右上角的在线观众列表
     */
    private RecyclerView viewerRecycler;
    private RoomHomepageBroadcastView broadcastView;
    private FamilyMemberView familyRecommendView;
    /**
     * 礼物弹出特效
     */
    private GiftAnimationManager giftAnimationController;
    private GiftPopupView giftPopupView1;
    private GiftPopupView giftPopupView2;
    private GestureDetector gestureDetector;
    private EnterRoomResult roomResult;
    private RelativeLayout bottomLayout;
    public OnlineMemberAdapter viewerAdapter;
    /**
     * slideInAnimator:点击家族图标，成员列表滑出来
     * slideOutAnimator:点击空白处,成员列表滑回去
     * loadingDialog:进度条
     * beautyPanel：美颜等相机功能面板
     * popupWindow：弹出相机功能面板
     */
    private Dialog loadingDialog;
    private GiftSender giftMessageHelper;
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;
    private AnimationDrawable giftAnimation;
    /**
     * flashOn and beautyOn are this view's record of the camera state; the camera panel labels are
     * refreshed from them each time the panel opens.
     */
    boolean flashOn = false;//手电筒开启
    boolean beautyOn = true;//美颜标志
    /**
     * Fling velocity threshold in pixels per second, converted once from 20dp with the application
     * context; at 3x density it is 60.
     */
    private final int flingThreshold = DensityUtils.dpToPx(YzApplication.appContext, 20.0F);
    private OperationListener operationListener;
    /**
     * Passed through familyHelper to both slide animators, so opening and closing the family list
     * share these three callbacks.
     */
    private RoomViewHelper.RoomAnimationCallback familyMemberListener = new RoomViewHelper.RoomAnimationCallback() {
        // Called when either slide starts. If the helper's toggle is still false (list closed),
        // the list is being opened, so members are reloaded with the false flag.
        @Override
        public void onAnimationStart2() {
            familyMemberRecycler.setVisibility(VISIBLE);
            if (!familyHelper.getAnimationToggle()) {
                familyHelper.loadFamilyMembers(false, openFamilyButton, familyMemberAdapter, familyMemberRecycler, roomResult);
            }
        }

        @Override
        public void onAnimationShown() {//展开以后隐藏观众列表、关闭按钮和家族入口
            setViewerAndCloseBtnDisplay(false);
            setFamliyAndRecommendDisplay(false);
            broadcastView.setFamilyOpen(true);
        }

        @Override
        public void onAnimationHidden() {
            setViewerAndCloseBtnDisplay(true);
            setFamliyAndRecommendDisplay(true);
            broadcastView.setFamilyOpen(false);
        }
    };
    public LiveAboveView(Context context) {
        super(context);
        init(context);
    }

    public LiveAboveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setAboveViewOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Order matters here: the context field must be set before initPager, which inflates with it,
     * and initPager must run before any findViewInLayoutOrContent call so ids on the content page
     * can be found.
     */
    private void init(final Context context) {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float ya = Math.abs(velocityY);
                float xa = Math.abs(velocityX);
                // Only an upward fling that is mostly vertical and faster than flingThreshold
                // counts. Example: vy=-900, vx=200 at 3x density passes, because 900>200 and
                // 900>60.
                if (velocityY < 0 && ya > xa && ya > flingThreshold) {//向上滑　并且是　Y轴方向滑动
                    showSwipeUp();
                }
                LogUtils.logError("滑动手势速度：" + "纵向速度：" + velocityY + " 横向速度：" + velocityX);
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_above_view, this);
        initPager();
        beautyPanel = new CameraMenuView(getContext());
        popupWindow = PopupUtil.createPopupWindow(getContext(), false, beautyPanel, null);

        bondCountText = (YzTextView) findViewInLayoutOrContent(R.id.tv_zhai_quan_count);
        senderEditView = (SenderEditView) findViewInLayoutOrContent(R.id.sender_view);
        broadcastEndButton = (Button) findViewInLayoutOrContent(R.id.test_xiabo);
        broadcastEndButton.setOnClickListener(this);
        // The end-broadcast button is hidden, and its click case does nothing.
        broadcastEndButton.setVisibility(GONE);
        senderEditView.setCallback(this);
        zhaiBiIncrementText = (TextView) findViewInLayoutOrContent(R.id.tv_zhai_quan_anim);
        bondCountText.setOnClickListener(this);
        countdownView = (LiveCountdownView) findViewInLayoutOrContent(R.id.live_countdown_view);
        bottomLayout = (RelativeLayout) findViewInLayoutOrContent(R.id.rl_faction_container);
        chatButton = (ImageView) findViewInLayoutOrContent(R.id.img_chat);
        giftButton = (ImageView) findViewInLayoutOrContent(R.id.img_gift_or_camera_menu);
        shareButton = (ImageView) findViewInLayoutOrContent(R.id.img_share);
        closeButton = (ImageView) findViewInLayoutOrContent(R.id.iv_close);
        barrageView = (YzBarrageView) findViewInLayoutOrContent(R.id.barrage_view);
        viewerRecycler = (RecyclerView) findViewInLayoutOrContent(R.id.recycler_view_viewer);
        broadcastView = (RoomHomepageBroadcastView) findViewInLayoutOrContent(R.id.broadcast_view);
        viewerAdapter = new OnlineMemberAdapter(getContext(), viewerRecycler);
        //viewerRecycler为右上角的在线观众列表
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager1.setStackFromEnd(false);
        viewerRecycler.setLayoutManager(manager1);
        viewerRecycler.addItemDecoration(new ViewerItemDecoration(getContext()));
        viewerRecycler.setAdapter(viewerAdapter);
        /**
         * 初始化家族成员列表，可展开
         */
        initFamilyViews(context);
        roomActiveView = (RoomActiveImageView) findViewInLayoutOrContent(R.id.yiv_roomActive);
        shareButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        beautyPanel.findViewById(R.id.tv_switch_camera).setOnClickListener(this);
        beautyPanel.findViewById(R.id.tv_beauty_on_off).setOnClickListener(this);
        beautyPanel.findViewById(R.id.tv_flash_on_off)
                .setOnClickListener(this);
        beautyPanel.findViewById(R.id.tv_filter_type).setOnClickListener(this);
        anchorView = (AnchorFaceView) findViewInLayoutOrContent(R.id.anchor_view);
        chatRecycler = (YzRecyclerView) findViewInLayoutOrContent(R.id.live_chat_recyclerview);

        chatAdapter = new ChatMessageAdapter(getBaseActivity(), chatRecycler);
        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        // stackFromEnd keeps the newest messages pinned to the bottom even when the list is short.
        manager2.setStackFromEnd(true);//聊天列表从底部开始展示
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        chatRecycler.setLayoutManager(manager2);
        chatRecycler.setAdapter(chatAdapter);
        bezierView = (BezierView) findViewInLayoutOrContent(R.id.bezier_view);
        // The heart view takes half the screen width, e.g. 540px on a 1080px screen.
        bezierView.getLayoutParams().width = ScreenUtils.getScreenWidth(getContext()) / 2;
        chatRecycler.setAdapter(chatAdapter);
        initViewerClickListener();
        anchorView.setOnClickListener(this);
        setOnClickListener(this);
        giftPopupView1 = (GiftPopupView) findViewInLayoutOrContent(R.id.gift_popup_view1);
        giftPopupView2 = (GiftPopupView) findViewInLayoutOrContent(R.id.gift_popup_view2);

        /**
         * 首次绘制前移除监听，并以礼物按钮的位置作为心形动画的起点
         */
        giftButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                giftButton.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] des = new int[2];
                giftButton.getLocationOnScreen(des);
                int[] src = new int[2];
                bezierView.getLocationOnScreen(src);
                // The start point is the top center of the gift button, relative to the heart
                // view. Example: button at (900,1800), width 120, heart view at (540,600) gives
                // (900+60-540, 1800-600) = (420,1200).
                des[0] = des[0] + giftButton.getWidth() / 2 - src[0];
                des[1] = des[1] - src[1];
                bezierView.setStartPos(des);
                bezierView.start();
                giftAnimationController = new GiftAnimationManager((Activity) context, new GiftPopupView[]{giftPopupView1, giftPopupView2});

                giftAnimationController.start();
                // Returning true lets this first frame draw.
                return true;
            }
        });
        findViewInLayoutOrContent(R.id.root_view).setOnClickListener(this);
        initViewerScrollListener();
        handler = new ZhaiBiHandler();
    }

    /**
     * Page 0 is an empty View and page 1 holds the room content, so the view starts on the content
     * and a swipe shows an empty page.
     */
    private void initPager() {
        pagerView = (PagedSlideView) findViewInLayoutOrContent(R.id.view_pager);

        pagerView.addPage(new View(getContext()));
        contentView = LayoutInflater.from(context).inflate(R.layout.view_live_content, null);
        pagerView.addPage(contentView);
        pagerView.setCurrentItem(1);

    }

    /**
     * 分享按钮的显示
     *
     * @param visibility
     */

    public void setShareButtonVisibility(int visibility) {
        shareButton.setVisibility(visibility);
    }

    /**
     * 先在本布局中查找View，找不到再到内容页中查找
     *
     * @param id
     * @return
     */
    public View findViewInLayoutOrContent(int id) {
        View view = findViewById(id);
        if (view == null && contentView != null) {
            view = contentView.findViewById(id);
        }
        return view;
    }

    /**
     * 手指向上滑动时的提示
     */
    private void showSwipeUp() {
        ToastUtil.showToast("up");
    }

    /**
     * The slide positions are read once here, from the recycler's left edge at init time, and are
     * not updated on relayout.
     */
    private void initFamilyViews(Context context) {
        familyHelper = RoomViewHelper.create();

        familyMemberRecycler = (RecyclerView) findViewInLayoutOrContent(R.id.recycler_family_member);
        openFamilyButton = (ImageView) findViewInLayoutOrContent(R.id.yiv_open_family);
        familyRecommendView = (FamilyMemberView) findViewInLayoutOrContent(R.id.view_family_recommend);
        familyMemberAdapter = new FamilyListAdapter(context);
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        familyMemberRecycler.setLayoutManager(manager1);
        familyMemberRecycler.addItemDecoration(new FamilyItemDecoration(context));
        familyMemberRecycler.setAdapter(familyMemberAdapter);
        int startPxLeft = familyMemberRecycler.getLeft();
        // The list slides by 90dp, e.g. left 0 at 3x density gives dest 270. slideIn animates
        // translationX 270→0 (in from the right); slideOut does the reverse. Both take 300ms with
        // a linear interpolator.
        int destPxLeft = DensityUtils.dpToPx(context, 90.0F) + startPxLeft;
        slideInAnimator = ObjectAnimator.ofFloat(familyMemberRecycler, "translationX", destPxLeft, startPxLeft);
        slideInAnimator.setDuration(300);
        slideInAnimator.setInterpolator(new LinearInterpolator());
        slideOutAnimator = ObjectAnimator.ofFloat(familyMemberRecycler, "translationX", startPxLeft, destPxLeft);
        slideOutAnimator.setDuration(300);
        slideOutAnimator.setInterpolator(new LinearInterpolator());

        slideInAnimator.addListener(familyHelper.createAnimatorListener(familyMemberListener));
        slideOutAnimator.addListener(familyHelper.createAnimatorListener(familyMemberListener));
        openFamilyButton.setOnClickListener(this);
    }

    public LiveCountdownView getCountdownView() {
        return countdownView;
    }

    /**
     * INVISIBLE rather than GONE, so the bottom bar and chat keep their space while hidden.
     */
    private void setBottomLayoutVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
        chatRecycler.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setMasterName(int roomId, String name) {
        masterName = name;
        anchorView.setMasterName(name);
        broadcastEndButton.setText("下播：" + name);
    }

    /**
     * The chat adapter receives the result before the check, so it also sees null or failed
     * results. Nothing else changes unless code is 1.
     */
    public void setEnterRoom(final EnterRoomResult result) {
        roomResult = result;

        chatAdapter.setRoomInfo(result);
        if (result == null || result.code != 1) {
            return;
        }
        this.guardLevel = roomResult.guard;
        roomId = roomResult.roomId;
        viewerAdapter.setRoom(result);
        // The follow button shows only for a viewer who has not liked the room. anchorMode must
        // already be set by setAnchorMode for this to be right.
        anchorView.setFollowButtonVisible(anchorMode ? false : (result.liked == true ? false : true));
        anchorView.setFollowListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // roomResult is checked at click time and again when the response arrives. After
                // reset() clears it, a late success changes neither the button nor the liked flag.
                if (roomResult != null) {
                    ApiRequests.followRoom("" + result.roomId, new MainThreadCallback<BaseResponse>() {
                        @Override
                        public void onSuccessMain(BaseResponse result) {
                            if (roomResult != null) {
                                if (result.httpRequestSuccess()) {
                                    anchorView.setFollowButtonVisible(false);
                                    roomResult.liked = true;
                                    ToastUtil.showToast(R.string.flow_suc);
                                } else {
                                    result.toastDetail();
                                }
                            }
                        }

                        @Override
                        public void onFailureMain() {
                            ToastUtil.showConnectError();
                        }

                        @Override
                        public FragmentActivity getDialogContext() {
                            return getBaseActivity();
                        }
                    });
                }
            }
        });
        setupRoom(result);
        startRoomActive();
        // Needs giftAnimationController, which is only created in the first pre-draw callback in
        // init.
        giftAnimationController.setKey("" + result.owner);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.logError("onConfigChange");

    }

    /**
     * Registers with EventBus on each call, while reset and onDetachedFromWindow unregister. The
     * viewer gift button gets an AnimationDrawable, which is started right away.
     */
    public void setAnchorMode(boolean anchor) {
        EventBus.getDefault().register(this);
        anchorMode = anchor;
        if (anchor) {
            giftButton.setImageResource(R.mipmap.btn_live_camera);
        } else {
            giftButton.setImageResource(R.drawable.anim_live_gift_buttom);
            giftAnimation = (AnimationDrawable) giftButton.getDrawable();
            if (giftAnimation != null) {
                giftAnimation.start();
            }
        }
    }

    public boolean isTalking() {
        return giftAnimationController.isAnimating();
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so the views can be touched
     * here.
     */
    public void onEventMainThread(KeyboardEvent event) {
        setInputMode(event.keyboardShowing);
    }

    /**
     * Dismisses the gift dialog, stops the gift and heart animations and cancels both family
     * slides through familyHelper before clearing it. setupRoom checks familyHelper for null.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (giftMessageHelper != null) {
            giftMessageHelper.dismissGiftDialog();
        }
        EventBus.getDefault().unregister(this);
        if (giftAnimationController != null) {
            giftAnimationController.stop();
        }
        bezierView.stop();
        familyHelper.cancelAnimator(slideInAnimator);
        familyHelper.cancelAnimator(slideOutAnimator);

        familyHelper = null;
    }

    /**
     * One-second debounce shared by viewer-avatar clicks and anchor clicks. It is updated on every
     * click, even ignored ones. Example: taps at 0, 800 and 1600ms open only the first, because
     * each later tap is 800ms after the one before.
     */
    private long lastClickTime = 0;

    public void initViewerClickListener() {
        viewerAdapter.setOnMemberClickListener(new OnlineMemberAdapter.OnMemberClickListener() {
            @Override
            public void onMemberClick(GetAllOnlineMember.UsersEntity member) {
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    // A null member returns before lastClickTime is updated, so it does not extend
                    // the debounce.
                    if (member == null) {
                        return;
                    }
                    UserInfoDialogHelper.getInstance().showUserDialog((BaseActivity) getContext(), member.uid, roomId, getRoomType());
                }
                lastClickTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Returns 2 when the current user's uid equals the room id, 1 when the room reports
     * liveControl, and 0 otherwise, including when there is no room.
     */
    private int getRoomType() {
        if (roomResult != null) {
            if (UserSession.isCurrentUid(roomResult.roomId)) {//当前用户为主播
                return 2;
            }
            if (roomResult.liveControl) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 贵人等级及宅币、宅券变化
     */
    public void onPushGiftChange(PushGiftChange change) {
        // A guard level change moves a member to the top of the viewer list, passing the new
        // level, and then records it. guardLevel starts from the room's guard value in
        // setEnterRoom.
        if (guardLevel != change.guard) {
            viewerAdapter.moveMemberToTop(change.guard);
            guardLevel = change.guard;
            LogUtils.logError("他的贵人发生了改变");
        }
        // gold wins over bonds. gold 10 with bonds 5 only plays the +10 animation. gold 0 with
        // bonds 5 sets the count to 5 outright rather than adding to it.
        if (change.gold > 0) {
            setZhaiBiIncrement(change.gold);
        } else if (change.bonds > 0) {
            setZhaiquanCount(change.bonds);
        }
    }

    /**
     * 观众列表滑到末尾时加载更多
     */
    public void initViewerScrollListener() {
        viewerRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private long lastLoadTime = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) viewerRecycler.getLayoutManager();
                // Loads more only when scrolling stops with the last item fully visible. Example:
                // 20 items and last completely visible position 19 equals count-1, so the current
                // item count is sent.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastC = manager.findLastCompletelyVisibleItemPosition();
                    int count = manager.getItemCount();
                    View view = manager.findViewByPosition(manager.findLastVisibleItemPosition());
                    if ((view == null || view.getTop() == 0) && lastC == count - 1) {
                        if (shouldLoadMore()) {
                            RoomMessageSender.sendCountUpdate(viewerAdapter.getItemCount());
                        }
                    }
                }
            }

            // lastLoadTime belongs to this listener, so the first check passes on time alone.
            // After a load at t=0, a stop at t=3s is skipped and one at t=6s sends, unless
            // setOnlineMember set needRefresh in between.
            public boolean shouldLoadMore() {//列表刚刷新过或距上次加载超过5s
                boolean refresh = false;
                if (needRefresh || System.currentTimeMillis() - lastLoadTime > 5000) {
                    lastLoadTime = System.currentTimeMillis();
                    needRefresh = false;
                    refresh = true;
                }
                return refresh;
            }
        });
    }

    public void addTipsMessage(TipsMsg m, boolean showAtNow) {
        chatAdapter.addTipsMessage(m, showAtNow);
    }

    /**
     * Every gift adds one heart. The popup only shows when hot data is loaded, the gid is found,
     * and that entry's currency is 3.
     */
    public void showSendGiftAnimation(PushSendGift result) {
        bezierView.enqueue(1);
        GiftHotData data = HotDataManager.getInstance().getGiftHotData();
        if (data != null) {
            GiftHotData.DataEntity giftData = data.findGiftDataByGid(result.gid);
            if (giftData != null && giftData.currency == 3) {
                GiftBean.Builder builder = new GiftBean.Builder();
                GiftBean giftBean = builder.setGiftId(result.gid)
                        .setFromUid(result.fromuser.uid)
                        .setToUid(result.touser.uid)
                        .setFromName(result.fromuser.nickname)
                        .setToName(result.touser.nickname)
                        .setAnimLevel(result.fromuser.level)
                        .setRarity(giftData.level)
                        .setHeadUrl(UiUtils.addHostToUrl(result.fromuser.face))
                        .setGiftName(giftData.name)
                        .setCount(result.num)
                        .setNewer(result.fromuser.isnew == 0 ? false : true)
                        .setGiftUrl(UiUtils.addHostToUrl(giftData.resource)).build();
                giftAnimationController.handleGift(giftBean);
            }

        }
    }

    /**
     * 更新主播信息
     */
    public void updateAnchorInfo(String nickName, String face, Integer bondCount, int level) {
        anchorView.setAnchor(face);
        anchorView.setMasterName(nickName);
        anchorView.setLevel(level);
        // A null bondCount leaves the current text unchanged.
        if (bondCount != null) {
            bondCountText.setText("" + bondCount);
        }
    }

    public void setZhaiquanCount(int count) {
        bondCountText.setText("" + count);
    }

    /**
     * Cancels a running fade, puts the text back at full opacity and offset 0, and clears queued
     * messages, so only the latest increment fades. Example: +5 then +8 within 500ms shows +8,
     * fading 1s after the second call. Values replace each other and are not summed.
     */
    public void setZhaiBiIncrement(int increment) {
        if (zhaiBiAnimator != null) {
            zhaiBiAnimator.cancel();
        }
        zhaiBiIncrementText.setText("+" + increment);
        zhaiBiIncrementText.setVisibility(VISIBLE);
        ViewCompat.setTranslationY(zhaiBiIncrementText, 0.0F);
        ViewCompat.setAlpha(zhaiBiIncrementText, 1.0F);
        handler.removeCallbacksAndMessages(null);
        handler.sendDelayed(1000L);
    }

    //宅币增量的上飘渐隐动画
    private class ZhaiBiHandler extends Handler {
        public void sendDelayed(long delay) {
            sendEmptyMessageDelayed(291, delay);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message content is ignored. The text rises by the anchor view's height, e.g. 0
            // to -120px for a 120px view, while alpha goes 1 to 0 over 1s, and it is set GONE at
            // the end.
            float height = anchorView.getHeight();
            zhaiBiAnimator = AnimatorHelper.playTogether(1000L, new AccelerateDecelerateInterpolator(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    zhaiBiIncrementText.setVisibility(GONE);
                }
            }, AnimatorHelper.createTranslationYAnimator(zhaiBiIncrementText, 0.0F, -height),
                    AnimatorHelper.createAlphaAnimator(zhaiBiIncrementText, 1.0F, 0.0F));
        }
    }

    private Context context;

    private TextView zhaiBiIncrementText;

    private boolean anchorMode;

    private String masterName;

    protected LiveCountdownView countdownView;

    /**
     * The head count and the chat enter message are always updated. In anchor mode the anchor's
     * own entry is not added to the viewer list. Each added user is stamped with the local enter
     * time.
     */
    public void onSomeoneEnterRoom(PushSomeoneEnterRoom result) {
        anchorView.setPeopleNumber(result.num);
        if (!anchorMode || result.user.uid != UserSession.getUidInt()) {
            result.user.enterTime = System.currentTimeMillis();
            viewerAdapter.addMember(result.user);
        }
        chatAdapter.addEnterMessage(result);

    }

    public void onLeaveRoom(LeaveRoomResult result) {

        anchorView.setPeopleNumber(result.num);
        viewerAdapter.removeMember(result.uid);
    }

    /**
     * Setting needRefresh lets the next scroll to the end of the list request more members at
     * once, bypassing the 5s wait.
     */
    public void setOnlineMember(List<GetAllOnlineMember.UsersEntity> getOnlineInfoResult) {
        viewerAdapter.addMembers(getOnlineInfoResult);
        needRefresh = true;

    }

    /**
     * Outgoing actions for the host. The camera and like handlers in onClick call it without a
     * null check, so it must be set before those controls are used.
     */
    public interface OperationListener {

        void sendLike();

        void close(boolean anchor);

        void sendText(String text, int danmu);

        void switchCamera();

        /**
         * Returns whether the flash change took effect; onClick only flips flashOn when it returns
         * true.
         */
        boolean setFlashLight(boolean on);

        void setBeautyFilterOn(boolean on);

    }

    private int guardLevel = 0;
    private int roomId;
    private boolean needRefresh;

    /**
     * roomResult is cleared first, so follow responses still in flight are ignored. The adapters
     * and on-screen counters are cleared, the view unregisters from EventBus, the family views go
     * back to their closed state, and the room activity image is hidden.
     */
    public void reset() {
        roomResult = null;
        if (viewerAdapter != null) {
            viewerAdapter.clear();
        }
        if (chatAdapter != null) {
            chatAdapter.clearAll();
        }

        if (familyMemberAdapter != null) {
            familyMemberAdapter.clearMembers();
        }
        setZhaiquanCount(0);
        if (anchorView != null) {
            anchorView.reset();
        }
        if (barrageView != null) {
            barrageView.reset();
        }
        if (giftMessageHelper != null) {
            giftMessageHelper.dismissGiftDialog();
        }
        if (senderEditView != null) {
            senderEditView.clearInput();
        }
        if (giftAnimationController != null) {
            giftAnimationController.clear();
        }
        EventBus.getDefault().unregister(this);
        resetFamilyViews();
        stopRoomActive();
    }

    public void addTextMessage(TextRoomMessage msg, boolean showAtNow) {
        // Messages with danmu 1 go to the barrage and also to the chat list, while all others go
        // to the chat only.
        if (msg.danmu == 1) {//弹幕消息
            barrageView.addMessage(msg);
        }
        LogUtils.logError("收到消息：" + msg.toString());
        chatAdapter.addTextMessage(msg, showAtNow);
    }

    /**
     * favor is the number of hearts queued on the bezier view.
     */
    public void showBezierFavor(int favor) {
        bezierView.enqueue(favor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_share:
                showShareDialog();
                break;
            case R.id.iv_close:
                if (operationListener != null) {
                    operationListener.close(anchorMode);
                }
                break;
            case R.id.img_chat:
                setInputMode(true);
                break;
            case R.id.tv_switch_camera:
                // The three camera cases dismiss the panel after notifying the listener. Beauty
                // flips its local flag first and sends the new value.
                operationListener.switchCamera();
                popupWindow.dismiss();
                break;
            case R.id.tv_beauty_on_off:
                beautyOn = !beautyOn;
                operationListener.setBeautyFilterOn(beautyOn);
                popupWindow.dismiss();
                break;
            case R.id.tv_flash_on_off:
                if (operationListener.setFlashLight(!flashOn)) {
                    flashOn = !flashOn;
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_filter_type:
                // The two-button dialog's first button only dismisses it. The camera panel popup
                // is dismissed right after the dialog is shown.
                getBaseActivity().showDialog(DialogUtils.showDefaultTwoButtonDialog(getBaseActivity(),
                        "\u90e8\u5206\u624b\u673a\u4f7f\u7528\u5bf9\u8be5\u529f\u80fd\u53ef\u80fd\u4f1a\u4e0d\u6b63\u5e38\uff0c\u5982\u679c\u5728\u76f4\u64ad\u8fc7\u7a0b\u4e2d\u51fa\u73b0\u95ee\u9898\uff0c\u8bf7\u5148\u7ed3\u675f\u76f4\u64ad\u540e\u91cd\u65b0\u5f00\u542f\u76f4\u64ad\u5373\u53ef\u6062\u590d",
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getBaseActivity().dismissCustomDialog();
                            }
                        }, new OnClickListener() {
                            final String[] filterNames = {"FILTER_BEAUTY", "FILTER_BEAUTY_SOFT", "FILTER_SKINWHITEN",
                                    "FILTER_BEAUTY_PLUS", "FILTER_BEAUTY_ILLUSION", "FILTER_BEAUTY_DENOISE", "FILTER_ADD_BLEND",
                                    "FILTER_USAGE_PREVIEW", "FILTER_USAGE_ENCODE"};

                            @Override
                            public void onClick(View view) {
                            }
                        }));
                popupWindow.dismiss();
                break;
            case R.id.img_gift_or_camera_menu:
                // Before showing the camera panel, its labels are refreshed from flashOn and
                // beautyOn so they match the last known state.
                if (anchorMode) {
                    beautyPanel.setToggleLabels(flashOn, beautyOn);
                    PopupUtil.showPopupWindow(findViewInLayoutOrContent(R.id.img_gift_or_camera_menu), popupWindow);
                } else {
                    showGiftPanel();
                }
                break;
            // Taps on empty room space or on the barrage send a like.
            case R.id.root_view:
            case R.id.barrage_view:
                operationListener.sendLike();
                break;
            case R.id.anchor_view:
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    // Clicking the anchor passes roomId as both the user id and the room id, under
                    // the same 1-second debounce as viewer clicks.
                    UserInfoDialogHelper.getInstance().showUserDialog((BaseActivity) getContext(), roomId, roomId, getRoomType());
                }
                lastClickTime = System.currentTimeMillis();
                break;
            case R.id.tv_zhai_quan_count:
                // Needs a room to be entered and a click that DoubleClickGuard does not count as
                // fast.
                if (!DoubleClickGuard.isFastClick() && roomResult != null) {
                    GuirenDialogFragment.newInstance("" + roomId).show(((FragmentActivity) getContext()).getSupportFragmentManager(),
                            "GuirenDialogFragment");
                }
                break;
            case R.id.test_xiabo:
                break;
            case R.id.yiv_open_family:
                // Opens only when the list is closed and not already sliding in. The entry icons
                // are hidden before the slide, and familyMemberListener hides the rest once it is
                // shown.
                if (!familyHelper.getAnimationToggle() && !slideInAnimator.isRunning()) {
                    setFamliyAndRecommendDisplay(false);
                    setViewerAndCloseBtnDisplay(false);
                    slideInAnimator.start();//动画从隐藏到显示
                }
                break;
            default:
                // Any other registered view, including this view itself, leaves input mode.
                setInputMode(false);
                break;
        }
    }

    private boolean inputMode = false;

    public boolean isInputMode() {
        return inputMode;
    }

    /**
     * Both the editor and the bottom bar are hidden first, then exactly one is shown. Leaving
     * input mode brings back the family icons after 300ms, still gated by the loaded and live
     * flags.
     */
    public void setInputMode(boolean inputMode) {
        this.inputMode = inputMode;
        senderEditView.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        if (inputMode) {
            senderEditView.setVisibility(VISIBLE);
            KeyboardUtil.showKeyboard(senderEditView.inputEditText);
            setFamliyAndRecommendDisplay(false);
        } else {
            KeyboardUtil.hideKeyboard(senderEditView.inputEditText);
            bottomLayout.setVisibility(VISIBLE);
            setFamilyDisplayDelayed(true, 300);
        }
    }

    @Override
    public void onSend(String text, int danmu) {
        // Blank text or no listener is dropped silently. Otherwise the chat scrolls to the newest
        // message after the text is sent.
        if (StringUtils.isBlank(text) || operationListener == null) {
            return;
        }
        operationListener.sendText(text, danmu);
        chatRecycler.scrollToLatest(true);
    }

    @Override
    public boolean isBarrageMode() {
        // Barrage is offered from user level 3 up, so level 2 gets false.
        return UserSession.getUserEntity().level >= 3;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 礼物弹窗
     *
     * @param receiver
     */
    public void showGiftDialog(final GiftDialog.GiftReceiver receiver) {
        // The GiftSender is created once and reused. Its listener forwards each sent gift to
        // onGiftSent with the message's receiver uid.
        if (giftMessageHelper == null) {
            giftMessageHelper = new GiftSender(getBaseActivity());
            giftMessageHelper.setGiftListener(new GiftSender.GiftSentListener() {
                @Override
                public void onGiftSent(GiftDialog dialog, SingleGiftMessage giftMessage) {
                            LiveAboveView.this.onGiftSent(dialog, giftMessage.getToUid(), giftMessage);
                }
            });
        }
        // The bottom bar and chat stay hidden while the dialog is open. The dismiss listener is
        // set again on each call and restores them.
        setBottomLayoutVisible(false);
        giftMessageHelper.showGiftDialog(false, roomId, receiver);
        giftMessageHelper.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBottomLayoutVisible(true);
            }
        });
    }

    private int livingType;

    public void setLivingType(int type) {
        this.livingType = type;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Only ACTION_DOWN is inspected. In input mode, a tap well above the bottom bar hides
            // the keyboard and schedules the family icons, and the touch is still dispatched
            // normally.
            case MotionEvent.ACTION_DOWN:
                if (inputMode) {
                    View view = findViewInLayoutOrContent(R.id.bottom_layout);
                    if (isTouchAbove(view, ev)) {
                        KeyboardUtil.hideKeyboard(senderEditView.inputEditText);
                        setFamilyDisplayDelayed(true, 300);
                    }
                    break;
                } else {
                    // While the family list is open and not already sliding out, a down outside
                    // the list starts the slide-out and returns false. Children never get that
                    // touch, so the tap that closes the list triggers no click.
                    if (familyHelper.getAnimationToggle() && slideOutAnimator != null && !slideOutAnimator.isRunning()) {
                        if (!familyHelper.isPointInView(familyMemberRecycler, (int) ev.getRawX(), (int) ev.getRawY())) {
                            slideOutAnimator.start();
                            return false;
                        }
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isTouchAbove(View v, MotionEvent event) {
        // A missing bar view never counts as a touch above it.
        if (v == null) {
            return false;
        }
        int[] outLocation = new int[]{0, 0};
        v.getLocationInWindow(outLocation);
        // top is the top edge of the view in window coordinates; the check compares against the
        // raw event Y minus a 50dp margin. Example: bar top at 1800px, 50dp = 150px at 3x
        // density, so taps with Y < 1650 count as above.
        int top = outLocation[1];
        int margin = DensityUtils.dpToPx(context, 50.0F);
        return event.getY() < top - margin;
    }

    /**
     * Assumes the hosting context is a BaseActivity; the cast fails for any other context.
     */
    private BaseActivity getBaseActivity() {
        return (BaseActivity) getContext();
    }

    public void showGiftPanel() {
        // The gift panel opens only for a successfully entered room, with the room owner as
        // receiver.
        if (roomResult != null && roomResult.code == 1) {
            showGiftDialog(new GiftDialog.GiftReceiver("" + roomResult.owner, roomResult.face, roomResult.nickname, 1));
        }
    }

    /**
     * Subclasses can override this. The default only logs and dismisses the dialog.
     */
    protected void onGiftSent(GiftDialog dialog, String toUid, SingleGiftMessage message) {
        LogUtils.logInfo("送礼成功");
        dialog.dismiss();
    }

    /**
     * 获取分享配置并分享
     */
    private void showShareDialog() {
        loadingDialog = DialogUtils.showDefaultLoadingDialog(getBaseActivity());
        UserConfigManager.getInstance().fetchConfig(new UserConfigManager.UserConfigCallback() {
            @Override
            public void onSuccess(UserConfig config) {
                loadingDialog.dismiss();
                ShareFullContent shareContent = null;
                // The last matching entry wins: stype 1 for the anchor, stype 2 for a viewer.
                // Example: a viewer with entries of stype [2,1,2] shares the third one. The viewer
                // branch reads roomResult, so a room must be set. No match shows a connection
                // error.
                for (UserConfig.LiveshareEntity content : config.liveshare) {
                    if (anchorMode) {
                        if (content.stype == 1) {
                            shareContent = ShareContentBuilder.buildUserShare(content);
                        }
                    } else {
                        if (content.stype == 2) {
                            shareContent = ShareContentBuilder.buildEntityShare(content, UiUtils.getThumbnailUrl(roomResult.face), "" + roomResult.roomId,
                                    roomResult.nickname);
                        }
                    }
                }
                if (shareContent != null) {
                    ShareLauncher.share(context, shareContent, roomResult == null ? null : "" + roomResult.roomId);
                } else {
                    ToastUtil.showConnectError();
                }
            }

            @Override
            public void onError() {
                loadingDialog.dismiss();
                ToastUtil.showConnectError();
            }
        });
    }

    /**
     * Mirrors the follow state from elsewhere into roomResult.liked, so it needs a non-null
     * roomResult.
     */
    public void onEventMainThread(CareRoomEvent event) {
        if (event.careFlag) {
            roomResult.liked = true;
        } else {
            roomResult.liked = false;
        }
    }

    /**
     * display=true alone does not show them: the icon also needs family members loaded, and the
     * card needs the recommended anchor to be live.
     */
    private void setFamliyAndRecommendDisplay(boolean display) {//设置显示与隐藏
        openFamilyButton.setVisibility(display && familyHelper.isFamilyLoaded() ? VISIBLE : INVISIBLE);
        familyRecommendView.setVisibility(display && familyHelper.isAnchorLive() ? VISIBLE : INVISIBLE);
    }

    /**
     * broadcastView is only hidden here and is never shown again by this method.
     */
    private void setViewerAndCloseBtnDisplay(boolean display) {
        closeButton.setVisibility(display ? VISIBLE : INVISIBLE);
        viewerRecycler.setVisibility(display ? VISIBLE : INVISIBLE);
        if (!display) {
            broadcastView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Posted on the family recycler's queue, so it runs after the delay whatever the state is
     * then.
     */
    private void setFamilyDisplayDelayed(final boolean display, long delay) {
        familyMemberRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setFamliyAndRecommendDisplay(display);
            }
        }, delay);
    }

    /**
     * Only updates apply whose uid matches the uid of the card on screen. Going live shows the
     * card unless the user is typing or the family list is open; any other status hides it.
     */
    public void onFamilyMemberChanged(int liveStatus, int uid, String nickname) {
        if (familyRecommendView == null || familyRecommendView.getUid() != uid) {
            return;
        }
        familyRecommendView.setLiveStatus(liveStatus, nickname);
        if (liveStatus == 1) {
            familyHelper.setAnchorLive(true);
            if (!isInputMode() && !familyHelper.getAnimationToggle()) {
                familyRecommendView.setVisibility(VISIBLE);
            }
        } else {
            familyHelper.setAnchorLive(false);
            familyRecommendView.setVisibility(INVISIBLE);
        }

    }

    /**
     * Family views return to their closed state first. The card is bound and members are loaded
     * only when hasfamily is 1, and the whole step is skipped once familyHelper has been cleared
     * on detach.
     */
    private void setupRoom(final EnterRoomResult result) {
        resetFamilyViews();
        if (familyHelper != null) {
            familyHelper.reset();
            if (result.hasfamily == 1) {
                familyHelper.bindAnchorCard(familyRecommendView, result);
                familyHelper.loadFamilyMembers(true, openFamilyButton, familyMemberAdapter, familyMemberRecycler, result);
            }
        }
    }

    /**
     * Restores the closed-list state: viewers and close button visible; list, card and family icon
     * hidden; the broadcast view told the family list is closed.
     */
    private void resetFamilyViews() {
        setViewerAndCloseBtnDisplay(true);
        familyMemberRecycler.setVisibility(INVISIBLE);
        familyRecommendView.setVisibility(INVISIBLE);
        familyRecommendView.setMoved(false);
        openFamilyButton.setVisibility(INVISIBLE);
        broadcastView.setFamilyOpen(false);
    }

    private void startRoomActive() {
        if (roomActiveView != null) {
            roomActiveView.requestData();
        }
    }

    private void stopRoomActive() {
        if (roomActiveView != null) {
            roomActiveView.hide();
        }
    }
}
