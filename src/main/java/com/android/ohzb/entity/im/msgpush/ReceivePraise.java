/*
 * Private-message payload with a title, content and an isFriend flag stored as an int.
 */
package com.android.ohzb.entity.im.msgpush;

public class ReceivePraise extends BaseSingleMsg {
    public String title;
    public int isFriend;
    public String content;
}
