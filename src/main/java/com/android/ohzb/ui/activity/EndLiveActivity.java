/*
 * Builds the end-of-live summary from the EndLive extra: a blurred cover or a default background,
 * the avatar, the nickname, an optional end message and the duration, viewer, bonds and like
 * counts. Anchors get a row of share icons. Each tap on an icon fetches the user config, picks the
 * liveshare entry with stype 1 and passes it to ShareManager with the room id and this page's
 * share location. Viewers whose liked flag is false see a follow button, which calls followRoom
 * and hides itself on success.
 */
package com.android.ohzb.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.im.room.EndLive;
import com.android.ohzb.entity.netbean.UserConfig;
import com.android.ohzb.entity.share.ShareBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.ShareContentBuilder;
import com.android.ohzb.helper.UserConfigManager;
import com.android.ohzb.share.ShareFullContent;
import com.android.ohzb.share.ShareLauncher;
import com.android.ohzb.share.ShareManager;
import com.android.ohzb.ui.adapter.ShareAdapter;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.TimeUtil;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 直播结束页：显示本场直播的时长、观看、宅券和点赞；主播可以分享，观众可以关注主播
 */
@EActivity(R.layout.activity_end_live)
public class EndLiveActivity extends BaseActivity {

    /**
     * ShareLogManager 记录的分享位置：结束直播
     */
    private static final int SHARE_LOCATION_END_LIVE = 4;

    @Extra
    boolean isAnchor;

    @Extra
    EndLive endLive;

    @Extra
    int roomId;

    @ViewById(R.id.iv_bg)
    ImageView bgImage;

    @ViewById(R.id.iv_face)
    YzImageView faceImage;

    @ViewById(R.id.tv_nickname)
    TextView nicknameText;

    @ViewById(R.id.tv_end_msg)
    TextView endMsgText;

    @ViewById(R.id.tv_live_time)
    TextView liveTimeText;

    @ViewById(R.id.tv_look_num)
    TextView lookNumText;

    @ViewById(R.id.tv_bonds)
    TextView bondsText;

    @ViewById(R.id.tv_like_num)
    TextView likeNumText;

    @ViewById(R.id.ll_share)
    LinearLayout shareLayout;

    @ViewById(R.id.ll_share_icons)
    LinearLayout shareIconsLayout;

    @ViewById(R.id.tv_follow)
    TextView followText;

    @AfterViews
    void initViews() {
        if (endLive.loadingbitmap != null) {
            // Uses a blurred copy of the bitmap carried in EndLive; without one a fixed background
            // is used.
            bgImage.setImageBitmap(BitmapUtils.blurBitmap(endLive.loadingbitmap, 10));
        } else {
            bgImage.setImageResource(R.mipmap.broadcast_live_bg);
        }
        // A blank face value starts no avatar load, so the view keeps what it had.
        if (StringUtils.isNotBlank(endLive.face)) {
            LegacyImageLoader.loadDefaultAvatar(faceImage, UiUtils.getThumbnailUrl(endLive.face));
        }
        nicknameText.setText(endLive.nickname);

        // A live closed by the server carries its reason in msg.
        if (endLive.cause != EndLive.USER_STOP_LIVE) {
            endMsgText.setVisibility(View.VISIBLE);
            // Falls back to a generic forced-stop text when the server sends no message.
            endMsgText.setText(StringUtils.isNotBlank(endLive.msg) ? endLive.msg : getString(R.string.end_live_force_stop));
        }

        // The duration in times is formatted by TimeUtil.formatHms.
        liveTimeText.setText(TimeUtil.formatHms(endLive.times));
        lookNumText.setText(String.valueOf(endLive.looknum));
        bondsText.setText(String.valueOf(endLive.bonds));
        likeNumText.setText(String.valueOf(endLive.likenum));

        // Anchors never see the follow button, and viewers never see sharing.
        if (isAnchor) {
            shareLayout.setVisibility(View.VISIBLE);
            initShareIcons();
        } else if (!endLive.liked) {
            followText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 分享图标一行排开，每个图标平分宽度
     */
    private void initShareIcons() {
        final ShareAdapter adapter = new ShareAdapter(this, ShareLauncher.getShareBeans(this));
        // The adapter only builds the cells; they are added straight into the LinearLayout rather
        // than shown by an AdapterView.
        for (int i = 0; i < adapter.getCount(); i++) {
            final ShareBean bean = adapter.getShare(i);
            View cell = adapter.getView(i, null, shareIconsLayout);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is captured separately for each loop pass, so each cell shares to its
                    // own channel.
                    shareLive(bean.shareType);
                }
            });
            shareIconsLayout.addView(cell);
        }
    }

    /**
     * 用配置里主播自己的分享内容（stype 1）分享到选中的渠道
     */
    private void shareLive(final int target) {
        UserConfigManager.getInstance().fetchConfig(new UserConfigManager.UserConfigCallback() {
            @Override
            public void onSuccess(UserConfig config) {
                ShareFullContent shareContent = null;
                if (config != null && config.liveshare != null) {
                    // If several entries have stype 1, the last one wins because the loop does not
                    // break.
                    for (UserConfig.LiveshareEntity s : config.liveshare) {
                        if (s.stype == 1) {
                            shareContent = ShareContentBuilder.buildUserShare(s);
                        }
                    }
                }
                // No matching entry gives the same connection-error toast as a failed config
                // fetch.
                if (shareContent != null) {
                    ShareManager.getInstance().share(shareContent, target, "" + roomId, SHARE_LOCATION_END_LIVE);
                } else {
                    ToastUtil.showConnectError();
                }
            }

            @Override
            public void onError() {
                ToastUtil.showConnectError();
            }
        });
    }

    @Click(R.id.tv_follow)
    void follow() {
        ApiRequests.followRoom("" + roomId, new MainThreadCallback<BaseResponse>() {
            @Override
            public void onSuccessMain(BaseResponse result) {
                if (result.httpRequestSuccess()) {
                    // The button is hidden only on success, so after an error the user can tap it
                    // again.
                    followText.setVisibility(View.GONE);
                    ToastUtil.showToast(R.string.flow_suc);
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }
        });
    }

    @Click(R.id.tv_back)
    void back() {
        finish();
    }
}
