/*
 * Start-live page. StartBroadcastLiveView collects the room name and the share choice and then
 * calls onStart. The activity either creates a private live for the boss given in the extras or
 * enters the user's own room as anchor, passing the view's callback along. onResume lets the view
 * start the live once the user comes back from a share app.
 */
package com.android.ohzb.ui.activity;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.ui.view.StartBroadcastLiveView;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 开播页：填写标题、选择分享渠道后开播。bossType 1 是给 bossId（昵称 bossName）开的私密直播
 */
@EActivity(R.layout.activity_share_and_start_live)
public class ShareAndStartLiveActivity extends BaseActivity {

    @Extra
    int bossType;

    @Extra
    int bossId;

    @Extra
    String bossName;

    @ViewById(R.id.start_broadcast_live_view)
    StartBroadcastLiveView startBroadcastLiveView;

    @AfterViews
    void initViews() {
        // In private mode the view is switched to show bossName before anything is filled in.
        if (bossType == 1) {
            startBroadcastLiveView.setViewToPrivateLive(bossName);
        }
        startBroadcastLiveView.setAllDoneListener(new StartBroadcastLiveView.OnLiveStartListener() {
            @Override
            public void onStart(String roomName, LiveNavigator.LiveCreateCallback callback) {
                // The private branch does not pass the view's callback, so the live is created and
                // started through createAndStartLive without waiting for a share.
                if (bossType == 1) {
                    LiveNavigator.createAndStartLive(ShareAndStartLiveActivity.this, bossType, bossId, bossName,
                            roomName);
                } else {
                    // The own room goes through the anchor branch of enterRoomWithCallback; with a
                    // callback the live starts after the share, without one it starts at once.
                    LiveNavigator.enterRoomWithCallback(UserSession.getUidInt(), UserSession.getUserEntity().nickname,
                            roomName, null, ShareAndStartLiveActivity.this, null, 0, null, callback);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a share: the live starts now if a share was launched.
        startBroadcastLiveView.startLiveIfShared();
    }
}
