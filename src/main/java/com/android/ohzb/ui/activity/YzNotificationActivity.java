/*
 * Shows the official notifications stored on the device as a chat-style list, with the oldest at
 * the top and the newest at the bottom. The screen loads the newest page, scrolls to its end and
 * clears the unread count. Each pull from the top calls loadOlder again. That call reads the next
 * older page through NotifyDao, using oldestTime as the cursor, and prepends it to the adapter.
 * Pulling is switched off once a page comes back short.
 */
package com.android.ohzb.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.dao.NotifyDao;
import com.android.ohzb.entity.im.chat.core.notify.NotifyMessage;
import com.android.ohzb.entity.im.msgpush.YzNotifyMsg;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.ui.adapter.NotifyMessageAdapter;
import com.android.ohzb.util.RecentChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方通知（会话类型20）：本地保存的通知按类型显示，最新的在最下面；下拉加载更早的
 */
@EActivity(R.layout.activity_yz_notification)
public class YzNotificationActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    @ViewById(R.id.list_view)
    PullToRefreshListView pullList;

    @ViewById(R.id.tv_empty)
    TextView emptyView;

    private NotifyMessageAdapter adapter;
    /**
     * 已读出的最早一条通知的时间
     */
    private long oldestTime = Long.MAX_VALUE;

    @AfterViews
    void initViews() {
        adapter = new NotifyMessageAdapter(this);
        pullList.setAdapter(adapter);
        pullList.setEmptyView(emptyView);
        pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                int loaded = loadOlder();
                pullList.onRefreshComplete();
                // After a prepend, the row that was at the top now sits at index loaded. For
                // example, if 5 messages were added, the old first row is at 5, so the view stays
                // where the user was instead of jumping.
                pullList.getRefreshableView().setSelection(loaded);
            }
        });
        loadOlder();
        // Selects the last row so the newest notification is in view when the page opens.
        pullList.getRefreshableView().setSelection(adapter.getCount() - 1);
        RecentChatManager.getInstance().clearUnread(RecentChat.SYSTEM_YZ_NOTIFY, null);
    }

    /**
     * 读出更早的一页放到列表上方；不认识的通知类型不显示。返回加到列表里的条数
     */
    private int loadOlder() {
        List<YzNotifyMsg.PushInfoEntity> page = NotifyDao.getInstance().loadNotifies(oldestTime, PAGE_SIZE);
        List<NotifyMessage> notifyMessages = new ArrayList<>();
        for (YzNotifyMsg.PushInfoEntity pushInfo : page) {
            // The cursor moves for every stored row, even those that fromPushInfoEntity rejects.
            // Rows of unknown types therefore still push oldestTime back for the next loadNotifies
            // call.
            oldestTime = Math.min(oldestTime, pushInfo.topTime);
            NotifyMessage message = NotifyMessage.fromPushInfoEntity(pushInfo);
            if (message != null) {
                notifyMessages.add(message);
            }
        }
        adapter.prependMessages(notifyMessages);
        adapter.notifyDataSetChanged();
        // A page shorter than PAGE_SIZE means nothing older is left, so pulling is disabled for
        // the rest of this screen. A page of exactly 20 keeps it on, and the next pull decides.
        if (page.size() < PAGE_SIZE) {
            pullList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Counts only the rows that were shown, not the page size, because this value is used as
        // the scroll offset after a pull.
        return notifyMessages.size();
    }
}
