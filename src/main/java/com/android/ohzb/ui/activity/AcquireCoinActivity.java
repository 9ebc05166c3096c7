/*
 * Hosts the task, share and invite pages behind three tabs and a ViewPager. onCreate wires the
 * tabs, then requests the coin task list. setupPages attaches the adapter only after that request
 * answers, either way, so the task page can read the result through getTaskList. The pages report
 * back through the public fields, and finish always returns isGetCoin to whichever screen opened
 * this one.
 */
package com.android.ohzb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.AcquireCoinTaskBean;
import com.android.ohzb.ui.fragment.AcquireCoinShareFragment_;
import com.android.ohzb.ui.fragment.AcquireCoinTaskFragment_;
import com.android.ohzb.ui.fragment.CoinInviteFriendsFragment_;
import com.android.ohzb.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚取寨币：任务、分享、邀请好友三页。任务列表先在这里取到，任务页直接使用；关闭时把
 * isGetCoin 交回给打开者（请求码 19），领取过奖励时对方刷新余额。
 */
public class AcquireCoinActivity extends BaseActivity {

    /**
     * Set by the pages when a reward has been claimed.
     */
    public boolean isGetCoin;

    /**
     * Badge on the share tab with the number of share tasks, filled by the share page.
     */
    public TextView tvShareTopNum;

    private ViewPager viewPager;
    private TextView[] tabs;

    /**
     * loadTasks fills this list in place, and getTaskList returns the same object, so the task
     * page sees the loaded entries. It is cleared, never replaced, and so never null.
     */
    private List<AcquireCoinTaskBean.DataEntity> taskList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acquire_coin);
        viewPager = (ViewPager) findViewById(R.id.vp_acquire_coin);
        tvShareTopNum = (TextView) findViewById(R.id.tv_share_top_num);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_task),
                (TextView) findViewById(R.id.tv_tab_share),
                (TextView) findViewById(R.id.tv_tab_invite)};
        // page is copied into a final local because the anonymous click listener cannot capture
        // the changing loop variable.
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }
        // The badge stays hidden until the share page has a count to put in it.
        tvShareTopNum.setVisibility(View.GONE);
        loadTasks();
    }

    /**
     * The pages are set up once the task list has answered, so the task page shows the loaded
     * tasks; a failure still shows the pages, with an empty task list.
     */
    private void loadTasks() {
        ApiRequests.getCoinTask(new MainThreadCallback<AcquireCoinTaskBean>() {
            @Override
            public void onSuccessMain(AcquireCoinTaskBean bean) {
                // Only code 1 rebuilds the list. Any other code toasts the server's detail and
                // leaves the list as it was, which is empty on the first load.
                if (bean.getCode() == 1) {
                    taskList.clear();
                    if (bean.getData() != null) {
                        // Only type 0 entries are tasks of this list, as the task page keeps on
                        // refresh.
                        for (AcquireCoinTaskBean.DataEntity entity : bean.getData()) {
                            if (entity.getType() == 0) {
                                taskList.add(entity);
                            }
                        }
                    }
                } else {
                    bean.toastDetail();
                }
                // The pages are built after both success and error codes, so the screen never
                // stays blank.
                setupPages();
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
                setupPages();
            }
        });
    }

    private void setupPages() {
        // The request can answer after the user has left, and fragments are not attached to an
        // activity that is finishing.
        if (isFinishing()) {
            return;
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions follow the order of the tabs array: 0 task, 1 share, 2 invite.
                // getCount limits the pager to these three.
                switch (position) {
                    case 0:
                        return new AcquireCoinTaskFragment_();
                    case 1:
                        return new AcquireCoinShareFragment_();
                    default:
                        return new CoinInviteFriendsFragment_();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }
        });
        // ViewPager reports no selection for the page it opens on, so the first tab is highlighted
        // by hand.
        highlightTab(0);
    }

    private void highlightTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Example: position 1 colors the share tab orange and the other two tabs black.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.orange_text_color
                    : R.color.black));
        }
    }

    public List<AcquireCoinTaskBean.DataEntity> getTaskList() {
        return taskList;
    }

    /**
     * The result goes back on every close, with isGetCoin telling whether balances changed.
     */
    @Override
    public void finish() {
        // The result must be set before super.finish, or the opener never receives it.
        Intent data = new Intent();
        data.putExtra("isGetCoin", isGetCoin);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
