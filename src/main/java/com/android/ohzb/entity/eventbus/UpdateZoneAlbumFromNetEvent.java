/*
 * Event object with no fields; its class alone carries the meaning.
 */
package com.android.ohzb.entity.eventbus;

/**
 * 从网络更新空间的Event
 *
 */
public class UpdateZoneAlbumFromNetEvent {

    public UpdateZoneAlbumFromNetEvent() {

    }
}
