/*
 * Shows the locally stored friend applications in a list and clears the new-friend unread count.
 * initViews reads one page of up to PAGE_SIZE entries from offset 0, hands it to the adapter, and
 * then clears the unread count of the RecentChat.SYSTEM_NEW_FRIEND entry.
 */
package com.android.ohzb.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.yzcontacts.FriendApplication;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.ui.adapter.FriendApplicationAdapter;
import com.android.ohzb.util.FriendApplicationManager;
import com.android.ohzb.util.RecentChatManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请：本地记录的申请（未处理的在前），可直接接受；打开时清掉新朋友通知的未读数
 */
@EActivity(R.layout.activity_friend_apply)
public class FriendApplyActivity extends BaseActivity {

    /**
     * 一次读出的申请条数
     */
    private static final int PAGE_SIZE = 100;

    @ViewById(R.id.lv_friend_apply)
    ListView listView;

    @ViewById(R.id.tv_empty)
    TextView emptyView;

    private List<FriendApplication> applications = new ArrayList<>();
    private FriendApplicationAdapter adapter;

    @AfterViews
    void initViews() {
        listView.setEmptyView(emptyView);
        // Reads once from offset 0, so the screen lists at most PAGE_SIZE entries.
        applications.addAll(FriendApplicationManager.getInstance().getApplications(0, PAGE_SIZE));
        adapter = new FriendApplicationAdapter(applications);
        listView.setAdapter(adapter);
        // Cleared each time the screen opens, whether or not any application is listed.
        RecentChatManager.getInstance().clearUnread(RecentChat.SYSTEM_NEW_FRIEND, null);
    }
}
