/*
 * Event object asking for a zone gift list refresh; code 1001 targets another user's zone, and the
 * gift list is optional.
 */
package com.android.ohzb.entity.eventbus;

import com.android.ohzb.entity.zone.GiftsEntity;

import java.util.List;

/**
 * 刷新空间礼物列表的Event
 *
 */
public class ReFreshGiftListEvent {
    public static final int OTHER_ZONE_REFRESH_GIFTLIST = 1001;        //刷新他人空间礼物列表

    public ReFreshGiftListEvent(int eventType) {
        this.eventType = eventType;
    }

    /**
     * The list is kept by reference; the one-argument constructor leaves it null.
     */
    public ReFreshGiftListEvent(int eventType, List<GiftsEntity> mGiftList) {
        this.eventType = eventType;
        this.mGiftList = mGiftList;
    }

    public int eventType;
    public List<GiftsEntity> mGiftList;
}
