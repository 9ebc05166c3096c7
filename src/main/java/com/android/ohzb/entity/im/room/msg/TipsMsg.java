/*
 * System tip shown in a room, whose text can carry colored ranges, clickable ranges, level badges
 * and inserted icons. Static factories build tips from string resources or from the user-config
 * cue for the secure-tips key. getColorfulString turns one tip into a SpannableString in a fixed
 * order: #LV:n# tokens become level icons, then colors from color and mark are applied, then click
 * spans from clickMark, clickType and clickParam, and last a space is inserted at each imgMark
 * offset and covered by an icon chosen from imgType. The parallel lists are matched by index.
 */
package com.android.ohzb.entity.im.room.msg;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.base.BaseEntity.RoomMessage;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.entity.netbean.UserConfig;
import com.android.ohzb.helper.UserConfigManager;
import com.android.ohzb.helper.LevelResources;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:tips信息通用的
 */

public class TipsMsg extends RoomMessage {
    public static final int CLICK_TYPE_OPEN_NAME_CARD = 1;//打开名片
    /**
     * Handed with mark to LiveNavigator.applyColors; the factories here write marks as "start-end"
     * strings such as "0-19".
     */
    public List<String> color;
    public List<String> mark;
    /**
     * clickMark, clickType and clickParam are read with the same index, so clickType and
     * clickParam must be at least as long as clickMark.
     */
    public List<String> clickMark;
    public List<Integer> clickType;
    public List<ClickParamEntity> clickParam;
    /**
     * Offsets in msg before any insertion, expected in ascending order because each is shifted by
     * the count of earlier insertions; paired with imgType by index.
     */
    public List<Integer> imgMark;
    public List<String> imgType;
    public String msg;

    /**
     * Looks up the cue keyed by the secure_tips string; the tip gets color and mark but no click
     * or image data.
     */
    public static TipsMsg getGreenTips() {
        UserConfig.CueEntity cue = UserConfigManager.getInstance().getCue(YzApplication.appContext.getResources().getString(R.string.secure_tips));
        TipsMsg tipsMsg = new TipsMsg();
        tipsMsg.msg = cue.content;
        tipsMsg.color = cue.tips.color;
        tipsMsg.mark = cue.tips.mark;
        return tipsMsg;
    }

    /**
     * Picks the anchor or viewer wording; only msg is set and every list stays null.
     */
    public static TipsMsg getNetworkGPRSTips(boolean isAnchor) {
        TipsMsg tipsMsg = new TipsMsg();
        if (isAnchor) {
            tipsMsg.msg = YzApplication.appContext.getString(R.string.anchor_tips_your_using_gprs_data);
        } else {
            tipsMsg.msg = YzApplication.appContext.getString(R.string.viewer_tips_your_using_gprs_data);
        }
        return tipsMsg;
    }

    public static TipsMsg getBeManagerTips() {
        TipsMsg tipsMsg = new TipsMsg();
        tipsMsg.msg = YzApplication.appContext.getString(R.string.you_are_invited_be_manager);
        return tipsMsg;
    }

    public static TipsMsg getCancelBeManagerTips() {
        TipsMsg tipsMsg = new TipsMsg();
        tipsMsg.msg = YzApplication.appContext.getString(R.string.you_are_cancel_be_manager);
        return tipsMsg;
    }

    /**
     * Colors the whole text with e0e0e0: for a 20-character string the mark is "0-19", ending at
     * the last index rather than the length.
     */
    public static TipsMsg getBarrageSendTips() {
        TipsMsg tipsMsg = new TipsMsg();
        tipsMsg.color = new ArrayList<>();
        String tipsMsgStr = YzApplication.appContext.getString(R.string.tips_barrage_must_level_more_than_three);
        tipsMsg.msg = tipsMsgStr;
        tipsMsg.color.add("e0e0e0");
        tipsMsg.mark = new ArrayList<>();
        tipsMsg.mark.add("0-" + (tipsMsgStr.length() - 1));
        return tipsMsg;
    }

    public static TipsMsg getFansGroupSendTips() {
        TipsMsg tipsMsg = new TipsMsg();
        tipsMsg.color = new ArrayList<>();
        tipsMsg.msg = YzApplication.appContext.getString(R.string.tips_barrage_must_level_more_than_three);
        tipsMsg.color.add("e0e0e0");
        tipsMsg.mark = new ArrayList<>();
        tipsMsg.mark.add("0-" + (tipsMsg.msg.length() - 1));
        return tipsMsg;
    }

    /**
     * Spans are added in place until the image step copies the text; that copy carries over the
     * spans set earlier. tipsClickListener is only called when a name-card span is tapped.
     */
    public SpannableString getColorfulString(TextView textView, TipsClickListener tipsClickListener) {
        SpannableString spannableString = new SpannableString(msg);
        try {
            // Each #LV:n# token stays in the text but is covered by the icon for level n; "#LV:5#"
            // spans all six characters.
            String pattern = "#LV:(\\d+)#";
            Pattern r = Pattern.compile(pattern);
            Matcher matcher = r.matcher(msg);
            while (matcher.find()) {
                int level = Integer.valueOf(matcher.group(1));
                Drawable drawable = YzApplication.appContext.getResources().getDrawable(LevelResources.getLevelIcon(level));
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // Any failure here, such as a level number too large for an int, returns the text with
            // only the badges set so far, skipping colors, clicks and icons.
            return spannableString;
        }
        // The returned string replaces spannableString, so every later span goes on that object.
        spannableString = LiveNavigator.applyColors(spannableString, color, mark);
        // A null clickMark means no click spans are added.
        for (int i = 0; i < (clickMark == null ? 0 : clickMark.size()); i++) {
            LiveNavigator.SpanRange spanRange = LiveNavigator.parseSpanRange(clickMark.get(i));
            // A range that fails to parse stops all remaining click handling and returns before
            // the image step.
            if (spanRange == null) {
                return spannableString;
            }
            // finalI captures the loop index for the anonymous listener, which reads clickParam
            // only when tapped.
            final int finalI = i;
            // Only type 1 gets a click span; other types are skipped. The Integer is unboxed, so a
            // null entry throws here, outside any try.
            if (clickType.get(i) == CLICK_TYPE_OPEN_NAME_CARD) {
                StringUtils.setClickableSpan(textView, spanRange.start, spanRange.end, spannableString, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsClickListener.click(clickParam.get(finalI).uid);
                    }
                });
            }
        }
        // A null or empty imgMark leaves the text without inserted icons.
        if (imgMark != null && imgMark.size() != 0) {
            SpannableStringBuilder newBuilder = new SpannableStringBuilder(spannableString);
            // Failures in this block are swallowed: if insertion fails, the text is returned
            // without spaces; if drawing fails, it keeps the spaces and any icons already set.
            try {
                // insert a placeholder character at each image position, shifted by the ones already inserted
                for (int i = 0; i < imgMark.size(); i++) {
                    // Example: imgMark [2, 5] on "abcdefg" inserts at 2, then at 6, giving "ab cde
                    // fg", so each space lands where its original offset was.
                    newBuilder.insert(imgMark.get(i) + i, " ");
                }
                // Rebuilt as a SpannableString so the method keeps its return type; the spans set
                // earlier come along.
                spannableString = new SpannableString(newBuilder);
                for (int i = 0; i < imgMark.size(); i++) {
                    int insertionAt = imgMark.get(i) + i;
                    // An index with no imgType entry or an unknown type yields -1, leaving a plain
                    // space.
                    int drawableRes = getColorfulWithIconString(i);
                    if (drawableRes != -1) {
                        Drawable drawable = YzApplication.appContext.getResources().getDrawable(drawableRes);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        spannableString.setSpan(new ImageSpan(drawable), insertionAt, insertionAt + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {
            }
        }

        return spannableString;
    }

    /**
     * Maps the image type at index i to a drawable id; only "newer" is known, and a null, empty or
     * short list or any other value returns -1.
     */
    public int getColorfulWithIconString(Integer i) {
        int result = -1;
        if (imgType == null || imgType.size() == 0 || i >= imgType.size()) return result;
        switch (imgType.get(i)) {
            case "newer":
                result = R.mipmap.icon_new_person_tag;
                break;
        }
        return result;
    }

    /**
     * Receives the uid from the clickParam entry matching the tapped range.
     */
    public interface TipsClickListener {
        void click(int uuid);
    }

    /**
     * One entry per clickMark index; only uid is read.
     */
    public static class ClickParamEntity {
        public int uid;

    }
}
