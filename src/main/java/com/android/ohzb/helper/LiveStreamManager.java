/*
 * Drives one live stream through the KSYStreamer SDK and keeps it running. A caller gets the
 * singleton, builds a preview with createPreview, and configures the streamer with startLive.
 * startPreview then begins streaming. pause, resume and stop follow, with release dropping the
 * singleton at the end. SDK status codes arrive in onStatus, which reports to the
 * LivePushListener, starts StatsThread on success and starts ReconnectThread on an unlisted code.
 * For streamType 1, SDK log lines are queued by onLogEvent and drained by LogWriterThread. The
 * shared flags streaming, started and stopped decide when reconnecting, log writing and log upload
 * take place.
 */
package com.android.ohzb.helper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.ksy.recordlib.service.core.KSYStreamer;
import com.ksy.recordlib.service.core.KSYStreamerConfig;
import com.ksy.recordlib.service.stats.OnLogEventListener;
import com.ksy.recordlib.service.streamer.OnStatusListener;
import com.ksy.recordlib.service.view.CameraGLSurfaceView;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LiveStreamManager implements LivePusher, OnLogEventListener, OnStatusListener {
    private static LiveStreamManager instance;// 推流管理器实例

    //region 直播参数
    BaseActivity activity;
    SurfaceView preview;// GL_SurfaceView
    private LivePushListener listener;// 推流监听器
    private boolean autoAdjustBitrate = true;// 是否开启网络自适应
    /**
     * Fields initialise in declaration order, so minBitrate starts at 600 * 2 / 8 = 150.
     */
    private int initBitrate = 600, maxBitrate = 800, minBitrate = initBitrate * 2 / 8, inputFrameRate, audioBitrateKbps = 32;//码率信息
    private String url;// 直播地址
    private int frameRate = 30;// 推流画面帧数
    private int streamType;// 推流类型
    private KSYStreamer streamer;// KSY封装的推流器
    /**
     * Set true only by resume and false by pause and stop. ReconnectThread restarts the stream
     * only while it is true.
     */
    private boolean streaming;// 当前是否满足推流条件
    private ReconnectThread reconnectThread;// 断流后的重连线程
    private StatsThread statsThread;// 推流状态的搜集线程
    int videoResolution, encodeMethod, bitrate, maxVideoBitrate, minVideoBitrate, audioBitrate;
    boolean autoBitrate;
    /**
     * Set by startPreview. Combined with streamType 1 it makes isPublishing true.
     */
    boolean started = false;// 推流的总开关
    /**
     * Filled on the SDK's log callback and drained by LogWriterThread, so two threads use it
     * concurrently.
     */
    private ConcurrentLinkedQueue<String> logQueue = new ConcurrentLinkedQueue<>();
    private LogWriterThread logThread;
    /**
     * Set by stop and cleared by startLive. While true, writeLog drops entries and LogWriterThread
     * leaves its loop.
     */
    private boolean stopped;// 直播线程是否停止
    //endregion

    public static LiveStreamManager getInstance() {
        if (instance == null) {
            instance = new LiveStreamManager();
        }
        return instance;
    }

    //region 推流类基本流程，先启动推流管理器，创建预览视图，然后启动直播

    @Override
    public void pause() {
        if (streamer != null) {
            streamer.onPause();
        }
        // Clearing streaming keeps a pending ReconnectThread from restarting the stream while the
        // screen is paused.
        streaming = false;
    }

    @Override
    public void resume() {
        if (streamer != null) {
            streamer.onResume();
        } else {
            LogUtils.logError("mStreamer==null");
        }
        // The flag is set even when streamer is null. ReconnectThread still checks the streamer
        // separately.
        streaming = true;
    }

    @Override
    public void stop() {
        // Raised first so that writeLog discards entries while the log upload and teardown below
        // run.
        stopped = true;
        activity = null;
        if (isPublishing()) {
            // The log upload happens only for a publishing stream, meaning startPreview has run
            // and streamType is 1.
            LogUploader.create().uploadWithRetry(url);
        }

        if (statsThread != null) {
            statsThread.stopped = true;
            // The interrupt breaks the thread's sleep, and the InterruptedException then ends its
            // run method.
            statsThread.interrupt();
            statsThread = null;
        }
        if (logThread != null) {
            // LogWriterThread loops while running is false, so setting it true ends the loop.
            logThread.running = true;
            logThread.interrupt();
            logThread = null;
        }

        LogUtils.logError("直播资源onDestroy");
        if (streamer != null) {
            // The stream is stopped before the SDK object is destroyed and the field cleared.
            streamer.stopStream();
            streamer.onDestroy();
            streamer = null;
        } else {
            LogUtils.logError("mStreamer.onDestroy mStreamer==null");
        }

        streaming = false;
        listener = null;
        // This interrupts a pending reconnect, and that thread returns on InterruptedException.
        stopReconnect();
    }

    @Override
    public void startLive(BaseActivity activity, int inputFrameRate, int bitrate,
                          boolean autoBitrate, int maxVideoBitrate, int minVideoBitrate, int audioBitrate,
                          int videoResolution, int encodeMethod, String url, int streamType,
                          SurfaceView preview, LivePushListener listener) {
        LogUtils.logError("initManager");
        this.url = url;
        this.streamType = streamType;
        // 推流标记
        stopped = false;
        // 直播参数
        this.inputFrameRate = inputFrameRate;
        this.bitrate = bitrate;
        this.autoBitrate = autoBitrate;
        this.maxVideoBitrate = maxVideoBitrate;
        this.minVideoBitrate = minVideoBitrate;
        this.audioBitrate = audioBitrate;
        this.videoResolution = videoResolution;
        this.encodeMethod = encodeMethod;
        this.activity = activity;
        this.preview = preview;
        this.listener = listener;

        // A positive frame rate also applies autoBitrate. Otherwise autoAdjustBitrate keeps its
        // earlier value, which is true on a fresh instance.
        if (inputFrameRate > 0) {
            frameRate = inputFrameRate;
            autoAdjustBitrate = autoBitrate;
        }

        // Non-positive values keep the previous setting. Because the manager is a singleton,
        // values from an earlier startLive carry over; a first call with bitrate 0 keeps 600.
        if (bitrate > 0) {
            initBitrate = bitrate;
        }

        if (maxVideoBitrate > 0) {
            maxBitrate = maxVideoBitrate;
        }

        if (minVideoBitrate > 0) {
            minBitrate = minVideoBitrate;
        }

        if (audioBitrate > 0) {
            audioBitrateKbps = audioBitrate;
        }


        //1.参数配置
        KSYStreamerConfig.Builder builder = new KSYStreamerConfig.Builder();
        // 码率信息：设置最大，最小，初始平均码率
        builder.setMaxAverageVideoBitrate(maxBitrate);
        builder.setMinAverageVideoBitrate(minBitrate);
        builder.setInitAverageVideoBitrate(initBitrate);
        builder.setAudioBitrate(audioBitrateKbps);//音频码率设置

        builder.setVideoResolution(videoResolution);//推流分辨率

        // 推流编码：软编or硬编
        if (encodeMethod != 0) {
            builder.setEncodeMethod(encodeMethod == 1 ?
                    KSYStreamerConfig.ENCODE_METHOD.SOFTWARE : KSYStreamerConfig.ENCODE_METHOD.HARDWARE);
        }
        builder.setFrameRate(frameRate);
        builder.setmUrl(url);
        builder.setIsSlightBeauty(true);
        builder.setEnableStreamStatModule(true);
        builder.setIFrameIntervalSec(4);
        //网络自适应：动态调节编码器输出的码率
        builder.setAutoAdjustBitrate(autoAdjustBitrate);
        //音频采样率
        builder.setSampleAudioRateInHz(44100);
        builder.setEnableStreamStatModule(true);
        // 前后摄像的设置
        builder.setDefaultLandscape(false);
        builder.setFrontCameraMirror(true);
        builder.setManualFocus(false);

        // 用KSY的方法创建推流
        streamer = new KSYStreamer(activity);
        // 设置配置
        streamer.setConfig(builder.build());
        // 设置预览视图
        streamer.setDisplayPreview((GLSurfaceView) preview);
        // 设置状态监听器
        streamer.setOnStatusListener(LiveStreamManager.this);
        // 不静音
        streamer.setMuteAudio(false);
        // 设置日志监听
        streamer.setOnLogListener(LiveStreamManager.this);
        // 关闭debug日志开关
        streamer.enableDebugLog(false);

        //设置美颜等级
        streamer.setBeautyFilter(19);
    }

    //endregion

    /**
     * 上报网络状态
     *
     * @param speed 网速,单位：KB/s
     */
    private void reportStats(String speed) {
        // The speed is sent as a decimal string, and the response object is cast to BaseResponse.
        ApiRequests.reportNetworkRate(speed, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseResponse result = (BaseResponse) o;
                if (result.httpRequestSuccess()) {
                    LogUtils.logError("speed统计成功");
                } else {
                    LogUtils.logDebug("speed统计失败");
                }
            }

            @Override
            public void onFailure(Exception error) {
                LogUtils.logDebug("speed统计失败");
            }
        });
    }

    /**
     * 开关美颜
     *
     * @param on true时打开美颜
     */
    @Override
    public void setBeautyFilterOn(boolean on) {
        // Requires a live streamer, so it must be called after startLive and before stop.
        // toggleFlash and switchCamera have the same requirement.
        if (on) {
            //设置美颜等级
            streamer.setBeautyFilter(19);
        } else {
            //关闭美颜等级
            streamer.setBeautyFilter(0);

        }
    }

    @Override
    public int getVideoWidth() {
        // These values are constants and are not derived from videoResolution.
        return 9;
    }

    @Override
    public int getVideoHeight() {
        return 16;
    }

    private boolean isPublishing() {
        // Both conditions must hold: startPreview has run and the stream type is 1.
        return started && streamType == 1;
    }

    private void startLogThread() {
        LogUtils.logError("开始写日志");
        // The old writer is interrupted, but logQueue is kept, so entries already queued are
        // written by the new thread.
        stopLogThread();//停止线程，但是不停止接收消息
        logThread = new LogWriterThread();//新开线程
        logThread.start();
    }

    private void stopLogThread() {
        if (logThread != null) {
            logThread.running = true;
            logThread.interrupt();
        }
    }


    @Override
    public void startPreview() {
        // started must be set before isPublishing is checked, or the log thread would not start.
        started = true;//推流总开关打开

        if (isPublishing()) {
            startLogThread();
        }

        // Without a prior startLive the streamer is null, and only the flag and log thread change.
        if (streamer != null) {
            streamer.startStream();
        }
    }

    @Override
    public boolean toggleFlash(boolean flashOn) {
        return streamer.toggleTorch(flashOn);
    }

    @Override
    public void onLogEvent(final StringBuffer stringBuffer) {
        // Only streamType 1 queues log text, and blank text is skipped.
        if (streamType == 1 && !StringUtils.isBlank(stringBuffer.toString())) {
            logQueue.add(stringBuffer.toString());
        }
    }

    /**
     * The method is synchronized so that writes are serialized, and the stopped check drops them
     * once stop has run.
     */
    private synchronized void writeLog(String log) {
        if (!stopped) {
            LogUploader.writeLog(url, log);
        }
    }

    @Override
    public void switchCamera() {
        streamer.switchCamera();
    }

    /**
     * Drops the singleton, so the next live gets a fresh manager; stop must have run first.
     */
    @Override
    public void release() {
        instance = null;
    }

    @Override
    public SurfaceView createPreview(Context context) {
        // The returned view is what startLive later receives as preview.
        return new CameraGLSurfaceView(context);
    }

    /**
     * KSY状态监听
     *
     * @param what 状态信息
     */
    @Override
    public void onStatus(int what, int msg1, int msg2, String extra) {
        LogUtils.logError("what" + what);
        switch (what) {
            // 推流失败错误
            case -2002:
            // These two codes only notify the listener. No reconnect is started for them.
            case -2001: {
                if (listener != null) listener.upliveError(this);
                break;
            }
            case 0: {
                // 启动统计线程
                if (statsThread == null || statsThread.stopped) {
                    statsThread = new StatsThread();
                    statsThread.start();
                }

                LogUtils.logError("开始推流直播");
                if (listener != null) listener.upliveSuccess(this);
                break;
            }
            case 100: {
                LogUtils.logError("码率更变");
                break;
            }
            case 1000: {
                // Code 1000 notifies initDone. Other codes handled here only log, or do nothing
                // for 3001.
                if (listener != null) listener.initDone(this);
                break;
            }
            case 3001:
                break;
            case 3002: {
                LogUtils.logError("码率上调");
                break;
            }
            case 3003: {
                LogUtils.logError("码率下调");
                break;
            }
            // Any code not listed above shows a toast and starts a fresh reconnect thread. Any
            // earlier one is interrupted first.
            default: {
                ToastUtil.showToast("直播失败，正在重试");
                LogUtils.logError("在线程池中开启线程重连");
                stopReconnect();
                reconnectThread = new ReconnectThread();
                reconnectThread.start();
                break;
            }
        }

    }

    //region 直播状态搜集线程、直播断流重连线程，直播日志写入线程
    private class StatsThread extends Thread {
        /**
         * This flag is separate from the outer stopped field, and stop() sets it directly.
         */
        private boolean stopped;

        @Override
        public void run() {
            try {
                boolean first = true;
                int lastUploadKbytes = 0;
                while (!stopped) {
                    int interval;
                    if (first) {
                        // The first sample comes after 5 seconds and each later one after 60
                        // seconds.
                        interval = 5;
                    } else {
                        interval = 60;
                    }
                    sleep(interval * 1000);

                    int uploadKbytes;
                    if (streamer != null) {
                        uploadKbytes = streamer.getUploadedKBytes();
                        LogUtils.logError("上传总量：" + uploadKbytes + " 上次的总量：" + lastUploadKbytes);
                        // The uploaded total is a running count, so the difference gives KB/s with
                        // integer division. For example, 500 KB after the first 5 s gives 100, and
                        // 6500 KB after the next 60 s gives (6500 - 500) / 60 = 100.
                        int speed = (uploadKbytes - lastUploadKbytes) / interval;
                        // A negative difference is logged and not reported.
                        if (speed >= 0) {
                            reportStats(speed + "");
                        } else {
                            LogUtils.logDebug("\u7edf\u8ba1\u6570\u636e\u7684\u5f02\u5e38\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                        }
                    } else {
                        // With no streamer, the previous total is kept, so the next sample
                        // measures from the last known value.
                        uploadKbytes = lastUploadKbytes;
                    }
                    lastUploadKbytes = uploadKbytes;
                    first = false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 断流重连线程
     */
    private class ReconnectThread extends Thread {
        @Override
        public void run() {
            LogUtils.logError("线程启动");
            boolean success = true;
            while (success) {//true 就循环，不断的尝试开始推流直播
                try {
                    LogUtils.logError("开始推流重连");
                    // 延迟3 秒开始直播
                    sleep(3 * 1000);
                    //KSY推流重连机制
                    KSYStreamer current = streamer;
                    // The loop retries every 3 seconds until the stream is resumed, a streamer
                    // exists and startStream returns true.
                    if (streaming && current != null && current.startStream()) {
                        LogUtils.logError("推流重连成功");
                        success = false;//不再循环重连
                    }
                    // 当前不具备推流条件，不断的循环
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt from stopReconnect ends the thread at once.
                    return;
                }
            }
        }
    }

    private class LogWriterThread extends Thread {
        boolean running;

        @Override
        public void run() {
            try {
                while (!running && !stopped) {
                    //每100ms写一次
                    writeLog(logQueue.poll());
                    sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopReconnect() {
        // The thread is only interrupted. The field keeps its reference until the next reconnect
        // replaces it.
        if (reconnectThread != null) {
            reconnectThread.interrupt();
        }
    }

    //endregion
}
