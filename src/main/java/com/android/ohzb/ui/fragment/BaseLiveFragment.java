/*
 * Runs one live room on screen, for either the host or a viewer, and hands display details to
 * subclasses. onCreateView inflates the layout, places the video surface and two overlay views,
 * and marks this fragment as currentInstance. applyRoomEntity loads the room identity and
 * registers for events, which requestLiveStream then uses to start the stream and the room
 * service. Room, broadcast and network events arrive on the main thread and mostly update
 * liveAboveView, with enterRoomResult as the shared record of the joined room. endLive opens the
 * end screen and then exitRoom tears everything down, which resets roomId and clears
 * enterRoomResult.
 */
package com.android.ohzb.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseEntity.RoomResponse;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.GoRoomEntity;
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
import com.android.ohzb.entity.netbean.LiveStreamingAdd;
import com.android.ohzb.entity.room.LeaveRoomResult;
import com.android.ohzb.entity.room.RoomPacket;
import com.android.ohzb.helper.RoomMessageSender;
import com.android.ohzb.socket.MyRoomService;
import com.android.ohzb.ui.activity.EndLiveActivity_;
import com.android.ohzb.ui.view.GlobalGiftAnimationView;
import com.android.ohzb.ui.view.LiveAboveView;
import com.android.ohzb.ui.view.LiveWaitView;

public abstract class BaseLiveFragment extends BaseFragment
        implements LiveAboveView.OperationListener {

    /**
     * Only one fragment is tracked: each onCreateView overwrites this and onDestroy sets it back
     * to null; isFromCurrentRoom reads it to filter packets.
     */
    public static BaseLiveFragment currentInstance;

    // view声明
    protected LiveAboveView liveAboveView;
    protected LiveWaitView liveWaitView;
    protected RelativeLayout displayContainer; //播放视频视图区域
    protected SurfaceView surfaceView;
    protected SurfaceHolder surfaceHolder;
    protected int livingType;
    protected EnterRoomResult enterRoomResult;
    protected int roomId;
    protected String nickName;
    protected String roomKey;

    /**
     * Copied from the GoRoomEntity in applyRoomEntity; subclasses expose their own choice through
     * getLoadingBitmap.
     */
    protected Bitmap loadingBitmap;

    /**
     * Builds an EndLive from enterRoomResult and roomId, so it can only run after a successful
     * enter-room result has been stored; endLive removes it from YzApplication.chatManager so a
     * pending run cannot end the room a second time.
     */
    protected Runnable endLiveRunnable = new Runnable() {
        @Override
        public void run() {
            EndLive endLive = new EndLive();
            endLive.face = enterRoomResult.face;
            endLive.roomId = roomId;
            // endLive overwrites this field with getLoadingBitmap(), so the cached bitmap set here
            // never reaches the end screen.
            endLive.loadingbitmap = YzApplication.cachedBitmap;
            endLive.nickname = enterRoomResult.nickname;

            endLive(endLive);
        }
    };
    private ViewGroup rootView;
    /**
     * Holds whatever super.onCreateView returned or the inflated layout; findView searches it, so
     * it must be set before any findView call.
     */
    private View fragmentView;
    /**
     * Stays null unless the attached activity implements MainVisibilityListener; every use checks
     * for null.
     */
    private MainVisibilityListener visibilityListener;

    /**
     * Must run before requestLiveStream, which sends roomId, livingType and roomKey to the server.
     * Registering the event bus here lets the onEventMainThread handlers start receiving room
     * events.
     */
    public void applyRoomEntity(GoRoomEntity entity) {
        this.loadingBitmap = entity.getLoadBitmap();
        this.roomId = entity.getRoomId();
        this.nickName = entity.getNickName();
        this.livingType = entity.getLivingType();
        this.roomKey = entity.getRoomKey();

        // The overlay exists only after onCreateView, so an early call skips this and the overlay
        // keeps its previous living type.
        if (liveAboveView != null) {
            liveAboveView.setLivingType(livingType);
        }

        registerEventBus();
    }

    public BaseLiveFragment() {
        LogUtils.logInfo("BaseLiveFragment construct...");
    }

    /**
     * 全频广播提示
     */
    public void onEventMainThread(BroadcastBean event) {
        if (event.info == null) {
            return;
        }

        // Only broadcasts carrying one of these two gid values go any further; every other gid is
        // ignored.
        if (event.info.gid != 20020 && event.info.gid != 20010) {
            return;
        }

        // The animation shows only for broadcasts from other rooms, and is skipped while the
        // overlay reports isTalking().
        if (event.info.roomId != getRoomId()) {
            if (!liveAboveView.isTalking()) {
                GlobalGiftAnimationView.show(liveAboveView, event);
            }
        }
    }

    /**
     * 用于判断当前房间发出的广播是否为当前房间
     *
     * @param roomPacket
     * @return true 如果当前房间发出的广播是当前房间的广播
     */
    public static boolean isFromCurrentRoom(RoomPacket roomPacket) {
        // Yields false when no fragment is live or the packet is null; otherwise compares the
        // packet's fromRoomId with the live fragment's getRoomId().
        return currentInstance != null
                && roomPacket != null
                && currentInstance.getRoomId() == roomPacket.fromRoomId;

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        if (activity instanceof MainVisibilityListener) {
            visibilityListener = (MainVisibilityListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        // Assigned before the null check, so a reused view still marks this fragment as current.
        currentInstance = this;

        // The inflate and the three init steps run only when the base class supplies no view.
        // initViews goes first because it creates the surface and the overlays that subclasses use
        // in initContentView and initListeners.
        if (fragmentView == null) {
            fragmentView = LayoutInflater.from(getContext()).
                    inflate(R.layout.activity_live, container, false);

            initViews();
            initContentView();
            initListeners();
        }

        return fragmentView;
    }

    public void onEventMainThread(NetworkEvent event) {
        // Only a switch to mobile data produces a tip; other network types are ignored.
        if (event.networkType == NetworkEvent.NETWORK_CHANGE_TO_2G_3G_4G) {
            showTips(TipsMsg.getNetworkGPRSTips(isHostFragment()), true);
        }
    }

    /**
     * The green tip is always shown. On mobile data a second tip follows, so a viewer off Wi-Fi
     * sees two tips.
     */
    protected void showNetworkStatusTips() {
        showTips(TipsMsg.getGreenTips(), true);

        if (!DeviceUtils.isWifi(getHostActivity())) {
            showTips(TipsMsg.getNetworkGPRSTips(isHostFragment()), true);
        }
    }

    /**
     * Depends on liveAboveView, which exists only after initViews has run.
     */
    protected void showTips(TipsMsg msg, boolean fromSystem) {
        liveAboveView.addTipsMessage(msg, fromSystem);
    }

    private void initViews() {
        rootView = (ViewGroup) findView(R.id.root);

        // createSurfaceView comes from the subclass, and its holder is kept for subclass use. The
        // surface goes inside the display container, which adjustVideoLayout later resizes.
        surfaceView = createSurfaceView();
        surfaceHolder = surfaceView.getHolder();
        displayContainer = (RelativeLayout) findView(R.id.rl_display_view_container);
        displayContainer.addView(surfaceView);
        surfaceView.setClickable(true);

        liveAboveView = new LiveAboveView(getContext());
        liveWaitView = new LiveWaitView(getContext());

        // liveAboveView is added after liveWaitView, so it draws on top of the waiting view.
        rootView.addView(liveWaitView);
        rootView.addView(liveAboveView);

        liveAboveView.setAboveViewOperationListener(this);
    }

    /**
     * Event codes are dispatched by number. Case 11 dereferences enterRoomResult without a check,
     * so it assumes the enter-room result (code 1) has already arrived.
     */
    public void onEventMainThread(RoomEvent event) {
        switch (event.eventType) {
            case 1:
                onEnterRoomResult((EnterRoomResult) event.obj);
                break;
            case 20:
                handleTextMessage((TextRoomMessage) event.obj);
                break;
            case 22:
                handleLike((PushLike) event.obj);
                break;
            case 10:
                // The overlay always receives the gift change. The guard value is stored only once
                // the room has been entered.
                PushGiftChange pushGiftChange = (PushGiftChange) event.obj;
                liveAboveView.onPushGiftChange(pushGiftChange);
                //更新房间守护结果
                if (enterRoomResult != null) {
                    enterRoomResult.guard = pushGiftChange.guard;
                }
                break;
            case 23:
                onLiveStateChange((LiveStateChange) event.obj);
                break;
            case 1006:
                liveAboveView.onLeaveRoom((LeaveRoomResult) event.obj);
                break;
            case 9:
                liveAboveView.onSomeoneEnterRoom((PushSomeoneEnterRoom) event.obj);
                break;
            case 1010:
                liveAboveView.showSendGiftAnimation((PushSendGift) event.obj);
                break;
            case 1001:
                GetAllOnlineMember getAllOnlineMember = (GetAllOnlineMember) event.obj;
                liveAboveView.setOnlineMember(getAllOnlineMember.users);
                break;
            case 21:
                liveAboveView.addTipsMessage((TipsMsg) event.obj, false);
                break;
            case 1012:
                // Code 1012 clears liveControl. Code 1011 sets it and also shows a tip.
                if (enterRoomResult != null) {
                    enterRoomResult.liveControl = false;
                }
                break;
            case 1011:
                if (enterRoomResult != null) {
                    enterRoomResult.liveControl = true;
                }
                liveAboveView.addTipsMessage(TipsMsg.getBeManagerTips(), false);
                break;
            case 25:
                liveAboveView.onFamilyMemberChanged(((PushRecommendStateChange) event.obj).live,
                        ((PushRecommendStateChange) event.obj).uid,
                        ((PushRecommendStateChange) event.obj).streamUrl);
                break;
            case 10011:
                GagResult gagResult = (GagResult) event.obj;

                // 根据服务器禁言结果， 改变该用户禁言状态
                if (gagResult.code == 1 && liveAboveView.viewerAdapter != null) {
                    GetAllOnlineMember.UsersEntity user =
                            liveAboveView.viewerAdapter.findMember(gagResult.uid);

                    if (user != null) {
                        user.gag = 1;
                    }
                }
                break;
            case 11:
                // 自己被禁言
                enterRoomResult.gag = true;
                break;
            case 18:
                // Fills in liked, nickname and face from the stored enter result when one exists,
                // then ends the live through the same path as endLiveRunnable.
                EndLive endLive = (EndLive) event.obj;
                if (enterRoomResult != null) {
                    endLive.liked = enterRoomResult.liked;
                    endLive.nickname = enterRoomResult.nickname;
                    endLive.face = enterRoomResult.face;
                }
                endLive(endLive);
                break;
            case 24:
                RoomResponse roomResponse = (RoomResponse) event.obj;
                handleMessageEntity(roomResponse);
                break;
            // Unknown event codes are ignored.
            default:
                break;
        }
    }

    /**
     * Resets the overlay, hides the main screen and shows network tips, then asks the server to
     * start the stream.
     */
    protected void requestLiveStream() {
        liveAboveView.reset();

        if (visibilityListener != null) {
            visibilityListener.hideMain();
        }

        showNetworkStatusTips();

        // Captured before the request, so the callback acts on the state from before the call.
        // When the service is already initialized it starts at once with a null ip and port -1.
        // Otherwise it waits for the server reply and uses the ip and port returned there.
        final boolean initialized = MyRoomService.isInitialized();
        if (initialized) {
            RoomMessageSender.startRoomService(null, -1, roomId, livingType, roomKey);
        }

        ApiRequests.startLiveStreaming("" + roomId, livingType, roomKey,
                new MainThreadCallback<LiveStreamingAdd>() {
                    @Override
                    public void onSuccessMain(LiveStreamingAdd liveStreamingAdd) {
                        if (liveStreamingAdd.httpRequestSuccess()) {
                            if (!initialized) {
                                RoomMessageSender.startRoomService(liveStreamingAdd.getIp(),
                                        liveStreamingAdd.getPort(),
                                        roomId,
                                        livingType,
                                        roomKey);
                            }
                        }

                        // Runs for every server reply, including replies that fail
                        // httpRequestSuccess(); the subclass must check the result itself.
                        onStreamAdded(liveStreamingAdd);
                    }

                    @Override
                    public void onFailureMain() {
                        ToastUtil.showConnectError();
                    }
                });
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    public void onStreamAdded(LiveStreamingAdd liveStreamingAdd) {
    }

    protected void onLiveStateChange(LiveStateChange liveStateChange) {

    }

    /**
     * Runs one heart animation per like. Every like whose running index is a multiple of ten gets
     * style 1, and the others get style 0. Example: with num at 8 and a push of 3, indices 8, 9
     * and 10 give styles 0, 0 and 1, and num becomes 11.
     */
    protected void handleLike(PushLike pushLike) {
        if (enterRoomResult == null) {
            return;
        }

        int num = pushLike.num;

        int indexOf = enterRoomResult.num;
        enterRoomResult.num += pushLike.num;

        for (int i = num; i > 0; i--) {
            if (indexOf % 10 == 0) {
                liveAboveView.showBezierFavor(1);
            } else {
                liveAboveView.showBezierFavor(0);
            }

            indexOf += 1;
        }
    }

    protected void handleTextMessage(TextRoomMessage roomMessage) {
        // Messages from the logged-in user's own uid are dropped; all others are shown.
        if (roomMessage.uid == UserSession.getUidInt()) {
            return;
        }

        liveAboveView.addTextMessage(roomMessage, false);
    }

    /**
     * Any code other than 1 is ignored and enterRoomResult stays unchanged. On success the result
     * is stored first, since other handlers read it.
     */
    protected void onEnterRoomResult(EnterRoomResult result) {
        if (result.code == 1) {
            LogUtils.logError("进入房间成功");
            enterRoomResult = result;

            // Only a viewer fragment shows the anchor's name, face, bonds and level; the host
            // skips this.
            if (!isHostFragment()) {
                liveAboveView.updateAnchorInfo(result.name,
                        UiUtils.addHostToUrl(result.face),
                        result.bonds,
                        result.level);
            }

            liveAboveView.setZhaiquanCount(result.bonds);

            liveAboveView.setEnterRoom(result);
            RoomMessageSender.sendCountUpdate(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        fragmentView = null;
        // Cleared unconditionally, so after this isFromCurrentRoom returns false until another
        // fragment runs onCreateView.
        currentInstance = null;
    }

    protected boolean isHostFragment() {
        // Every subclass except ViewerFragment counts as the host.
        return !(this instanceof ViewerFragment);
    }

    protected View findView(int viewId) {
        // Requires fragmentView to be set. A missing id is logged, and the method returns null.
        View view = fragmentView.findViewById(viewId);

        if (view == null) {
            LogUtils.logError("v  == null");
        }

        return view;
    }

    protected void handleMessageEntity(RoomResponse roomResponse) {
        // Shows the response's msg field as an official notice dialog. Its confirm button only
        // dismisses the dialog.
        showOfficialNotice(roomResponse.msg);
    }

    public void showOfficialNotice(String message) {
        this.getHostActivity().showDialog(DialogUtils.showLongTextSingleButtonDialog(this.getHostActivity(),
                this.getResources().getString(R.string.yz_offcial_note),
                message,
                18, 16, 1,
                this.getResources().getString(R.string.confirm),
                this.getResources().getColor(R.color.orange_text_color),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getHostActivity().dismissCustomDialog();
                    }
                }
        ));
    }

    /**
     * Scales the video to fill the screen and keep its aspect ratio. When the video is taller than
     * the screen ratio, the width matches the screen; otherwise the height matches. Example: on a
     * 1080x1920 screen, a video 720 wide and 1600 high has ratio 2.22, which is above 1.78. It
     * becomes 1080 wide and 1080*1600/720 = 2400 high, so the extra height overflows the screen.
     */
    protected void adjustVideoLayout(int videoHeight, int videoWidth, View videoViewContainer) {
        LogUtils.logError("videoHeight:" + videoHeight + " videoWidth" + videoWidth);

        int height = videoHeight;
        int width = videoWidth;

        // A non-positive size returns early, which also keeps the ratio calculations free of
        // division by zero.
        if (height <= 0 || width <= 0) {
            return;
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) videoViewContainer.getLayoutParams();

        // 视频流的原始宽高尺寸
        int originalHeight = height;
        int originalWidth = width;

        // 手机屏幕尺寸
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());

        float ratioSource = originalHeight / (float) originalWidth;
        float ratioScreen = screenHeight / (float) screenWidth;

        int rtHeight;
        int rtWidth;

        // 视频流的高宽比 > 屏幕高宽比的时候，宽度和屏幕相同，高度按比例缩放；否则高度和屏幕相同，宽度按比例缩放
        if (ratioSource > ratioScreen) {
            rtWidth = screenWidth;
            rtHeight = rtWidth * originalHeight / originalWidth;
        } else {
            rtHeight = screenHeight;
            rtWidth = rtHeight * originalWidth / originalHeight;
        }

        /**
         * 全屏幕对齐
         */
        marginLayoutParams.topMargin = 0;
        marginLayoutParams.width = rtWidth;
        marginLayoutParams.height = rtHeight;

        LogUtils.logError("全屏大小：Height==>" + rtHeight + " Width：" + rtWidth);

        // The parent gets the same size and top margin as the container, so both must use
        // MarginLayoutParams.
        ViewGroup viewParent = (ViewGroup) videoViewContainer.getParent();
        ViewGroup.MarginLayoutParams parameters = (ViewGroup.MarginLayoutParams) viewParent.getLayoutParams();
        parameters.height = rtHeight;
        parameters.width = rtWidth;
        parameters.topMargin = 0;
        viewParent.setLayoutParams(parameters);

        videoViewContainer.setLayoutParams(marginLayoutParams);
    }

    /**
     * These OperationListener methods do nothing by default for subclasses to override;
     * setFlashLight reports false.
     */
    @Override
    public void sendText(String txt, int torch) {
    }

    @Override
    public void sendLike() {
    }

    @Override
    public void switchCamera() {

    }

    @Override
    public boolean setFlashLight(boolean isTorchOn) {
        return false;
    }

    @Override
    public void setBeautyFilterOn(boolean isOn) {

    }

    /**
     * Runs in a set order: clear the enter result, stop receiving events, stop the room service,
     * then reset roomId to -1. Only after that are the overlay reset and the fragment hidden.
     * getActivity() must still be non-null when the keep-screen-on flag is cleared.
     */
    public void exitRoom() {
        enterRoomResult = null;
        unregisterEventBus();
        RoomMessageSender.stopRoomService();
        roomId = -1;
        liveAboveView.reset();
        getHostActivity().hideFragment(this);

        // 清除FLAG_KEEP_SCREEN_ON
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (visibilityListener != null) {
            visibilityListener.showMain();
        }
    }

    @Override
    public void close(boolean requestExit) {

    }

    /**
     * The end screen is started with roomId before exitRoom resets it to -1, so the order of these
     * two steps matters.
     */
    public void endLive(EndLive endLive) {
        endLive.loadingbitmap = this.getLoadingBitmap();

        getHostActivity().dismissCustomDialog();

        // 移除退出直播
        YzApplication.chatManager.removeCallbacks(endLiveRunnable);
        EndLiveActivity_.intent(this.getContext())
                .isAnchor(isHostFragment())
                .endLive(endLive)
                .roomId(roomId)
                .start();
        exitRoom();
    }

    /**
     * Used by the broadcast filter and by isFromCurrentRoom to match incoming packets to this
     * room.
     */
    protected abstract int getRoomId();

    /**
     * Called once inside initViews; the SurfaceView it returns is placed in the display container.
     */
    protected abstract SurfaceView createSurfaceView();

    protected abstract void initContentView();

    protected abstract void initListeners();

    protected abstract Bitmap getLoadingBitmap();

    /**
     * Implemented by the host activity, which hides its main content while a room is live and
     * shows it again on exit.
     */
    public interface MainVisibilityListener {
        void showMain();

        void hideMain();
    }
}
