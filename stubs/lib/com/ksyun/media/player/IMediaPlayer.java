// Stand-in for the KSY player's interface (a video renderer SDK, not served): the listener
// types VideoPlayerManager implements and the one query it makes.
package com.ksyun.media.player;

public interface IMediaPlayer {

    boolean isLooping();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer player, int percent);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer player, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer player, int what, int extra);
    }

    interface OnLogEventListener {
        void onLogEvent(IMediaPlayer player, String event);
    }
}
