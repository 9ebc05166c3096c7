/*
 * Shows the online level ranking for the user passed in as userId. The adapter is bound to an
 * empty list first, and one request then fills that list in place. showUserRow then marks the row
 * whose uid matches userId and scrolls to it. rankList is the same object the adapter reads, so it
 * must be cleared and refilled rather than replaced.
 */
package com.android.ohzb.ui.activity.rank_list;

import android.widget.ListView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.GetOnLineLevelRankEntity;
import com.android.ohzb.ui.adapter.RankListAdapter2;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 在线等级排行榜：userId 的那一行高亮，列表打开时停在该行
 */
@EActivity(R.layout.activity_online_level_rank)
public class OnLineLevelRankActivity extends BaseActivity {

    @Extra
    String userId;

    @ViewById(R.id.lv_level_rank)
    ListView rankListView;

    private List<GetOnLineLevelRankEntity.RanklistEntity> rankList = new ArrayList<>();
    private RankListAdapter2 adapter;

    @AfterViews
    void initViews() {
        // The adapter is built over the shared rankList, so later changes to that list only need a
        // notify.
        adapter = new RankListAdapter2(this, rankList);
        rankListView.setAdapter(adapter);
        ApiRequests.getOnLineLevelRank(userId, new MainThreadCallback<GetOnLineLevelRankEntity>() {
            @Override
            public void onSuccessMain(GetOnLineLevelRankEntity data) {
                if (data.httpRequestHasData()) {
                    // An empty ranking keeps the current rows and highlight and shows no message.
                    if (ListUtils.isNotEmpty(data.getRanklist())) {
                        rankList.clear();
                        rankList.addAll(data.getRanklist());
                        showUserRow();
                    }
                } else {
                    data.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }
        });
    }

    private void showUserRow() {
        int position = -1;
        for (int i = 0; i < rankList.size(); i++) {
            // The uid is turned into text by concatenation to compare it with the String extra, so
            // uid 1024 matches userId "1024"; a null userId never matches.
            if (("" + rankList.get(i).getUid()).equals(userId)) {
                position = i;
                break;
            }
        }
        // When no row matches, -1 is passed and no scroll happens.
        adapter.setSelectedPosition(position);
        // One notify covers both the new rows and the new selection.
        adapter.notifyDataSetChanged();
        if (position != -1) {
            rankListView.setSelection(position);
        }
    }
}
