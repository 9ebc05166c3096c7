/*
 * Edits a friend's remark name and group. initViews looks the friend up locally by userId, fills
 * in the remark, lists every group except the blacklist and preselects the friend's group. The
 * title-bar save compares against those loaded values and sends up to two independent requests.
 * Each request updates the local data only on success. The page closes itself only when nothing
 * changed and otherwise stays open while the replies arrive.
 */
package com.android.ohzb.ui.activity.zone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.eventbus.ChangeFriendEvent;
import com.android.ohzb.entity.netbean.ChangeGroupResponseBean;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.SetFriend;
import com.android.ohzb.ui.adapter.FriendSetAdapter2;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 修改好友的备注名和所在分组。保存时只提交改动过的项：备注名成功后发 ChangeFriendEvent(501)，
 * 分组成功后更新本地好友分组。
 */
@EActivity(R.layout.activity_edit_acquaintance_or_group)
public class EditAcquaintanceOrGroupActivity extends BaseActivity {

    @Extra
    String userId;

    @ViewById(R.id.et_friend_remark)
    EditText remarkEdit;
    @ViewById(R.id.lv_friend_sets)
    ListView setListView;

    /**
     * Null when userId is not in the local friend data; the group list is then hidden and group
     * saving skipped.
     */
    private Friend friend;
    /**
     * The last remark known to be saved; it is updated after success, so saving the same text
     * twice sends one request.
     */
    private String oldRemark = "";
    /**
     * The list positions equal the adapter indexes used by getSelectedIndex.
     */
    private List<SetFriend> sets = new ArrayList<>();
    private FriendSetAdapter2 setAdapter;

    @AfterViews
    protected void initViews() {
        friend = FriendDataManager.getInstance().findFriendByUid(userId);
        if (friend != null && friend.remarkName != null) {
            oldRemark = friend.remarkName;
        }
        remarkEdit.setText(oldRemark);
        // Puts the cursor at the end of the existing remark.
        remarkEdit.setSelection(oldRemark.length());
        // 备注名最多12个字节，和好友列表里的备注一致
        ViewHelper.addLengthLimit(remarkEdit, 12);

        // 黑名单分组不能选
        for (SetFriend set : FriendDataManager.getInstance().getSetFriends()) {
            // Groups whose id equals the blacklist id are left out, so the friend can't be moved
            // there from this page.
            if (!Friend.SET_ID_DEFRIEND.equals(set.setBean.setId)) {
                sets.add(set);
            }
        }
        setAdapter = new FriendSetAdapter2(this, R.layout.item_friend_set_choose);
        setAdapter.setItems(sets);
        for (int i = 0; i < sets.size(); i++) {
            // There is no break, so if several groups match, the last match is selected.
            if (friend != null && sets.get(i).setBean.setId.equals(friend.setId)) {
                setAdapter.setSelectedIndex(i);
            }
        }
        setListView.setAdapter(setAdapter);
        setListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only moves the selection; nothing is sent until save.
                setAdapter.setSelectedIndex(position);
                setAdapter.notifyDataSetChanged();
            }
        });
        // 不是好友时没有分组可改
        setListView.setVisibility(friend == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void titleBarClick(int clickId) {
        // 右边的保存
        if (clickId != YZTitleBar.CLICK_ID_RIGHT) {
            return;
        }
        // The remark is trimmed, so added spaces alone are not a change; clearing a non-empty
        // remark counts as a change and sends an empty remark.
        final String remark = remarkEdit.getText().toString().trim();
        boolean changed = false;
        if (!remark.equals(oldRemark)) {
            changed = true;
            ApiRequests.setFriendMarkName(userId, remark, new MainThreadCallback<BaseResponse>() {
                @Override
                public void onSuccessMain(BaseResponse resp) {
                    if (resp.httpRequestSuccess()) {
                        // Recording the saved remark means a later save with the same text sends
                        // nothing.
                        oldRemark = remark;
                        FriendDataManager.getInstance().updateRemarkName(userId, remark);
                        // The event carries the new remark text.
                        post(new ChangeFriendEvent(ChangeFriendEvent.EVENT_EDITREMARK_FRIEND, remark));
                        ToastUtil.showToast("备注修改成功");
                    } else {
                        resp.toastDetail();
                    }
                }

                @Override
                public void onFailureMain() {
                    ToastUtil.showConnectError();
                }
            });
        }
        // Group saving needs a known friend and at least one group.
        if (friend != null && !sets.isEmpty()) {
            final SetFriend target = sets.get(setAdapter.getSelectedIndex());
            // Only a group different from the friend's current one sends a request.
            if (!target.setBean.setId.equals(friend.setId)) {
                changed = true;
                ApiRequests.changeFriendGroup(this, userId, target.setBean.setId, new MainThreadCallback<ChangeGroupResponseBean>() {
                    @Override
                    public void onSuccessMain(ChangeGroupResponseBean resp) {
                        // Success here is code 1 rather than httpRequestSuccess.
                        if (resp.code == 1) {
                            FriendDataManager.getInstance().changeFriendSet(friend, target.setBean.setId);
                            ToastUtil.showToast("已移到" + target.setBean.setName);
                        } else {
                            resp.toastDetail(EditAcquaintanceOrGroupActivity.this);
                        }
                    }

                    @Override
                    public void onFailureMain() {
                        ToastUtil.showConnectError();
                    }
                });
            }
        }
        // When a request was sent, the page stays open.
        if (!changed) {
            finish();
        }
    }
}
