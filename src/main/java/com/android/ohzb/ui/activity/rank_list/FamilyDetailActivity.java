/*
 * Shows one family's details and its members' charm ranking. A single getFamilyInfo call, made
 * with the familyId and message extras, fills the header through bindFamily. The same call
 * replaces the members list, which the adapter shares. Tapping a member opens the user's own zone
 * if it is them, or that member's zone otherwise.
 */
package com.android.ohzb.ui.activity.rank_list;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.family.FamilyDetailEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.adapter.FamilyDetailAdapter;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 家族详情：家族信息和成员魅力排行；点击成员打开其空间
 */
@EActivity(R.layout.activity_family_detail)
public class FamilyDetailActivity extends BaseActivity {

    @Extra
    String familyId;

    /**
     * The order the family ranking was read with, so the members' charm is of the same week.
     */
    @Extra
    String message;

    @ViewById(R.id.yiv_family_logo)
    YzImageView logoView;

    @ViewById(R.id.ytv_family_name)
    YzTextView nameView;

    @ViewById(R.id.ytv_family_boss_name)
    YzTextView bossNameView;

    @ViewById(R.id.ctv_family_lev)
    CircleTextView levelView;

    @ViewById(R.id.ytv_family_charm)
    YzTextView charmView;

    @ViewById(R.id.ytv_family_rank)
    YzTextView rankView;

    @ViewById(R.id.lv_family_members)
    ListView memberListView;

    /**
     * The same list instance is given to FamilyDetailAdapter, so it is refilled in place with
     * clear and addAll, then notifyDataSetChanged. Replacing it with a new list would leave the
     * adapter on the old one.
     */
    private List<FamilyDetailEntity.MembersEntity> members = new ArrayList<>();
    private FamilyDetailAdapter adapter;

    @AfterViews
    void initViews() {
        // Hidden until bindFamily sets a level, so the empty circle never shows.
        levelView.setVisibility(View.INVISIBLE);
        adapter = new FamilyDetailAdapter(members, this);
        memberListView.setAdapter(adapter);
        ApiRequests.getFamilyInfo(familyId, message, new MainThreadCallback<FamilyDetailEntity>() {
            @Override
            public void onSuccessMain(FamilyDetailEntity data) {
                // A success with no data goes to toastDetail, just like an error.
                if (data.httpRequestHasData()) {
                    // The member list is still refreshed when the family part is missing.
                    if (data.getFamily() != null) {
                        bindFamily(data.getFamily());
                    }
                    members.clear();
                    if (data.getMembers() != null) {
                        members.addAll(data.getMembers());
                    }
                    adapter.notifyDataSetChanged();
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

    private void bindFamily(FamilyDetailEntity.FamilyEntity family) {
        // The logo path gets the host added, and the default family icon is shown when needed.
        LegacyImageLoader.loadImage(logoView, UiUtils.addHostToUrl(family.getLogo()),
                R.mipmap.icon_family_circle_default);
        nameView.setText(family.getFname());
        // Only the founder's name inside "族长:" takes the level colour, as in the family list.
        String bossName = "族长:" + family.getMname();
        // The highlight colour comes from getLevel, while the circle's text further on uses
        // getLev.
        bossNameView.setText(StringUtils.highlightKeywords(bossName,
                getResources().getColor(LevelResources.getLevelColor(family.getLevel(), true)),
                new String[]{family.getMname()}));
        // Shown only here, once the family data has arrived.
        levelView.setVisibility(View.VISIBLE);
        levelView.setTextContent(family.getLev() + "");
        // Charm is whatever getNum returns, printed after the label.
        charmView.setText("魅力:" + family.getNum());
        // Rank 0 means the family is not on the list.
        rankView.setText(family.getRank() == 0 ? "排名:暂无" : "排名:" + family.getRank());
    }

    @ItemClick(R.id.lv_family_members)
    void onMemberClick(int position) {
        FamilyDetailEntity.MembersEntity member = members.get(position);
        // The numeric uid is compared as a string with the session uid; for example, uid 1001
        // becomes "1001".
        if (("" + member.getUid()).equals(UserSession.getUid())) {
            MyZoneHomePageFragmeActivity_.intent(this).start();
        } else {
            // Other members' zones are opened by passing the uid as a string.
            OtherZonePageFragmentActivity_.intent(this).uid("" + member.getUid()).start();
        }
    }
}
