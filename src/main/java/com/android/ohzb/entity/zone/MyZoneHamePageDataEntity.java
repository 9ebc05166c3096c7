package com.android.ohzb.entity.zone;

/**
 * 我的空间的数据
 */
public class MyZoneHamePageDataEntity extends ZoneHomeDataEntity{
}
