// Stand-in for the KSY live streamer's settings (a camera/encoder device SDK, not served):
// keeps the push URL and the bitrates; the other settings are accepted and ignored.
package com.ksy.recordlib.service.core;

/**
 * Keeps only the push URL and the starting average video and audio bitrates, which KSYStreamer
 * reads; every other Builder setter returns the builder without storing its value, whereas the
 * SDK's builder applies those settings.
 */
public class KSYStreamerConfig {

    public enum ENCODE_METHOD { SOFTWARE, HARDWARE }

    final String url;
    final int initVideoBitrate;
    final int audioBitrate;

    private KSYStreamerConfig(Builder b) {
        url = b.url;
        initVideoBitrate = b.initVideoBitrate;
        audioBitrate = b.audioBitrate;
    }

    public static class Builder {
        private String url;
        private int initVideoBitrate;
        private int audioBitrate;

        public Builder setmUrl(String url) { this.url = url; return this; }
        public Builder setInitAverageVideoBitrate(int kbps) { initVideoBitrate = kbps; return this; }
        public Builder setAudioBitrate(int kbps) { audioBitrate = kbps; return this; }
        public Builder setMaxAverageVideoBitrate(int kbps) { return this; }
        public Builder setMinAverageVideoBitrate(int kbps) { return this; }
        public Builder setVideoResolution(int resolution) { return this; }
        public Builder setEncodeMethod(ENCODE_METHOD method) { return this; }
        public Builder setFrameRate(int fps) { return this; }
        public Builder setIsSlightBeauty(boolean on) { return this; }
        public Builder setEnableStreamStatModule(boolean on) { return this; }
        public Builder setIFrameIntervalSec(int seconds) { return this; }
        public Builder setAutoAdjustBitrate(boolean on) { return this; }
        public Builder setSampleAudioRateInHz(int hz) { return this; }
        public Builder setDefaultLandscape(boolean landscape) { return this; }
        public Builder setFrontCameraMirror(boolean mirror) { return this; }
        public Builder setManualFocus(boolean manual) { return this; }

        public KSYStreamerConfig build() {
            return new KSYStreamerConfig(this);
        }
    }
}
