/*
 * Shows official push messages stored locally through GfMsgDao, 20 per page. messages holds
 * everything read so far, newest first. Each load fetches the page older than the oldest one held,
 * appends it and hands the whole list to PushMessageAdapter. The first load scrolls to the last
 * row, pulling down reads the next older page, and pulling is turned off once a short page shows
 * the history has run out.
 */
package com.android.ohzb.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.dao.GfMsgDao;
import com.android.ohzb.entity.im.msgpush.YzGfMsg;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.ui.adapter.PushMessageAdapter;
import com.android.ohzb.util.RecentChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 呀寨官方（会话类型14）：本地保存的官方推送，最新的在最下面；下拉加载更早的
 */
@EActivity(R.layout.activity_yz_gf)
public class YzGfActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    @ViewById(R.id.list_view)
    PullToRefreshListView pullList;

    @ViewById(R.id.tv_empty)
    TextView emptyView;

    private PushMessageAdapter adapter;
    /**
     * 已读出的消息，新的在前
     */
    private List<YzGfMsg.PushInfoEntity> messages = new ArrayList<>();

    @AfterViews
    void initViews() {
        adapter = new PushMessageAdapter(this);
        pullList.setAdapter(adapter);
        pullList.setEmptyView(emptyView);
        pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The number of rows read becomes the selection, so the row that was on top stays
                // in view after older rows appear above it.
                int loaded = loadOlder();
                pullList.onRefreshComplete();
                pullList.getRefreshableView().setSelection(loaded);
            }
        });
        loadOlder();
        ListView listView = pullList.getRefreshableView();
        // Starts at the last row, where the newest message is shown.
        listView.setSelection(adapter.getCount() - 1);
        // The unread mark is cleared only after the messages have been read.
        RecentChatManager.getInstance().clearUnread(RecentChat.SYSTEM_YZ_AD, null);
    }

    /**
     * 读出比已显示的更早的一页，返回读到的条数
     */
    private int loadOlder() {
        // The oldest held message's MsgTime is the cursor; Long.MAX_VALUE on the first call
        // fetches the newest page.
        long before = messages.isEmpty() ? Long.MAX_VALUE : messages.get(messages.size() - 1).MsgTime;
        List<YzGfMsg.PushInfoEntity> page = GfMsgDao.getInstance().loadMessages(before, PAGE_SIZE);
        messages.addAll(page);
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
        // A short page means nothing older is left. With 45 stored messages, loads return 20, 20
        // and 5, and pulling stops after the third; with exactly 40, a third pull returns 0 before
        // it stops.
        if (page.size() < PAGE_SIZE) {
            pullList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        return page.size();
    }
}
