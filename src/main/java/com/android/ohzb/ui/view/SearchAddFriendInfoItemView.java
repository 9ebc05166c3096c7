/*
 * Row for one friend-search result: setData copies nickname, name color, levels and avatar from
 * the result bean into the inflated children, and a tap on the row opens the viewer's own page
 * when the result is the signed-in user, otherwise that user's zone page. Taps before setData do
 * nothing because no bean is stored yet.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.entity.SearchAddFriendListBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.activity.MainActivity2_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;

public class SearchAddFriendInfoItemView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private YzImageView avatarImage;
    private YzTextView nameText;
    private CircleTextView gradeView;
    private RichBgWithIconView richBgView;
    private SearchAddFriendListBean.DataBean dataBean;
    private ZonePageListener zonePageListener;

    public SearchAddFriendInfoItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SearchAddFriendInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_search_add_friend_info_item, this, true);
        nameText = (YzTextView) findViewById(R.id.yztv_add_friend_name);
        avatarImage = (YzImageView) findViewById(R.id.yziv_friend_head);
        richBgView = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        gradeView = (CircleTextView) findViewById(R.id.circle_tv_user_grade);
        findViewById(R.id.linear_item).setOnClickListener(this);
    }

    public void setData(Object obj) {
        // Accepts Object but casts straight to the search result bean, so any other type throws
        // ClassCastException.
        dataBean = (SearchAddFriendListBean.DataBean) obj;
        // The bean supplies a color resource id, resolved here to an actual color.
        nameText.setTextColor(getResources().getColor(dataBean.getNickeNameColor()));
        nameText.setText(dataBean.getNickname());
        richBgView.applyLevel(dataBean.getLevel(), true);
        gradeView.setTextContent(dataBean.getLev() + "");
        // The avatar URL is prefixed with the host before loading and requested at 38dp on each
        // side.
        LegacyImageLoader.loadImage(UiUtils.addHostToUrl(dataBean.getFaceimg()), avatarImage,
                DensityUtils.dp2px(getContext(), 38),
                DensityUtils.dp2px(getContext(), 38));//头像
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_item:
                if (dataBean != null) {
                    // Both ids are compared as decimal strings, so a numeric uid of 42 matches a
                    // session uid of "42".
                    if (UserSession.getUid().equals(dataBean.getUid() + "")) {
                        // The signed-in user's own result opens the main activity with a
                        // switch-index action and index 1 rather than a zone page.
                        MainActivity2_.intent(context).action("com.yazhai.show.switch_index").extra("index", 1).start();
                    } else {
                        // Any other user opens that user's zone page at its first page, index 0.
                        OtherZonePageFragmentActivity_.intent(context).uid(dataBean.getUid() + "").pageIndex(0).start();
                    }
                }
                break;
        }
    }

    public void setToZonePageListener(ZonePageListener zonePageListener) {
        this.zonePageListener = zonePageListener;
    }

    public interface ZonePageListener {
    }
}
