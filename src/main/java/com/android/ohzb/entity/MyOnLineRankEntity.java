/*
 * Response model carrying a list of online-rank entries, reusing the RanklistEntity type from
 * GetOnLineLevelRankEntity, behind a plain getter and setter.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class MyOnLineRankEntity extends BaseResponse {

    private List<GetOnLineLevelRankEntity.RanklistEntity> ranklist;

    public List<GetOnLineLevelRankEntity.RanklistEntity> getRanklist() {
        return ranklist;
    }

    public void setRanklist(List<GetOnLineLevelRankEntity.RanklistEntity> ranklist) {
        this.ranklist = ranklist;
    }
}
