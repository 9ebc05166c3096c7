/*
 * Lists the share tasks fetched from the server, lets the user share one through ShareManager, and
 * claims its reward once a share result comes back. initViews requests the task list and installs
 * a share listener. ShareTaskCallback fills the list and the host activity's task-count badge. A
 * row click runs startShare, which records the task's sid in currentTaskSid; the listener's
 * onResult then sends that sid to the server, and CompleteShareTaskCallback applies the reward and
 * reloads the list. Rows with a nonzero interval show a countdown, and running timers are kept in
 * timers so onDestroyView can cancel them.
 */
package com.android.ohzb.ui.fragment;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.CachedCallback;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.share.ShareFullContent;
import com.android.ohzb.share.ShareManager;
import com.android.ohzb.share.ShareTextContent;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.TimeUtil;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.netbean.AccountChangeBean;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.entity.zone.AcquireShareTaskBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.activity.AcquireCoinActivity;
import com.android.ohzb.ui.view.YzImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_acquire_coin_share)
public class AcquireCoinShareFragment extends Fragment {
    @ViewById(R.id.lv_share_list)
    ListView shareList;
    private ShareManager shareHelper;
    private List<AcquireShareTaskBean.DataEntity> shareTasks;
    /**
     * Sid of the task most recently passed to startShare; onResult sends it to the server, so it
     * stays 0 until the first share starts.
     */
    private int currentTaskSid;
    private ShareManager.ShareListener shareListener;
    /**
     * Timers started by the adapter; getView removes a row's old timer when the row is rebound,
     * and onDestroyView cancels whatever remains.
     */
    private final List<CountDownTimer> timers = new ArrayList<CountDownTimer>();

    @AfterViews
    void initViews() {

        shareHelper = ShareManager.getInstance();
        ApiRequests.getShareTask(new ShareTaskCallback());
        // The listener is also kept in shareListener so setUserVisibleHint can install it again
        // after clearing it.
        shareHelper.setListener(shareListener = new ShareManager.ShareListener() {

            @Override
            public void onMessage(String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onResult(int result) {
                // Only results 2, 3 and 5 show a success toast, but the reward request below is
                // sent for every result value, others included.
                switch (result) {
                    case 2:
                        ToastUtil.showToast("朋友圈分享成功!");
                        break;
                    case 3:
                        ToastUtil.showToast("微博分享成功!");
                        break;
                    case 5:
                        ToastUtil.showToast("空间分享成功!");
                        break;
                }
                ApiRequests.updateSession("" + currentTaskSid, new CompleteShareTaskCallback());
            }
        });
    }

    private class CompleteShareTaskCallback extends MainThreadCallback<AccountChangeBean>{

        @Override
        public void onSuccessMain(AccountChangeBean accountChange) {
            // Code 1 means the reward was granted: balances are updated and the task list is
            // reloaded so the new task status shows. The codes -60001 and -60002 only show a
            // toast, and any other code shows nothing.
            if (accountChange.getCode() == 1) {
                ToastUtil.showToast("恭喜你领取奖励成功");
                // 更新用户的金币和钻石并保存起来
                applyRewardToUser(accountChange);
                ApiRequests.getShareTask(new ShareTaskCallback());
            }else if(accountChange.getCode() == -60001){
                ToastUtil.showToast("分享任务不存在");
            }else if(accountChange.getCode() == -60002){
                ToastUtil.showToast("分享任务已完成");
            }
        }

        @Override
        public void onFailureMain() {
            ToastUtil.showToast("领取奖励失败，请重试");
        }

    }

    /**
     * Only non-null coin or diamond values overwrite the cached user's balances, so a change
     * carrying just coins leaves diamonds as they were. The result is saved through UserSession
     * and the host activity is flagged through isGetCoin, a cast that requires AcquireCoinActivity
     * as host.
     */
    private void applyRewardToUser(AccountChangeBean accountChange) {
        SyncMeResp.UserEntity userEntity = UserSession.getUserEntity();
        if (accountChange.getCv().getCoin() != null) {
            userEntity.gold = accountChange.getCv().getCoin();
        }
        if (accountChange.getCv().getDiamond() != null) {
            userEntity.diamond = accountChange.getCv().getDiamond();
        }
        UserSession.saveAccountSet();
        ((AcquireCoinActivity)getActivity()).isGetCoin=true;
    }

    /**
     * Clears the share listener when the page is hidden so results from sharing elsewhere do not
     * claim this page's task; it is set again when the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 当Fragment不可见的时候，自动清空分享回调
        if (!isVisibleToUser) {
            // shareHelper and shareListener are null until initViews runs, and the visibility hint
            // can arrive earlier, so both are checked.
            if (shareHelper != null) {
                shareHelper.clearListener();
            }
        } else if (shareHelper != null && shareListener != null) {
            shareHelper.setListener(shareListener);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops onTick and onFinish from writing to row views that are being torn
        // down.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        timers.clear();
        super.onDestroyView();
    }

    /**
     * Stype 1 always shares title, text and URL with 5 as the second share argument. Stypes 2 and
     * 3 pass 2 and 3 and fall back to text only when the URL is blank. Any other stype shares
     * nothing, though currentTaskSid is still overwritten.
     */
    private void startShare(AcquireShareTaskBean.DataEntity task) {
        currentTaskSid=task.getSid();
        if (task.getStype()==1) {
            shareHelper.share(new ShareFullContent(task.getTitle(), task.getContent(), task.getUrl()), 5,
                    null, 1);
        } else if (task.getStype()==2) {
            if (StringUtils.isBlank(task.getUrl())) {
                shareHelper.share(new ShareTextContent(task.getContent()), 2,
                        null, 1);
            } else {
                shareHelper.share(new ShareFullContent(task.getTitle(), task.getContent(), task.getUrl()), 2,
                        null, 1);
            }
        } else if (task.getStype()==3) {
            if (StringUtils.isBlank(task.getUrl())) {
                shareHelper.share(new ShareTextContent(task.getContent()), 3,
                        null, 1);
            } else {
                shareHelper.share(new ShareFullContent(task.getTitle(), task.getContent(), task.getUrl()), 3,
                        null, 1);
            }
        }
    }

    /**
     * handleResult forwards the response to onTaskLoaded, and onFailureMain shows a connection
     * error.
     */
    class ShareTaskCallback extends CachedCallback<AcquireShareTaskBean> {

        @Override
        public void handleResult(AcquireShareTaskBean resp) {
            onTaskLoaded(resp);
        }

        public void onTaskLoaded(AcquireShareTaskBean taskResp) {
            if (taskResp.getCode() == 1) {
                shareTasks = taskResp.getData();
                // Example: three tasks show "3" on the host activity's badge. A null or empty list
                // hides the badge, and because getCount treats null as 0 the list then shows no
                // rows.
                if(shareTasks!=null&&shareTasks.size()!=0){
                    ((AcquireCoinActivity)getActivity()).tvShareTopNum.setVisibility(View.VISIBLE);
                    // 修改顶部的分享提示数量
                    ((AcquireCoinActivity)getActivity()).tvShareTopNum.setText(""+shareTasks.size());
                }else{
                    // 集合为空则隐藏数量显示控件
                    ((AcquireCoinActivity)getActivity()).tvShareTopNum.setVisibility(View.GONE);
                }
                // A fresh adapter on each load also starts a fresh deadlines map, so after a
                // reload any countdown restarts from the task's full interval.
                shareList.setAdapter(new ShareListAdapter());
            } else {
                taskResp.toastDetail();
            }
        }

        @Override
        public void onFailureMain() {
            ToastUtil.showConnectError();
        }

    }

    class ShareListAdapter extends BaseAdapter {
        /**
         * Countdown end time per row position, in SystemClock.elapsedRealtime milliseconds. It is
         * filled on the first bind of a position, so rebinding the same row after scrolling
         * resumes the countdown instead of restarting it.
         */
        private final Map<Integer, Long> deadlines = new HashMap<Integer, Long>();

        @Override
        public int getCount() {
            return shareTasks == null ? 0 : shareTasks.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareItemHolder holder;
            // A new row view is inflated and its children cached in a ShareItemHolder only when
            // convertView is null; a recycled view gives its holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(getActivity(),
                        R.layout.layout_acquire_coin_share_item, null);
                holder = new ShareItemHolder();
                holder.icon = (YzImageView) convertView
                        .findViewById(R.id.yiv_list_share_icon);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.tv_list_share_name);
                holder.awardText = (TextView) convertView
                        .findViewById(R.id.tv_list_award_coin_num);
                holder.actionButton = (TextView) convertView
                        .findViewById(R.id.tv_list_share_btn);
                holder.currencyIcon=(ImageView)convertView.findViewById(R.id.iv_currency);
                holder.divider=convertView.findViewById(R.id.v_short_line);

                convertView.setTag(holder);
            } else {
                holder = (ShareItemHolder) convertView.getTag();
            }

            final AcquireShareTaskBean.DataEntity item = shareTasks.get(position);
            // A recycled view may still carry the timer of the row it showed before; cancelling it
            // keeps that timer from overwriting or enabling this row's button.
            if (holder.timer != null) {
                holder.timer.cancel();
                timers.remove(holder.timer);
                holder.timer = null;
            }
            LegacyImageLoader.loadImage(holder.icon, UiUtils.addHostToUrl(item.getResource()));
            holder.nameText.setText(item.getName());
            holder.awardText.setText("" + item.getAward());
            // Currency 2 shows the coin icon and 3 the diamond icon; any other value leaves
            // whatever icon the recycled view last had.
            if(item.getCurrency()==2){
                holder.currencyIcon.setImageResource(R.mipmap.icon_currency_coin);
            }else if(item.getCurrency()==3){
                holder.currencyIcon.setImageResource(R.mipmap.icon_currency_diamond);
            }
            // Status 0 means shareable; interval is in seconds, so 0 enables the button now and,
            // for example, 90 starts a 90 000 ms countdown that enables it at the end.
            if (item.getStatus() == 0) {
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startShare(item);
                    }
                });
                if(item.getInterval()==0){
                    // 可以分享
                    enableButton(holder.actionButton);
                }else{
                    // 为0以外时间，开启倒计时
                    disableButton(holder.actionButton);
                    Long deadline = deadlines.get(position);
                    if (deadline == null) {
                        // elapsedRealtime does not jump when the wall clock changes, and 1000L
                        // makes the product a long. Example: interval 90 first bound at elapsed
                        // 500000 gives deadline 590000; bound again at 530000, the timer runs
                        // 60000 ms.
                        deadline = SystemClock.elapsedRealtime() + item.getInterval() * 1000L;
                        deadlines.put(position, deadline);
                    }
                    // The timer is tied to the row and cancelled when the view is rebound.
                    holder.timer = new CountDownButtonTimer(deadline - SystemClock.elapsedRealtime(), 1000, holder.actionButton);
                    timers.add(holder.timer);
                    holder.timer.start();
                }

            } else {
                // 不能重复分享
                disableButton(holder.actionButton);
                // Any status other than 0 disables the button with a fixed "come back tomorrow"
                // label and starts no timer.
                holder.actionButton.setText("明日再来");
            }

            // Only the last row hides its divider; other rows set it visible again because a
            // recycled view may have had it hidden.
            if (position == shareTasks.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }


            return convertView;
        }

        class ShareItemHolder {
            YzImageView icon;
            TextView nameText;
            TextView awardText;
            TextView actionButton;
            ImageView currencyIcon;//货币类型的图标
            View divider;
            /**
             * Timer currently driving this row's button, or null; getView uses it to cancel the
             * timer when the row is rebound.
             */
            CountDownTimer timer;
        }

    }

    /**
     * Leaves the text unchanged, so the caller or a timer tick sets it.
     */
    private void disableButton(TextView btn){
        btn.setEnabled(false);
        btn.setTextColor(getResources().getColor(R.color.gray13_color));
        btn.setBackgroundResource(R.drawable.shape_light_gray_round_rect);
    }

    /**
     * Resets the label as well as the colours, which is what a finished countdown relies on.
     */
    private void enableButton(TextView btn){
        btn.setEnabled(true);
        btn.setText("立即分享");
        btn.setTextColor(0xFFFFFFFF);
        btn.setBackgroundResource(R.drawable.selector_acquire_coin_btn_orange);
    }


    /**
     * 倒计时类
     *
     */
    class CountDownButtonTimer extends CountDownTimer {

        /**
         * The row's action button; the timer writes the remaining time to it and enables it when
         * done.
         */
        private TextView timerText;

        public CountDownButtonTimer(long millisInFuture, long countDownInterval, TextView btn) {
            super(millisInFuture, countDownInterval);
            this.timerText = btn;
        }

        /**
         * Called about every 1000 ms, the interval getView passes. The int cast binds before the
         * division, so 59500 ms becomes 59 seconds before TimeUtil formats it.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // 更新按钮时间
            timerText.setText(TimeUtil.formatDuration((int)millisUntilFinished/1000));
        }

        /**
         * Runs once at the end, or immediately if the duration was not positive, and turns the
         * button back into the share button.
         */
        @Override
        public void onFinish() {
            // 结束后设置控件可用
            enableButton(timerText);
        }
    }

}
