/*
 * Renders group chat messages in a RecyclerView, choosing a layout from each message's msgType.
 * getItemViewType maps msgType 0 to 3 onto view types, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills picture and text messages. Picture thumbnails are decoded
 * from file into an LRU bitmap cache owned by this adapter, so scrolling back to a row reuses the
 * decoded bitmap. The message list and recycler view come from BaseRecyclerAdapter.
 */
package com.android.ohzb.ui.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.group.BaseGroupMsg;
import com.android.ohzb.entity.group.GroupMsgPic;
import com.android.ohzb.entity.group.GroupMsgText;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.helper.LruBitmapCache;
import com.android.ohzb.ui.view.YzRecyclerView;
import com.android.ohzb.ui.view.group.PicMsgView;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.ExpressionUtil;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ViewHelper;

import java.util.List;

public class GroupMsgAdapter extends BaseRecyclerAdapter<BaseGroupMsg> {
    private final int typePic = 0;
    private final int typeText = 1;
    private final int typeTextSelf = 2;
    private final int typeNotice = 3;
    private final int typeNoticeAlt = 4;
    /**
     * Sized from DeviceUtils.getMemoryCacheSize and shared by all binds of this adapter.
     */
    private LruBitmapCache bitmapCache;

    public GroupMsgAdapter(YzRecyclerView recyclerView) {
        super(recyclerView);
        bitmapCache = new LruBitmapCache((int) DeviceUtils.getMemoryCacheSize());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Types 2 and 3 inflate layouts but receive no per-item data in onBindViewHolder. Type 2
        // reuses the text layout with a holder that looks up no child views.
        switch (viewType) {
            case typePic:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_recycler_view_pic, parent, false);
                viewHolder = new PicViewHolder(view);
                break;
            case typeText:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_group_chat_text, parent, false);
                viewHolder = new TextMsgViewHolder(view);
                break;
            case typeTextSelf:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_group_chat_text, parent, false);
                viewHolder = new TextNoticeViewHolder(view);
                break;
            case typeNotice:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_recycler_live_notice, parent, false);
                viewHolder = new NoticeViewHolder(view);
                break;
            case typeNoticeAlt:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_recycler_live_notice, parent, false);
                viewHolder = new NoticeViewHolder(view);
                break;
            default:
                // Reached with -1, which getItemViewType returns for any msgType outside 0 to 3,
                // so such a message fails when its holder is created.
                throw new IllegalArgumentException("错误的消息类型:" + viewType);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int type = -1;
        // msgType 0 to 3 map to the view type of the same number; for example, msgType 2 becomes
        // typeTextSelf. Any other value leaves -1.
        switch (items.get(position).msgType) {
            case 0:
                type = typePic;
                break;
            case 1:
                type = typeText;
                break;
            case 2:
                type = typeTextSelf;
                break;
            case 3:
                type = typeNotice;
                break;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the item with the same mapping that created the holder, so the holder
        // casts below match.
        int type = getItemViewType(position);
        GroupMsgPic groupMsgPic;
        switch (type) {
            case typePic:
                PicViewHolder picViewHolder = (PicViewHolder) holder;
                // The item is cast to GroupMsgPic, so every msgType 0 message must be one.
                groupMsgPic = (GroupMsgPic) items.get(position);
                picViewHolder.nicknameView.setText(groupMsgPic.nickName);
                // Level 0 shows no badge. Drawables are cleared so a recycled holder never keeps a
                // previous sender's level icon.
                if (groupMsgPic.level != 0) {
                    int icon = LevelResources.getLevelIcon(groupMsgPic.level);
                    ViewHelper.setRightDrawableRes(picViewHolder.nicknameView, icon);
                } else {
                    ViewHelper.clearDrawables(picViewHolder.nicknameView);
                }
                // Decoded at most once per file path; see loadThumbnail.
                picViewHolder.picView.setBitmap(loadThumbnail(groupMsgPic.thumbnail));
                LogUtils.logError("position:" + position + " " );
                // 按上传状态切换图片消息视图
                switch (groupMsgPic.state) {
                    case 0:
                        picViewHolder.picView.setProgressMode(1);
                        LogUtils.logError("START");
                        break;
                    case 1:
                        picViewHolder.picView.setProgressMode(1);
                        picViewHolder.picView.setPercent(groupMsgPic.percent);
                        break;
                    case 2:
                        picViewHolder.picView.setProgressMode(2);
                        break;
                    case 3:
                        picViewHolder.picView.setProgressMode(3);
                        break;
                }
                break;
            case typeText:
                GroupMsgText groupMsgText = (GroupMsgText) items.get(position);
                TextMsgViewHolder textMsgViewHolder = (TextMsgViewHolder) holder;
                // The content is first colored using its color and mark. Expression tokens found
                // in the raw content are then drawn as GIF images 20dp in size on that span.
                SpannableString sp = LiveNavigator.createColoredSpan(groupMsgText.textMsg.content, groupMsgText.textMsg.color, groupMsgText.textMsg.mark);
                List<String> tokens = ExpressionUtil.findExpressionTokens(groupMsgText.textMsg.content);
                textMsgViewHolder.contentView.setText(ExpressionUtil.buildGifText(sp, tokens,
                        DensityUtils.dpToPx(recyclerView.getContext(), 20.0F)));
                textMsgViewHolder.nicknameView.setText(groupMsgText.nickName);
                // Same badge rule as picture messages: level 0 clears any icon left on a recycled
                // holder.
                if (groupMsgText.level != 0) {
                    int icon = LevelResources.getLevelIcon(groupMsgText.level);
                    ViewHelper.setRightDrawableRes(textMsgViewHolder.nicknameView, icon);
                } else {
                    ViewHelper.clearDrawables(textMsgViewHolder.nicknameView);
                }
                break;
        }
    }

    private static class PicViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        PicMsgView picView;
        TextView nicknameView;

        public PicViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            picView = (PicMsgView) itemView.findViewById(R.id.pic_msg_view);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
        }
    }

    private static class TextMsgViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        TextView nicknameView;

        public TextMsgViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
        }
    }

    private static class TextNoticeViewHolder extends RecyclerView.ViewHolder {

        public TextNoticeViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class NoticeViewHolder extends RecyclerView.ViewHolder {

        public NoticeViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The cache key is the file path. On a miss, the file is decoded through
     * BitmapUtils.decodeSampledFile with 300 by 300 as the size bound and stored, so later binds
     * of the same path skip decoding.
     */
    private Bitmap loadThumbnail(String filePath) {
        Bitmap bitmap = bitmapCache.getCachedBitmap(filePath);
        if (bitmap == null) {
            bitmap = BitmapUtils.decodeSampledFile(filePath, 300, 300);
            bitmapCache.putCachedBitmap(filePath, bitmap);
        }
        return bitmap;
    }


    private String formatPicName(int position, String filePath) {
        return position + " pic" + filePath.substring(filePath.length() - 7, filePath.length() - 1);
    }
}
