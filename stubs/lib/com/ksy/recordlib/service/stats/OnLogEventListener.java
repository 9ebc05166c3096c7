// Stand-in for the KSY live streamer's log callback (a camera/encoder device SDK, not served).
// The stand-in streamer writes no stream, so it emits no log lines.
package com.ksy.recordlib.service.stats;

public interface OnLogEventListener {
    void onLogEvent(StringBuffer log);
}
