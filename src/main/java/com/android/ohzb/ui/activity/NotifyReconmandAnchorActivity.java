/*
 * Parses the pushed JSON into a NotifyReconmmendAnchorEntity and shows its anchor list in
 * ReconmandedAnchorFragment. With no entity or an empty list, the screen closes at once.
 */
package com.android.ohzb.ui.activity;

import android.os.Bundle;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.NotifyReconmmendAnchorEntity;
import com.android.ohzb.ui.fragment.ReconmandedAnchorFragment_;
import com.android.ohzb.util.JsonUtils;
import com.android.ohzb.util.ListUtils;

/**
 * 收到主播推荐通知（cid 5000）时弹出的推荐主播页；关注成功后由 ReconmandedAnchorFragment 关闭
 */
public class NotifyReconmandAnchorActivity extends BaseActivity {

    /**
     * 推送带来的 JSON（NotifyReconmmendAnchorEntity）
     */
    public static final String EXTRA_DATA_JSON = "extra_data_json";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_reconmand_anchor);
        NotifyReconmmendAnchorEntity entity = JsonUtils.fromJson2(NotifyReconmmendAnchorEntity.class,
                getIntent().getStringExtra(EXTRA_DATA_JSON));
        // JSON that cannot be parsed, or an empty anchor list, closes the screen; the return stops
        // the fragment from being created.
        if (entity == null || ListUtils.isEmpty(entity.getAnchorList())) {
            finish();
            return;
        }
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            ReconmandedAnchorFragment_ fragment = new ReconmandedAnchorFragment_();
            Bundle args = new Bundle();
            // The fragment reads the list from the "mDataList" argument.
            args.putParcelableArrayList("mDataList", entity.getAnchorList());
            fragment.setArguments(args);
            showFragment(fragment, R.id.fl_anchor_fragment);
        }
    }
}
