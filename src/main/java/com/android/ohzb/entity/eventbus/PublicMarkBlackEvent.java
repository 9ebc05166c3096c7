package com.android.ohzb.entity.eventbus;

/**
 * 广场标记黑名单的Event
 *
 */
public class PublicMarkBlackEvent {
}
