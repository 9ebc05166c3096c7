/*
 * The contract for content handed to ShareManager: each implementation reports a type and supplies
 * the text, title, link, image or music fields that this type needs.
 */
package com.android.ohzb.share;

/**
 * 分享内容：type 1 文字, 2 图片, 3 网页, 4 音乐；ShareManager 按 type 取所需的字段
 */
public interface ShareContent {

    int getType();

    String getText();

    String getTitle();

    String getUrl();

    /**
     * 本地图片路径
     */
    String getImagePath();

    /**
     * 网络图片地址
     */
    String getImageUrl();

    String getMusicUrl();
}
