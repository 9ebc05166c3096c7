/*
 * Lists the user's own live room and the rooms they follow, each with its latest message, as
 * returned by getRoomMessages. The first load and every pull-to-refresh both go through loadRooms.
 * On a successful answer, loadRooms rebuilds the shared rooms list, and the inner adapter reads
 * that list directly. The unread count of this conversation is cleared as soon as the screen
 * opens.
 */
package com.android.ohzb.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.netbean.RoomMessageBean;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.ui.view.ZhaiXinAttentionView;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的（会话类型19）：自己的直播间和关注的直播间的最新一条消息（/sync/roommsg.html），下拉刷新，点一行进直播间
 */
@EActivity(R.layout.activity_zhaixin_my_attention)
public class ZhaixinMyAttentionActivity extends BaseActivity {

    @ViewById(R.id.list_view)
    PullToRefreshListView pullList;

    @ViewById(R.id.tv_empty)
    TextView emptyView;

    /**
     * Shared by the request callback, which refills it, and AttentionAdapter, which reads it. It
     * is only changed inside onSuccessMain, followed by notifyDataSetChanged.
     */
    private List<RoomMessageBean.RoomEntity> rooms = new ArrayList<>();
    private AttentionAdapter adapter;

    @AfterViews
    void initViews() {
        adapter = new AttentionAdapter();
        pullList.setAdapter(adapter);
        pullList.setEmptyView(emptyView);
        pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pull-to-refresh uses the same request as the first load, so both replace the
                // list in the same way.
                loadRooms();
            }
        });
        RecentChatManager.getInstance().clearUnread(RecentChat.ROOM_MY_ATTENTION, null);
        loadRooms();
    }

    private void loadRooms() {
        ApiRequests.getRoomMessages(new MainThreadCallback<RoomMessageBean>() {
            @Override
            public void onSuccessMain(RoomMessageBean result) {
                // The list is cleared only on a successful answer, so a failed refresh leaves the
                // old rows on screen.
                if (result.httpRequestSuccess()) {
                    // 自己的直播间排在最前
                    rooms.clear();
                    if (result.myRoom != null) {
                        rooms.add(result.myRoom);
                    }
                    if (result.likeRoom != null) {
                        rooms.addAll(result.likeRoom);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On a server-side error the toast shows, and the list and adapter stay as
                    // they were.
                    result.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }

            @Override
            public void onFinishMain() {
                // The first load is started from initViews, not by a pull, so a refresh is only
                // completed when one is actually running.
                if (pullList.isRefreshing()) {
                    pullList.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Reads the activity's rooms list in place, so the adapter itself holds no data of its own.
     */
    private class AttentionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public Object getItem(int position) {
            return rooms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is already a ZhaiXinAttentionView; any other
            // kind of view is replaced.
            ZhaiXinAttentionView view = convertView instanceof ZhaiXinAttentionView
                    ? (ZhaiXinAttentionView) convertView : new ZhaiXinAttentionView(ZhaixinMyAttentionActivity.this);
            // The flag is true only for row 0. When myRoom is null, that row is the first followed
            // room rather than the user's own room.
            view.bind(rooms.get(position), position == 0);
            return view;
        }
    }
}
