/*
 * Reply with three BarEntity lists, for visited, owned and liked bars.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * Description：用户访问宅邸历史，还有现在有的宅邸
 * <br/><br/>
 */
public class RoomHistoryResp extends BaseResponse {
    /** 历史访问宅邸 */
    public List<BaseRoomHomeBean.BarEntity> historyBar;
    /** 我拥有的宅邸 */
    public List<BaseRoomHomeBean.BarEntity> mybar;
    /** 我喜欢的宅邸 */
    public List<BaseRoomHomeBean.BarEntity> likeBar;

    /**
     * Prints only the list sizes, with a null list shown as 0. For example, 3 visited, null owned
     * and 1 liked gives RoomHistoryResp{historyBar=3, mybar=0, likeBar=1}.
     */
    @Override
    public String toString() {
        return "RoomHistoryResp{" +
                "historyBar=" + (historyBar == null ? 0 : historyBar.size()) +
                ", mybar=" + (mybar == null ? 0 : mybar.size()) +
                ", likeBar=" + (likeBar == null ? 0 : likeBar.size()) +
                '}';
    }
}
