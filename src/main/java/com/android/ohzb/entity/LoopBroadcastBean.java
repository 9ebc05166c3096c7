/*
 * Response model for a list of broadcast items; each RadioEntity can render its content with
 * colored character ranges taken from its tips. getColorfulString walks the parallel mark and
 * color lists and calls setColor for each pair, which parses a "begin-end" range and applies a
 * foreground color span.
 */
package com.android.ohzb.entity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.StringUtils;

import java.util.List;

/**
 * 分享历史广播
 */
public class LoopBroadcastBean extends BaseResponse {

    public List<RadioEntity> radio;

    public static class RadioEntity {
        public int rid;
        public int fortype;
        public String radio;
        public String content;
        public int isactive;
        public int priority;
        public int switched;
        public int inter;
        public TipsEntity tips;

        public SpannableString getColorfulString() {
            SpannableString ss = new SpannableString(content);

            // Skipped when tips or either list is missing or empty; the loop runs over
            // color.size() and indexes mark with the same i, so mark needs at least as many
            // entries as color.
            if (tips != null && !ListUtils.isEmpty(tips.color) && !ListUtils.isEmpty(tips.mark)) {
                for (int i = 0; i < tips.color.size(); i++) {
                    setColor(ss, tips.mark.get(i), tips.color.get(i));
                }
            }

            return ss;
        }

        /**
         * mark 形如 "起始-结束"，为着色的字符区间（含结束位置）
         */
        private void setColor(SpannableString ss, String mark, String colorValue) {
            int color = StringUtils.parseColor(colorValue);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);

            String[] splitStr = mark.split("-");
            String begin = splitStr[0];
            String end = splitStr[1];
            // The end in mark is inclusive while setSpan's end is exclusive, hence the +1: mark
            // "2-5" colors characters 2 through 5 as the span [2, 6).
            ss.setSpan(colorSpan, StringUtils.toInt(begin), StringUtils.toInt(end) + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        public static class TipsEntity {
            public List<String> mark;
            public List<String> color;
            public List<?> clickMark;
            public List<?> clickType;
            public List<?> clickParam;
        }
    }
}
