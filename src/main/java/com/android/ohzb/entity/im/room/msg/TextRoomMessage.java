/*
 * Plain text chat message, type 1, that can be built from the signed-in user's session and
 * rendered into a TextView. buildMyTextMsg copies the sender fields from UserSession; setChatText
 * then lays out nickname, an optional badge, a full-width colon and the text as one
 * SpannableString. The badge is an image span drawn over the #LEVEL placeholder, and the nickname
 * gets a level color and, when a listener is given, a click span.
 */
package com.android.ohzb.entity.im.room.msg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseEntity.TargetUserInfo;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.view.VerticalCenterImageSpan;

/**
 * 普通文字消息
 */

public class TextRoomMessage extends TargetUserInfo {

    public String msg;
    public int isnew;//是否新人
    public int danmu;//弹幕消息
    public String toNickName;
    /**
     * Placeholder hidden under the badge ImageSpan; the span runs from nickname.length() to
     * (nickname + LEVEL_CONTAINER).length(), so its six characters are covered by the icon.
     */
    private final String LEVEL_CONTAINER = "#LEVEL";

    public TextRoomMessage() {
        this.type = 1;
    }

    /**
     * Only msg and danmu come from the caller; level, uid, lev, nickname and isnew are all copied
     * from the signed-in session user.
     */
    public static TextRoomMessage buildMyTextMsg(String msg, int danmu) {
        TextRoomMessage textRoomMessage = new TextRoomMessage();
        textRoomMessage.msg = msg;
        textRoomMessage.danmu = danmu;
        textRoomMessage.level = UserSession.getUserEntity().level;
        textRoomMessage.uid = UserSession.getUidInt();
        textRoomMessage.lev = UserSession.getUserEntity().lev;
        textRoomMessage.nickname = UserSession.getUserEntity().nickname;
        textRoomMessage.isnew = UserSession.getUserEntity().isnew;

        return textRoomMessage;
    }

    /**
     * 设置聊天文字
     */
    public void setChatText(TextView box, View.OnClickListener clickListener) {
        // A null nickname is logged and replaced with an empty string, since every span offset
        // below is taken from nickname.length().
        if (nickname == null) {
            LogUtils.logDebug("nickName为空!");
            nickname = "";
        }
        SpannableString spannableString;
        // A positive level takes precedence over the newcomer tag; e.g. nickname "Amy" gives
        // "Amy#LEVEL：hi", with the level icon spanning offsets 3 to 9.
        if (level > 0) {
            spannableString = new SpannableString(nickname + LEVEL_CONTAINER + "：" + msg);//nickname:msg
            setTextIcon(box.getContext(),
                    LevelResources.getLevelIcon(level),
                    spannableString,
                    nickname.length(),
                    (nickname + LEVEL_CONTAINER).length());
        } else if (isnew == 1) {
            spannableString = new SpannableString(nickname + LEVEL_CONTAINER + "：" + msg);//用户名＋冒号＋文字内容
            setTextIcon(box.getContext(),
                    R.mipmap.icon_new_person_tag,
                    spannableString,
                    nickname.length(),
                    (nickname + LEVEL_CONTAINER).length());
        } else {
            // Level 0 or below and not new: no placeholder is added, so no icon span is set.
            spannableString = new SpannableString(nickname + "：" + msg);//用户名＋冒号＋文字内容
        }
        // The click span covers only the nickname, offsets 0 to nickname.length(), never the badge
        // or text.
        if (clickListener != null) {
            StringUtils.setClickableSpan(box, 0, nickname.length(), spannableString, clickListener);
        }

        // The nickname color comes from the level, resolved from a resource id by getColor; it is
        // applied in every branch, level 0 included.
        setTextWithColor(spannableString,
                0,
                nickname.length(),
                box.getResources().getColor(LevelResources.getLevelColor(level, false)));
        box.setText(spannableString);
    }

    private void setTextIcon(Context context, int id, SpannableString ss, int start, int end) {
        Drawable drawable = context.getResources().getDrawable(id);
        // An ImageSpan drawable needs bounds to draw; the intrinsic size keeps the icon at its
        // natural dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ss.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same as setTextIcon but wraps the drawable in VerticalCenterImageSpan.
     */
    private void setTextVerticalCenterIcon(Context context, int id, SpannableString ss, int start, int end) {
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ss.setSpan(new VerticalCenterImageSpan(drawable), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * color must be a resolved colour value, not a resource id.
     */
    private void setTextWithColor(SpannableString ss, int start, int end, int color) {
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
