package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.TimeUtil;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.ViewHelper;
import com.bumptech.glide.Glide;

/**
 * Conversation list row; bindItem must be called on every reuse because it first resets grade,
 * title color and icons.
 */
public class ZhaiXinListItemView extends LinearLayout {

    private YzImageView avatar;
    private TextView titleView;
    private TextView subtitleView;
    private TextView timeView;
    private YzImageView micGif;
    private YzImageView videoGif;
    private CircleTextView gradeView;
    private BadgeView unreadBadge;
    private AcqLabelView acqLabel;
    private LinearLayout firstRow;
    private RichBgWithIconView iconView;

    public ZhaiXinListItemView(Context context) {
        this(context, null);
    }

    public ZhaiXinListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_zhaixin_list_item, this);

        avatar = (YzImageView) findViewById(R.id.head_view);
        acqLabel = (AcqLabelView) findViewById(R.id.view_acq_label);
        titleView = (TextView) findViewById(R.id.tv_title);
        micGif = (YzImageView) findViewById(R.id.yiv_up_mic_gif);
        videoGif = (YzImageView) findViewById(R.id.yiv_video);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        timeView = (TextView) findViewById(R.id.tv_time);
        firstRow = (LinearLayout) findViewById(R.id.ll_first_row);
        iconView = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        gradeView = (CircleTextView) findViewById(R.id.circle_tv_user_grade);
        unreadBadge = new BadgeView(getContext());
        // The badge is attached to the first row so the unread count sits at its right edge.
        unreadBadge.setTargetView(firstRow);
        unreadBadge.setBadgeGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        setViewAcqLabelVisibility(GONE);
        setSubtitle(null, null);
        setUnread(0);
        setTimeVisibility(View.VISIBLE);
        iconView.applyLevel(0, false);
    }

    public void bindItem(int messageType, String faceImg, int messageCount, int level, int grade) {
        gradeView.setVisibility(GONE);
        titleView.setTextColor(getResources().getColor(R.color.black));
        setIconState(0, false);
        setGfIcon(0);
        // The branch is picked by messageType; types without a case load the thumbnail with -1.
        switch (messageType) {
            case 0:
                // No break, by design of the switch: type 0 adds the grade circle, then falls
                // through to the shared avatar and level styling.
                gradeView.setVisibility(VISIBLE);
                gradeView.setTextContent("" + grade);
            case 1:
            case 9:
            case 11:
            case 22:
                LogUtils.logInfo("---------faceImg--------- = " + faceImg);
                // The third argument is messageCount here, while setAvatar passes a placeholder
                // resource id in that same position.
                LegacyImageLoader.loadThumbnail(avatar, UiUtils.getThumbnailUrl(faceImg), messageCount);
                setIconState(level, true);
                titleView.setTextColor(getResources().getColor(LevelResources.getLevelColor(level, true)));
                break;
            case 10:
                LegacyImageLoader.loadThumbnail(avatar, UiUtils.getThumbnailUrl(faceImg), messageCount);
                break;
            case 14:
                LegacyImageLoader.loadResourceImage(avatar, R.mipmap.icon_sys_msg);
                setGfIcon(R.mipmap.icon_gf);
                break;
            case 16:
                LegacyImageLoader.loadResourceImage(avatar, R.mipmap.icon_my_grow_up);
                break;
            case 17:
                LegacyImageLoader.loadResourceImage(avatar, R.mipmap.icon_thank_friend);
                break;
            case 20:
                LegacyImageLoader.loadResourceImage(avatar, R.mipmap.icon_sys_notify);
                setGfIcon(R.mipmap.icon_gf);
                break;
            case 21:
                LegacyImageLoader.loadResourceImage(avatar, R.mipmap.icon_my_customer);
                setGfIcon(R.mipmap.icon_gf);
                break;
            default:
                LegacyImageLoader.loadThumbnail(avatar, UiUtils.getThumbnailUrl(faceImg), -1);
        }
    }

    public void setAvatar(String avatarUrl, int placeholderResId) {
        LegacyImageLoader.loadThumbnail(avatar, UiUtils.getThumbnailUrl(avatarUrl), placeholderResId);
    }

    public void setTitle(String name) {
        // Limits the title by byte length rather than character count, so wide characters reach
        // the limit sooner; longer names are cut at 12 bytes and get "...".
        if (!TextUtils.isEmpty(name) && StringUtils.byteLength(name) > 12) {
            name = StringUtils.truncateByBytes(name, 12) + "...";
        }
        titleView.setText(StringUtils.blankToEmpty(name));
    }

    public void setSubtitle(String draft, String subtitle) {
        ViewHelper.clearDrawables(subtitleView);
        // A non-empty draft replaces the subtitle entirely and shows a red draft marker before it.
        if (TextUtils.isEmpty(draft)) {
            subtitleView.setText(StringUtils.blankToEmpty(subtitle));
        } else {
            subtitle = "[草稿]" + draft;
            subtitleView.setText(StringUtils.highlightKeywords(subtitle, Color.RED, new String[]{"[草稿]"}));
        }
    }

    public void setSubtitleWithDraft(Integer pointType, String draft, String subtitle) {
        ViewHelper.clearDrawables(subtitleView);
        if (TextUtils.isEmpty(draft)) {
            subtitleView.setText(StringUtils.blankToEmpty(subtitle));
            if (pointType == null || pointType == 1) {
            } else if (pointType == 2){
            }
        } else {
            subtitle = "[草稿]" + draft;
            subtitleView.setText(StringUtils.highlightKeywords(subtitle, Color.RED, new String[]{"[草稿]"}));
        }
    }

    public void ignoreUpdate(int aboutmeCount, int aboutmeUnread, String pointTip) {
    }

    public void showMicGif(boolean isUpMic) {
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

    private void stopVideoAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) videoGif.getDrawable();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    public void showVideoGif() {
        micGif.setVisibility(View.INVISIBLE);
        videoGif.setVisibility(View.VISIBLE);
        videoGif.setImageResource(R.drawable.anim_house_zhaixin_video);
        AnimationDrawable animationDrawable = (AnimationDrawable) videoGif.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    public void hideAnimations(){
        micGif.setVisibility(View.INVISIBLE);
        videoGif.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call gives the label a new random color.
     */
    public void setAcqLable(String string) {
        acqLabel.setAcqLabelText(string);
        acqLabel.randomizeColor();
    }

    public void setUnread(int count) {
        unreadBadge.setBadgeCount(count);
    }

    public void setSexAgeAndConstellationVisibility(int visibility) {

    }

    public void setOnBadgeViewClickListener(OnClickListener onClickListener) {
        unreadBadge.setOnClickListener(onClickListener);
    }

    /**
     * Formats the time without a year.
     */
    public void setTime(long messageTime) {
        String timeString = TimeUtil.formatDateWithoutYear(messageTime);
        timeView.setText(timeString);
    }

    public void setTimeVisibility(int visibility) {
        timeView.setVisibility(visibility);
    }

    public void setViewAcqLabelVisibility(int visibility) {
        acqLabel.setVisibility(visibility);
    }

    public void setIconState(int level, boolean isShow) {
        iconView.applyLevel(level, isShow);
    }

    public void setGfIcon(int iconResId) {
        iconView.setIconRes(iconResId);
    }
}
