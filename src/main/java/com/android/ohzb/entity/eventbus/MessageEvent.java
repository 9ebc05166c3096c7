/*
 * Event object pairing an arbitrary payload with one string argument, both public.
 */
package com.android.ohzb.entity.eventbus;

public class MessageEvent {
    public Object obj;
    public String arg1;

    public MessageEvent(Object obj, String arg1) {
        this.obj = obj;
        this.arg1 = arg1;
    }

}
