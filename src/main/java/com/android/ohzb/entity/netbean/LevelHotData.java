package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseHotDataBean;

/**
 * Hot data of the user level table.
 */
public class LevelHotData extends BaseHotDataBean {
}
