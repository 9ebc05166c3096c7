/*
 * Reply exposing one int, maxnum, through a getter and setter; it reads 0 until set.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

public class ChangeGroupResponseBean extends BaseResponse {
    private int maxnum;

    public int getMaxnum() {
        return maxnum;
    }

    public void setMaxnum(int maxnum) {
        this.maxnum = maxnum;
    }
}
