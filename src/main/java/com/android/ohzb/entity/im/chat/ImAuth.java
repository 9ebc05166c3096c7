/*
 * Plain holder for an integer code and a cuttime string.
 */
package com.android.ohzb.entity.im.chat;

public class ImAuth {
    public int code;
    public String cuttime;


}
