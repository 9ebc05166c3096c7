/*
 * Broadcast message whose text can be turned into a colored SpannableString. getColorfulString
 * colors the top-level content using tips, and getRoomfulString does the same for info.content
 * using info.tips. Both walk parallel color and mark lists and hand each pair to setColor, which
 * parses a mark range and attaches a ForegroundColorSpan. When a tips object is null or either
 * list is empty, the text comes back with no spans.
 */
package com.android.ohzb.entity.im.msgpush;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.StringUtils;

import java.util.List;

public class BroadcastBean {

    public UserBean user;
    public String msgid;
    public TipsBean tips;
    public String content;
    public InfoBean info;
    public int priority;

    public SpannableString getColorfulString() {
        SpannableString result = new SpannableString(content);
        // Spans are added only when tips and both of its lists are non-empty; the loop runs over
        // the size of color and pairs entry i of color with entry i of mark.
        if (tips != null && !ListUtils.isEmpty(tips.color) && !ListUtils.isEmpty(tips.mark)) {
            for (int i = 0; i < tips.color.size(); i++) {
                setColor(result, tips.mark.get(i), tips.color.get(i));
            }
        }
        return result;
    }

    // markIndex has the form "start-end", end inclusive
    private void setColor(SpannableString result, String markIndex, String color) {
        int imgColor = StringUtils.parseColor(color);
        ForegroundColorSpan span = new ForegroundColorSpan(imgColor);
        String[] position = markIndex.split("-");
        // The end is incremented because setSpan takes an exclusive end: mark "2-5" becomes
        // setSpan(span, 2, 6), which colors characters 2 through 5. INCLUSIVE_EXCLUSIVE lets text
        // inserted at the start join the span but not text inserted at the end.
        result.setSpan(span, StringUtils.toInt((Object) position[0]), StringUtils.toInt((Object) position[1]) + 1
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public SpannableString getRoomfulString() {
        // With no info the result is an empty SpannableString, so the caller gets an empty string
        // instead of null.
        SpannableString result = info == null ? new SpannableString("") : new SpannableString(info.content);
        if (info != null) {
            if (info.tips != null && !ListUtils.isEmpty(info.tips.color) && !ListUtils.isEmpty(info.tips.mark)) {
                for (int i = 0; i < info.tips.color.size(); i++) {
                    setColor(result, info.tips.mark.get(i), info.tips.color.get(i));
                }
            }
        }
        return result;
    }

    public static class UserBean {

        public String face;
        public String nickname;
        public String markname;
        public int level;
        public int age;
        public String constellation;
        public int uid;
        public int sex;
    }

    public static class TipsBean {

        public List<String> color;
        public List<String> mark;
    }

    public static class InfoBean {

        public String content;
        public TipsBean tips;
        public int gid;
        public int roomId;

        /**
         * Separate nested type with the same two lists as the outer TipsBean, read by the same
         * setColor logic.
         */
        public static class TipsBean {

            public List<String> mark;
            public List<String> color;
        }
    }
}
