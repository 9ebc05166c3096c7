/*
 * Invitation screen. Each channel button shares a text carrying the user's uid through the
 * ShareManager singleton, and the contacts button opens ContactsActivity. Every share call
 * replaces the singleton's listener, so the toasts always belong to the most recent share started
 * here.
 */
package com.android.ohzb.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.share.ShareManager;
import com.android.ohzb.share.ShareTextContent;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 邀请好友：通过通讯录短信或分享邀请好友，好友注册后可在"邀请好友"页领取奖励
 */
@EActivity(R.layout.activity_acquire_coin_invite_friend)
public class AcquireCoinInviteFriendActivity extends BaseActivity {

    @ViewById(R.id.tv_invite_uid)
    TextView inviteUidText;

    private ShareManager shareManager;

    @AfterViews
    void initViews() {
        // The uid goes into the label as the format argument of the string resource.
        inviteUidText.setText(getString(R.string.coin_invite_my_id, UserSession.getUid()));
        shareManager = ShareManager.getInstance();
    }

    /**
     * The share listener is installed when a share starts, since other screens replace it.
     */
    @Click({R.id.tv_invite_wechat, R.id.tv_invite_moments, R.id.tv_invite_weibo, R.id.tv_invite_qq,
            R.id.tv_invite_qzone, R.id.tv_invite_contacts})
    void onInviteClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invite_wechat:
                // The numbers passed to share are ShareManager target codes, in the same order as
                // the list that ShareLauncher builds.
                share(1);
                break;
            case R.id.tv_invite_moments:
                share(2);
                break;
            case R.id.tv_invite_weibo:
                share(3);
                break;
            case R.id.tv_invite_qq:
                share(4);
                break;
            case R.id.tv_invite_qzone:
                share(5);
                break;
            case R.id.tv_invite_contacts:
                // 通讯录多选发邀请短信
                ContactsActivity.start(this, 1);
                break;
        }
    }

    /**
     * target: 1 微信, 2 朋友圈, 3 微博, 4 QQ, 5 QQ空间
     */
    private void share(int target) {
        shareManager.setListener(new ShareManager.ShareListener() {
            @Override
            public void onResult(int result) {
                // The same toast is shown whatever result code comes back.
                ToastUtil.showToast("邀请已发出");
            }

            @Override
            public void onMessage(String message) {
                ToastUtil.showToast(message);
            }
        });
        // The room id is null because no room is shared, and the location is 1, not the room
        // location 2 that ShareLauncher uses.
        shareManager.share(new ShareTextContent(getString(R.string.coin_invite_share_text,
                UserSession.getUid())), target, null, 1);
    }
}
