/*
 * Response bean pairing a token and uid with a list of AccountEntity records.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class ThirdAccountBindBean extends BaseResponse {

    public List<AccountEntity> account;
    public String token;
    public int uid;

    public static class AccountEntity {

        public int uid;
        public String phone;
        public String nickname;
        public String facePath;
        /**
         * Each account carries both openId and wxOpenId as separate strings beside the int
         * openType.
         */
        public int openType;

        public String openId;
        public String wxOpenId;
    }
}
