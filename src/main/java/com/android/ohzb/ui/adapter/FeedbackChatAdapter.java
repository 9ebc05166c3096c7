/*
 * Feeds a ListView with feedback chat records and draws each one as a right-side or left-side text
 * bubble. getItemViewType picks the side from the record. getView then inflates or reuses a row of
 * that side and fills in the text through the holder stored in the row's tag. The right layout
 * shows the signed-in user's face image and the left layout shows a fixed system icon. Both images
 * are set only when a row is first inflated, since neither depends on the record.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.yzcontacts.FeedbackRecorder;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.FaceImageView;
import com.android.ohzb.ui.view.HeadView;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;

import java.util.List;

public class FeedbackChatAdapter extends BaseAdapter {
    private Context context;
    private List<FeedbackRecorder> recorders;
    /**
     * Kept at 0 and 1 so both fall inside the range 0 to getViewTypeCount()-1 that the list needs
     * in order to recycle rows per type.
     */
    private final int typeLeft = 1;
    private final int typeRight = 0;
    /**
     * Shared fields that each getView call reassigns. After a call, only the holder that matches
     * the current row's type points at that row.
     */
    LeftHolder leftHolder = null;
    RightHolder rightHolder = null;

    /**
     * @param context 上下文环境
     * @param recorders 聊天记录
     */
    public FeedbackChatAdapter(Context context, List<FeedbackRecorder> recorders) {
        this.context = context;
        this.recorders = recorders;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return recorders == null ? 0 : recorders.size();
    }

    @Override
    public Object getItem(int position) {
        return recorders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, so a recycled row is only handed back for a record of the same side.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        FeedbackRecorder recorder = recorders.get(position);
        // Only records with msgType 0 and receiveOrSend 1 go right. For example, msgType 0 with
        // receiveOrSend 0, or any other msgType, goes left.
        if (recorder.msgType == 0 && recorder.receiveOrSend == 1) {
            return typeRight;
        }
        return typeLeft;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = null;
        // 获取到当前view的类型
        int viewType = getItemViewType(position);
        FeedbackRecorder recorder = recorders.get(position);
        // The list hands back a convertView only of the same view type, so casting its tag to the
        // matching holder holds.
        if (convertView == null) {
            switch (viewType) {
                case typeRight:
                    currentView = LayoutInflater.from(context).inflate(R.layout.item_right_text_feedback_chat, null);
                    rightHolder = new RightHolder();
                    rightHolder.contentView = (TextView) currentView.findViewById(R.id.content);
                    // Loaded once at inflation because the face comes from the session user, not
                    // the record, so recycled right rows keep it.
                    LegacyImageLoader.loadImage((FaceImageView) currentView.findViewById(R.id.header), UiUtils.getThumbnailUrl(UserSession.getUserEntity().face));
                    currentView.setTag(rightHolder);
                    break;
                case typeLeft:
                    currentView = LayoutInflater.from(context).inflate(R.layout.item_left_text_feedback_chat, null);
                    leftHolder = new LeftHolder();
                    leftHolder.contentView = (TextView) currentView.findViewById(R.id.content);
                    ((HeadView) currentView.findViewById(R.id.header)).setHeadImageResource(R.mipmap.icon_sys_msg);
                    currentView.setTag(leftHolder);
                    break;
            }
        } else {
            switch (viewType) {
                case typeRight:
                    currentView = convertView;
                    rightHolder = (RightHolder) currentView.getTag();
                    break;
                case typeLeft:
                    currentView = convertView;
                    leftHolder = (LeftHolder) currentView.getTag();
                    break;
            }
        }
        // 赋值
        switch (viewType) {
            case typeRight:
                rightHolder.contentView.setText(recorder.content);
                break;
            case typeLeft:
                leftHolder.contentView.setText(recorder.content);
                break;
        }
        return currentView;
    }

    private class RightHolder {
        private TextView contentView;
    }

    private class LeftHolder {
        private TextView contentView;
    }
}
