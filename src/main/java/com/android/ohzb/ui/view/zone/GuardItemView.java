/*
 * Renders one row of a guard ranking: the rank number, a nickname colored by level, the score, a
 * level background, a tag icon chosen by flag, and an avatar. bindData stores the entry. A click
 * then opens either the logged-in user's own zone page or another user's zone page, and afterwards
 * dismisses the hosting dialog if one was given. The layout comes from getLayoutId and the
 * children are looked up in initChildViews, so those lookups must have run before bindData.
 */
package com.android.ohzb.ui.view.zone;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.entity.GuardDataListEntity;
import com.android.ohzb.helper.ImageLoaderHelper;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.BaseCommonItemView;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.StrokeTextView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.android.ohzb.util.UserSession;

/**
 * @brief: 守护列表列表的Item
 */

public class GuardItemView extends BaseCommonItemView {
    /**
     * Flag strings matched against the entry's flag: "0" hides the tag, while "1" and "2" each
     * pick their own tag icon.
     */
    private final String FLAG_NORMAL = "0";
    private final String FLAG_GUIREN = "1";
    private final String FLAG_GUARD = "2";
    private YzTextView rankTopNumView;
    private YzTextView rankNameView;
    private StrokeTextView rankScoreView;
    private YzImageView rankFaceView;
    private YzImageView itemTagView;
    private RichBgWithIconView richBgView;
    private GuardDataListEntity.DataEntity guardData;
    private DialogFragment dialog;

    /**
     * Keeps the dialog so that a click on the row can dismiss it after starting navigation.
     */
    public GuardItemView(Context context, DialogFragment dialog) {
        super(context);
        this.dialog = dialog;
    }


    /**
     * Leaves dialog null, so clicks navigate without dismissing anything.
     */
    public GuardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zone_guard_view_item_layout;
    }

    @Override
    public void initChildViews() {
        rankTopNumView = (YzTextView) findViewById(R.id.ytv_rank_top_num);
        rankNameView = (YzTextView) findViewById(R.id.ytv_rank_name);
        rankScoreView = (StrokeTextView) findViewById(R.id.ytv_rank_score);
        rankFaceView = (YzImageView) findViewById(R.id.yiv_rank_face);
        richBgView = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        itemTagView = (YzImageView) findViewById(R.id.item_tag);
        bindClick();
    }

    /**
     * Null data changes nothing. Any other value must be a guard data entity, or the cast throws
     * ClassCastException.
     */
    public void bindData(Object data, int position) {
        if (data != null) {
            guardData = (GuardDataListEntity.DataEntity) data;
            // Shows a 1-based rank: position 0 displays "1", and position 9 displays "10".
            rankTopNumView.setText((position + 1) + "");
            rankNameView.setText(guardData.getNickname());
            // The same level drives both the nickname color and the background applied just below.
            rankNameView.setTextColor(this.getResources().getColor(LevelResources.getLevelColor(guardData.getLevel(), false)));
            rankScoreView.setText(guardData.getNum() + "");
            richBgView.applyLevel(guardData.getLevel(), false);
            // A flag outside the three cases changes neither the tag image nor its visibility, so
            // the view keeps whatever the previous binding set.
            switch (guardData.getFlag()) {
                //"flag":"1"贵任，"flag":"2"守护 flag":"0" none
                case FLAG_NORMAL:
                    itemTagView.setVisibility(View.GONE);
                    break;
                case FLAG_GUIREN:
                    itemTagView.setImageResource(R.mipmap.icon_guiren);
                    itemTagView.setVisibility(View.VISIBLE);
                    break;
                case FLAG_GUARD:
                    itemTagView.setImageResource(R.mipmap.icon_guard);
                    itemTagView.setVisibility(View.VISIBLE);
                    break;
            }
            // The face value is appended to a fixed base address, and a circular placeholder
            // resource is passed to the loader.
            ImageLoaderHelper.loadImage("http://down.liveshow.example/comm" + guardData.getFace(), rankFaceView, R.mipmap.default_place_holder_circel);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks before any non-null bindData do nothing.
        if (guardData != null) {
            // A uid equal to the session uid opens the own-zone screen; any other uid opens the
            // other-user zone screen with the uid passed as the "uid" extra.
            if (guardData.getUid().equals(UserSession.getUid())) {
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
            } else {
                Intent intent = new Intent(getContext(), OtherZonePageFragmentActivity_.class);
                intent.putExtra("uid", guardData.getUid());
                getContext().startActivity(intent);
            }
            // Dismissing comes after startActivity, so navigation is requested before the dialog
            // closes.
            if (dialog != null)
                dialog.dismiss();
        }
    }
}
