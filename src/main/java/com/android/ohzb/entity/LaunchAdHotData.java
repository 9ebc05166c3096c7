/*
 * Launch-ad hot data holding an md5 string and a list of entries whose type declares no fields.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseHotDataBean;

import java.util.List;

public class LaunchAdHotData extends BaseHotDataBean {

    public String md5;
    public List<DataEntity> data;

    public static class DataEntity {
    }
}
