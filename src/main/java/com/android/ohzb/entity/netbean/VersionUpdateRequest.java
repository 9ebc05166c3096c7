/*
 * Response bean holding one ResultEntity with version, text, title, versionName, downurl and an
 * int enforce.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.io.Serializable;

/**
 * 版本更新接口
 */

public class VersionUpdateRequest extends BaseResponse implements
        Serializable{

    /**
     * Must stay Serializable, or serializing an outer object whose result is set throws
     * NotSerializableException.
     */
    public static class ResultEntity implements Serializable{

        public int version;
        public String downurl;
        public String text;
        public String title;
        public int enforce;

        public String versionName;
    }
    public ResultEntity result;
}
