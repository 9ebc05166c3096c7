// Stand-in for the KSY live player (a video renderer SDK, not served): records calls and state,
// shows no video. prepareAsync() calls the prepared listener on the main looper; reload() calls
// the info listener with 50001 (reload ready) on the main looper. Nothing is reported once the
// player is reset or released.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class KSYMediaPlayer implements IMediaPlayer {

    private static final int INFO_RELOADED = 50001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnLogEventListener onLogEvent;
    private volatile String dataSource;
    private volatile boolean released;
    private volatile boolean playing;
    private SurfaceHolder display;
    private float bufferTimeMax;
    private boolean screenOnWhilePlaying;

    private KSYMediaPlayer() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBufferingUpdate = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    public void setOnLogEventListener(OnLogEventListener l) { onLogEvent = l; }

    public void setBufferTimeMax(float seconds) { bufferTimeMax = seconds; }
    public void setScreenOnWhilePlaying(boolean on) { screenOnWhilePlaying = on; }
    public void setDisplay(SurfaceHolder holder) { display = holder; }

    public void setDataSource(String url) {
        dataSource = url;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        final String source = dataSource;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!released && source != null && source.equals(dataSource) && onPrepared != null) {
                    onPrepared.onPrepared(KSYMediaPlayer.this);
                }
            }
        });
    }

    public void reload(String url, boolean flush) {
        dataSource = url;
        final String source = url;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!released && source != null && source.equals(dataSource) && onInfo != null) {
                    onInfo.onInfo(KSYMediaPlayer.this, INFO_RELOADED, 0);
                }
            }
        });
    }

    public void start() { playing = true; }
    public void pause() { playing = false; }
    public void stop() { playing = false; }

    public void reset() {
        playing = false;
        dataSource = null;
    }

    public void release() {
        playing = false;
        released = true;
        display = null;
    }

    @Override
    public boolean isLooping() {
        return false;
    }
}
