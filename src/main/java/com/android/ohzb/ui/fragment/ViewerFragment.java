/*
 * Viewer side of BaseLiveFragment. enterRoom cancels any pending end of watch, keeps the screen
 * on, has the base class request the stream and connect, puts the above view into viewer mode and
 * starts the shared VideoPlayerManager. The stream url comes from the room entity, or later from
 * onStreamAdded if nothing has played yet, and playingUrl records which one was used. Pauses
 * reported by the room and stops reported by the player both go through waitForAnchor, which
 * schedules endLiveRunnable on chatManager. A resume or a prepared player cancels it, and exitRoom
 * and onDestroy cancel it again.
 */
package com.android.ohzb.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.entity.GoRoomEntity;
import com.android.ohzb.entity.im.room.EnterRoomResult;
import com.android.ohzb.entity.im.room.LiveStateChange;
import com.android.ohzb.entity.im.room.msg.TextRoomMessage;
import com.android.ohzb.entity.netbean.LiveStreamingAdd;
import com.android.ohzb.helper.PlayerEvents;
import com.android.ohzb.helper.RoomMessageSender;
import com.android.ohzb.helper.VideoPlayerManager;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;
import com.ksyun.media.player.KSYMediaPlayer;

/**
 * 观众的直播间。宿主先调用 applyRoomEntity(GoRoomEntity) 再显示本 fragment：视图已建好时立刻进房，
 * 否则在 onActivityCreated 里进房。进房：请求房间地址并连接房间，播放直播流（房间列表给的地址，
 * 没有时用进房接口返回的地址）。
 */
public class ViewerFragment extends BaseLiveFragment {

    /**
     * 主播暂停或直播流中断后，等这么久仍未恢复就结束观看
     */
    private static final long END_LIVE_DELAY_MS = 60 * 1000;

    /**
     * The url from the room list entry. It may be blank, in which case playback waits for
     * onStreamAdded.
     */
    private String streamUrl;
    /**
     * Set when applyRoomEntity arrives before the views exist, and cleared the one time
     * onActivityCreated acts on it.
     */
    private boolean enterPending;
    /**
     * 本房间已经交给播放器的地址
     */
    private String playingUrl;

    @Override
    public void applyRoomEntity(GoRoomEntity entity) {
        super.applyRoomEntity(entity);
        streamUrl = entity.getStreamUrl();
        // enterRoom touches liveAboveView and the other views, so a null above view means entry
        // has to wait for onActivityCreated.
        if (liveAboveView != null) {
            enterRoom();
        } else {
            enterPending = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (enterPending) {
            enterPending = false;
            enterRoom();
        }
    }

    private void enterRoom() {
        // A timer left over from a previous room would otherwise end this watch.
        YzApplication.chatManager.removeCallbacks(endLiveRunnable);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        liveWaitView.setLoadBitmap(loadingBitmap);
        liveWaitView.setViewWaitType(1);
        // requestLiveStream resets the above view, which unregisters it from EventBus, so viewer
        // mode is set again afterwards.
        requestLiveStream();
        liveAboveView.setAnchorMode(false);
        liveAboveView.setLivingType(livingType);
        liveAboveView.setMasterName(roomId, nickName);

        // Cleared before anything plays, so a new room never inherits the old address and
        // onStreamAdded can still supply one when streamUrl is blank.
        playingUrl = null;
        // The shared player is initialised again with this fragment's surface and listener on
        // every entry.
        VideoPlayerManager.getInstance().init(getContext(), surfaceHolder, playerListener, livingType);
        if (StringUtils.isNotBlank(streamUrl)) {
            play(streamUrl);
        }
    }

    private void play(String url) {
        playingUrl = url;
        VideoPlayerManager.getInstance().play(url);
    }

    @Override
    public void onStreamAdded(LiveStreamingAdd liveStreamingAdd) {
        if (liveStreamingAdd.httpRequestSuccess()) {
            // Only the first usable url counts, and once play has run, later stream notices are
            // ignored. Example: with a blank entity url, the first successful onStreamAdded that
            // carries a url starts playback.
            if (playingUrl == null && StringUtils.isNotBlank(liveStreamingAdd.getUrl())) {
                play(liveStreamingAdd.getUrl());
            }
        } else {
            liveStreamingAdd.toastDetail();
            // A failed stream request leaves nothing to watch, so the viewer leaves the room.
            exitRoom();
        }
    }

    @Override
    protected void onEnterRoomResult(EnterRoomResult result) {
        super.onEnterRoomResult(result);
        // Any code other than 1 counts as a refused entry: the server's message is shown and the
        // room is left.
        if (result.code != 1) {
            ToastUtil.showToast(result.msg);
            exitRoom();
        }
    }

    @Override
    protected void onLiveStateChange(LiveStateChange liveStateChange) {
        if (liveStateChange.state == LiveStateChange.STATE_PAUSE) {
            waitForAnchor();
        } else {
            // Any state other than pause counts as a resume and cancels the pending end.
            YzApplication.chatManager.removeCallbacks(endLiveRunnable);
            liveWaitView.hide();
        }
    }

    /**
     * Shows the anchor-away cover and ends the watch if nothing resumes in time; the end needs the
     * enter result, so nothing is scheduled before it arrives.
     */
    private void waitForAnchor() {
        liveWaitView.setViewWaitType(2);
        if (enterRoomResult != null) {
            // Removing before posting keeps at most one pending end and restarts the countdown on
            // each pause. Example: a room pause at 0 s followed by a player stop at 30 s moves the
            // end to 90 s.
            YzApplication.chatManager.removeCallbacks(endLiveRunnable);
            YzApplication.chatManager.postDelayed(endLiveRunnable, END_LIVE_DELAY_MS);
        }
    }

    /**
     * onStart: the player reloads the stream after an error; onStop: the stream broke off.
     */
    private final PlayerEvents.PlayerListener playerListener = new PlayerEvents.PlayerListener() {
        @Override
        public void onStart() {
            liveWaitView.setViewWaitType(1);
        }

        @Override
        public void onPrepared(KSYMediaPlayer ksyMediaPlayer) {
            // Working playback cancels the pending end, whichever source scheduled it.
            YzApplication.chatManager.removeCallbacks(endLiveRunnable);
            liveWaitView.hide();
        }

        @Override
        public void onStop() {
            waitForAnchor();
        }
    };

    @Override
    public void sendText(String text, int danmu) {
        // enterRoomResult is null until the enter answer arrives, so sending is allowed before
        // then.
        if (enterRoomResult != null && enterRoomResult.gag) {
            ToastUtil.showToast("您已被禁言");
            return;
        }
        // Barrage needs a diamond and level 3, checked before anything is sent or shown.
        if (danmu == 1) {
            if (UserSession.getUserEntity().diamond < 1) {
                getHostActivity().showDialog(DialogUtils.showTitledMessageDialog(getHostActivity(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getHostActivity().dismissCustomDialog();
                            }
                        }, getResources().getString(R.string.diamond_insufficient_cannot_barrage)));
                return;
            } else if (UserSession.getUserEntity().level < 3) {
                ToastUtil.showToast("等级升到3级可发送弹幕");
                return;
            }
        }
        RoomMessageSender.sendDanmu(text, null, danmu);
        // Shown at once; handleTextMessage drops the server's copy of our own text.
        liveAboveView.addTextMessage(TextRoomMessage.buildMyTextMsg(text, danmu), true);
    }

    @Override
    public void sendLike() {
        // The server answers every like with a 11004 push that plays the hearts.
        RoomMessageSender.sendRoomPing();
    }

    @Override
    public void close(boolean requestExit) {
        // requestExit is not consulted: a viewer always leaves the room.
        exitRoom();
    }

    @Override
    public void exitRoom() {
        // The end timer is cancelled first so it cannot fire after leaving, and playingUrl is
        // cleared so a later onStreamAdded can start playback again.
        YzApplication.chatManager.removeCallbacks(endLiveRunnable);
        VideoPlayerManager.getInstance().pause();
        playingUrl = null;
        super.exitRoom();
    }

    @Override
    public void onDestroy() {
        YzApplication.chatManager.removeCallbacks(endLiveRunnable);
        // The shared player is released when the fragment is destroyed. enterRoom calls init
        // before every play, so a later entry sets it up again.
        VideoPlayerManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected int getRoomId() {
        return roomId;
    }

    @Override
    protected SurfaceView createSurfaceView() {
        return new SurfaceView(getContext());
    }

    @Override
    protected void initContentView() {
        liveWaitView.setLoadBitmap(loadingBitmap);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected Bitmap getLoadingBitmap() {
        return loadingBitmap;
    }
}
