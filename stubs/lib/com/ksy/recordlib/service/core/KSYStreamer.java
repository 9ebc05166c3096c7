// Stand-in for the KSY live streamer (a camera/encoder device SDK, not served): reports init
// done (1000) on the main looper once a preview view is set, answers startStream() with true
// and reports 0 (streaming), streams nothing. getUploadedKBytes() counts the kilobytes
// the configured bitrates would have sent while streaming.
package com.ksy.recordlib.service.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksy.recordlib.service.stats.OnLogEventListener;
import com.ksy.recordlib.service.streamer.OnStatusListener;

public class KSYStreamer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private KSYStreamerConfig config;
    private volatile OnStatusListener statusListener;
    private volatile boolean destroyed;
    private long streamingSince = -1;   // ms (System.nanoTime based), -1 when not streaming
    private long sentKBytesBefore;      // kilobytes of earlier streaming periods

    public KSYStreamer(Context context) {
    }

    public void setConfig(KSYStreamerConfig config) {
        this.config = config;
    }

    public void setDisplayPreview(GLSurfaceView view) {
        report(1000);
    }

    public void setOnStatusListener(OnStatusListener listener) {
        statusListener = listener;
    }

    public void setOnLogListener(OnLogEventListener listener) {
    }

    public void setMuteAudio(boolean mute) {
    }

    public void enableDebugLog(boolean enable) {
    }

    public void setBeautyFilter(int level) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public synchronized boolean startStream() {
        if (destroyed || config == null || config.url == null) {
            return false;
        }
        if (streamingSince < 0) {
            streamingSince = System.nanoTime() / 1000000L;
        }
        report(0);
        return true;
    }

    public synchronized void stopStream() {
        sentKBytesBefore = currentKBytes();
        streamingSince = -1;
    }

    public boolean toggleTorch(boolean on) {
        return true;
    }

    public void switchCamera() {
    }

    public synchronized int getUploadedKBytes() {
        return (int) currentKBytes();
    }

    public void onDestroy() {
        stopStream();
        destroyed = true;
        statusListener = null;
    }

    private long currentKBytes() {
        if (streamingSince < 0 || config == null) {
            return sentKBytesBefore;
        }
        long ms = System.nanoTime() / 1000000L - streamingSince;
        long kbps = config.initVideoBitrate + config.audioBitrate;
        return sentKBytesBefore + kbps * ms / 8000;
    }

    private void report(final int what) {
        main.post(new Runnable() {
            @Override
            public void run() {
                OnStatusListener l = statusListener;
                if (!destroyed && l != null) {
                    l.onStatus(what, 0, 0, null);
                }
            }
        });
    }
}
