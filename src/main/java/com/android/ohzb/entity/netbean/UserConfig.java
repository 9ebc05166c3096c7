/*
 * Response bean with a tips string, a CueEntity whose nested TipsEntity holds color and mark
 * string lists, and a liveshare list of entries with content, title, img, href and an int stype.
 */
package com.android.ohzb.entity.netbean;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class UserConfig extends BaseResponse {
    public static final int ANCHOR_SHARE = 1;
    public static final int VIEW_SHARE = 2;

    public String tips;

    public CueEntity cue;

    public List<LiveshareEntity> liveshare;

    public static class CueEntity {
        public String content;

        public TipsEntity tips;

        public static class TipsEntity {
            public List<String> color;
            public List<String> mark;
        }
    }

    public static class LiveshareEntity {
        public String content;
        public String title;
        public String img;
        public String href;
        public int stype;
    }

}
