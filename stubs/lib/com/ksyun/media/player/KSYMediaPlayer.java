// Stand-in for the KSY live player (a video renderer SDK, not served): keeps the data source,
// shows no video. prepareAsync() calls the prepared listener on the main looper; reload() calls
// the info listener with 50001 (reload ready) on the main looper. Nothing is reported once the
// player is reset or released.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * Holds the data source and posts the prepared and info callbacks on the main looper without
 * loading or drawing any video; start, pause and stop do nothing, and the completion, buffering,
 * error and log listeners are never called, unlike the SDK's player.
 */
public class KSYMediaPlayer implements IMediaPlayer {

    private static final int INFO_RELOADED = 50001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private volatile String dataSource;
    private volatile boolean released;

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
    public void setOnCompletionListener(OnCompletionListener l) { }
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { }
    public void setOnErrorListener(OnErrorListener l) { }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    public void setOnLogEventListener(OnLogEventListener l) { }

    public void setBufferTimeMax(float seconds) { }
    public void setScreenOnWhilePlaying(boolean on) { }
    public void setDisplay(SurfaceHolder holder) { }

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

    public void start() { }
    public void pause() { }
    public void stop() { }

    public void reset() {
        dataSource = null;
    }

    public void release() {
        released = true;
    }

    @Override
    public boolean isLooping() {
        return false;
    }
}
