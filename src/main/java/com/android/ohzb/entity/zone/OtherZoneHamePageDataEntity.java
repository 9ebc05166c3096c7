package com.android.ohzb.entity.zone;

/**
 * 其他人空间首页实体类
 */
public class OtherZoneHamePageDataEntity extends ZoneHomeDataEntity{
}
