/*
 * List adapter for reward tasks. Each row shows an icon, name, award amount, currency icon and a
 * button whose label and enabled look follow the task's status. Tapping an enabled button asks the
 * server for the award. On a success code the new coin and diamond balances are written into the
 * session user, the hosting activity is flagged, and the full task list is requested again.
 * RefreshTaskCallback then refills the shared tasks list in place and redraws. The context must be
 * an AcquireCoinActivity, since applyTaskAward casts it.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.entity.AcquireCoinTaskBean;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.entity.netbean.getTaskAwardBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.activity.AcquireCoinActivity;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;

import java.util.List;

public class AcquireCoinTaskAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor stores the caller's list reference. RefreshTaskCallback clears and refills
     * this same list, so the caller's list changes too.
     */
    private List<AcquireCoinTaskBean.DataEntity> tasks;
    private String taskUrl = "http:down.app.example/task/7a1e6574f8d744c9850bfa801e8bd35a";

    public AcquireCoinTaskAdapter(List<AcquireCoinTaskBean.DataEntity> tasks, Context context) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks != null ? tasks.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view builds and tags its holder once, and a reused view gets
        // the holder back from its tag.
        TaskViewHolder holder=null;
        if (convertView==null) {
            convertView = View.inflate(context, R.layout.layout_acquire_coin_task_item, null);
            holder = new TaskViewHolder();

            holder.icon= (YzImageView) convertView.findViewById(R.id.yiv_list_share_icon);
            holder.name= (TextView) convertView.findViewById(R.id.tv_list_share_name);
            holder.coinNum= (TextView) convertView.findViewById(R.id.tv_list_coin_num);
            holder.shareBtn= (TextView) convertView.findViewById(R.id.tv_list_share_btn);
            holder.line=convertView.findViewById(R.id.v_short_line);
            holder.currency= (ImageView) convertView.findViewById(R.id.iv_currency);
            convertView.setTag(holder);
        }else{
            holder = (TaskViewHolder) convertView.getTag();
        }
        final AcquireCoinTaskBean.DataEntity task = tasks.get(position);

        // Currency 2 shows the coin icon and 3 the diamond icon. Any other value leaves whatever
        // icon the recycled row last had.
        if (task.getCurrency() == 2){
            holder.currency.setImageResource(R.mipmap.icon_currency_coin);
        }else if (task.getCurrency() == 3){
            holder.currency.setImageResource(R.mipmap.icon_currency_diamond);
        }
        LegacyImageLoader.loadImage(holder.icon, UiUtils.addHostToUrl(task.getResource()));
        holder.name.setText(task.getName());
        // Concatenating with an empty string turns the award into a String for setText.
        holder.coinNum.setText("" + task.getAward());
        // Status 0 (not finished) and status 2 (already claimed) are both shown disabled. Only
        // status 1 enables the button and attaches a claim listener.
        if (task.getStatus() == 0) {//未完成
            holder.shareBtn.setText("未完成");
            disableButton(holder);
        } else if (task.getStatus() == 2) {//已完成
            holder.shareBtn.setText("已完成");
            disableButton(holder);
        } else if (task.getStatus() == 1) {//可领取
            holder.shareBtn.setText("可领取");
            enableButton(holder);
            holder.shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//领取
                    // The request is keyed by this row's task, captured as final in this getView
                    // call. The listener therefore refers to the task bound at that time.
                    ApiRequests.receiveTaskAward(task.getId(), new MainThreadCallback<getTaskAwardBean>() {
                        @Override
                        public void onSuccessMain(getTaskAwardBean netBean) {
                            // Only code 1 counts as success. Other codes show no message here.
                            if (netBean.getCode() == 1) {
                                ToastUtil.showToast("恭喜你，领取成功!");
                                applyTaskAward(netBean);//将领取到的知币或钻石加进去
                                // The whole list is fetched again, so every row's status comes
                                // from the server's reply rather than from a local edit.
                                ApiRequests.getCoinTask(new RefreshTaskCallback());//刷新界面
                            }
                        }

                        @Override
                        public void onFailureMain() {
                            ToastUtil.showConnectError();
                        }
                    });
                }
            });
        }
        // The divider is hidden under the last row only. Both branches set it because a recycled
        // view may come from a row that had it hidden.
        if (position==tasks.size()-1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Replaces the list contents with only the server's tasks of type 0. On a code other than 1
     * the current list is left as it is.
     */
    class RefreshTaskCallback extends MainThreadCallback<AcquireCoinTaskBean> {

        @Override
        public void onSuccessMain(AcquireCoinTaskBean netBean) {
            if (netBean.getCode() == 1) {
                // Clearing before the loop keeps the list from collecting duplicates when the
                // response carries the full task set.
                tasks.clear();
                for (AcquireCoinTaskBean.DataEntity entity:netBean.getData()) {
                    if (entity.getType()== 0) {
                        tasks.add(entity);
                    }
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void onFailureMain() {
            ToastUtil.showConnectError();
        }
    }
    /**
     *  对应列表数据内容
     */
    class TaskViewHolder{
        YzImageView icon;
        TextView name;
        TextView coinNum;
        TextView shareBtn;
        View line;
        ImageView currency;
    }

    /**
     *  不可用 "领取" 按钮
     */
    private void disableButton(TaskViewHolder holder) {
        // Disabled buttons get gray text and a light gray background. enableButton sets white text
        // and the orange selector, so either branch sets all three properties on a recycled row.
        holder.shareBtn.setEnabled(false);
        holder.shareBtn.setTextColor(context.getResources().getColor(R.color.gray13_color));
        holder.shareBtn.setBackgroundResource(R.drawable.shape_light_gray_round_rect);
    }

    /**
     *  可 "领取" 任务按钮
     */
    private void enableButton(TaskViewHolder holder) {
        holder.shareBtn.setEnabled(true);
        holder.shareBtn.setTextColor(Color.WHITE);
        holder.shareBtn.setBackgroundResource(R.drawable.selector_acquire_coin_btn_orange);
    }

    /**
     * 应用任务奖励
     */
    private void applyTaskAward(getTaskAwardBean netBean) {
        // Each balance is overwritten only when the reply carries it. A null coin or diamond keeps
        // the stored value. After saving, the activity's isGetCoin flag is set so it knows a
        // balance changed.
        SyncMeResp.UserEntity userEntity = UserSession.getUserEntity();
        if (netBean.getCv().getCoin() != null) {
            userEntity.gold = netBean.getCv().getCoin();
        }
        if (netBean.getCv().getDiamond() != null){
            userEntity.diamond = netBean.getCv().getDiamond();
        }
        UserSession.saveAccountSet();
        ((AcquireCoinActivity) context).isGetCoin = true; //刷新我的界面的知币置为true
    }
}
