/*
 * Feeds a ListView with push messages whose type field picks the row layout: 0 multi-line with
 * item rows, 1 single line, 2 with a picture, 3 update notice. setMessages copies the given list
 * and reverses it, so rows appear in the opposite order to the input. Each bind method reuses the
 * recycled view it is given and reads the holder from that view's tag; otherwise it builds the
 * matching custom view and stores a new holder in the tag. Tapping a message with a non-blank url
 * opens it in WebViewActivity_ and reports the push through PushAckHelper. Tapping an update
 * message runs UpdateChecker instead.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.im.msgpush.YzGfMsg;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.PushAckHelper;
import com.android.ohzb.helper.UpdateChecker;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.ui.view.ForbidScrollLinkTextView;
import com.android.ohzb.ui.view.LinkTextView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.yazhai_msg.YaZhai_Msg_Item_View;
import com.android.ohzb.ui.view.yazhai_msg.YaZhai_Msg_Multi_Line_View;
import com.android.ohzb.ui.view.yazhai_msg.YaZhai_Msg_Single_Line_View;
import com.android.ohzb.ui.view.yazhai_msg.YaZhai_Msg_Update_View;
import com.android.ohzb.ui.view.yazhai_msg.YaZhai_Msg_With_Pic_View;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushMessageAdapter extends BaseAdapter {

    private Context context;

    private List<YzGfMsg.PushInfoEntity> messages = new ArrayList<>();
    /**
     * Singleton fetched once and used by openUrl to report opened pushes.
     */
    private final PushAckHelper pushReporter;

    public PushMessageAdapter(Context context) {
        this.context = context;
        pushReporter = PushAckHelper.getInstance();
    }

    public void setMessages(List<YzGfMsg.PushInfoEntity> messages) {
        // The copy keeps the reverse from reordering the caller's list and isolates the adapter
        // from later changes to it. No notifyDataSetChanged is called here, so an attached
        // ListView refreshes only when told.
        this.messages = new ArrayList<>(messages);
        Collections.reverse(this.messages);
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The message type doubles as the view type, so the ListView only hands back a convertView
        // built for the same type. BaseAdapter requires values from 0 to getViewTypeCount() - 1,
        // meaning types 0 to 3.
        return messages == null ? 0 : messages.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per layout handled in getView.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final YzGfMsg.PushInfoEntity entity = messages.get(position);
        View itemView = convertView;
        // A type outside 0 to 3 matches no case and convertView is returned unchanged.
        switch (entity.type) {
            case 0:// n行消息
                itemView = bindMultiLineView(convertView, entity);
                break;
            case 1://一行消息
                itemView = bindSingleLineView(convertView, entity);

                break;

            case 2://带图片消息
                itemView = bindPicView(convertView, entity);
                break;

            case 3://升级消息
                itemView = bindUpdateView(convertView, entity);
                break;
        }
        return itemView;
    }

    @NonNull
    public View bindMultiLineView(View convertView, final YzGfMsg.PushInfoEntity entity) {
        MultiLineViewHolder holder;
        // Because recycled views come back per view type, the tag here is always the
        // MultiLineViewHolder set when the view was built.
        if (convertView == null) {
            convertView = new YaZhai_Msg_Multi_Line_View(context);
            holder = new MultiLineViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiLineViewHolder) convertView.getTag();
        }
        holder.titleView.setText(entity.title);
        holder.contentView.setText(entity.content);
        holder.timeView.setText(entity.time);
        holder.dateView.setText(TimeUtil.formatDateTime(entity.MsgTime));

        // entity.items must be non-null for multi-line messages.
        int n = entity.items.size();
        // One LayoutParams object with a top margin is shared by every item after the first. The
        // first item sits flush and each later one is spaced by margin_smaller.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, (int) context.getResources().getDimension(R.dimen.margin_smaller), 0, 0);
        // A recycled view still holds the item rows of the message it showed before, so they are
        // cleared before adding this message's rows.
        holder.itemsContainer.removeAllViews();
        for (int i = 0; i < n; i++) {
            YzGfMsg.PushInfoEntity.ItemsEntity item = entity.items.get(i);
            YaZhai_Msg_Item_View itemView = new YaZhai_Msg_Item_View(context);
            itemView.contentView.setText(item.cont);
            itemView.titleView.setText(item.name);
            // The colour is stored without a leading '#'; for example "ff0000" becomes "#ff0000"
            // before Color.parseColor, which throws on a string it cannot parse.
            if (!StringUtils.isBlank((CharSequence) item.color)) {
                itemView.contentView.setTextColor(Color.parseColor(new StringBuilder("#")
                        .append(item.color).toString().trim()));
            }
            if (i == 0) {
                holder.itemsContainer.addView(itemView);
            } else {
                holder.itemsContainer.addView(itemView, lp);
            }

        }
        // The listener is replaced on every bind so a recycled view acts for the message now
        // shown, not the one it was built for.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isBlank((CharSequence) entity.url)) {
                    openUrl(entity);
                }
            }
        });
        return convertView;
    }

    public View bindSingleLineView(View convertView, final YzGfMsg.PushInfoEntity entity) {
        SingleLineViewHolder holder;
        if (convertView == null) {
            convertView = new YaZhai_Msg_Single_Line_View(context);
            holder = new SingleLineViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SingleLineViewHolder) convertView.getTag();
        }
        holder.dateView.setText(TimeUtil.formatDateTime(entity.MsgTime));
        holder.contentView.setText(entity.content);
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isBlank((CharSequence) entity.url)) {
                    openUrl(entity);
                }
            }
        });

        return convertView;
    }

    public View bindPicView(View convertView, final YzGfMsg.PushInfoEntity entity) {
        PicViewHolder holder;
        if (convertView == null) {
            convertView = new YaZhai_Msg_With_Pic_View(context);
            holder = new PicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
        }
        LegacyImageLoader.loadImage(entity.img, holder.imageView, 400, 400);
        holder.titleView.setText(entity.title);
        // Links inside the content open the web page directly, without the push report that
        // openUrl sends.
        holder.contentView.setLinkText(entity.content);
        holder.contentView.setOnLinkClickListener(new LinkTextView.OnLinkClickListener() {
            @Override
            public void onClick(View textView, String url) {
                WebViewActivity_.intent(context).url(url).pageType(5).start();
            }
        });
        holder.dateView.setText(TimeUtil.formatDateTime(entity.MsgTime));
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isBlank((CharSequence) entity.url)) {
                    openUrl(entity);
                }
            }
        });
        return convertView;
    }

    public View bindUpdateView(View convertView, final YzGfMsg.PushInfoEntity entity) {
        UpdateViewHolder holder;
        if (convertView == null) {
            convertView = new YaZhai_Msg_Update_View(context);
            holder = new UpdateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UpdateViewHolder) convertView.getTag();
        }
        holder.titleView.setText(entity.title);
        holder.timeView.setText(entity.time);
        holder.contentView.setText(entity.content);
        // Update messages take their link text from the first entry of items, so that list must
        // hold at least one element.
        holder.linkView.setLinkText(entity.items.get(0).cont);
        holder.dateView.setText(TimeUtil.formatDateTime(entity.MsgTime));
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the adapter to have been built with a BaseActivity context
                // whenever an update message is shown.
                new UpdateChecker().checkUpdate((BaseActivity) context, new UpdateChecker.UpdateCallback() {
                    @Override
                    public void onFinished() {

                    }
                }, true);
            }
        });
        return convertView;
    }

    /**
     * Opens the message url in WebViewActivity_ with pageType 5, then reports the push id with
     * code 2 if the helper instance exists.
     */
    private void openUrl(YzGfMsg.PushInfoEntity entity) {
        WebViewActivity_.intent(context).url(entity.url).pageType(5).start();

        if (pushReporter != null) {
            pushReporter.reportPush(entity.pushid, 2);
        }
    }

    /**
     * Fields common to all four layouts: the tappable area and the date line.
     */
    private static class PushViewHolder {
        protected LinearLayout clickArea;
        protected TextView dateView;
    }

    public static class MultiLineViewHolder extends PushViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;
        public LinearLayout itemsContainer;

        public MultiLineViewHolder(View convertView) {
            // The instanceof check means a view of another class leaves every field null, and the
            // later setText calls would then fail.
            if (convertView instanceof YaZhai_Msg_Multi_Line_View) {
                YaZhai_Msg_Multi_Line_View view = (YaZhai_Msg_Multi_Line_View) convertView;
                dateView = view.timeView;
                titleView = view.titleView;
                timeView = view.topTimeView;
                contentView = view.topContentView;
                itemsContainer = view.bottomContentLayout;
                clickArea = view.contentLayout;
            }
        }
    }

    private static class UpdateViewHolder extends PushViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView contentView;
        private LinkTextView linkView;
        private LinearLayout itemsContainer;

        public UpdateViewHolder(View convertView) {
            if (convertView instanceof YaZhai_Msg_Update_View) {
                YaZhai_Msg_Update_View view = (YaZhai_Msg_Update_View) convertView;
                dateView = view.timeView;
                titleView = view.titleView;
                timeView = view.topTimeView;
                // In the update layout the body text goes to bottomTitleView and the link to
                // bottomContentView.
                contentView = view.bottomTitleView;
                linkView = view.bottomContentView;
                itemsContainer = view.updateLayout;
                clickArea = view.contentLayout;
            }
        }
    }

    private static class PicViewHolder extends PushViewHolder {
        private YzImageView imageView;
        private TextView titleView;
        private ForbidScrollLinkTextView contentView;

        public PicViewHolder(View convertView) {
            // Maps the picture layout's own view names onto the holder, with the caption in
            // picDescView and the linkable body in bottomContentView.
            if (convertView instanceof YaZhai_Msg_With_Pic_View) {
                YaZhai_Msg_With_Pic_View view = (YaZhai_Msg_With_Pic_View) convertView;
                dateView = view.timeView;
                imageView = view.picView;
                titleView = view.picDescView;
                contentView = view.bottomContentView;
                clickArea = view.contentLayout;
            }
        }
    }

    private static class SingleLineViewHolder extends PushViewHolder {
        private TextView contentView;

        public SingleLineViewHolder(View convertView) {
            // The single-line layout uses only the date, content text and click area.
            if (convertView instanceof YaZhai_Msg_Single_Line_View) {
                YaZhai_Msg_Single_Line_View view = (YaZhai_Msg_Single_Line_View) convertView;
                dateView = view.timeView;
                contentView = view.contentView;
                clickArea = view.contentLayout;
            }
        }
    }

}
