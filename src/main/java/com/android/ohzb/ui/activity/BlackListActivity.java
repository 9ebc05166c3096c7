/*
 * Shows the blocked-user list and lets the user unblock people one at a time. initViews gives the
 * adapter the blockedUsers list and fills it at once from the local defriend table. It then asks
 * the server for its list; on success the table is cleared and rewritten from the returned uids,
 * and showLocalList rebuilds blockedUsers from the table. Each row's cancel button calls
 * cancelDefriend, which on success moves the friend into the group the server returns, drops the
 * row and posts a PublicMarkBlackEvent. Each change to blockedUsers is followed by
 * notifyDataSetChanged.
 */
package com.android.ohzb.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.dao.DatabaseBeans.DefriendDbBean;
import com.android.ohzb.dao.DbHelper;
import com.android.ohzb.dao.DefriendDao;
import com.android.ohzb.entity.eventbus.PublicMarkBlackEvent;
import com.android.ohzb.entity.netbean.CancelDefriendResp;
import com.android.ohzb.entity.netbean.DefriendResp;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.adapter.GenericListAdapter;
import com.android.ohzb.ui.view.FaceImageView;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单：先显示本地记录（defriend_table），再以服务器的名单为准刷新；可逐个取消拉黑
 */
@EActivity(R.layout.activity_black_list)
public class BlackListActivity extends BaseActivity {

    @ViewById(R.id.lv_black_list)
    ListView listView;

    @ViewById(R.id.tv_empty)
    TextView emptyView;

    /**
     * Only cleared, refilled or shrunk, never reassigned, because the adapter received this
     * instance in initViews.
     */
    private List<Friend> blockedUsers = new ArrayList<>();
    private BlackListAdapter adapter;

    @AfterViews
    void initViews() {
        listView.setEmptyView(emptyView);
        adapter = new BlackListAdapter();
        adapter.setItems(blockedUsers);
        listView.setAdapter(adapter);
        // Shows what was stored earlier, so the list is not blank while the server request is
        // running.
        showLocalList();
        ApiRequests.getDefriendList(new MainThreadCallback<DefriendResp>() {
            @Override
            public void onSuccessMain(DefriendResp response) {
                if (response.httpRequestSuccess()) {
                    // 服务器的名单为准，重写本地记录
                    DbHelper.clearTable("defriend_table");
                    // A null users array leaves the table empty, so the screen ends with no
                    // entries.
                    if (response.users != null) {
                        for (String uid : response.users) {
                            DefriendDao.getInstance().addDefriend(uid);
                        }
                    }
                    // Rebuilds the visible list from the table that was just rewritten.
                    showLocalList();
                } else {
                    // Nothing local changes on a refused request, so the list shown from the old
                    // records stays.
                    response.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }
        });
    }

    /**
     * 被拉黑的人的资料取自本地好友记录，没有记录的只显示寨号
     */
    private void showLocalList() {
        blockedUsers.clear();
        for (DefriendDbBean bean : DefriendDao.getInstance().getAll()) {
            Friend friend = FriendDataManager.getInstance().loadFriend(bean.uid);
            if (friend == null) {
                // Keeps every blocked uid in the list even without a friend record; the row then
                // falls back to the uid when the display name is blank.
                friend = new Friend.Builder().setUid(bean.uid).build();
            }
            blockedUsers.add(friend);
        }
        adapter.notifyDataSetChanged();
    }

    private void cancelDefriend(final Friend friend, final View button) {
        // Disabled while the request is running so repeated taps do not send duplicate cancel
        // requests; onFinishMain enables it again.
        button.setEnabled(false);
        ApiRequests.cancelDefriend(friend.uid, new MainThreadCallback<CancelDefriendResp>() {
            @Override
            public void onSuccessMain(CancelDefriendResp response) {
                if (response.httpRequestSuccess()) {
                    // 服务器给出恢复后的分组
                    FriendDataManager.getInstance().moveFriend(friend.uid, response.setid);
                    blockedUsers.remove(friend);
                    adapter.notifyDataSetChanged();
                    // Posts a PublicMarkBlackEvent so listeners elsewhere can react to the
                    // unblock.
                    post(new PublicMarkBlackEvent());
                } else {
                    response.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }

            @Override
            public void onFinishMain() {
                button.setEnabled(true);
            }
        });
    }

    private class BlackListAdapter extends GenericListAdapter<Friend> {

        BlackListAdapter() {
            super(BlackListActivity.this, R.layout.view_black_list_item);
        }

        @Override
        protected void bindView(ViewHolder holder, final Friend friend, int position) {
            FaceImageView faceView = holder.findView(R.id.head_view);
            TextView nameView = holder.findView(R.id.tv_title);
            TextView uidView = holder.findView(R.id.tv_subtitle);
            final TextView cancelButton = holder.findView(R.id.tv_cancel_defriend);
            LegacyImageLoader.loadThumbnail(faceView, UiUtils.getThumbnailUrl(friend.faceImg), friend.sex);
            String name = friend.getDisplayName();
            // A blank display name is replaced by the uid, so every row has a title.
            nameView.setText(StringUtils.isBlank(name) ? friend.uid : name);
            // The subtitle is the localized number label followed directly by the uid.
            uidView.setText(getString(R.string.yazhai_number) + friend.uid);
            // A new listener on each bind captures this row's friend and button, so a recycled row
            // never acts on the friend it showed before.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDefriend(friend, cancelButton);
                }
            });
        }
    }
}
