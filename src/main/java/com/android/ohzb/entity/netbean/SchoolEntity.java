/*
 * School search reply: data lists School entries, each holding an id, name, address and icon as
 * read-only strings.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 学校搜索的结果
 */
public class SchoolEntity extends BaseResponse {

    private List<School> data;

    public List<School> getData() {
        return data;
    }

    /**
     * 一所学校：id、名称、地址和类型（大学、中学、小学）
     */
    public static class School {
        /**
         * A String, so compare it with equals, not ==.
         */
        private String id;
        private String name;
        private String address;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getIcon() {
            return icon;
        }
    }
}
