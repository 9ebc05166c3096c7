/*
 * Defines bit flags for the upload and download progress of an attached object, plus a plain
 * holder for one object's state bits, checksum, paths, rotation and key.
 */
package com.android.ohzb.entity.im.chat.core.base;

public class ObjectState {

    //上传图片
    public static final int UP_NONE =  1;
    public static final int UP_LOADED =  2;

    public static final int UP_LOAD_SUC =  4;
    public static final int UP_LOAD_FAIL =  8;
    public static final int UP_LOAD_DELETED =  16;

    /**
     * Combines the five upload bits, 1+2+4+8+16 = 31, so state & UP_LOAD_PICTURE keeps only the
     * upload part.
     */
    public static final int UP_LOAD_PICTURE = UP_NONE | UP_LOADED | UP_LOAD_SUC | UP_LOAD_FAIL | UP_LOAD_DELETED;


    public static final int DOWN_NONE =  256;//000100000000
    public static final int DOWN_LOADED =  512;//001000000000
    public static final int DOWN_LOADED_SUC =  1024;//010000000000

    public static final int DOWN_LOADED_FAIL = 2048; //100000000000
    public static final int DOWN_LOADED_DELETED = 4096; //1000000000000

    
    
    /**
     * 256+512+1024+2048+4096 = 7936; none of these bits overlap the upload mask, so one state int
     * can hold an upload flag and a download flag together.
     */
    public static final int DOWN_LOAD_PICTURE = DOWN_NONE | DOWN_LOADED | DOWN_LOADED_SUC |
                                          DOWN_LOADED_FAIL | DOWN_LOADED_DELETED;

    
    public int state;
    public String md5;
    public String objectPath;
    public String thumbnailPath;
    public int rotation;
    public String imgkey;
    
}
