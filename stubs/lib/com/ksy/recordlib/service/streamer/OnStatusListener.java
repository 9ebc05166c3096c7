// Stand-in for the KSY live streamer's status callback (a camera/encoder device SDK, not served).
// what: 0 stream started, 1000 init done, -2001 / -2002 failure (as LiveStreamManager reads them).
package com.ksy.recordlib.service.streamer;

public interface OnStatusListener {
    void onStatus(int what, int msg1, int msg2, String extra);
}
