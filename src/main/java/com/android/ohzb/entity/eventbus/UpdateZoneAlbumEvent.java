/*
 * Event carrying the full image list after an edit, so receivers replace their list rather than
 * apply a change to it.
 */
package com.android.ohzb.entity.eventbus;

import java.util.List;

/**
 * 空间相册在本地改动后的Event，带着改动后的全部图片地址
 *
 */
public class UpdateZoneAlbumEvent {

    private List<String> imageUrls;

    public UpdateZoneAlbumEvent(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
