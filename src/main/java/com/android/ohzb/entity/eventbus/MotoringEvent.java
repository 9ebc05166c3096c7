/*
 * Event object for mount actions, tagged with code 300 or 301 and optionally carrying a list of
 * mount entries.
 */
package com.android.ohzb.entity.eventbus;

import com.android.ohzb.entity.zone.MtrsEntity;

import java.util.List;

/**
 * 赠送座驾，赠送过期座驾，装备坐骑的Event
 *
 */
public class MotoringEvent {
    public static final int BUY_MOTORING_EVENT = 300;       //赠送坐骑
    public static final int EQUIP_MOTORING_EVENT = 301;     //装备坐骑

    public MotoringEvent(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Only this constructor sets the list, and it keeps the reference without a copy; after the
     * one-argument form, getMtrsEntityList returns null.
     */
    public MotoringEvent(int eventType, List<MtrsEntity> mtrsEntityList) {
        this.eventType = eventType;
        this.mtrsEntityList = mtrsEntityList;
    }

    public int eventType;

    private List<MtrsEntity> mtrsEntityList;

    public List<MtrsEntity> getMtrsEntityList() {
        return mtrsEntityList;
    }

}
