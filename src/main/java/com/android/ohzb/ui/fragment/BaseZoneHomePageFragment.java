/*
 * Builds a shared personal home page: a header, a pull-to-zoom scroll area and a title bar that
 * fades in. initViews looks up views in the activity's content root, not in a fragment view, and
 * wires the scroll fade and the gift-box dialog. showHomeData needs those views, so it must come
 * after initViews; it fills in the rich and charm counts, level, fans and the two guard views.
 * Subclasses supply the layout and onClick handling, and can extend the personal info through
 * onPersonalInfoBound.
 */
package com.android.ohzb.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.entity.zone.ZoneDataEntity;
import com.android.ohzb.entity.zone.ZoneHomeDataEntity;
import com.android.ohzb.ui.activity.MainActivity2;
import com.android.ohzb.ui.view.RoomDetailMainItem;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.zone.ZoneGuiRenGuardView;
import com.android.ohzb.ui.view.zone.ZoneHeaderView;
import com.android.ohzb.ui.view.zone.ZonePersonalInformationView;
import com.android.ohzb.ui.view.zone.ZoneTimeZhaiYouCareLayoutView;
import com.android.ohzb.ui.view.zone.action.HomePageActions;
import com.android.ohzb.ui.view.zone.view.ZoneHomeView;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的通用fragment
 */
public abstract class BaseZoneHomePageFragment extends BaseFragment
        implements View.OnClickListener, HomePageActions.HomePageCallback, ZoneHomeView {

    /**
     * 顶部坠件层顶部状态栏
     */
    protected YZTitleBar titleBar;
    /**
     * 顶部坠件层状态栏
     */
    protected LinearLayout statusBarLayout;
    /**
     * 大头像,大图和个人信息ui
     */
    protected ZoneHeaderView headerView;
    /**
     * 背景image,bguri
     */
    protected YzImageView backgroundImage;
    /**
     * 滑动控件
     */
    protected PullToZoomScrollViewEx scrollView;
    protected ScrollView innerScrollView;
    /**
     * 滑动控件主体内容ui
     */
    protected View contentView;
    /**
     * 基本个人信息展示ui
     */
    protected ZonePersonalInformationView personalInfoView;
    /**
     * 等级,时长,关注,粉丝ui
     */
    protected ZoneTimeZhaiYouCareLayoutView timeLayoutView;
    protected RoomDetailMainItem richManItem;
    protected RoomDetailMainItem charmItem;
    protected RoomDetailMainItem giftBoxItem;
    protected int roomId = 0;
    /**
     * Left empty by default; dialogs receive whatever value a subclass has assigned.
     */
    protected ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * 本人id
     */
    protected String userId = "";
    protected View rootView;
    /**
     * 每页获取的个数
     */
    protected final int pageSize = 50;
    protected List<ZoneDataEntity.GiftsCountEntity> giftCounts = null;

    /**
     * 子类可在此方法中添加个性化个人信息
     *
     * @param view
     * @param data
     */
    protected void onPersonalInfoBound(ZonePersonalInformationView view, ZoneDataEntity data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar becomes transparent in every host except MainActivity2.
        if (!(host instanceof MainActivity2)) {
           DeviceUtils.setStatusBarColor(host, getResources().getColor(R.color.transparent));
        }
    }

    protected void initViews() {
        // Takes the first child of the activity's content frame, so every id looked up below must
        // exist in the activity layout.
        rootView = ((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        statusBarLayout = (LinearLayout) rootView.findViewById(R.id.status_bar_height);
        titleBar = (YZTitleBar) rootView.findViewById(R.id.zone_title_bar);

        scrollView = (PullToZoomScrollViewEx) rootView.findViewById(R.id.zone_scrollbar);

        headerView = new ZoneHeaderView(host);
        contentView = LayoutInflater.from(host).inflate(R.layout.zone_base_main_content_layout, null, false);
        contentView.setFocusable(false);

        innerScrollView = scrollView.getPullRootView();
        personalInfoView = (ZonePersonalInformationView) contentView.findViewById(R.id.zone_personal_info);

        timeLayoutView = (ZoneTimeZhaiYouCareLayoutView) contentView.findViewById(R.id.zone_time_layout);
        richManItem = (RoomDetailMainItem) contentView.findViewById(R.id.rich_man_factor);
        charmItem = (RoomDetailMainItem) contentView.findViewById(R.id.zone_charm_count_item);
        giftBoxItem = (RoomDetailMainItem) contentView.findViewById(R.id.zone_gift_box_layout);
        richManItem.getmRightTitileTv().setFont(1);
        charmItem.getmRightTitileTv().setFont(1);

        titleBar.getTitleBarBg().setBackgroundColor(getResources().getColor(R.color.transparent_dark));
        // The title bar background starts fully transparent and is faded in by the scroll
        // listener.
        titleBar.getTitleBarBg().getBackground().setAlpha(0);

        innerScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int l, int t, int oldl, int oldt) {

                // The fade fraction is the scroll offset divided by the header height, clamped to
                // 0..1, and the alpha is 255 times that fraction. Example: a 600 px header
                // scrolled by 300 gives 0.5 and alpha 127. Before layout the header height is 0:
                // any positive offset then clamps to full alpha, while an offset of 0 gives NaN,
                // which casts to alpha 0.
                float factor = (float) t / headerView.getHeight();

                if (factor > 1) {
                    factor = 1;
                }

                if (factor < 0) {
                    factor = 0;
                }

                titleBar.getTitleBarBg().getBackground().setAlpha((int) (255 * factor));
                // The status bar layout needs a background drawable, because its alpha follows the
                // title bar's.
                statusBarLayout.getBackground().setAlpha((int) (255 * factor));

            }
        });
        //大宝箱弹出列表
        giftBoxItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入ZoneGiftReceiveDialogFragment礼物对话框,传递userId
                ZoneGiftReceiveDialogFragment.newInstance(userId).show(((FragmentActivity) getSafeContext()).getSupportFragmentManager(), "ZoneGiftReceiveDialogFragment");
            }
        });
    }

    /**
     * Falls back to the application context when the fragment is no longer attached.
     */
    private Context getSafeContext() {
        return (getContext() == null)
                ? YzApplication.appContext
                : getContext();
    }

    @Override
    public void showHomeData(final ZoneHomeDataEntity zoneHomeDataEntity) {
        // A null entity is ignored. getData() is used without a check, so a non-null entity must
        // carry data.
        if (zoneHomeDataEntity != null) {
            final ZoneDataEntity data = zoneHomeDataEntity.getData();
            // roomId is kept from the latest data for subclasses to use.
            this.roomId = data.getRoomId();

            richManItem.setRightTextContent(data.getRich() + "");

            charmItem.setRightTextContent(data.getCharm() + "");

            headerView.setData(zoneHomeDataEntity.getData(), UserSession.getUid());

            timeLayoutView.setLevelAndLiveTime(data.getLev(), (float) data.getShowTime());

            timeLayoutView.setFansAndCare(data.getFollow(), data.getLike());

            // Kept in giftCounts for subclasses; nothing in this class reads it.
            giftCounts = data.getGifts();

            // Clicks on the time layout, rich item and charm item are routed to this fragment only
            // after data has arrived.
            timeLayoutView.setmOnClickListener(this);
            richManItem.setOnClickListener(this);
            charmItem.setOnClickListener(this);

            // A new guard view is built on each call, and clearCustomContentView removes the
            // previous one first so repeated loads do not stack views.
            ZoneGuiRenGuardView guirenCharmGuards = new ZoneGuiRenGuardView(getSafeContext(), true);
            charmItem.clearCustomContentView();
            if (data.getGuard() != null) {
                guirenCharmGuards.loadKingCrownImage(data.getGuard().getFace());
                guirenCharmGuards.setRichBgWithIconViewAttr(data.getGuard().getLevel());
            } else {
                // Without a guard, the charm side hides the hat, uses level 0 and loads an empty
                // image.
                guirenCharmGuards.setHatVisiable(false);
                guirenCharmGuards.setRichBgWithIconViewAttr(0);
                guirenCharmGuards.loadKingCrownImage("");
            }
            charmItem.setCustomContentView(guirenCharmGuards);

            guirenCharmGuards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This dialog takes the uid from the loaded data, while the rich guard dialog
                    // below takes the userId field.
                    GuirenDialogFragment.newInstance(data.getUid() + "").show(((FragmentActivity) getSafeContext()).getSupportFragmentManager(), "GuirenDialogFragment");
                }
            });
            ZoneGuiRenGuardView guirenRichGuards = new ZoneGuiRenGuardView(getSafeContext(), false);
            richManItem.clearCustomContentView();
            if (data.getRichGuard() != null) {
                guirenRichGuards.loadKingCrownImage(data.getRichGuard().getFace());
                guirenRichGuards.setRichBgWithIconViewAttr(data.getRichGuard().getLevel());
            } else {
                guirenRichGuards.loadKingCrownImage("");
                guirenRichGuards.setRichBgWithIconViewAttr(0);
            }
            richManItem.setCustomContentView(guirenRichGuards);
            guirenRichGuards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuardDialogFragment.newInstance(userId).show(((FragmentActivity) getSafeContext()).getSupportFragmentManager(), "GuardDialogFragment");
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 更新本地用户的金币和钻石数目
     */
    protected void updateGoldAndDiamond(int gold, int diamond) {
        // Overwrites only the in-memory session user, and assumes UserSession already holds a user
        // entity.
        SyncMeResp.UserEntity userEntity = UserSession.getUserEntity();
        userEntity.gold = gold;
        userEntity.diamond = diamond;
    }
}
