/*
 * Holds one share option: the label shown with its icon, the icon's resource id, and the share
 * type value passed back when it is picked.
 */
package com.android.ohzb.entity.share;

public class ShareBean {

    public String name;// 分享图标代表的文字
    public int resId;// 图标资源
    public int shareType;// 分享文字返回值

    public ShareBean(String name, int resId, int shareType)
    {
        super();
        this.name = name;
        this.resId = resId;
        this.shareType = shareType;
    }


}
