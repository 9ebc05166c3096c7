/*
 * Lists the tasks of one group, each with icon, name, award and an action button, and drives the
 * claim flow for a tapped task. A tap records the task's position, tid and button in static fields
 * shared by every instance. Tasks with tid below 6 fetch share info and share through the
 * ShareManager singleton; the share result then calls cancelTask and, if that succeeds,
 * completeTask, while other tasks call completeTask at once. A successful completeTask updates the
 * button or reloads the parent adapter and stores the new coin and diamond totals in the user
 * session.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.base.ListAdapter2;
import com.android.ohzb.entity.ShareEntity;
import com.android.ohzb.entity.TaskEntity;
import com.android.ohzb.entity.eventbus.UpdateAccountEvent;
import com.android.ohzb.entity.netbean.AccountChangeBean;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.share.ShareFullContent;
import com.android.ohzb.share.ShareManager;
import com.android.ohzb.share.ShareTextContent;
import com.android.ohzb.ui.activity.ContactsActivity;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class TaskItemAdapter extends ListAdapter2<TaskEntity.ListBean.TasklistBean> {
    /**
     * Static, so a tap in any group overwrites the tap state for all instances; the callbacks read
     * currentTid and clickedButton from here rather than from the row.
     */
    static int clickedPosition = -1;
    static int currentTid = -1;
    static Button clickedButton = null;
    TaskGroupAdapter parentAdapter;
    /**
     * Row position in the parent adapter; rows after the first get a 1dp divider and no task
     * image.
     */
    int groupIndex;
    private ShareManager taskManager;
    /**
     * Handles the completeTask reply; only code 1 changes any state, and every other code just
     * shows a message.
     */
    private MainThreadCallback<AccountChangeBean> accountCallback = new MainThreadCallback<AccountChangeBean>() {
        @Override
        public void onSuccessMain(AccountChangeBean response) {
            switch (response.getCode()) {
                case 1:
                    ToastUtil.showToast("成功领取奖励！");
                    //更新金币/砖石数量以及同步按钮状态
                    if (TaskItemAdapter.clickedPosition != -1 && getCurrentTid() > 10) {
                        parentAdapter.loadTasks();
                    } else if (getCurrentTid() < 6) {
                        getClickedButton().setBackgroundResource(R.drawable.shape_finished_task);
                        getClickedButton().setEnabled(false);
                        getClickedButton().setTextColor(ContextCompat.getColor(context, R.color.gray5_color));
                        notifyDataSetChanged();
                        taskManager.clearListener();
                        setClickedButton(null);
                        parentAdapter.loadTasks();
                    }
                    // Runs for every code-1 reply, whichever branch above was taken.
                    updateAccount(response);
                    notifyDataSetChanged();
                    break;
                case -60001:
                    ToastUtil.showToast("任务不存在！");
                    break;
                case -60002:
                    ToastUtil.showToast("任务已完成！");
                    break;
                case -60003:
                    ToastUtil.showToast("任务未完成！");
                    break;
                case -60004:
                    ToastUtil.showToast("奖励已领取！");
                    break;
                case -60005:
                    ToastUtil.showToast("任务已经做过了！");
                    break;
                case -3:
                    ToastUtil.showToast("参数错误！");
                    break;
                default:
                    ToastUtil.showToast("获取奖励失败！");
                    break;
            }
        }

        @Override
        public void onFailureMain() {
            ToastUtil.showConnectError();
        }
    };
    /**
     * Handles the cancelTask reply that follows a share; code 1 goes on to claim the reward for
     * the same currentTid through accountCallback.
     */
    private MainThreadCallback<BaseResponse> shareCallback = new MainThreadCallback<BaseResponse>() {
        @Override
        public void onSuccessMain(BaseResponse response) {
            switch (response.getCode()) {
                case 1:
                    ApiRequests.completeTask(getCurrentTid(), accountCallback);
                    break;
                case -60001:
                    ToastUtil.showToast("任务不存在！");
                    break;
                case -60005:
                    ToastUtil.showToast("任务已经做过了！");
                    break;
                default:
                    ToastUtil.showToast("分享失败！");
                    break;
            }
        }

        @Override
        public void onFailureMain() {
            ToastUtil.showConnectError();
        }
    };

    /**
     * These accessors read and write the static fields, so they act the same on every instance.
     */
    public Button getClickedButton() {
        return clickedButton;
    }

    public void setClickedButton(Button clickedButton) {
        this.clickedButton = clickedButton;
    }

    public int getCurrentTid() {
        return currentTid;
    }

    public void setCurrentTid(int currentTid) {
        this.currentTid = currentTid;
    }

    public TaskItemAdapter(TaskGroupAdapter parent, Context context, List<TaskEntity.ListBean.TasklistBean> items, int groupIndex) {
        super(context, items);
        parentAdapter = parent;
        this.groupIndex = groupIndex;
        //去掉pid重复的数据
        List<Integer> excludeID = new ArrayList<Integer>();
        // Keeps the first task of each pid and removes later ones from the passed list in place; i
        // is stepped back after a removal so the element that slid into slot i is still checked.
        // For pids [1, 2, 1, 4] the list becomes [1, 2, 4].
        for(int i=0;i<items.size();i++) {
            TaskEntity.ListBean.TasklistBean tempBean = items.get(i);
            if(excludeID != null && excludeID.contains(tempBean.getPid())) {
                items.remove(i);
                i--;
            } else {
                excludeID.add(tempBean.getPid());
            }
        }
        // Registers this adapter's share listener on the shared ShareManager; shareTask registers
        // it again before each share.
        initTaskManager();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
            holder = new TaskItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TaskItemHolder) convertView.getTag();
        }

        final TaskEntity.ListBean.TasklistBean bean = items.get(position);
        if (bean != null) {
            holder.titleView.setText(bean.getTaskName());
            holder.coinView.setText("" + bean.getAward());
            // A missing icon or the literal text "null" clears the image, so a recycled row does
            // not keep the previous icon.
            if (TextUtils.isEmpty(bean.getIcon()) || "null".equalsIgnoreCase(bean.getIcon())) {
                holder.imageView.setImageDrawable(null);
            } else {
                LegacyImageLoader.loadImage(holder.imageView, UiUtils.addHostToUrl(bean.getIcon()));
            }
            // Currency 3 shows the diamond icon; any other value shows the coin icon.
            if(bean.getCurrency() == 3) {
                holder.coinImageView.setImageResource(R.mipmap.icon_currency_diamond);
            } else {
                holder.coinImageView.setImageResource(R.mipmap.icon_currency_coin);
            }

            final Button button = holder.actionButton;
            // The button is grayed and disabled when a tid below 6 has state 2, or a tid above
            // 1000 has state 0 or 2; otherwise it is enabled. For example, tid 3 with state 2 and
            // tid 1001 with state 0 are disabled, while tid 50 with state 2 is enabled. Both
            // branches set all three properties, so recycled rows are fully reset.
            if ((bean.getTid() < 6 && bean.getState() == 2) ||
                (bean.getTid() > 1000 && (bean.getState() == 0 || bean.getState() == 2))) {
                holder.actionButton.setBackgroundResource(R.drawable.shape_finished_task);
                holder.actionButton.setEnabled(false);
                holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.gray5_color));
            } else {
                holder.actionButton.setBackgroundResource(R.drawable.selector_get_task);
                holder.actionButton.setEnabled(true);
                holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.orange_text_color));
            }

            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is stored before any request so the asynchronous callbacks know
                    // which task and button to act on.
                    clickedPosition = position;
                    setCurrentTid(bean.getTid());
                    setClickedButton(button);
                    // Only a tid below 6 goes through a share, and its reward is claimed later
                    // from the share listener rather than here.
                    if (bean.getTid() < 6) {
                        ApiRequests.getShareInfo(bean.getTid(), new MainThreadCallback<ShareEntity>() {
                            @Override
                            public void onSuccessMain(ShareEntity response) {
                                if (response.httpRequestHasData()) {
                                    shareTask(response.getTask().getTitle(), response.getTask().getContent(), response.getTask().getUrl(), bean);
                                }
                            }

                            @Override
                            public void onFailureMain() {
                                ToastUtil.showConnectError();
                            }
                        });

                    } else {
                        ApiRequests.completeTask(bean.getTid(), accountCallback);
                    }
                }
            });

            // The layout params are replaced only for groupIndex above 0 and are not restored
            // otherwise.
            if (groupIndex > 0) {
                holder.dividerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dipToPx(context, 1.0F)));
                holder.imageView.setVisibility(View.GONE);
            }
            // The last row hides its divider and other rows show it, which also resets recycled
            // rows.
            if (position == items.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * The listener ignores errorCode: any share result triggers cancelTask for the stored
     * currentTid, whose reply goes to shareCallback.
     */
    private void initTaskManager() {
        taskManager = ShareManager.getInstance();
        taskManager.setListener(new ShareManager.ShareListener() {
            @Override
            public void onResult(int errorCode) {
                ApiRequests.cancelTask(getCurrentTid(), shareCallback);
            }

            @Override
            public void onMessage(String error) {
                ToastUtil.showToast(error);
            }
        });
    }

    private void shareTask(String title, String content, String url, TaskEntity.ListBean.TasklistBean bean) {
        // Re-register so this instance's listener is the one set on the singleton when the share
        // starts, since constructing any other TaskItemAdapter sets its own.
        initTaskManager();
        int pid = bean.getPid();
        // pid picks the share call. With pid 2, a blank url shares text only; pid 100 opens the
        // contacts screen instead of sharing; any other pid does nothing.
        if (pid == 1) {
            taskManager.share(new ShareFullContent(title, content, url), 5,
                    null, 1);
        } else if (pid == 2) {
            if (StringUtils.isBlank(url)) {
                taskManager.share(new ShareTextContent(content), 2, null, 1);
            } else {
                taskManager.share(new ShareFullContent(title, content, url), 2, null, 1);
            }
        } else if (pid == 3) {
            taskManager.share(new ShareFullContent(title, content, url), 3, null, 1);
        } else if (pid == 4) {
            taskManager.share(new ShareFullContent(title, content, url), 1, null, 1);
        } else if (pid == 100) {
            ContactsActivity.start(context, 1);
        }
    }

    /**
     * Copies only the non-null coin and diamond values from the reply into the session user, saves
     * the session, then posts an UpdateAccountEvent on the default EventBus.
     */
    private void updateAccount(AccountChangeBean bean) {
        SyncMeResp.UserEntity userEntity = UserSession.getUserEntity();
        if (bean.getCv().getCoin() != null) {
            userEntity.gold = bean.getCv().getCoin();
        }
        if (bean.getCv().getDiamond() != null) {
            userEntity.diamond = bean.getCv().getDiamond();
        }
        UserSession.saveAccountSet();
        EventBus.getDefault().post(new UpdateAccountEvent(603));
    }

    /**
     * Caches the row's child views so getView does not look them up on each bind.
     */
    private static class TaskItemHolder {
        YzImageView imageView;
        YzImageView coinImageView;
        TextView titleView;
        TextView coinView;
        Button actionButton;
        View dividerView;

        public TaskItemHolder(View itemView) {
            imageView = (YzImageView) itemView.findViewById(R.id.task_img);
            titleView = (TextView) itemView.findViewById(R.id.task_tv);
            coinView = (TextView) itemView.findViewById(R.id.task_coin);
            coinImageView = (YzImageView) itemView.findViewById(R.id.task_coin_img);
            actionButton = (Button) itemView.findViewById(R.id.task_btn);
            dividerView = itemView.findViewById(R.id.footer_line);
        }
    }
}
