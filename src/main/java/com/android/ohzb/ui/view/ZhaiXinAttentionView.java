/*
 * List row for a followed room: room name, a one-line summary of the latest message, its time, the
 * room avatar, a microphone or video status icon and a divider. bind fills every part from a
 * RoomMessageBean.RoomEntity and stores the room id. A tap on the row enters that room through
 * LiveNavigator using the stored id.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.netbean.RoomMessageBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UiUtils;
import com.bumptech.glide.Glide;

public class ZhaiXinAttentionView extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private YzImageView houseImage;
    private YzImageView micGif;
    private YzImageView videoGif;
    private View longLine;
    private View shortLine;
    /**
     * Set by bind; stays 0 until a parse succeeds, and keeps its earlier value when a later parse
     * fails.
     */
    private int roomId;

    public ZhaiXinAttentionView(Context context) {
        super(context);
        initViews();
    }

    public ZhaiXinAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_zhaixin_my_attention, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        timeView = (TextView) findViewById(R.id.tv_time);
        houseImage = (YzImageView) findViewById(R.id.yiv_house_img);
        micGif = (YzImageView) findViewById(R.id.yiv_mic_gif);
        videoGif = (YzImageView) findViewById(R.id.yiv_video_gif);
        longLine = findViewById(R.id.v_long_line);
        shortLine = findViewById(R.id.v_short_line);
        // Both status icons stay hidden until bind picks one to show.
        micGif.setVisibility(INVISIBLE);
        videoGif.setVisibility(INVISIBLE);
        // The listener is on the whole row, so a tap anywhere on it enters the room.
        setOnClickListener(this);
    }

    public void bind(RoomMessageBean.RoomEntity roomEntity, boolean isFirst) {
        if (roomEntity != null) {
            // roomId arrives as a string; a non-numeric value is caught and logged instead of
            // breaking bind.
            try {
                roomId = Integer.parseInt(roomEntity.roomId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            titleView.setText(roomEntity.roomName);
            contentView.setText(buildMessageText(roomEntity.type, roomEntity.msg, roomEntity.touid, roomEntity.atNickname));
            timeView.setText(roomEntity.times);
            // The host is added to the avatar path, the image is loaded at 46 by 46 dp, and the
            // placeholder face is used if loading fails.
            LegacyImageLoader.loadImageWithError(UiUtils.addHostToUrl(roomEntity.faceimg), houseImage, DensityUtils.dipToPx(getContext(), 46), DensityUtils.dipToPx(getContext(), 46), R.mipmap.icon_placeholder_face);
            // When haveMC is 0 the static not-on-mic icon wins over showType; when it is nonzero
            // and showType is neither 1 nor 2, both icons keep their previous state.
            if (roomEntity.haveMC == 0) {
                showMicGif(false);
            } else if (roomEntity.showType == 1) {
                showMicGif(true);
            } else if (roomEntity.showType == 2) {
                showVideoGif();
            }
            // The first row gets the long divider and every other row the short one; exactly one
            // of the two is visible.
            if (isFirst) {
                longLine.setVisibility(View.VISIBLE);
                shortLine.setVisibility(View.INVISIBLE);
            } else {
                longLine.setVisibility(View.INVISIBLE);
                shortLine.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Shows the mic icon and hides the video one: an animated GIF from assets loaded with Glide
     * when on mic, otherwise a static resource. Any running video animation is then stopped.
     */
    private void showMicGif(boolean isUpMic) {
        micGif.setVisibility(View.VISIBLE);
        videoGif.setVisibility(View.INVISIBLE);
        if (isUpMic) {
            String uri = "file:///android_asset/gf_zhaixin_up_mic.gif";
            Glide.with(getContext()).load(uri).into(micGif);
        } else {
            micGif.setImageResource(R.mipmap.icon_not_up_mic);
        }
        stopVideoAnimation();
    }

    private void showVideoGif() {
        micGif.setVisibility(View.INVISIBLE);
        videoGif.setVisibility(View.VISIBLE);
        videoGif.setImageResource(R.drawable.anim_house_zhaixin_video);
        // The resource set on the line above is a frame animation, so its drawable is cast and
        // started here.
        AnimationDrawable animationDrawable = (AnimationDrawable) videoGif.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    private void stopVideoAnimation(){
        AnimationDrawable animationDrawable = (AnimationDrawable) videoGif.getDrawable();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onClick(View v) {
        LiveNavigator.enterRoom(roomId, null, null, null, getContext(), null);
    }

    /**
     * Maps the message type to display text. Type 3 gives an empty string, and types without a
     * case get a fixed room-message label.
     */
    private String buildMessageText(int type, String commentContent, String touid, String atNickname) {
        String messageText = "";
        // type 3 shows no text
        if (type != 3) {
            switch (type) {
                case 1:
                    messageText = StringUtils.blankToEmpty(commentContent);
                    // A touid other than "0" marks a reply to a user, so the @nickname is placed
                    // after the sender prefix.
                    if (!"0".equals(touid)) {
                        String[] items = messageText.split(":");
                        if (items != null && items.length >= 1) {
                            // Example: "Tom:hello" with atNickname "Bob" gives items[0]="Tom",
                            // then "Tom:@Bob" plus "hello" equals "Tom:@Bobhello". replace removes
                            // every occurrence of "Tom:", not only the first one.
                            messageText = items[0] + ":@" + atNickname + messageText.replace(items[0] + ":", "");
                        }
                    }
                    break;
                case 2:
                    // An emoji message with blank content leaves the text empty instead of showing
                    // the label.
                    if (StringUtils.isNotBlank(commentContent)) {
                        messageText = "[表情]";
                    }
                    break;
                case 11:
                    messageText = "[图片]";
                    break;
                case 4:
                case 5:
                case 6:
                    // Types 4, 5 and 6 share one label, followed by the content or an empty string
                    // if the content is blank.
                    messageText = "[红包]" + StringUtils.blankToEmpty(commentContent);
                    break;
                case 10:
                    messageText = "[口令红包]" + StringUtils.blankToEmpty(commentContent);
                    break;
                case 12:
                    messageText = "[系统通知]";
                    break;
                default:
                    messageText = "[包房消息]";
                    break;
            }
        }
        return messageText;
    }
}
