/*
 * Shows a grid of recommended anchors that the user can follow in one request. initData reads the
 * list from the fragment arguments, drops the current user from it, and starts with every
 * remaining anchor selected. Tapping a grid cell toggles both its highlight and its membership in
 * selectedList. The follow button sends the selected uids as one comma-separated string. On
 * success it either finishes a NotifyReconmandAnchorActivity host or notifies followCallback when
 * hosted in MainActivity2, which also gets different spacing and header size.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.entity.netbean.HomePageHouseDataBean.RecommendEntity;
import com.android.ohzb.ui.activity.MainActivity2;
import com.android.ohzb.ui.activity.NotifyReconmandAnchorActivity;
import com.android.ohzb.ui.adapter.AnchorRecommendAdapter;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_reconmanded_anchor)
public class ReconmandedAnchorFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @ViewById(R.id.anchor_grideview)
    protected GridView anchorGridView;

    @ViewById(R.id.care_btn)
    protected YzTextView careButton;

    @ViewById(R.id.header_bg)
    protected YzImageView headerBg;

    @ViewById(R.id.header_layout)
    protected LinearLayout headerLayout;

    /**
     * The same list instance is passed to the adapter, and removeSelf edits it in place, so the
     * grid and selectedList both see the list with the current user removed.
     */
    protected List<RecommendEntity> recommendList = new ArrayList<RecommendEntity>();
    /**
     * Starts as a copy of every recommended anchor, so following without touching the grid follows
     * all of them. onItemClick adds and removes entries.
     */
    private ArrayList<RecommendEntity> selectedList = new ArrayList<RecommendEntity>();

    private AnchorRecommendAdapter anchorAdapter;
    private AttentionHouseFragment.RecommendCloseListener followCallback;

    public void setFollowCallback(AttentionHouseFragment.RecommendCloseListener followCallback) {
        this.followCallback = followCallback;
    }

    /**
     * Without arguments the list stays empty and the grid shows nothing. bindListeners runs first,
     * so the static AnchorRecommendAdapter.itemSpacing is already set when initAdapter creates the
     * adapter.
     */
    @AfterViews
    protected void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            recommendList = (List<RecommendEntity>) bundle.get("mDataList");
            removeSelf(recommendList);
            selectedList.addAll(recommendList);
        }
        bindListeners();
        initAdapter();
    }

    private void bindListeners() {
        careButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followSelected();
            }
        });
        anchorGridView.setOnItemClickListener(this);

        // itemSpacing is static and shared by all adapters, so it is reset to 15 every time,
        // before the MainActivity2 case may raise it to 28.
        AnchorRecommendAdapter.itemSpacing = 15;
        // For the home host, the header becomes 40 dp tall with the small badge image. The grid
        // gets 28 dp horizontal spacing, 28 dp side margins, a 60 dp top margin and a 90 dp bottom
        // margin.
        if (getActivity() instanceof MainActivity2) {
            // 首页的间隔设置
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(getContext(), 40);
            headerBg.setImageResource(R.mipmap.best_anchor_icon_small);

            FrameLayout.LayoutParams gridViewLayoutParams = (FrameLayout.LayoutParams) anchorGridView.getLayoutParams();
            AnchorRecommendAdapter.itemSpacing = 28;
            anchorGridView.setHorizontalSpacing(DensityUtils.dpToPx(getContext(), AnchorRecommendAdapter.itemSpacing));
            int left = DensityUtils.dpToPx(getContext(), AnchorRecommendAdapter.itemSpacing);
            int bottom = DensityUtils.dpToPx(getContext(), 90);
            gridViewLayoutParams.setMargins(left, DensityUtils.dpToPx(getContext(), 60), left, bottom);
        }
    }

    /**
     * With no selection, only a toast is shown. Otherwise each uid is appended with a trailing
     * comma and the last comma is removed; for example, uids 7 and 9 give "7,9," and then "7,9".
     */
    public void followSelected() {
        if (selectedList.size() == 0) {
            ToastUtil.showToast("请选择喜欢的主播");
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedList.size(); i++) {
                sb.append(selectedList.get(i).getUid() + ",");
            }
            sb.deleteCharAt(sb.lastIndexOf(","));
            String uids = sb.toString();

            MainThreadCallback<BaseResponse> mainThreadCallback = new MainThreadCallback<BaseResponse>() {

                @Override
                public void onSuccessMain(BaseResponse response) {
                    if (response.httpRequestSuccess()) {
                        ToastUtil.showToast("关注主播成功!!");
                        // The two host checks are independent: a notify activity is finished,
                        // while the home activity calls followCallback.onClosed if a callback was
                        // set.
                        if (getActivity() instanceof NotifyReconmandAnchorActivity) {
                            getActivity().finish();
                        }
                        if (getActivity() instanceof MainActivity2) {
                            if (followCallback != null) {
                                followCallback.onClosed();
                            }
                        }
                    } else {
                        ToastUtil.showToast(response.getDetail());
                    }
                }

                @Override
                public void onFailureMain() {
                    ToastUtil.showToast("关注主播失败!!!");
                }
            };
            ApiRequests.followUsers(UserSession.getUid(), uids, mainThreadCallback);
        }
    }

    private void initAdapter() {
        anchorAdapter = new AnchorRecommendAdapter(getContext(), recommendList);
        anchorGridView.setAdapter(anchorAdapter);
    }

    /**
     * The holder's visible flag tracks the highlight of that cell. Toggling it also removes the
     * entry at the same position in recommendList from selectedList, or adds it; remove drops only
     * the first matching entry.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.logInfo("---------position------------ = " + position);
        AnchorRecommendAdapter.AnchorViewHolder viewHolder = (AnchorRecommendAdapter.AnchorViewHolder) view.getTag();
        if (viewHolder.visible) {
            viewHolder.visible = false;
            viewHolder.faceLayout.setBackgroundResource(0);

            selectedList.remove(recommendList.get(position));
        } else {
            viewHolder.visible = true;
            viewHolder.faceLayout.setBackgroundResource(R.drawable.shape_anchor_grid_view_item_bg);

            selectedList.add(recommendList.get(position));
        }
    }

    /**
     * Removes the first entry whose uid equals the session user's uid, then stops, since
     * continuing would skip the element shifted into the removed index. A list that
     * ListUtils.isEmpty reports as empty is left as is.
     */
    private void removeSelf(List<RecommendEntity> list) {
        if (!ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                RecommendEntity dataBean = list.get(i);
                if (dataBean.getUid() == UserSession.getUserEntity().uid) {
                    list.remove(dataBean);
                    break;
                }
            }

        }
    }
}
