/*
 * Defines a live video push engine. Callers create a preview surface and start pushing to a URL
 * with size, bitrate, frame rate and codec settings. They can then steer the camera, beauty
 * filter, flash, pause and resume, and finally stop or release the engine.
 */
package com.android.ohzb.helper;

import android.content.Context;
import android.view.SurfaceView;

import com.android.ohzb.base.BaseActivity;

public interface LivePusher {


    SurfaceView createPreview(Context context);

    void startLive(BaseActivity activity, int videoWidth, int videoHeight, boolean adjustBitrate, int targetBitrate, int maxBitrate, int minBitrate, int initBitrate, int fps, String liveUrl, int videoCodecId, SurfaceView surfaceView, LivePushListener livePushListener);

    void setBeautyFilterOn(boolean on);

    void switchCamera();

    void pause();

    boolean toggleFlash(boolean on);

    void resume();

    void stop();

    int getVideoWidth();

    int getVideoHeight();

    void startPreview();

    void release();

    /**
     * Each callback passes back the pusher that raised it.
     */
    interface LivePushListener {

        void initDone(LivePusher livePusher);

        void upliveSuccess(LivePusher livePusher);

        void upliveError(LivePusher livePusher);
    }
}
