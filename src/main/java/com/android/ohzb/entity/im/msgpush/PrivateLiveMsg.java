/*
 * Private-message payload that points at a room through string roomId and roomkey fields, with a
 * title and content.
 */
package com.android.ohzb.entity.im.msgpush;

public class PrivateLiveMsg extends BaseSingleMsg {
    public String roomId;
    public String content;
    public String title;
    public String roomkey;
}
