/*
 * Response model for a user search, holding the found user and a download URL.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.util.UiUtils;

public class SearchBean extends BaseResponse {

    public ResultBean user;
    public String downurl;

    public static class ResultBean {

        public String uid;
        public String phone;
        public String face;
        public int sex;
        public int lev;
        public int level;
        public String constellation;
        public String nickname;
    }

    /**
     * Builds a thumbnail URL from user.face through UiUtils; user must be non-null, or this throws
     * NullPointerException.
     */
    public String getFullPath(){
        return UiUtils.getThumbnailUrl(user.face);
    }

}
