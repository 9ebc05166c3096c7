/*
 * Webpage-style share content of type 3, for which the shareBy methods send the title, text, link
 * and image.
 */
package com.android.ohzb.share;

import com.android.ohzb.util.LogUtils;

/**
 * 图文全分享实体
 */
public class ShareFullContent implements ShareContent {
    private String text;
    private String title;
    private String url;
    private String imageUrl;
    private String netImageUrl;

    /**
     * The imageUrl argument is the local file path that getImagePath returns, and netImageUrl is
     * the remote image that getImageUrl returns. Every field is written to the error log when the
     * object is created.
     */
    public ShareFullContent(String title, String text, String url, String imageUrl, String netImageUrl) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
        this.netImageUrl = netImageUrl;
        LogUtils.logError("title:" + title + " content:" + text + " url:" + url + " imageUrl" + imageUrl + " netImageUrl" + netImageUrl);
    }

    /**
     * With neither image set, ShareManager substitutes its cached launcher-icon file.
     */
    public ShareFullContent(String title, String text, String url) {
        this(title, text, url, null, null);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getImagePath() {
        return imageUrl;
    }

    @Override
    public String getImageUrl() {
        return netImageUrl;
    }

    /**
     * Returns null because the type 3 branches never read a music URL.
     */
    @Override
    public String getMusicUrl() {
        return null;
    }
}
