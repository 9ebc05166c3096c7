/*
 * Shows a red packet's detail from the HongbaoInfo extra: the sender's thumbnail and name, the
 * message, a grabbed-of-total summary and the list of those who grabbed it. Nothing is fetched
 * here, so the caller must pass detailInfo with its member list filled in.
 */
package com.android.ohzb.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.ListAdapter2;
import com.android.ohzb.entity.im.room.HongbaoDetail.HongbaoInfo;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.TimeFormatter;
import com.android.ohzb.util.UiUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 红包详情：发送者、留言、领取情况和领取记录
 */
@EActivity(R.layout.activity_hongbao_detail)
public class HongbaoDetailActivity extends BaseActivity {

    @Extra
    HongbaoInfo detailInfo;

    @ViewById(R.id.iv_face)
    YzImageView faceView;
    @ViewById(R.id.tv_nickname)
    TextView nicknameView;
    @ViewById(R.id.tv_msg)
    TextView msgView;
    @ViewById(R.id.tv_summary)
    TextView summaryView;
    @ViewById(R.id.lv_members)
    ListView membersView;

    @AfterViews
    void initViews() {
        LegacyImageLoader.loadDefaultAvatar(faceView, UiUtils.getThumbnailUrl(detailInfo.face));
        nicknameView.setText(getString(R.string.hongbao_detail_owner, detailInfo.nickname));
        msgView.setText(detailInfo.msg);
        // The format takes grabnum first and then num. For example, 3 and 5 give a summary of
        // three out of five.
        summaryView.setText(getString(R.string.hongbao_detail_summary, detailInfo.grabnum, detailInfo.num));
        membersView.setAdapter(new MemberAdapter(this, detailInfo.list));
    }

    /**
     * 领取记录
     */
    private static class MemberAdapter extends ListAdapter2<HongbaoInfo.MemberEntity> {

        MemberAdapter(Context context, List<HongbaoInfo.MemberEntity> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view. Inflating with attach false
            // leaves attaching to the list.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_hongbao_detail_member, parent, false);
            }
            // Every field of the row is set below, so a recycled row keeps nothing from its
            // previous member.
            HongbaoInfo.MemberEntity member = items.get(position);
            LegacyImageLoader.loadDefaultAvatar((YzImageView) convertView.findViewById(R.id.iv_member_face),
                    UiUtils.getThumbnailUrl(member.face));
            ((TextView) convertView.findViewById(R.id.tv_member_nickname)).setText(member.nickname);
            ((TextView) convertView.findViewById(R.id.tv_grab_time)).setText(member.grabtime);
            ((TextView) convertView.findViewById(R.id.tv_grab_num)).setText(
                    context.getString(R.string.hongbao_detail_coin, TimeFormatter.formatNumber(member.num)));
            // The lucky mark is set to GONE when the flag is off, so a recycled row does not carry
            // it over.
            convertView.findViewById(R.id.tv_lucky).setVisibility(member.isLucky ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
