/*
 * Plays a stream URL on a SurfaceHolder through a single KSYMediaPlayer and tells a PlayerListener
 * when playback stops or restarts. Callers use getInstance(), then init() with context, holder,
 * listener and report type, then play(url). play() releases any previous player on a background
 * thread, builds a new one and prepares it asynchronously, and onPrepared() starts it unless
 * pause() ran in between. The paused, started and reported flags, shared by these callbacks,
 * decide whether playback starts and whether a one-time start-latency report is sent with success
 * or failure state. Errors -1004 and -110 trigger reload() of the same URL, and other errors end
 * with onStop().
 */
package com.android.ohzb.helper;

import android.content.Context;
import android.view.SurfaceHolder;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.util.LogUtils;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 视频播放的PlayerManager
 */
public class VideoPlayerManager implements SurfaceHolder.Callback,
        PlayerEvents, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnLogEventListener,
        IMediaPlayer.OnPreparedListener {

    /**
     * This is the shared manager; release() clears it, so the next getInstance() builds a fresh
     * one that needs init() again.
     */
    private static VideoPlayerManager instance;
    /**
     * Receives onPrepared, onStart and onStop, and is null after release().
     */
    private PlayerEvents.PlayerListener callback;

    private KSYMediaPlayer player;

    private SurfaceHolder surfaceHolder;
    /**
     * Set by pause() and cleared by play(). onPrepared, startPlayback and reload check it, so a
     * prepare that finishes after pause() does not start playback.
     */
    private boolean paused;
    private Context context;

    /**
     * The playType given to init(), sent with every start report.
     */
    private int reportType;
    /**
     * Set once startPlayback runs, so that pause() can tell whether the player has been started.
     */
    private boolean started;
    /**
     * Maps each played URL to the millisecond time play() was called; an entry is removed when it
     * is reported, and replaying the same URL overwrites its time.
     */
    private Map<String, Long> startTimes = new HashMap<String, Long>();

    private String currentUrl;

    /**
     * Limits start reporting to at most one report per play() call.
     */
    private boolean reported;

    private VideoPlayerManager() {
    }

    /**
     * Needs init() first, because it uses context and surfaceHolder; this manager is registered as
     * every player listener, so all events arrive at the overrides below.
     */
    private void initPlayer() {
        LogUtils.logError("Player:" + 1);
        player = new KSYMediaPlayer.Builder(context).build();
        LogUtils.logError("Player:" + 2);
        player.setOnCompletionListener(this);
        LogUtils.logError("Player:" + 3);
        player.setOnPreparedListener(this);
        LogUtils.logError("Player:" + 4);
        player.setOnBufferingUpdateListener(this);
        LogUtils.logError("Player:" + 5);
        player.setOnErrorListener(this);
        LogUtils.logError("Player:" + 6);
        player.setOnInfoListener(this);
        LogUtils.logError("Player:" + 7);
        player.setOnLogEventListener(this);
        LogUtils.logError("Player:" + 8);
        player.setBufferTimeMax(5.0f);
        LogUtils.logError("Player:" + 9);
        player.setScreenOnWhilePlaying(true);
        LogUtils.logError("Player:" + 10);

        // This registration lets surfaceCreated and surfaceDestroyed attach and detach the display
        // as the surface comes and goes.
        surfaceHolder.addCallback(this);
    }

    /**
     * Only stores the arguments and creates no player; play() must follow for anything to happen.
     */
    public void init(Context context, SurfaceHolder holder, PlayerEvents.PlayerListener c,
                     int playType) {
        this.surfaceHolder = holder;
        this.callback = c;
        this.context = context;
        reportType = playType;
    }

    /**
     * State 1 means the stream started and 0 means it did not. For example, play() at 10,000 ms
     * and start at 10,850 ms sends 850 with state 1, and a later pause() finds reported set and
     * sends nothing.
     */
    public void reportStartLog(int state) {
        if (currentUrl != null) {
            Long tiime = startTimes.get(currentUrl);
            // A missing or zero start time, or an earlier report in this session, means nothing is
            // sent.
            if (tiime != null && tiime != 0 && !reported) {
                // The flag is set and the entry removed before the async request, so a second call
                // while the request is in flight cannot resend.
                reported = true;
                startTimes.remove(currentUrl);
                LogUtils.logError("准备上报日志："
                        + (state == 1 ? "成功" : "失败") + " 耗时："
                        + (System.currentTimeMillis() - tiime));
                ApiRequests.reportLiveStatus(state,
                        (System.currentTimeMillis() - tiime), reportType,
                        new RequestCallback() {

                            // Only logs the outcome; no state changes on success or failure.
                            public void handleResponse(BaseResponse response) {
                                if (response.httpRequestSuccess()) {
                                    LogUtils.logError("上报播放情况成功");
                                } else {
                                    LogUtils.logDebug("上报播放情况失败");
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                LogUtils.logDebug("上报播放情况失败");
                            }

                            @Override
                            public void onSuccess(Object t) {
                                handleResponse((BaseResponse) t);
                            }
                        });
            }
        }
    }

    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    /**
     * started is set even when paused, so pause() will not send a failure report afterwards. The
     * report is sent before player.start(), so the measured time ends at prepare.
     */
    private void startPlayback() {
        started = true;
        if (!paused) {
            long start = System.currentTimeMillis();
            reportStartLog(1);

            LogUtils.logError("Player:开始start");
            player.start();
            LogUtils.logError("Player:结束start");
            long end = System.currentTimeMillis();
            LogUtils.logError("start耗时：" + (end - start));
        }
    }

    /**
     * Steps run in order: flags are reset, the start time is recorded, the old player is released
     * off-thread and a new one is built, given the URL and prepared, and only then is the display
     * set. Any exception ends the session through onStop().
     */
    public void play(final String url) {
        reported = false;
        started = false;
        long start = System.currentTimeMillis();

        LogUtils.logError("ManagerLog-play-Url:" + url);

        // The time is recorded before setup, so the reported latency includes release, build and
        // prepare.
        startTimes.put(url, System.currentTimeMillis());
        paused = false;
        currentUrl = url;
        try {
            // The old instance is handed to a release thread before initPlayer replaces the field,
            // so this thread never touches it again.
            releaseAsync();
            initPlayer();
            LogUtils.logError("创建的player对象：" + player.getDataSource());
            long end = System.currentTimeMillis();
            LogUtils.logError("Player:" + 101);
            long start5 = System.currentTimeMillis();
            player.setDataSource(url);
            long end5 = System.currentTimeMillis();
            LogUtils.logError("Player:" + 102);
            player.prepareAsync();
            LogUtils.logError("Player:" + 103);
            long end4 = System.currentTimeMillis();
            player.setDisplay(surfaceHolder);
            LogUtils.logError("Player:" + 104);

            LogUtils.logError("耗时1：" + (System.currentTimeMillis() - end4));
            LogUtils.logError("耗时2：" + (end4 - end5));
            LogUtils.logError("耗时3：" + (end5 - start5));
            LogUtils.logError("耗时4：" + (start5 - end));
            LogUtils.logError("耗时5：" + (end - start));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onStop();
        }
    }

    /**
     * If playback never started and a player exists, a failure report (state 0) goes out first;
     * the player is then paused and released off-thread, and play() is needed to resume.
     */
    public void pause() {
        if (!started && player != null) {
            reportStartLog(0);
        }

        long start = System.currentTimeMillis();

        paused = true;

        LogUtils.logError("Player:开始pause");
        pausePlayer();
        LogUtils.logError("Player:结束pause");
        // player is cleared after this call, so reload() or pausePlayer() cannot reach a player
        // that is being released.
        releaseAsync();
        player = null;
        long end = System.currentTimeMillis();
        LogUtils.logError("pause耗时：" + (end - start));
    }

    /**
     * Unlike releaseAsync, this stops, resets and releases on the caller's thread, and it drops
     * the listener and the shared instance.
     */
    public void release() {
        callback = null;
        instance = null;
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    @Override
    public void onCompletion(IMediaPlayer ikPlayer) {
    }

    /**
     * Does nothing when no player exists, as after pause() or release().
     */
    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Also runs from onInfo for code 50001, so it can run more than once per play(); the reported
     * flag keeps the start report to one. The player field is passed on, not the argument.
     */
    @Override
    public void onPrepared(IMediaPlayer ikPlayer) {
        callback.onPrepared(player);

        LogUtils.logError("prepare");
        if (!paused) {
            startPlayback();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer ikPlayer, int arg1) {

    }

    /**
     * 重播
     */
    public void reload() {
        // Reuses the existing player with the current URL instead of rebuilding it; after pause()
        // it returns early.
        if (paused) {
            LogUtils.logError("不再reload，已经退出了这个房间");
            return;
        }
        LogUtils.logError("Player:开始reload");
        player.reload(currentUrl, true);
        LogUtils.logError("Player:结束reload");
        LogUtils.logError("reload：" + currentUrl);
    }

    /**
     * The field is not cleared here; play() overwrites it and pause() sets it to null.
     */
    private void releaseAsync() {
        LogUtils.logError("准备release");
        if (player != null) {
            new ReleaseThread(player).start();
        }
    }

    /**
     * Keeps its own reference, so later changes to the manager's player field do not change which
     * instance it releases.
     */
    private class ReleaseThread extends Thread {

        private KSYMediaPlayer player;

        public ReleaseThread(KSYMediaPlayer ikMediaPlayer) {
            this.player = ikMediaPlayer;
        }

        @Override
        public void run() {
            try {
                releasePlayer(player);
            } catch (Exception e) {
                LogUtils.logDebug("release发生异常");
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized on the manager, so several pending release threads run one at a time.
     */
    private synchronized void releasePlayer(KSYMediaPlayer player) {
        long start = System.currentTimeMillis();
        LogUtils.logError("Player:开始release>>" + player.getDataSource());
        player.release();
        LogUtils.logError("Player:结束release");
        long end = System.currentTimeMillis();
        LogUtils.logError("release耗时：" + (end - start));
    }

    @Override
    public boolean onError(IMediaPlayer ikPlayer, int i, int i1) {

        // Only -1004 and -110 retry: they reload the same URL, tell the listener onStart and
        // return before onStop. If paused, reload() returns early, but onStart is still sent.
        switch (i) {
            case 1:
                LogUtils.logError("PlayVideo未指定的播放器错误");
                break;
            case -1004:
                reload();
                callback.onStart();
                LogUtils.logError("PlayVideo文件或网络相关操作错误");
                return false;
            case -1007:
                LogUtils.logError("PlayVideo码流实际编码标准与文件描述不一致");
                break;
            case -110:
                LogUtils.logError("PlayVideo操作超时");
                reload();
                callback.onStart();
                return false;
            case -1010:
                LogUtils.logError("PlayVideo播放器不支持相应编码格式");
                break;
            case 100:
                LogUtils.logError("PlayVideo多媒体服务器出错");
                break;
            case 200:
                LogUtils.logError("PlayVideo流媒体封装格式并不支持渐进播放");
                break;
            case -10001:
                LogUtils.logError("不支持的流媒体协议");
                break;
            case -10002:
                LogUtils.logError("DNS解析失败");
                break;
            case -10003:
                LogUtils.logError("创建socket失败");
                break;
            case -10004:
                LogUtils.logError("连接服务器失败");
                break;
            case -10005:
                LogUtils.logError("http请求返回400");
                break;
            case -10006:
                LogUtils.logError("http请求返回401");
                break;
            case -10007:
                LogUtils.logError("http请求返回403");
                break;
            case -10008:
                LogUtils.logError("http请求返回404");
                break;
            case -10009:
                LogUtils.logError("http请求返回4xx");
                break;
            case -10010:
                LogUtils.logError("http请求返回5xx");
                break;
            case -10011:
                LogUtils.logError("无效的媒体数据");
                break;
            case -10012:
                LogUtils.logError("不支持的视频编码类型");
                break;
            case -10013:
                LogUtils.logError("不支持的音频编码类型");
                break;
        }
        // Every other error code, listed or not, ends the session with onStop().
        LogUtils.logError("直播错误：i->" + i + " i1->" + i1);
        callback.onStop();
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer ikPlayer, int i, int i1) {
        // Apart from logging, only code 50001 acts, by running onPrepared; every code returns
        // false.
        LogUtils.logError("播放状态onInfo：" + i + " i1" + i1);
        switch (i) {
            case 1:
                LogUtils.logError("PlayVideo未指定的播放器信息");
                break;

            case 3:
                LogUtils.logError("PlayVideo视频开始渲染");
                break;
            case 700:
                LogUtils.logError("PlayVideo视频复杂，解码器效率不足");
                break;
            case 701:
                LogUtils.logError("PlayVideo播放器开始缓存数据");
                break;
            case 702:
                LogUtils.logError("PlayVideo播放器缓存完毕:isLooping==>:"
                        + ikPlayer.isLooping());
                break;
            case 802:
                LogUtils.logError("PlayVideo已获得新的元数据");
                break;
            case 800:
                LogUtils.logError("PlayVideo视频封装有误");
                break;
            case 801:
                LogUtils.logError("PlayVideo此视频不能seek");
                break;
            case 901:
                LogUtils.logError("PlayVideo不支持此字幕");
                break;
            case 902:
                LogUtils.logError("PlayVideo读取字幕超时");
                break;

            case 50001:
                onPrepared(player);
                break;
            case 10001:
                LogUtils.logError("PlayVideo视频方向改变");
                break;
            case 10002:
                LogUtils.logError("PlayVideo音频开始播放");
                break;
            default:
                LogUtils.logError("未知的播放状态：" + i);
                break;
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Reattaches the display when the surface is recreated while a player exists; with no
        // player, play() sets the display itself.
        if (player != null) {
            LogUtils.logError("Player:" + "surfaceCreated开始setDisplay");
            player.setDisplay(holder);
            LogUtils.logError("Player:" + "surfaceCreated结束setDisplay");
            player.setScreenOnWhilePlaying(true);
            LogUtils.logError("Player:" + "surfaceCreated结束setScreenOnWhilePlaying");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display so the player holds no reference to a surface that is gone.
        if (player != null) {
            LogUtils.logError("Player:" + "开始setDisplayNull");
            player.setDisplay(null);
            LogUtils.logError("Player:" + "结束setDisplayNull");
        }
    }

    @Override
    public void onLogEvent(IMediaPlayer player, String event) {
        LogUtils.logError("播放段onLogEvent" + event);
    }
}
