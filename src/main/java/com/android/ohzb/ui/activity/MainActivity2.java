/*
 * Hosts the main fragment and, over it, one reused ViewerFragment for the live room. Intents from
 * creation or from onNewIntent go through handleAction, which either enters the parcelled room or
 * switches the main tab. The viewer fragment calls showMain and hideMain through
 * MainVisibilityListener. Back either leaves the room or sends the task to the background without
 * finishing.
 */
package com.android.ohzb.ui.activity;

import android.content.Intent;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.GoRoomEntity;
import com.android.ohzb.entity.eventbus.OnAnchorReconmmendEnvent;
import com.android.ohzb.ui.fragment.BaseLiveFragment;
import com.android.ohzb.ui.fragment.MainFragment_;
import com.android.ohzb.ui.fragment.ViewerFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * The main screen: hosts MainFragment (left menu and the three tabs) and, over it, the live room
 * a viewer enters. LiveNavigator reaches it with the enter-room action (extra "go_room") and the
 * switch-index action (extra "index").
 */
@EActivity(R.layout.activity_main)
public class MainActivity2 extends BaseActivity implements BaseLiveFragment.MainVisibilityListener {

    public static final String ACTION_ENTER_ROOM = "com.yazhai.show.enter_room";
    public static final String ACTION_SWITCH_INDEX = "com.yazhai.show.switch_index";

    private MainFragment_ mainFragment;
    private ViewerFragment viewerFragment;

    @AfterViews
    void initFragments() {
        // Registration lets onEventMainThread receive anchor recommendation events.
        registerEventBus();
        mainFragment = new MainFragment_();
        showFragment(mainFragment, R.id.fl_main_content);
        handleAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it rather than the launch
        // intent.
        setIntent(intent);
        handleAction(intent);
    }

    private void handleAction(Intent intent) {
        // A plain launch without an action only shows the main fragment.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (ACTION_ENTER_ROOM.equals(intent.getAction())) {
            GoRoomEntity room = intent.getParcelableExtra("go_room");
            if (room != null) {
                enterRoom(room);
            }
        } else if (ACTION_SWITCH_INDEX.equals(intent.getAction())) {
            // The fragment's views may not exist yet on the first intent; switching waits for them.
            final int index = intent.getIntExtra("index", 2);
            // The pending add of mainFragment runs before switchTab; without an extra, the index
            // defaults to 2.
            getSupportFragmentManager().executePendingTransactions();
            mainFragment.switchTab(index);
        }
    }

    private void enterRoom(GoRoomEntity room) {
        // One viewer fragment is kept, and entering another room hands it the new room entity.
        if (viewerFragment == null) {
            viewerFragment = new ViewerFragment();
        }
        viewerFragment.applyRoomEntity(room);
        showFragment(viewerFragment, R.id.fl_live_content);
    }

    /**
     * An anchor recommendation pushed over IM is shown on its own screen.
     */
    public void onEventMainThread(OnAnchorReconmmendEnvent event) {
        Intent intent = new Intent(this, NotifyReconmandAnchorActivity.class);
        intent.putExtra(NotifyReconmandAnchorActivity.EXTRA_DATA_JSON, event.dataJson);
        startActivity(intent);
    }

    @Override
    public void showMain() {
        showFragment(mainFragment, R.id.fl_main_content);
    }

    @Override
    public void hideMain() {
        hideFragment(mainFragment);
    }

    @Override
    public void onBackPressed() {
        // Back exits the room only while the viewer fragment is added and visible. Otherwise the
        // task moves to the background, so this activity and its fragments stay alive.
        if (viewerFragment != null && viewerFragment.isAdded() && !viewerFragment.isHidden()) {
            viewerFragment.exitRoom();
        } else {
            moveTaskToBack(true);
        }
    }
}
