/*
 * Plain-text share content of type 1. The shareBy methods read only getText for this type, so
 * every other getter returns null. Because getImagePath returns null, ShareManager.share still
 * prepares the fallback image file when none is cached.
 */
package com.android.ohzb.share;

/**
 * 纯文字分享用的实体
 */
public class ShareTextContent implements ShareContent {
    private String text;

    public ShareTextContent(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getImagePath() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getMusicUrl() {
        return null;
    }
}
