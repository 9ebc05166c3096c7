/*
 * Event object for selling gifts, tagged with code 400 or 401 and optionally carrying the affected
 * gift list.
 */
package com.android.ohzb.entity.eventbus;

import com.android.ohzb.entity.zone.GiftsEntity;

import java.util.List;

/**
 * 出售过期礼物的Event
 *
 */
public class GiftSellEvent {
    public static final int ZONE_NOT_OVERDUE_GIFT_SELL_EVENT = 400;        //空间页面非过期礼物
    public static final int ZONE_OVERDUE_GIFT_SELL_EVENT = 401;             //空间页面过期礼物

    public GiftSellEvent(int eventType) {
        this.eventType = eventType;
    }

    /**
     * The list reference is stored as given, not copied; the one-argument constructor leaves
     * mGiftList null.
     */
    public GiftSellEvent(int eventType, List<GiftsEntity> mGiftList) {
        this.eventType = eventType;
        this.mGiftList = mGiftList;
    }

    public int eventType;
    public List<GiftsEntity> mGiftList;
}
