/*
 * Private picture message: object key, md5 string, content text and an int duration.
 */
package com.android.ohzb.entity.im.msgpush;

public class ReceiSinglePicMsg extends BaseSingleMsg {
    public int duration;
    public String objkey;
    public String content;
    public String md5;
}
