package com.android.ohzb.entity.room;

/**
 * Hot topics of the bars.
 */
public class BarTopicItemListEntity {

    /**
     * One hot topic: the same fields as the home page's hot topic entry (content, hotSpotId,
     * isHot, isTop).
     */
    public static class TopicItemEntity extends RoomHomeItemEntity.HotSportListEntity {
    }
}
