/*
 * Mutable wrapper around one chat message; the setter lets the message be replaced after the event
 * is built, so a reader sees whatever was set last.
 */
package com.android.ohzb.entity.eventbus;

import com.android.ohzb.entity.im.chat.core.base.SingleBaseMessage;

public class SingleMsgEvent {

    private SingleBaseMessage message;

    public SingleMsgEvent(SingleBaseMessage message) {
        this.message = message;
    }

    public SingleBaseMessage getMessage() {
        return message;
    }

    public void setMessage(SingleBaseMessage message) {
        this.message = message;
    }
}
