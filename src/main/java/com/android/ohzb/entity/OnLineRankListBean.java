/*
 * Response model for a paged online-time rank list with the caller's own rank; each entry maps its
 * level to an icon and to name colors through LevelResources.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.helper.LevelResources;

import java.util.List;

/**
 * 获取等级在线时长排行榜
 */
public class OnLineRankListBean extends BaseResponse {
    public int page;
    public int myrank;
    public List<RanklistEntity> ranklist;
    public String datakey;

    public static class RanklistEntity {
        public int rankId;
        public int score;
        public String times;
        public String face;
        public String nickname;
        public int uid;
        public int level;
        public int age;
        public String constellation;
        public int lev;
        public int sex;

        public int getLevelRes() {
            // Level 0 returns 0 without calling LevelResources, so callers get no icon resource
            // for entries without a level.
            if (level == 0) {
                return 0;
            }
            return LevelResources.getLevelIcon(level);
        }

        /**
         * 出现在黑色背景上的名字颜色
         */
        public int getNameColor() {
            // Passes false where getWhiteBgNameColor passes true; unlike getLevelRes, level 0 is
            // not special-cased and goes straight to LevelResources.
            return LevelResources.getLevelColor(level, false);
        }

        /**
         * 出现在白色背景上的名字颜色
         */
        public int getWhiteBgNameColor() {
            return LevelResources.getLevelColor(level, true);
        }
    }
}
