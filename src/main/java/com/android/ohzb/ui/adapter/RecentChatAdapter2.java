/*
 * Binds recent-chat entries to ZhaiXinListItemView rows and reuses a recycled row when one is
 * passed. For each chat it sets the title, a subtitle with draft, the time, the unread count, an
 * optional label, avatar data, a mic or video animation and the sex, age and constellation block.
 * chatType decides the branch: 0 takes the person branch, and any other value takes the group
 * branch.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.base.ListAdapter2;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.ui.view.ZhaiXinListItemView;
import com.android.ohzb.util.LogUtils;

import java.util.List;

public class RecentChatAdapter2 extends ListAdapter2<RecentChat> {

    public RecentChatAdapter2(Context context, List<RecentChat> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZhaiXinListItemView v = null;
        if (convertView == null) {
            v = new ZhaiXinListItemView(context);
        } else {
            v = (ZhaiXinListItemView) convertView;
        }
        RecentChat chat = (RecentChat) getItem(position);
        // A null item makes getView return null instead of a view.
        if (chat == null) {
            v = null;
        } else {
            int type = chat.chatType;
            v.setTitle(chat.title);

            v.setSubtitleWithDraft(Integer.valueOf(chat.imgType), chat.draft, chat.content);

            v.setTime(chat.time);
            v.setUnread(chat.unreadCount);
            String acqLabel = chat.acqTitle;
            // The label appears only for chats whose type is not 0 and whose acqTitle is
            // non-empty.
            if (type == 0 || TextUtils.isEmpty(acqLabel)) {
                v.setViewAcqLabelVisibility(View.GONE);
            } else {
                v.setViewAcqLabelVisibility(View.VISIBLE);
                v.setAcqLable(acqLabel);
            }

            LogUtils.logInfo("-------ZhaiXinAdapter------- = " + chat);

            v.bindItem(type, chat.face, chat.sex, chat.level, chat.lev);

            // Only chatType 1 gets animations. A haveMc of 0 turns the mic animation off;
            // otherwise showType 1 shows the mic animation and 2 the video animation, and any
            // other value changes nothing. All other types hide both.
            if (type == 1) {
                if (chat.haveMc == 0) {
                    v.showMicGif(false);
                } else {
                    // showType 1：显示麦克风动画 2：显示视频动画
                    if (chat.showType == 1) {
                        v.showMicGif(true);
                    } else if (chat.showType == 2) {
                        v.showVideoGif();
                    }
                }
            } else {
                v.hideAnimations();
            }

            if (chat.chatType == 0) { // person
                // 显示性别，年龄，星座
                v.setSexAgeAndConstellationVisibility(View.VISIBLE);
                v.ignoreUpdate(chat.sex, chat.age, chat.consellation);
            } else { // group 群
                v.setSexAgeAndConstellationVisibility(View.GONE);
            }
            // The listener does nothing and is replaced on every bind.
            v.setOnBadgeViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return v;
    }
}
