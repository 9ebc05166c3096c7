/*
 * Shows friend requests in a ListView: unhandled ones first, then a divider row counting them,
 * then handled ones, and lets the user accept a request from its row. refreshLists rebuilds the
 * shown list in place from the list given to the constructor. The overridden notifyDataSetChanged
 * runs it before every redraw, so rows, order and divider follow each item's readState. getView
 * binds each row and attaches an AcceptClickListener. A click sends the accept request, and
 * AddFriendCallback updates the request's states, saves it through FriendApplicationManager and
 * refreshes the list.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.FriendApplication;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.FaceImageView;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.FriendApplicationManager;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendApplicationAdapter extends BaseAdapter {
    /**
     * 朋友申请列表（包含分隔条）
     */
    private List<FriendApplication> friendApplications = new ArrayList<>();
    /**
     * 未处理的消息列表
     */
    protected List<FriendApplication> pendingList = new ArrayList<>();
    /**
     * 已处理的消息列表
     */
    protected List<FriendApplication> handledList = new ArrayList<>();

    /**
     * The holder last bound by getView, reassigned on each call. Each click listener keeps its own
     * holder reference instead of reading this field.
     */
    private FriendNoticeHolder holder = null;

    public FriendApplicationAdapter(List<FriendApplication> friendApplications) {
        // The given list is rewritten in place by the refreshLists call just below.
        this.friendApplications = friendApplications;
        refreshLists();
    }

    @Override
    public int getCount() {
        return friendApplications == null ? 0 : friendApplications.size();
    }

    @Override
    public Object getItem(int position) {
        return friendApplications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 从初始的列表中，重排，得到未处理，已处理的列表，在合并到朋友通知列表中
     */
    protected void refreshLists() {
        // Both sub-lists are rebuilt from scratch. The divider left by an earlier run has type -1
        // and is skipped by the loop, so repeated refreshes never stack dividers.
        pendingList.clear();
        handledList.clear();
        List<FriendApplication> friendApplicationsCopy = new ArrayList<>();
        List<FriendApplication> handledListCopy = new ArrayList<>();
        /**
         * 遍历所有的请求，将未处理与已处理的请求分别放入进未处理与已处理的请求队列中
         */
        for (FriendApplication friendApplication : friendApplications) {
            // Null items and type -1 items are dropped. readState 0 sends an item to pendingList,
            // and any other value sends it to handledList.
            if (friendApplication != null && friendApplication.type != -1) {
                if (friendApplication.readState == 0) {
                    pendingList.add(friendApplication);
                    friendApplicationsCopy.add(friendApplication);
                } else {
                    handledList.add(friendApplication);
                    handledListCopy.add(friendApplication);
                }
            }
        }
        /**
         * 将未处理的好友申请中，type为0的放在最前
         */
        for (int i = 0; i < friendApplicationsCopy.size(); i++) {
            if (friendApplicationsCopy.get(i).type == 0)
                pendingList.add(0, pendingList.remove(i));
        }
        /**
         * 将已处理的好友申请中：接受之后，添加好友成功的将排在最前
         */
        for (int i = 0; i < handledListCopy.size(); i++) {/**前排已接受的*/
            if (handledListCopy.get(i).accessState == 0) {
                handledList.add(handledList.remove(i));
            }
        }
        // Both sub-lists end up newest first; see compareByTime.
        sortByTime(pendingList);
        sortByTime(handledList);

        friendApplicationsCopy.clear();
        handledListCopy.clear();

        // Safe to clear here because every real item already sits in one of the two sub-lists.
        friendApplications.clear();

        // The divider is added only when something is pending, so with nothing pending the list
        // holds just the handled items. Example: 2 pending and 3 handled give 6 rows, with the
        // divider at position 2.
        if (pendingList.size() > 0) {
            friendApplications.addAll(pendingList);
            FriendApplication dividerBubble = new FriendApplication();
            dividerBubble.type = -1;/**作为分割线的表示*/
            friendApplications.add(dividerBubble);
        }
        friendApplications.addAll(handledList);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding before the base notify keeps order and divider in step with state changed by
        // getView or by the request callback.
        refreshLists();
        super.notifyDataSetChanged();
    }

    /**
     * 将好友申请按照申请的时间排序
     */
    private void sortByTime(List<FriendApplication> result) {
        Collections.sort(result, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByTime((FriendApplication) lhs, (FriendApplication) rhs);
            }

            public int compareByTime(FriendApplication o1, FriendApplication o2) {
                // A larger time sorts earlier. For o1.time 100 and o2.time 200 this returns 100, a
                // positive value, so the 200 item is placed first.
                return (int) (o2.time - o1.time);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_friend_notity, null);
            holder = new FriendNoticeHolder();
            holder.avatarView = (FaceImageView) convertView.findViewById(R.id.face_imageview);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.actionButton = (TextView) convertView.findViewById(R.id.btn_add_or_accept_btn);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_content);
            holder.dividerLayout = (FrameLayout) convertView.findViewById(R.id.fl_item_divider);
            holder.dividerCountView = (TextView) convertView.findViewById(R.id.tv_item_divier_count);
            convertView.setTag(holder);
        } else {
            holder = (FriendNoticeHolder) convertView.getTag();
        }
        /**当前处理的消息*/
        FriendApplication bubble = friendApplications.get(position);
        // A fresh listener is set on every bind so a recycled button acts on this row's item and
        // holder.
        holder.actionButton.setOnClickListener(new AcceptClickListener(bubble, holder));
        // Hidden on every bind, so the refresh that follows a request callback clears the spinner
        // a click started.
        holder.progressBar.setVisibility(View.GONE);
        /**当前消息的类型是分隔栏*/
        if (bubble.type == -1) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.dividerLayout.setVisibility(View.VISIBLE);
            holder.dividerCountView.setText("以上" + pendingList.size() + "条消息未处理");
        } else {
            holder.dividerLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // The thumbnail URL is loaded first, then the full image sized 50dp square into the
            // same avatar view.
            LegacyImageLoader.loadThumbnail(holder.avatarView, UiUtils.getThumbnailUrl(bubble.friend.faceImg), bubble.friend.sex);/**更新加好友的头像*/
            LegacyImageLoader.loadImage(UiUtils.addHostToUrl(bubble.friend.faceImg),
                    holder.avatarView,
                    bubble.friend.sex,
                    DensityUtils.dpToPx(YzApplication.appContext, 50.0F),
                    DensityUtils.dpToPx(YzApplication.appContext, 50.0F));/**加载头像原图*/
            holder.nicknameView.setText(bubble.friend.nickName);/**更新用户的昵称*/
            // 更新申请理由
            holder.subtitleView.setText(StringUtils.blankToEmpty(bubble.reason));
            /**未处理的申请*/
            if (bubble.readState == 0) {
                holder.actionButton.setBackgroundDrawable(null);
                /**更新申请按钮*/
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setTextColor(parent.getResources().getColor(R.color.white));
                // Pending type 1 shows the white Accept button. Any other pending type is marked
                // read during this bind and saved. It stays above the divider until the next
                // notifyDataSetChanged rebuilds the lists.
                if (bubble.type == 1) {
                    holder.actionButton.setText("接受");
                    holder.actionButton.setBackgroundResource(R.drawable.shape_list_item_button);
                } else {
                    bubble.readState = 1;
                    holder.actionButton.setVisibility(View.GONE);
                    FriendApplicationManager.getInstance().saveBubble(bubble);
                }
            } else {
                /**已处理的申请*/
                if (bubble.type == 1) {
                    holder.actionButton.setBackgroundDrawable(null);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setTextColor(parent.getResources().getColor(R.color.gray5_color));
                    if (bubble.accessState == 1) {
                        holder.actionButton.setText(R.string.accepted);
                    } else {
                        holder.actionButton.setText(R.string.expired);
                    }
                } else {
                    holder.actionButton.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * 各种好友申请的按钮设置
     */
    private class AcceptClickListener implements View.OnClickListener {

        private FriendApplication bubble;
        private FriendNoticeHolder holder;

        public AcceptClickListener(FriendApplication bubble, FriendNoticeHolder holder) {
            this.bubble = bubble;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The listener is only set on the action button, so this id is the one case that acts.
            switch (v.getId()) {
                /**增加好友支持*/
                case R.id.btn_add_or_accept_btn:
                    /* 是好友申请，且申请没有被接受*/
                    if (bubble.type == 1 && bubble.accessState == 0) {
                        if (bubble.friend != null) {
                            // A request from the user's own uid is refused with a toast and no
                            // network call.
                            if (bubble.friend.uid.equals(UserSession.getUid())) {
                                ToastUtil.showToast("不能添加自己为好友");
                                return;
                            }
                            // The spinner stays visible until the callback triggers
                            // notifyDataSetChanged and getView hides it again.
                            holder.progressBar.setVisibility(View.VISIBLE);
                            ApiRequests.handleFriendApply(bubble.friend.uid, "1", "", "4", (RequestCallback) new AddFriendCallback(bubble, v.getContext()));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 添加好友的Callback
     * 主要是一些情况的处理：
     * 1、已经为好友
     * 2、添加好友所发消息已经过期
     * 注意这些消息的请求的状态也会影响到bubble的值
     */
    private class AddFriendCallback extends MainThreadCallback<BaseResponse> {

        private FriendApplication bubble;
        private Context context;

        public AddFriendCallback(FriendApplication bubble, Context context) {
            this.bubble = bubble;
            this.context = context;
        }

        /**
         * On HTTP success, the friend gets setId "4", is stored through FriendDataManager and the
         * request is marked accepted. Code -5002 also marks it accepted and -5003 marks it
         * expired, each after a dialog. Any other code shows a failure dialog and only refreshes,
         * so the row stays pending with its Accept button.
         */
        @Override
        public void onSuccessMain(BaseResponse response) {
            if (response.httpRequestSuccess()) {
                if (bubble != null && bubble.friend != null) {
                    Friend friend = bubble.friend;
                    friend.setId = "4";
                    FriendDataManager.getInstance().addFriend(friend);
                    markAccepted();
                } else {
                    LogUtils.logDebug("Friend is null, Please fix me!");
                    onFailure(new RuntimeException("Friend is null, Please fix me!"));
                }
            } else if (response.code == -5002) {
                DialogUtils.showSadDialog((BaseActivity) context, context.getString(R.string.already_friends));
                markAccepted();
            } else if (response.code == -5003) {
                DialogUtils.showSadDialog((BaseActivity) context, context.getString(R.string.expired));
                markExpired();
            } else {
                DialogUtils.showSadDialog((BaseActivity) context, context.getString(R.string.add_friends_failed));
                FriendApplicationAdapter.this.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailureMain() {
            // A failed call leaves the request's state unchanged. The refresh only clears the
            // spinner.
            DialogUtils.showSadDialog((BaseActivity) context, context.getString(R.string.add_friends_failed));
            FriendApplicationAdapter.this.notifyDataSetChanged();
        }

        /**已经是好友了*/
        private void markAccepted() {
            // readState 1 moves the item below the divider on refresh, and accessState 1 makes its
            // row show the accepted text.
            bubble.readState = 1;
            bubble.accessState = 1;
            FriendApplicationManager.getInstance().saveBubble(bubble);
            FriendApplicationAdapter.this.notifyDataSetChanged();
        }

        /**已经过期了*/
        private void markExpired() {
            // With readState 1 and accessState 0, the row is listed as handled and its button
            // shows the expired text.
            bubble.readState = 1;
            bubble.accessState = 0;
            FriendApplicationManager.getInstance().saveBubble(bubble);
            FriendApplicationAdapter.this.notifyDataSetChanged();
        }
    }

    private class FriendNoticeHolder {
        FaceImageView avatarView;
        TextView nicknameView;
        TextView actionButton;
        TextView subtitleView;
        ProgressBar progressBar;
        RelativeLayout contentLayout;
        FrameLayout dividerLayout;
        TextView dividerCountView;
    }
}
