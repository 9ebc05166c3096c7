/*
 * Feeds a chat list where each row shows one BaseMessage, taken from a synchronized list. A row is
 * inflated from one of two layouts, depending on whether the message is from the local user.
 * getView builds a ViewHolder and wires shared click listeners once per inflated row. On every
 * call, bindMessage then decides whether to show the time and dispatches on the message type to a
 * bind method, which fills one child view and passes it to selectView. Messages arrive through
 * addMessages (prepended) and addMessage (appended); of the public mutators, only
 * updateHongBaoState requests a redraw itself.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.im.chat.core.base.BaseMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleBlackListNotifyMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleExpressionMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleInviteJoinRoomMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleInviteToRoomMessage;
import com.android.ohzb.entity.im.chat.core.chat.SinglePictureMessage;
import com.android.ohzb.entity.im.chat.core.chat.SinglePrivateLiveMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleReceiveGiftMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleReceivePraiseMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleRelaShipLevelUpMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleRequestAddFriendMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleSecureTipsMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleSendGiftMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleTextMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleVoiceMessage;
import com.android.ohzb.helper.BitmapCache;
import com.android.ohzb.helper.BlurImageCache;
import com.android.ohzb.helper.ImageLoaderHelper;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.media.ImageDownloader;
import com.android.ohzb.helper.media.PictureLoadCallback;
import com.android.ohzb.helper.media.PictureStateUpdater;
import com.android.ohzb.ui.activity.BlackListActivity_;
import com.android.ohzb.ui.activity.SingleChatActivity;
import com.android.ohzb.ui.view.ChatActionView;
import com.android.ohzb.ui.view.ChatLikeView;
import com.android.ohzb.ui.view.ChatPictureImageView;
import com.android.ohzb.ui.view.FaceImageView;
import com.android.ohzb.ui.view.HongBaoMessageRecordView;
import com.android.ohzb.ui.view.InviteChatToRoomItemView;
import com.android.ohzb.ui.view.LinkTextView;
import com.android.ohzb.ui.view.LiveNoticeView;
import com.android.ohzb.ui.view.VoiceItemView;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.ColorUtils;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.ExpressionUtil;
import com.android.ohzb.util.FileUtil;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.TimeUtil;
import com.android.ohzb.util.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ChatMessageAdapter2 extends BaseAdapter {

    /**
     * Built in the constructor from the activity and this adapter; every listener that bindCommon
     * attaches comes from it.
     */
    private ChatMessageActions messageActions;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Compound steps and iterations below lock on this list itself, as iterating a
     * synchronizedList requires.
     */
    protected List<BaseMessage> messages = Collections
            .synchronizedList(new ArrayList<BaseMessage>());
    private BitmapCache bitmapCache;
    private ImageDownloader downloadHelper; // 显示图片
    /**
     * Pixel width read once from resources and passed to buildGifText when a text message contains
     * expression tokens.
     */
    private final int textWidth;

    public ChatMessageAdapter2(Context context) {
        super();
        this.context = context;
        this.textWidth = context.getResources().getDimensionPixelSize(
                R.dimen.expression_with_text_width);
        this.inflater = LayoutInflater.from(context);
        // The context must be a SingleChatActivity; any other Context fails this cast with
        // ClassCastException.
        this.messageActions = ChatMessageActions.create((SingleChatActivity)context, this);
        this.downloadHelper = ImageDownloader.getInstance(); // 显示图片
        this.bitmapCache = BitmapCache.getInstance();
    }

    @Override
    public int getCount() {

        return messages == null ? 0 : messages.size();
    }

    public BaseMessage getMessage(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside the current list.
        return messages == null ? null : messages.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so every row's id shifts when addMessages inserts at the front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // The view type keeps recycled rows on the same side: a convertView handed back for type 0
        // was inflated from the from-me layout, so its holder and voice icons already match.
        int type = getItemViewType(position);
        boolean isFromMe = type == 0;
        LogUtils.logInfo("getView position " + position + " is from me:"
                + isFromMe);
        if (view == null) {
            if (isFromMe) {
                view = inflater.inflate(R.layout.view_chat_message_from, null);
            } else {
                view = inflater.inflate(R.layout.view_chat_message_to, null);
            }
            holder = new ViewHolder(view, type);
            // Listeners and side-dependent layout rules are set only when the row is first
            // inflated; they depend only on the from-me flag, which the view type fixes for every
            // later reuse.
            bindCommon(holder, position);

            if(isFromMe) {
                holder.voiceView.setResPlay(R.mipmap.btn_chat_voice_play_from);
                holder.voiceView.setResStop(R.mipmap.btn_chat_voice_stop_from);
            } else {
                holder.voiceView.setResPlay(R.mipmap.btn_chat_voice_play_to);
                holder.voiceView.setResStop(R.mipmap.btn_chat_voice_stop_to);
            }
        } else {
            // The holder was stored as the view's tag in the ViewHolder constructor.
            holder = (ViewHolder) view.getTag();
        }
        
        // Runs on every call, fresh or recycled, so each per-message value has to be set here
        // rather than in bindCommon.
        bindMessage(holder, position);

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType can return, 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 represents from me
        return messages.get(position).isFromMe() ? 0 : 1;
    }

    protected void bindCommon(ViewHolder holder, int position) {
        // The nickname is hidden on every row; outgoing rows additionally pin it to the right
        // edge.
        holder.nicknameText.setVisibility(View.GONE);
        if (getMessage(position).isFromMe()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nicknameText
                    .getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.nicknameText.setLayoutParams(params);
            // Outgoing rows listen on the whole invite view, while incoming rows show the access
            // button and listen only on it.
            holder.inviteView.setOnClickListener(messageActions
                    .getClickListener());
        } else {
            holder.inviteView.setAccessBtnIsVisible(View.VISIBLE);
            holder.inviteView.getInviteAccessBtn().setOnClickListener(
                    messageActions.getClickListener());
        }
        holder.actionView.setPlayImage(R.mipmap.icon_chat_action_play);
        holder.actionView.setOnClickListener(messageActions.getClickListener());
        holder.voiceView.setOnClickListener(messageActions.getClickListener());
        holder.hongBaoView.setOnClickListener(messageActions
                .getClickListener());
        holder.pictureImage.setOnClickListener(messageActions
                .getClickListener());
        holder.pictureImage.setOnFailedClickListener(messageActions
                .getClickListener());
        holder.contentText.setOnLongClickListener(messageActions
                .getLongClickListener());
        holder.contentText.setOnLinkClickListener(messageActions
                .getLinkClickListener());
        holder.likeView.setOnReplayClickListener(messageActions
        		.getClickListener());
        // Without a movement method, the ClickableSpan built by createLinkSpannable would not
        // receive taps in this text view.
        holder.aniContentText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.liveNoticeView.setOnClickListener(messageActions
                .getClickListener());
    }

    protected void bindMessage(ViewHolder holder, int position) {
        BaseMessage msg = getMessage(position);
        // show the time only when it is three minutes or more after the previous message
        if (position == 0
                || getMessage(position).getMsg_time()
                        - getMessage(position - 1).getMsg_time() >= 180000L) {
            // Example: a previous message at 100000 ms and this one at 250000 ms differ by 150000,
            // under 180000, so the time stays hidden; the first row always shows it.
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(TimeUtil.formatClock(msg.getMsg_time()));
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        // msg_type picks both the cast and the binder, and each cast throws ClassCastException if
        // the concrete class does not match; a type with no case here changes no content view.
        switch (msg.getMsg_type()) {
            case 1:
                bindText(holder, (SingleTextMessage) msg, position);
                break;
            case 2:
                bindPicture(holder, (SinglePictureMessage) msg, position);
                break;
            case 3:
                bindVoice(holder, (SingleVoiceMessage) msg, position);
                break;
            case 4:
                bindExpression(holder, (SingleExpressionMessage) msg, position);
                break;
            case 5:
                bindGift(holder, (SingleReceiveGiftMessage) msg, position);
                break;
            case 7:
                bindInvite(holder, (SingleInviteToRoomMessage) msg, position);
                break;
            case 8:
                bindJoinRoom(holder, (SingleInviteJoinRoomMessage) msg, position);
                break;
            case 9:
                bindHongBao(holder, (SingleHongBaoMessage) msg, position);
                break;
            case 11:
                bindSendGift(holder, (SingleSendGiftMessage) msg, position);
                break;
            case 12:
                bindLevelUp(holder, (SingleRelaShipLevelUpMessage) msg, position);
                break;
            case 13:
                bindPraise(holder, (SingleReceivePraiseMessage) msg, position);
                break;
            case 14:
                bindBlackList(holder, (SingleBlackListNotifyMessage) msg, position);
                break;
            case 15:
                bindRequestAddFriend(holder, (SingleRequestAddFriendMessage) msg, position);
                break;
            case 16:
                bindSecureTips(holder, (SingleSecureTipsMessage) msg, position);
                break;
            case 17:
                bindPrivateLive(holder, (SinglePrivateLiveMessage) msg, position);
                break;
        }
    }

    private void bindText(ViewHolder holder, SingleTextMessage msg,
            int position) {
        holder.selectView(holder.contentText);
        // The position tag is rewritten on every bind because the view may be recycled for another
        // position.
        holder.contentText.setTag(position);
        if (msg.isFromMe()) {
            holder.contentText.setLinkTextColor(context.getResources().getColor(R.color.link_color_from));
        } else {
            holder.contentText.setLinkTextColor(context.getResources().getColor(R.color.link_color_to));
        }
        holder.contentText.setLinkText(msg.getContent());
        // Order matters: setLinkText fills the view first. buildGifText then works on that text,
        // read back with getText, together with the expression tokens found in the raw content and
        // textWidth.
        List<String> gifExpressions = ExpressionUtil.findExpressionTokens(msg
                .getContent());
        holder.contentText.setText(ExpressionUtil.buildGifText(
                holder.contentText.getText(), gifExpressions, textWidth));
    }

    private void bindExpression(final ViewHolder holder,
            SingleExpressionMessage msg, int position) {
        holder.selectView(holder.expressionView);

        // The loader gets the emoji key with the host added, while the GifImageTarget receives the
        // raw key.
        final String key = UiUtils.addHostToUrl(msg.getEmojiKey());
        final GifImageView target = holder.expressionView;
        LegacyImageLoader.loadImage(context, key, new GifImageTarget(
                target, msg.getEmojiKey()));

    }

    private void bindVoice(ViewHolder holder, SingleVoiceMessage msg,
            int position) {
        holder.selectView(holder.voiceView);
        holder.voiceView.setTag(position);
        holder.voiceView.setVoiceImage(msg.getThumbnailPath());
        if (msg.isFromMe()) {
            holder.voiceView.setDurationColor(context.getResources().getColor(
                    R.color.white));
        } else {
            holder.voiceView.setDurationColor(context.getResources().getColor(
                    R.color.orange_text_color));
        }
        // The duration gets a trailing double quote, so 5 shows as 5".
        holder.voiceView.setDuration(msg.getDuration() + "\"");
        // The play state is re-applied on each bind, so a recycled row stops playing when its new
        // message is not playing.
        if (msg.isPlaying()) {
            holder.voiceView.startPlay();
        } else {
            holder.voiceView.stopPlay();
        }
    }

    /**
     * Fills the picture view from the message's numeric state in two passes. The first switch runs
     * only for messages from me and covers 1, 2, 4 and 8; the second covers 16, 256, 512, 1024,
     * 2048 and 4096 for either side. The two switches share no values, so at most one branch acts
     * per bind.
     */
    private void bindPicture(final ViewHolder holder,
            final SinglePictureMessage msg, final int position) {
        holder.selectView(holder.pictureImage);
        final String objectPath = msg.getObjectPath();
        // Positions go on the view and its failed button, and the object path on the inner image;
        // all are reset per bind since the view is recycled.
        holder.pictureImage.setTag(position);
        holder.pictureImage.setFailedButtonTag(position);
        holder.pictureImage.getPicImage().setTag(objectPath);
        holder.pictureImage.setType(msg.isFromMe() ? 0 : 1);
        if (msg.isFromMe()) {
            switch (msg.getState()) {
                case 1:
                    holder.pictureImage.setCombineBitmap(BlurImageCache
                            .getInstance().getBitmap(msg.getThumbnailPath()));
                    holder.pictureImage.setPercent(0.0f);
                    holder.pictureImage.setClickable(true);
                    holder.pictureImage.hideFailedIcon();
                    // State 1 is moved to 2 and a redraw is requested, so the next bind of this
                    // row takes the state 2 branch.
                    msg.setState(2);
                    notifyDataSetChanged();
                    break;

                case 2:
                    holder.pictureImage.setCombineBitmap(BlurImageCache
                            .getInstance().getBitmap(msg.getThumbnailPath()));
                    holder.pictureImage.setPercent(0.0f);
                    holder.pictureImage.setClickable(true);
                    holder.pictureImage.hideFailedIcon();

                    // Points any task registered for this object path at the view now showing the
                    // message, because the row that started it may since show another message.
                    PictureStateUpdater updater = PictureStateUpdater
                            .findTask(objectPath);
                    if (updater != null) {
                        updater.setImageView(holder.pictureImage);
                    }
                    break;

                case 4:
                    holder.pictureImage.hideFailedIcon();
                    // State 4 depends on the local file. If it still exists, the blurred thumbnail
                    // is shown and the row stays clickable; otherwise it shows as destroyed and
                    // ignores clicks.
                    if (FileUtil.fileExists(msg.getObjectPath())) {
                        holder.pictureImage.setCombineBitmap(BlurImageCache
                                .getInstance().getBitmap(msg.getThumbnailPath()));
                        holder.pictureImage.setShowImage(false);
                        holder.pictureImage.setClickable(true);
                    } else {
                        holder.pictureImage.showDestroyed();
                        holder.pictureImage.setClickable(false);
                    }
                    break;

                case 8:
                    holder.pictureImage.setCombineBitmap(BlurImageCache
                            .getInstance().getBitmap(msg.getThumbnailPath()));
                    holder.pictureImage.setShowImage(false);
                    holder.pictureImage.showSending();
                    holder.pictureImage.setClickable(true);
                    break;
            }

        }
        switch (msg.getState()) {
            case 16:
            case 4096:
                holder.pictureImage.showDestroyed();
                holder.pictureImage.setClickable(false);
                break;
            case 256:
            case 512:
                holder.pictureImage.showImageResource(R.mipmap.icon_picture_no);
                holder.pictureImage.setShowImage(false);
                holder.pictureImage.getPicImage().setCombine(true);
                holder.pictureImage.setClickable(false);
                // Shows a placeholder icon, disables clicks and starts a thumbnail download; the
                // callback holds this adapter, the path, the message and the view.
                downloadHelper.downloadThumbnail(msg.getObjectState(),
                        new PictureLoadCallback(this, objectPath, msg,
                                holder.pictureImage));
                break;
            case 1024:
                holder.pictureImage.setCombineBitmap(BlurImageCache
                        .getInstance().getBitmap(msg.getThumbnailPath()));
                holder.pictureImage.setClickable(true);
                break;
            case 2048:
                // State 2048 shows the reloading look but stays clickable.
                holder.pictureImage.showReloading();
                holder.pictureImage.setClickable(true);
                break;
        }
    }

    private void bindGift(ViewHolder holder, SingleReceiveGiftMessage msg,
            int position) {
    }

    private void bindJoinRoom(ViewHolder holder, SingleInviteJoinRoomMessage msg, int position) {

    }
    
    private void bindInvite(ViewHolder holder, SingleInviteToRoomMessage msg,
            int position) {
        holder.inviteView.setHeadViewUrl(UiUtils.addHostToUrl(msg.getIcon()));
        holder.inviteView.setName(msg.getName());
        holder.inviteView.setContent(msg.getContent());
        // Both the access button and the whole view carry the position, matching the
        // side-dependent listener choice made in bindCommon.
        holder.inviteView.getInviteAccessBtn().setTag(position);

        holder.inviteView.setTag(position);
        holder.selectView(holder.inviteView);
    }

    private void bindHongBao(ViewHolder holder, SingleHongBaoMessage msg,
            int position) {
        // Types 1 and 2 use the record view, set to type 0 with the content or type 1 with the
        // command. Any other type falls back to plain text.
        switch (msg.getType()) {
            case 1:
            case 2:
                holder.selectView(holder.hongBaoView);
                holder.hongBaoView.setTag(position);
                holder.hongBaoView.setFrom(msg.isFromMe());
                if (msg.getType() == 1) {
                    holder.hongBaoView.setType(0);
                    holder.hongBaoView.setMessage(msg.getContent());
                } else {
                    holder.hongBaoView.setType(1);
                    holder.hongBaoView.setMessage(msg.getCommand());
                }
                holder.hongBaoView.setGrabState(msg.getState());
                break;
            default:
                holder.selectView(holder.aniContentText);
                // A blank nickname skips highlightKeywords and shows the content as is.
                if (StringUtils.isBlank(msg.getNickname())) {
                    holder.aniContentText.setText(msg.getContent());
                } else {
                    holder.aniContentText.setText(StringUtils.highlightKeywords(msg.getContent(), ColorUtils.getGray777Color(1), new String[]{msg.getNickname()}));
                }
                break;
        }
    }

    private void bindSendGift(ViewHolder holder, SingleSendGiftMessage msg, int position) {
        LogUtils.logInfo("position " + position + " is from me:"
                + msg.isFromMe());
        holder.selectView(holder.aniContentText);
        String cs;
        if (msg.isFromMe()) {
            // Example: nickname N, gift G and num 3 give 你送了NGX3 when sent by me and N送了你GX3
            // otherwise; the nickname is the only keyword passed to highlightKeywords.
            cs = "你送了" + msg.getNickname() + msg.getGiftName() + "X" + msg.getNum();
            holder.aniContentText.setText(StringUtils.highlightKeywords(cs,
                    ColorUtils.getGray777Color(1), new String[]{msg.getNickname()}));
        } else {
            cs = msg.getNickname() + "送了你" + msg.getGiftName() + "X" + msg.getNum();
            holder.aniContentText.setText(StringUtils.highlightKeywords(cs,
                    ColorUtils.getGray777Color(1), new String[]{msg.getNickname()}));
        }
    }

    private void bindLevelUp(ViewHolder holder, SingleRelaShipLevelUpMessage msg, int position) {
        holder.selectView(holder.aniContentText);
        holder.aniContentText.setText(msg.getContent());
    }

    private void bindPraise(ViewHolder holder, SingleReceivePraiseMessage msg, int position) {
        holder.selectView(holder.likeView);
        holder.likeView.setContent(msg.getContent());
        // The reply button's tag is the row position, reset on each bind.
        holder.likeView.setBtnReplayTag(position);
    }

    private void bindBlackList(ViewHolder holder, SingleBlackListNotifyMessage msg, int position) {
        holder.selectView(holder.aniContentText);
        // Only type 0 gets the clickable phrase; if 取消拉黑 is absent from the content,
        // createLinkSpannable returns null and the plain content is shown.
        if (msg.getType() == 0) {
            Spannable cs = createLinkSpannable(msg.getContent(), "取消拉黑");
            if (cs != null)
                holder.aniContentText.setText(cs);
            else
                holder.aniContentText.setText(msg.getContent());
        } else {
            holder.aniContentText.setText(msg.getContent());
        }
    }

    /**
     * Makes only the first occurrence of clickedStr clickable, opening BlackListActivity_, or
     * returns null when it is absent. Example: a 10-character text with the 4-character phrase at
     * index 6 gets a span from 6 to 10.
     */
    private Spannable createLinkSpannable(String text, String clickedStr) {
        int start = text.indexOf(clickedStr);
        if (start < 0)
            return null;
        int end = start + clickedStr.length();

        ClickableSpan clickSpan = new ClickableSpan() { //设置ClickableSpan的点击事件

            @Override
            public void onClick(View widget) {
                //点击跳转事件
                BlackListActivity_.intent(context).start();
            }

            // Draws the span in the paint's link color without an underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                // Text Color
                ds.setColor(ds.linkColor);
                // Underline
                ds.setUnderlineText(false);
            }
        };

        Spannable spanColor = new SpannableStringBuilder(text);

        spanColor.setSpan(clickSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanColor;
    }

    private void bindRequestAddFriend(ViewHolder holder, SingleRequestAddFriendMessage msg, int position) {
        if (msg.isFromMe()) {
        } else {
        }
    }

    private void bindSecureTips(ViewHolder holder, SingleSecureTipsMessage msg, int position) {
        holder.selectView(holder.aniContentText);
        holder.aniContentText.setText(msg.getContent());
    }

    private void bindPrivateLive(ViewHolder holder, SinglePrivateLiveMessage msg, int position) {
        holder.selectView(holder.liveNoticeView);
        holder.liveNoticeView.setTag(position);

        // The rounded placeholder replaces whatever face a recycled row last showed before the
        // remote face load starts.
        holder.liveNoticeView.getHeadView().setImageBitmap(loadRoundedBitmap(R.mipmap.icon_placeholder_face, DensityUtils.dpToPx(10.0f)));
        ImageLoaderHelper.loadImage(UiUtils.addHost(msg.getFace()), holder.liveNoticeView.getHeadView(), -1);
        holder.liveNoticeView.setTitle(msg.getTitle());
        holder.liveNoticeView.setContent(msg.getContent());
    }

    /**
     * Decodes and rounds a resource once, keyed by its id as a string in the shared BitmapCache.
     * Later calls for the same id return the cached bitmap, so the radius of the first call is
     * kept.
     */
    private Bitmap loadRoundedBitmap(int drawableRes, int radius) {
        String key = "" + drawableRes;
        Bitmap bitmap = bitmapCache.getCachedBitmap(key);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
            bitmap = BitmapUtils.toRoundedCorners(bitmap, (float) radius);
            bitmapCache.putCachedBitmap(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Inserts the batch ahead of the current messages, keeping its order, with no duplicate check.
     * Neither add method notifies, so callers must call notifyDataSetChanged for the list to
     * refresh.
     */
    public void addMessages(List<BaseMessage> msgs) {
        synchronized (messages) {
            messages.addAll(0, msgs);
        }
    }

    public void addMessage(BaseMessage msg) {
        synchronized (messages) {
            // Duplicates are detected with the message's equals and are silently dropped.
            if (!messages.contains(msg)) {
                messages.add(msg);
            }
        }
    }

    /**
     * Looks up every child view of a row once and registers the content views with the
     * ViewSwitcher base; the bind methods pass some of these same views to selectView.
     */
    protected static class ViewHolder extends ViewSwitcher {
        TextView timeText;
        FaceImageView headView;
        ImageView postImage;
        TextView nicknameText;
        LinkTextView contentText;
        GifImageView expressionView;
        HongBaoMessageRecordView hongBaoView;
        VoiceItemView voiceView;
        ChatPictureImageView pictureImage;
        ChatActionView actionView;
        InviteChatToRoomItemView inviteView;
        ChatLikeView likeView;
        TextView aniContentText;
        LiveNoticeView liveNoticeView;

        public ViewHolder(View view, int type) {
            super();
            pictureImage = (ChatPictureImageView) view
                    .findViewById(R.id.pic_image_view);
            this.addView(pictureImage);

            timeText = (TextView) view.findViewById(R.id.tv_time);
            headView = (FaceImageView) view.findViewById(R.id.iv_head);
            postImage = (ImageView) view.findViewById(R.id.iv_post);
            nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
            contentText = (LinkTextView) view
                    .findViewById(R.id.tv_message_content);
            inviteView = (InviteChatToRoomItemView) view
                    .findViewById(R.id.chat_invite_view);
            voiceView = (VoiceItemView) view
                    .findViewById(R.id.item_voice_view);
            hongBaoView = (HongBaoMessageRecordView) view
                    .findViewById(R.id.hongbao_view);
            expressionView = (GifImageView) view
                    .findViewById(R.id.expression_view);
            actionView = (ChatActionView) view.findViewById(R.id.action_view);
            likeView = (ChatLikeView) view.findViewById(R.id.like_view);
            aniContentText = (TextView) view.findViewById(R.id.tv_ani_content);
            liveNoticeView = (LiveNoticeView) view.findViewById(R.id.live_notice_view);
            // Stored as the row's tag, which getView reads back for recycled rows.
            view.setTag(this);
            this.addView(contentText);
            this.addView(inviteView);
            this.addView(voiceView);
            this.addView(hongBaoView);
            this.addView(expressionView);
            this.addView(actionView);
            this.addView(aniContentText);
            this.addView(likeView);
            this.addView(liveNoticeView);
        }

    }

    public void updateHongBaoState(String bId, int state) {
        // Iteration holds the list's lock because a synchronizedList does not lock its iterators
        // itself. Only the first message whose bId matches is updated before the list is redrawn.
        synchronized (messages) {
            for (BaseMessage message : messages) {
                if (message instanceof SingleHongBaoMessage) {
                    SingleHongBaoMessage hongBaoMessage = (SingleHongBaoMessage) message;
                    if (hongBaoMessage.getbId().equals(bId)) {
                        hongBaoMessage.setState(state);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }



}
