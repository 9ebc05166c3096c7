/*
 * Runs the anchor's side of a live show on top of BaseLiveActivity. getDisplayView creates the
 * pusher and its camera preview. init starts pushing with the server's parameters and enters the
 * anchor's room at the same time. initDone runs the countdown that starts the preview. The
 * start-living message needs both a successful push and a room entry, which can come in either
 * order, and it is sent once. Pushed room events update the totals that endLive turns into the end
 * page's summary.
 */
package com.android.ohzb.ui.activity;

import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.entity.im.room.EndLive;
import com.android.ohzb.entity.im.room.EnterRoomResult;
import com.android.ohzb.entity.im.room.LiveStateChange;
import com.android.ohzb.entity.im.room.PushGiftChange;
import com.android.ohzb.entity.im.room.PushLike;
import com.android.ohzb.entity.im.room.PushSomeoneEnterRoom;
import com.android.ohzb.entity.netbean.AnchorCreateLive;
import com.android.ohzb.helper.LivePusher;
import com.android.ohzb.helper.LiveStreamManager;
import com.android.ohzb.helper.RoomMessageSender;
import com.android.ohzb.ui.view.LiveCountdownView;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.UserSession;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 主播直播间：按开播返回的参数推流，进入自己的房间（房间号即主播uid），倒计时结束后开始推流，
 * 推流成功且进入房间后通知房间开播（11000）
 */
@EActivity
public class AnchorLiveActivity extends BaseLiveActivity implements LivePusher.LivePushListener {

    /**
     * The create-live response. Every push setting, the room server address and the video id are
     * read from it.
     */
    @Extra
    AnchorCreateLive anchorLive;

    /**
     * Taken from LiveStreamManager and set to null once released, so later lifecycle calls and the
     * countdown skip it.
     */
    private LivePusher livePusher;
    private SurfaceView preview;

    /**
     * 推流成功过；开始时间用于本场直播的时长
     */
    private boolean streamUp;
    private long liveStartTime;
    /**
     * 开播消息只发一次
     */
    private boolean startLivingSent;

    /**
     * 主播的宅券总数（开播时和现在）、进房人数和点赞数，结束页用本场所得
     */
    private int bondsAtStart;
    private int bonds;
    private int viewerCount;
    private int likeCount;

    /**
     * Returns the same preview on every call, as BaseLiveActivity adds it in onCreate and removes
     * it in onDestroy.
     */
    @Override
    protected View getDisplayView() {
        // Both fields are set only here, and init reads them, so init relies on this having run
        // first.
        if (preview == null) {
            livePusher = LiveStreamManager.getInstance();
            preview = livePusher.createPreview(this);
        }
        return preview;
    }

    @Override
    protected void init() {
        aboveView.setAnchorMode(true);
        aboveView.setLivingType(anchorLive.livingtype);
        showLoadingView(getString(R.string.anchor_live_preparing), R.drawable.placeholder_animation, true);
        // Arguments in LiveStreamManager's order: frame rate, bitrates, audio bitrate, resolution,
        // encoder, push url, and the debug flag that turns on the push log.
        livePusher.startLive(this, anchorLive.fr, anchorLive.vbr, anchorLive.dynavbr == 1, anchorLive.maxvbr,
                anchorLive.minvbr, anchorLive.abr, anchorLive.resolution, anchorLive.encode, anchorLive.url,
                anchorLive.debug, preview, this);
        // Room entry is started alongside the push, and either can finish first. That is why
        // sendStartLivingIfReady is called from both success callbacks.
        enterRoom(anchorLive.ip, anchorLive.port, getRoomId(), anchorLive.livingtype, null);
    }

    @Override
    public void initDone(LivePusher pusher) {
        dismissLoadingView();
        LiveCountdownView countdownView = aboveView.getCountdownView();
        countdownView.setCountdownFinishListener(new LiveCountdownView.OnCountdownFinishListener() {
            @Override
            public void onCountdownFinish() {
                // The pusher may already have been released if the show was closed during the
                // countdown.
                if (livePusher != null) {
                    livePusher.startPreview();
                }
            }
        });
        countdownView.startCountdown();
    }

    @Override
    public void upliveSuccess(LivePusher pusher) {
        // Only the first success records the start time, so a repeated success call does not
        // shorten the reported duration.
        if (!streamUp) {
            streamUp = true;
            liveStartTime = System.currentTimeMillis();
        }
        sendStartLivingIfReady();
    }

    @Override
    public void upliveError(LivePusher pusher) {
        showErrorDialog(getString(R.string.anchor_live_push_failed));
    }

    @Override
    protected void enterRoomSuccess(EnterRoomResult result) {
        super.enterRoomSuccess(result);
        // Only code 1 counts as entered. The bonds at entry become the baseline for the end page's
        // earnings.
        if (result.code == 1) {
            bondsAtStart = bonds = result.bonds;
            sendStartLivingIfReady();
        }
    }

    /**
     * 推流已成功并且已进入房间时，通知房间开播
     */
    private void sendStartLivingIfReady() {
        // Example: the push succeeds first while enterRoomResult is still null, so nothing is
        // sent. Room entry then succeeds, both conditions hold and the message goes out. The flag
        // stops any later push success from sending it again.
        if (streamUp && enterRoomResult != null && !startLivingSent) {
            startLivingSent = true;
            RoomMessageSender.sendStartLiving(anchorLive.vdoid, anchorLive.livingtype);
        }
    }

    @Override
    protected void giftChanged(PushGiftChange change) {
        super.giftChanged(change);
        // A push with bonds of 0 or less keeps the last known total.
        if (change.bonds > 0) {
            bonds = change.bonds;
        }
    }

    @Override
    protected void someOneEnterRoom(PushSomeoneEnterRoom result) {
        super.someOneEnterRoom(result);
        // The anchor's own entry is not counted. Every other enter push adds one, so a viewer who
        // comes back is counted again.
        if (result.user != null && result.user.uid != UserSession.getUidInt()) {
            viewerCount++;
        }
    }

    @Override
    protected void someOneLikedRoom(PushLike like) {
        super.someOneLikedRoom(like);
        // like.num is added, since one push can carry several likes.
        likeCount += like.num;
    }

    @Override
    public void close(boolean tellOthers) {
        // Closing always asks first. tellOthers is ignored here, and endLive closes with true.
        showDialog(DialogUtils.showCustomTwoButtonDialog(this, getString(R.string.anchor_live_close_confirm),
                getString(R.string.anchor_live_close), getString(R.string.live_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCustomDialog();
                        endLive();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCustomDialog();
                    }
                }));
    }

    /**
     * 主播结束直播：用本场的统计打开结束页
     */
    private void endLive() {
        // super.close runs the base close directly, skipping the confirmation this class adds.
        super.close(true);
        EndLive endLive = new EndLive();
        // Example: a start 125,400 ms ago gives 125 seconds, because integer division drops the
        // remainder. A show that never streamed reports 0.
        endLive.times = streamUp ? (System.currentTimeMillis() - liveStartTime) / 1000 : 0;
        // The earnings are the difference from entry: 1,500 bonds at entry and 1,820 now give 320.
        endLive.bonds = bonds - bondsAtStart;
        endLive.looknum = viewerCount;
        endLive.likenum = likeCount;
        endLive.nickname = UserSession.getUserEntity().nickname;
        endLive.face = UserSession.getUserEntity().face;
        endLive.roomId = getRoomId();
        serviceEndUpLive(endLive);
    }

    /**
     * Also runs from onDestroy after serviceEndUpLive, so the pusher is dropped on the first call.
     */
    @Override
    protected void ReleaseAllLiveResource() {
        super.ReleaseAllLiveResource();
        // The pusher is stopped before it is released. Setting it to null makes any second call,
        // such as the one from onDestroy, do nothing.
        if (livePusher != null) {
            livePusher.stop();
            livePusher.release();
            livePusher = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (livePusher != null) {
            livePusher.resume();
        }
        // Pause and resume are reported only after the start message has gone out and not while
        // closing, so viewers hear nothing about a show that has not started or is ending.
        if (startLivingSent && !closingLive) {
            RoomMessageSender.sendStateChange(LiveStateChange.STATE_RESUME);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (livePusher != null) {
            livePusher.pause();
        }
        if (startLivingSent && !closingLive) {
            RoomMessageSender.sendStateChange(LiveStateChange.STATE_PAUSE);
        }
    }

    @Override
    public void switchCamera() {
        livePusher.switchCamera();
    }

    @Override
    public boolean setFlashLight(boolean on) {
        return livePusher.toggleFlash(on);
    }

    @Override
    public void setBeautyFilterOn(boolean on) {
        livePusher.setBeautyFilterOn(on);
    }

    /**
     * The loading screen shows this bitmap, which is not fetched here.
     */
    @Override
    protected Bitmap getLoadingBitmap() {
        // The anchor's own avatar, cached by the home page.
        return YzApplication.cachedBitmap;
    }

    @Override
    protected int getVideoHeight() {
        return livePusher.getVideoHeight();
    }

    @Override
    protected int getVideoWidth() {
        return livePusher.getVideoWidth();
    }

    @Override
    protected int getRoomId() {
        // The room id is the anchor's own uid. Room entry and the end page both take it from here.
        return UserSession.getUidInt();
    }
}
