/*
 * Response bean whose result list holds SetInfo entries, each an id, a name and a list of friend
 * strings.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class SetRequest extends BaseResponse {

    public List<SetInfo> result;

    public static class SetInfo {
        public String setId;
        public String setName;
        public List<String> friends;
    }
}
