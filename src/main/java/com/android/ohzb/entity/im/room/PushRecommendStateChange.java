/*
 * Room push with an int live state, a stream URL and the user's uid.
 */
package com.android.ohzb.entity.im.room;

import com.android.ohzb.base.BaseEntity.RoomResponse;

public class PushRecommendStateChange extends RoomResponse {
    public int live;
    public String streamUrl;
    public int uid;
}
