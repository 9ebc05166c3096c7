/*
 * Base screen for a live-stream room, shared by the anchor and viewer screens. onCreate stacks
 * three layers in the root frame: the subclass's video view, a hidden blurred loading overlay, and
 * a LiveAboveView overlay for chat, gifts and viewers. Room events arrive through the
 * onEventMainThread handlers and are routed to overridable hooks, most of which forward to
 * aboveView. enterRoomResult is set on successful entry and patched by later events.
 * serviceEndUpLive stops the room service, opens the end screen and finishes. The static instance,
 * set in onCreate and cleared in onDestroy, lets isValidMsg filter packets by room id.
 */
package com.android.ohzb.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.RoomResponse;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.eventbus.NetworkEvent;
import com.android.ohzb.entity.eventbus.RoomEvent;
import com.android.ohzb.entity.im.msgpush.BroadcastBean;
import com.android.ohzb.entity.im.room.EndLive;
import com.android.ohzb.entity.im.room.EnterRoomResult;
import com.android.ohzb.entity.im.room.GagResult;
import com.android.ohzb.entity.im.room.GetAllOnlineMember;
import com.android.ohzb.entity.im.room.LiveStateChange;
import com.android.ohzb.entity.im.room.PushGiftChange;
import com.android.ohzb.entity.im.room.PushLike;
import com.android.ohzb.entity.im.room.PushRecommendStateChange;
import com.android.ohzb.entity.im.room.PushSendGift;
import com.android.ohzb.entity.im.room.PushSomeoneEnterRoom;
import com.android.ohzb.entity.im.room.msg.TextRoomMessage;
import com.android.ohzb.entity.im.room.msg.TipsMsg;
import com.android.ohzb.entity.room.LeaveRoomResult;
import com.android.ohzb.entity.room.RoomPacket;
import com.android.ohzb.helper.RoomMessageSender;
import com.android.ohzb.ui.view.CustomDialog;
import com.android.ohzb.ui.view.GlobalGiftAnimationView;
import com.android.ohzb.ui.view.LiveAboveView;

public abstract class BaseLiveActivity extends BaseActivity implements LiveAboveView.OperationListener {
    /**
     * Static handle to the current live screen, read only by isValidMsg.
     */
    private static BaseLiveActivity instance;

    /**
     * True only when a live screen exists and the packet's fromRoomId equals its getRoomId(). For
     * example, with room 42 open, a packet from room 43 gives false, and any packet after
     * onDestroy gives false.
     */
    public static boolean isValidMsg(RoomPacket roomPacket) {

        return instance != null && roomPacket != null && instance.getRoomId() == roomPacket.fromRoomId;
    }

    protected LiveAboveView aboveView;

    private FrameLayout rootView;
    /**
     * Set by close(). Once it is true, fullScreenVideo returns without resizing.
     */
    protected boolean closingLive = false;

    private RelativeLayout rl_display_view_container;
    /**
     * Builds an EndLive from the entry result, the room id and the application's cached bitmap. It
     * reads enterRoomResult without a null check, so it relies on entry having succeeded before it
     * runs. serviceEndUpLive later overwrites loadingbitmap with getLoadingBitmap().
     */
    protected Runnable endLiveRunnable = new Runnable() {
        @Override
        public void run() {
            EndLive endLive = new EndLive();
            endLive.face = enterRoomResult.face;
            endLive.roomId = getRoomId();
            endLive.loadingbitmap = YzApplication.cachedBitmap;
            endLive.nickname = enterRoomResult.nickname;
            serviceEndUpLive(endLive);
        }
    };

    protected EnterRoomResult enterRoomResult;

    /**
     * Created in onCreate on the main looper, so anything posted to it runs on the UI thread.
     * serviceEndUpLive removes endLiveRunnable from it.
     */
    protected Handler delayHandler;

    /**
     * Maps the three telephony call states onto the phoneOffhook, phoneRinging and phoneIdle
     * hooks.
     */
    private class PhoneStateHandler extends PhoneStateListener {
        BaseLiveActivity activity;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    activity.phoneOffhook();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    activity.phoneRinging();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    activity.phoneIdle();
                    break;
            }
        }
    }

    private PhoneStateHandler phoneState;
    private TelephonyManager telephonyManager;

    /**
     * LISTEN_NONE stops the callbacks. Nulling both fields makes later calls no-ops, which matters
     * because finish and onDestroy both call this method.
     */
    private void unRegisterPhoneState() {
        if (phoneState != null && telephonyManager != null) {
            telephonyManager.listen(phoneState, PhoneStateListener.LISTEN_NONE);
            phoneState = null;
            telephonyManager = null;
        }
    }

    /**
     * Empty default for the call-state hooks, for subclasses to override.
     */
    protected void phoneRinging() {

    }

    protected void phoneOffhook() {

    }

    protected void phoneIdle() {

    }

    /**
     * Called in onCreate to add the view and again in onDestroy to remove it, so it must return
     * the same instance each time or the removal finds nothing.
     */
    protected abstract View getDisplayView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so that isValidMsg accepts packets for this room as soon as the screen
        // exists.
        instance = this;
        delayHandler = new Handler(getMainLooper());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live);
        rootView = (FrameLayout) findViewById(R.id.root);
        rl_display_view_container = (RelativeLayout) findViewById(R.id.rl_display_view_container);
        // The display view must be added to the container before fullScreenVideo runs, because
        // that method resizes the view's parent through its layout params.
        View displayView = getDisplayView();
        rl_display_view_container.addView(displayView);
        // Each addView stacks above the previous child in the FrameLayout, so the loading overlay
        // sits over the video and under aboveView. It stays hidden until showLoadingView is
        // called.
        loadingView = getLoadingView(getLoadingBitmap());
        if (loadingView != null) {
            rootView.addView(loadingView);
            loadingView.setVisibility(View.GONE);
        }
        fullScreenVideo(getVideoHeight(), getVideoWidth(), displayView);
        aboveView = new LiveAboveView(this);
        aboveView.setAboveViewOperationListener(this);
        rootView.addView(aboveView);
        registerEventBus();
        init();
        initTips();
        // One-shot listener that removes itself on the first pre-draw, when layout has been
        // measured, and then caches the screen size. Returning true lets that frame draw.
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                com.android.ohzb.surface_animation.util.ScreenUtils.cacheScreenSize(BaseLiveActivity.this);
                return true;
            }
        });
    }

    /**
     * The green tip is always added. The mobile-data tip is added only when Wi-Fi is not
     * connected, and the anchor check picks its variant.
     */
    protected void initTips() {
        tipsMsg(TipsMsg.getGreenTips(), true);
        if (!DeviceUtils.isWifiConnected(this)) {
            tipsMsg(TipsMsg.getNetworkGPRSTips(this instanceof AnchorLiveActivity), true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Stops call-state callbacks as soon as the screen finishes, without waiting for
        // onDestroy.
        unRegisterPhoneState();
    }

    protected abstract void init();

    protected void showErrorDialog(String error) {
        // Casts context to FragmentActivity. Pressing the confirm button dismisses the dialog and
        // closes the screen.
        dialog = DialogUtils.showConfirmDialog((FragmentActivity) context, (CharSequence) null,
                (CharSequence) error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCustomDialog();
                        finish();
                    }
                });
    }

    /**
     * The reply arrives later as RoomEvent code 1 and is handled by enterRoomSuccess.
     */
    protected void enterRoom(String ip, int port, int roomId, int livingType, String roomKey) {
        RoomMessageSender.startRoomService(ip, port, roomId, livingType, roomKey);
    }

    private View loadingView;

    /**
     * Returns a full-size background image with a loading widget, inflated from view_live_loading,
     * centred above it. Child order sets the stacking, so the widget draws over the image.
     */
    protected View getLoadingView(Bitmap loadingBmp) {
        FrameLayout root = new FrameLayout(context);
        View loadingImage = getLoadingImageView(loadingBmp);
        View loadingCompont = LayoutInflater.from(context).inflate(R.layout.view_live_loading, null);
        FrameLayout.LayoutParams matchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadingImage.setLayoutParams(matchParent);
        FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layParams.gravity = Gravity.CENTER;
        loadingImage.setLayoutParams(matchParent);
        loadingCompont.setLayoutParams(layParams);
        root.addView(loadingImage);
        root.addView(loadingCompont);
        return root;
    }

    /**
     * Uses the default background when the bitmap is null or blurBitmap returns null, and
     * otherwise shows the blurred copy. CENTER_CROP fills the overlay by cropping the edges
     * instead of stretching the image.
     */
    private ImageView getLoadingImageView(Bitmap loadingBmp) {
        ImageView image = new ImageView(this);
        if (loadingBmp == null) {
            image.setImageResource(R.mipmap.broadcast_live_bg);
        } else {
            Bitmap blurBitmap = BitmapUtils.blurBitmap(loadingBmp, 10);
            if (blurBitmap != null) {
                image.setImageBitmap(blurBitmap);

            } else {
                image.setImageResource(R.mipmap.broadcast_live_bg);
            }

        }

        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    /**
     * The local loadingView shadows the field, so this.loadingView means the overlay and
     * loadingView means its iv_loading image. When requireBurstAnimation is true, imgResId must
     * resolve to an AnimationDrawable, or the cast throws. The call does nothing until onCreate
     * has built the overlay.
     */
    protected void showLoadingView(String tips, int imgResId, boolean requireBurstAnimation) {
        if (loadingView != null) {
            TextView tipsTv = (TextView) loadingView.findViewById(R.id.tv_tips);
            tipsTv.setText(tips);
            ImageView loadingView = (ImageView) this.loadingView.findViewById(R.id.iv_loading);
            loadingView.setImageResource(imgResId);
            if (requireBurstAnimation) {
                AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
                animationDrawable.start();
            }
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(NetworkEvent event) {
        // Only a switch to mobile data adds a tip. Other network changes are ignored.
        if (event.networkType == NetworkEvent.NETWORK_CHANGE_TO_2G_3G_4G) {
            tipsMsg(TipsMsg.getNetworkGPRSTips(this instanceof AnchorLiveActivity), true);
        }

    }

    public void onEventMainThread(BroadcastBean msg) {
        // Shows the global gift animation only for the two listed gift ids, only when the gift was
        // sent in another room, and only while the user is not typing.
        if (msg.info != null && (msg.info.gid == 20020 || msg.info.gid == 20010) && msg.info.roomId != getRoomId()
                && !aboveView.isTalking()) {
            GlobalGiftAnimationView.show(aboveView, msg);
        }
    }

    /**
     * Event codes are routed to hooks that subclasses can override. Case 11 dereferences
     * enterRoomResult without checking it, so it assumes code 1 has already succeeded.
     */
    public void onEventMainThread(RoomEvent msg) {
        switch (msg.eventType) {
            case 1:
                enterRoomSuccess((EnterRoomResult) msg.obj);
                break;
            case 9:
                someOneEnterRoom((PushSomeoneEnterRoom) msg.obj);
                break;
            case 20:
                textMsg((TextRoomMessage) msg.obj);
                break;
            case 21:
                tipsMsg((TipsMsg) msg.obj, false);
                break;
            case 22:
                someOneLikedRoom((PushLike) msg.obj);
                break;
            case 10:
                PushGiftChange giftChange = (PushGiftChange) msg.obj;
                // The UI is updated first. The guard is stored only after entry, because before
                // entry there is no result to patch.
                giftChanged(giftChange);
                //更新以后的守护
                if (enterRoomResult != null) {
                    enterRoomResult.guard = giftChange.guard;
                }
                break;
            case 11:
                enterRoomResult.gag = true;
                break;
            case 18:
                EndLive endUpLive = (EndLive) msg.obj;
                // Fills liked, nickname and face from the entry result when one exists, then ends
                // the live the same way as a locally triggered end.
                if (enterRoomResult != null) {
                    endUpLive.liked = enterRoomResult.liked;
                    endUpLive.nickname = enterRoomResult.nickname;
                    endUpLive.face = enterRoomResult.face;
                }
                serviceEndUpLive(endUpLive);
                break;
            case 23:
                anchorStateChange((LiveStateChange) msg.obj);
                break;
            case 1006:
                someOneLeaveRoom((LeaveRoomResult) msg.obj);
                break;
            case 1011:

                // Codes 1011 and 1012 grant and revoke liveControl. Only a grant shows a tip.
                if (enterRoomResult != null) {
                    enterRoomResult.liveControl = true;
                }
                aboveView.addTipsMessage(TipsMsg.getBeManagerTips(), false);
                break;
            case 1012:
                if (enterRoomResult != null) {
                    enterRoomResult.liveControl = false;
                }
                break;
            case 1001:
                GetAllOnlineMember summary = (GetAllOnlineMember) msg.obj;
                aboveView.setOnlineMember(summary.users);
                break;
            case 25:
                aboveView.onFamilyMemberChanged(((PushRecommendStateChange) msg.obj).live, ((PushRecommendStateChange) msg.obj).uid,
                        ((PushRecommendStateChange) msg.obj).streamUrl);
                break;
            case 1010:
                pushSendGift((PushSendGift) msg.obj);
                break;
            case 24:
                showWarning((RoomResponse) msg.obj);
                break;
            case 10011:
                gagResult((GagResult) msg.obj);
                break;


        }
    }

    /**
     * Shows the server's message in the official-notice dialog.
     */
    protected void showWarning(RoomResponse obj) {
        showOfficalDialog(obj.msg);
    }

    /**
     * A single confirm button that only dismisses the dialog. The numeric arguments are passed
     * through to DialogUtils unchanged.
     */
    public void showOfficalDialog(String message) {
        View.OnClickListener clickSingleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCustomDialog();
            }
        };
        CustomDialog dialog = DialogUtils.showLongTextSingleButtonDialog(context, getResources().getString(R.string.yz_offcial_note),
                message, 18, 16,
                1, getResources().getString(R.string.confirm),
                getResources().getColor(R.color.orange_text_color), clickSingleListener);
        showDialog(dialog);
    }

    protected void gagResult(GagResult msg) {
        // Acts only on code 1 and only when the viewer list adapter exists. It marks the matching
        // member as gagged, and an unknown uid is ignored.
        if (msg.code == 1 && aboveView.viewerAdapter != null) {
            GetAllOnlineMember.UsersEntity findUser = aboveView.viewerAdapter.findMember(msg.uid);
            if (findUser != null) {
                findUser.gag = 1;
            }
        }
    }

    protected void anchorStateChange(LiveStateChange object) {
    }

    /**
     * Adds object.num to the room's like total and plays one animation per like. A like uses style
     * 1 when the running count before it is a multiple of 10, and style 0 otherwise. For example,
     * with a total of 8 and 4 likes, counts 8, 9, 10 and 11 give 0, 0, 1, 0, and the total becomes
     * 12. Likes are ignored before entry.
     */
    protected void someOneLikedRoom(PushLike object) {
        if (enterRoomResult != null) {
            int num = object.num;
            int roomLickedNum = enterRoomResult.num;
            enterRoomResult.num += object.num;
            while (num-- > 0) {
                if ((roomLickedNum) % 10 == 0) {
                    aboveView.showBezierFavor(1);
                } else {
                    aboveView.showBezierFavor(0);
                }
                roomLickedNum++;
            }
        }
    }

    public void serviceEndUpLive(EndLive object) {
        // The order matters: the pending endLiveRunnable is cancelled so the end flow cannot run
        // twice, and the room service is stopped before the end screen starts and this screen
        // finishes. onDestroy calls ReleaseAllLiveResource again afterwards.
        object.loadingbitmap = getLoadingBitmap();
        dismissCustomDialog();
        delayHandler.removeCallbacks(endLiveRunnable);
        ReleaseAllLiveResource();
        EndLiveActivity_.intent(context).isAnchor(this instanceof AnchorLiveActivity).endLive(object).roomId(getRoomId()).start();
        finish();
    }

    /**
     * Subclasses may override this to release more resources. The base version stops the room
     * service.
     */
    protected void ReleaseAllLiveResource() {
        RoomMessageSender.stopRoomService();
    }

    protected void pushSendGift(PushSendGift object) {
        aboveView.showSendGiftAnimation(object);
    }

    protected void giftChanged(PushGiftChange text) {
        aboveView.onPushGiftChange(text);
    }

    protected void someOneLeaveRoom(LeaveRoomResult text) {
        aboveView.onLeaveRoom(text);
    }

    /**
     * isMyMsg is true for tips generated locally, such as the network tips, and false for tips
     * pushed by the server (event code 21).
     */
    protected void tipsMsg(TipsMsg text, boolean isMyMsg) {
        aboveView.addTipsMessage(text, isMyMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing instance makes isValidMsg reject packets that arrive after this point.
        instance = null;
        ReleaseAllLiveResource();
        unRegisterPhoneState();
        rl_display_view_container.removeView(getDisplayView());
    }

    protected void textMsg(TextRoomMessage text) {
        // Drops messages carrying the user's own uid, because sendText already adds the user's own
        // message to the list locally.
        if (text.uid != UserSession.getUidInt()) {
            aboveView.addTextMessage(text, false);
        }

    }

    protected abstract Bitmap getLoadingBitmap();

    /**
     * A height or width of zero or less makes fullScreenVideo skip scaling.
     */
    protected abstract int getVideoHeight();

    protected abstract int getVideoWidth();

    /**
     * Used to match incoming packets, to tag the end screen and to filter out same-room global
     * gifts.
     */
    protected abstract int getRoomId();

    protected void enterRoomSuccess(EnterRoomResult result) {
        // Only code 1 stores the result. On failure a toast shows result.msg and any earlier
        // enterRoomResult is kept. Viewers take the anchor card from the result, while anchors
        // fill it from their own session in onResume.
        if (result.code == 1) {
            enterRoomResult = result;
            if (!isAnchor()) {
                aboveView.updateAnchorInfo(result.name, UiUtils.addHostToUrl(result.face), Integer.valueOf(result.bonds), result.level);
            }
            aboveView.setZhaiquanCount(result.bonds);
            aboveView.setEnterRoom(result);
            RoomMessageSender.sendCountUpdate(0);
        } else {
            ToastUtil.showToast(result.msg);
        }
    }


    /**
     * Anchor only. It refreshes the card from the session on every onResume and passes null for
     * the third argument.
     */
    private void updateAnchorFace() {
        if (isAnchor()) {
            aboveView.updateAnchorInfo(UserSession.getUserEntity().nickname, UiUtils.addHostToUrl(UserSession.getUserEntity().face), null, UserSession.getUserEntity().level);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateAnchorFace();
    }

    protected void someOneEnterRoom(PushSomeoneEnterRoom text) {
        aboveView.onSomeoneEnterRoom(text);
    }

    // 按视频比例放大到铺满屏幕
    protected void fullScreenVideo(int height, int width, View videoView) {
        // Both the video view and its parent must use MarginLayoutParams, or the casts below
        // throw.
        if (closingLive) {
            LogUtils.logError("直播界面要关闭了");
            return;
        }
        LogUtils.logError("videoHeight:" + height + " videoWidth" + width);
        if (height > 0 && width > 0) {

            ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) videoView.getLayoutParams();

            int screenWidth = ScreenUtils.getScreenWidth(this);
            int screenHeight = ScreenUtils.getScreenHeight(this);

            float heightRatio = 1.0f * height / width;
            float screenHeightRatio = 1.0f * screenHeight / screenWidth;

            // Keeps the video's aspect ratio and scales it until it covers the whole screen,
            // letting the overflow run off-screen. For example, on a 1080x1920 screen, video 960
            // wide and 1280 tall has ratio 1.333, below 1.778, so the width becomes 960*1920/1280
            // = 1440. Video 1080 wide and 2400 tall has ratio 2.22, so the height becomes
            // 2400*1080/1080 = 2400.
            if (heightRatio > screenHeightRatio) {
                screenHeight = height * screenWidth / width;
            } else {
                screenWidth = width * screenHeight / height;
            }

            lp1.topMargin = 0;
            lp1.width = screenWidth;
            lp1.height = screenHeight;

            LogUtils.logError("全屏大小：Height==>" + screenHeight + " Width：" + screenWidth);

            // The parent gets the same size as the view, so the container does not clip the
            // enlarged video.
            ViewGroup parent = (ViewGroup) videoView.getParent();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();

            layoutParams.height = screenHeight;
            layoutParams.width = screenWidth;
            layoutParams.topMargin = 0;

            parent.setLayoutParams(layoutParams);
            videoView.setLayoutParams(lp1);
        }
    }

    @Override
    public void sendText(String text, int what) {
        // Checks run in order: gagged users are blocked first. For a barrage (what == 1), the user
        // also needs at least 1 diamond, then level 3 or higher.
        if (enterRoomResult != null && enterRoomResult.gag) {
            ToastUtil.showToast("您已被禁言");
            return;
        }

        if (what == 1) { // 弹幕判断余额
            if (UserSession.getUserEntity().diamond < 1) { // 砖石不足
                CustomDialog diamondInsufficientDialog = DialogUtils.showTitledMessageDialog(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCustomDialog();
                    }
                }, getResources().getString(R.string.diamond_insufficient_cannot_barrage));
                showDialog(diamondInsufficientDialog);
                return;
            } else if (UserSession.getUserEntity().level < 3) { // 等级小于3
                ToastUtil.showToast("等级升到3级可发送弹幕");
                return;
            } else {
                RoomMessageSender.sendDanmu(text, null, what);
            }
        } else {
            RoomMessageSender.sendDanmu(text, null, what);
        }

        // Echoes the message locally right away. textMsg drops the server's copy, which carries
        // the same uid.
        aboveView.addTextMessage(TextRoomMessage.buildMyTextMsg(text, what), true);
    }

    /**
     * No-op defaults for subclasses to override. setFlashLight returns false here.
     */
    @Override
    public void switchCamera() {

    }

    @Override
    public void setBeautyFilterOn(boolean on) {

    }

    @Override
    public void sendLike() {

    }

    @Override
    public void close(boolean tellOthers) {
        closingLive = true;
    }

    @Override
    public boolean setFlashLight(boolean on) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves input mode. A press outside input mode closes the live with
        // tellOthers set to true.
        if (aboveView.isInputMode()) {
            aboveView.setInputMode(false);
        } else {
            close(true);
        }
    }

    /**
     * True for the anchor subclass. The same instanceof test is written inline in several other
     * places.
     */
    private boolean isAnchor() {
        return this instanceof AnchorLiveActivity;
    }

}
