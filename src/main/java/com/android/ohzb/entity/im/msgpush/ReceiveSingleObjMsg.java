/*
 * Private object message like ReceiSinglePicMsg, but with duration as a long.
 */
package com.android.ohzb.entity.im.msgpush;

public class ReceiveSingleObjMsg extends BaseSingleMsg {
    public long duration;
    public String objkey;
    public String content;
    public String md5;
}
