/*
 * Shows the most recent anchor-recommendation push. It clears the unread mark of that
 * conversation, reads the newest stored record from AnchorRecommendDao and shows the record's
 * text. It then hands the record's anchor list to ReconmandedAnchorFragment_ inside
 * fl_anchor_fragment.
 */
package com.android.ohzb.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.dao.AnchorRecommendDao;
import com.android.ohzb.entity.im.msgpush.YzReconmmendAnchorMsg;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.ui.fragment.ReconmandedAnchorFragment_;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 主播推荐（会话类型22）：显示最近一次推荐的主播，选中后一起关注
 */
@EActivity(R.layout.activity_reconmmend_anchor)
public class ReconmmendAnchorActivity extends BaseActivity {

    @ViewById(R.id.tv_content)
    TextView contentView;

    @ViewById(R.id.tv_empty)
    TextView emptyView;

    @AfterViews
    void initViews() {
        RecentChatManager.getInstance().clearUnread(RecentChat.SYSTEM_RECONMMEND_ANCHOR, null);
        YzReconmmendAnchorMsg.PushInfoEntity pushInfo = AnchorRecommendDao.getInstance().loadLatest();
        // A missing record and an empty anchor list are treated the same: only the empty view
        // shows and no fragment is added.
        if (pushInfo == null || ListUtils.isEmpty(pushInfo.list)) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        // The content is used when it is not blank, otherwise the title; if both are blank, the
        // text view is hidden.
        String text = StringUtils.isNotBlank(pushInfo.content) ? pushInfo.content : pushInfo.title;
        contentView.setText(StringUtils.blankToEmpty(text));
        contentView.setVisibility(StringUtils.isBlank(text) ? View.GONE : View.VISIBLE);

        // After a recreation the fragment manager has already restored the fragment, so adding one
        // here would stack a second copy over it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_anchor_fragment) != null) {
            return;
        }
        ReconmandedAnchorFragment_ fragment = new ReconmandedAnchorFragment_();
        Bundle args = new Bundle();
        args.putParcelableArrayList("mDataList", pushInfo.list);
        fragment.setArguments(args);
        showFragment(fragment, R.id.fl_anchor_fragment);
    }
}
