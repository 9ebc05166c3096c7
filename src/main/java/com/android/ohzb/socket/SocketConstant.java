/*
 * Timing constants in milliseconds: reconnect delay, resend timeout, heartbeat gaps, and an idle
 * timeout set to twice the larger gap.
 */
package com.android.ohzb.socket;

public class SocketConstant {

    /**
     * Wait between failed connect attempts; after a disconnect the wait is four times this.
     */
    public static final int RECONNECT_TIME_DELAY_MILLS = 1000;
    public static final int TIMEOUT_RESEND_DELAY = 2000;

    public static final int LIVE_HEARTBEAT_GAP_MILLS = 10 * 1000;
    public static final int CHAT_HEARTBEAT_GAP_MILLS = 30 * 1000;


    /**
     * Twice the longer heartbeat gap, in milliseconds: (30000 ms max) * 2 = 60000.
     */
    public static final int IDLE_TIMEOUT_MILLS = Math.max(SocketConstant.CHAT_HEARTBEAT_GAP_MILLS,
                                                   SocketConstant.LIVE_HEARTBEAT_GAP_MILLS) * 2;

}
