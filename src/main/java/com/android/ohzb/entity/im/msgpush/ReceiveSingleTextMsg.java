/*
 * Private text message holding only a content string and a title.
 */
package com.android.ohzb.entity.im.msgpush;

public class ReceiveSingleTextMsg extends BaseSingleMsg {
    public String content;
    public String title;
}
