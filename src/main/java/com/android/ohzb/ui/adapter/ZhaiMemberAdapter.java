/*
 * Lists members with a face, name, sex/constellation/age view and a check icon, and flips a
 * member's isCheck flag when its row is tapped. In selectMode 1 a tap first clears every member's
 * flag and requests a redraw, which gives single selection; other modes let several members stay
 * checked. The check state lives on the member objects, so it survives scrolling and rebinding.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.ListAdapter2;
import com.android.ohzb.entity.netbean.GetZhaiMembers;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.FaceImageView;
import com.android.ohzb.ui.view.SexStarAgeView;
import com.android.ohzb.util.UiUtils;

import java.util.List;

public class ZhaiMemberAdapter extends ListAdapter2<GetZhaiMembers.ZhaiMember> {

    //选择的模式
    private int selectMode;
    /**
     * getView reads zhaiMembers, while clearChecks walks the items field of the base class.
     */
    private List<GetZhaiMembers.ZhaiMember> zhaiMembers;


    public ZhaiMemberAdapter(Context context, List<GetZhaiMembers.ZhaiMember> zhaiMembers, int selectMode) {
        super(context, zhaiMembers);
        this.zhaiMembers = zhaiMembers;
        this.selectMode = selectMode;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZhaiMemberViewHolder zhaiMemberViewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_zhai_member, null);
            zhaiMemberViewHolder = new ZhaiMemberViewHolder();
            zhaiMemberViewHolder.faceView = (FaceImageView) convertView.findViewById(R.id.fiv_face);
            zhaiMemberViewHolder.toggleIcon = (ImageView) convertView.findViewById(R.id.iv_toggle);
            zhaiMemberViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            zhaiMemberViewHolder.sexStarAgeView = (SexStarAgeView) convertView.findViewById(R.id.view_sex_star_age);
            convertView.setTag(zhaiMemberViewHolder);
        } else {
            zhaiMemberViewHolder = (ZhaiMemberViewHolder) convertView.getTag();
        }
        final GetZhaiMembers.ZhaiMember member = zhaiMembers.get(position);
        zhaiMemberViewHolder.nameView.setText(member.nickName);
        zhaiMemberViewHolder.sexStarAgeView.setSexDrawable(member.sex);
        zhaiMemberViewHolder.sexStarAgeView.setConstellation(member.constellation);
        zhaiMemberViewHolder.sexStarAgeView.setAge(member.age);
        // On every bind, the icon's selected state mirrors the flag stored on the member.
        zhaiMemberViewHolder.toggleIcon.setSelected(member.isCheck);
        LegacyImageLoader.loadImage(UiUtils.getThumbnailUrl(member.faceimg), zhaiMemberViewHolder.faceView, member.sex, 52, 52);

        // The listener captures this row's icon and member, so each tap flips what the icon shows
        // and copies that state back to the member.
        final View toggle = zhaiMemberViewHolder.toggleIcon;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前模式只允许单选,先清空前一个标签的选中
                if (selectMode == 1) {
                    clearChecks();
                    notifyDataSetChanged();
                }
                toggle.setSelected(!toggle.isSelected());
                member.isCheck = toggle.isSelected();
            }
        });
        return convertView;
    }

    private void clearChecks() {
        for (GetZhaiMembers.ZhaiMember member : items) {
            member.isCheck = false;
        }
    }


    private class ZhaiMemberViewHolder {
        public FaceImageView faceView;
        public SexStarAgeView sexStarAgeView;
        public TextView nameView;
        public ImageView toggleIcon;
    }

}
