/*
 * Top-level home-page room screen: a ViewPager with two child pages, the room-tab host and a page
 * built from PopularityAndRichMainFragement_. A title bar selects these pages and follows swipes
 * between them. On creation the screen decides from the session's room id whether to show the
 * open-house label, starts a location request that stores the user's city in the session, and
 * loads the user's avatar into the title bar. It also caches a 100 by 100 bitmap of that avatar in
 * the application. Event handlers reload the avatar after a profile edit and hide the label after
 * a type-17 room event.
 */
package com.android.ohzb.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.CityEntity;
import com.android.ohzb.entity.eventbus.EditInfoEvent;
import com.android.ohzb.entity.eventbus.RoomEvent;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.helper.LocationHelper;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.HomePageHouseTitleBar;
import com.android.ohzb.ui.view.RoomHomepageBroadcastView;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class HomepageHouseMainFragment extends BaseFragment {

    // 第一个座位直播，第二个位置排名
    private ViewPager viewPager;
    private HomePageHouseTitleBar titleBar;
    /**
     * Page order matters: index 0 is the house host and index 1 the second page, and the title-bar
     * clicks and onPageSelected depend on it.
     */
    private List<Fragment> fragments;
    /**
     * Set from UserSession.getRoomId at creation and from type-17 room events afterwards; -1 is
     * the only value that shows the open-house label.
     */
    private int currentHouseType;
    private RoomHomepageBroadcastView broadcastView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage_house_main, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The broadcast view receives events only while this fragment is resumed; onPause
        // unregisters it.
        if (broadcastView != null) {
            broadcastView.registerEventBus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (broadcastView != null) {
            broadcastView.unregisterEventBus();
        }
    }

    /**
     * 初始化包房主要界面
     * @param view
     */
    private void initViews(View view) {
        // Lets the EditInfoEvent and RoomEvent handlers below receive events.
        registerEventBus();
        fragments = new ArrayList<>();
        fragments.add(new HomePageWorldHouseFragment());
        fragments.add(new PopularityAndRichMainFragement_());
        viewPager = (ViewPager) view.findViewById(R.id.vp_homepage_house);
        titleBar = (HomePageHouseTitleBar) view.findViewById(R.id.view_homePageHouseTitleBar);
        // 广播view
        broadcastView = (RoomHomepageBroadcastView) view.findViewById(R.id.roomHomepageBroadcastView);

        currentHouseType = UserSession.getRoomId();
        if (currentHouseType == -1) {
            titleBar.setOpenHouseLabel(true);
        } else {
            titleBar.setOpenHouseLabel(false);
        }
        titleBar.setOnTitleBarClickListener(new TitleBarListener());
        viewPager.addOnPageChangeListener(new PageChangeListener());

        // 首页滑动设置
        setupPager();

        //加载头像
        loadUserFace();
    }

    public void onEventMainThread(EditInfoEvent event) {
        int eventType = event.eventType;
        switch (eventType) {
            // Event type 200 reloads the avatar; every other type is ignored.
            case 200:
                LogUtils.logError("包房首页更新头像");
                loadUserFace();
                break;
        }
    }

    /**
     * 缓存用户头像 {@link YzApplication#cachedBitmap}
     */
    private void loadUserFace() {

        SyncMeResp.UserEntity userEntity = UserSession.getUserEntity();
        if (userEntity != null) {
            // Both listener methods return false, so Glide still places the loaded image into the
            // view itself.
            LegacyImageLoader.loadDefaultAvatar(titleBar.getUserFaceView(),
                    UiUtils.addHostToUrl(userEntity.face), new RequestListener() {
                        @Override
                        public boolean onException(Exception e, Object o, Target target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object o, Object o2, Target target, boolean isFromMemoryCache, boolean b) {
                            LogUtils.logDebug("获取头像成功!");
                            if (o != null && o instanceof Drawable) {
                                // Non-Drawable resources are skipped; a Drawable is converted to a
                                // 100x100 ARGB_8888 bitmap held in YzApplication.cachedBitmap.
                                YzApplication.cachedBitmap = BitmapUtils.drawableToBitmapSized((Drawable) o, 100, 100, Bitmap.Config.ARGB_8888);
                            }
                            return false;
                        }
                    });
        }
    }

    public void onEventMainThread(RoomEvent event) {
        int eventType = event.eventType;
        switch (eventType) {
            case 17:
                // For type 17, obj must be an Integer, or the cast throws.
                currentHouseType = (Integer) event.obj;
                titleBar.setOpenHouseLabel(false);
                break;
        }
    }

    private void setupPager() {

        // A new location request starts on every setupPager call, and the listener stops the
        // helper as soon as any result arrives.
        LocationHelper.getInstance().requestLocation(new CityLocationListener());

        viewPager.setAdapter(new HousePagerAdapter(getChildFragmentManager()));
        titleBar.setViewPagerForIndicator(viewPager);
    }

    /**
     * 获取网络位置信息的回调
     */
    class CityLocationListener implements LocationHelper.LocationCallback {

        @Override
        public void onLocationResult(boolean isSuccess, LocationHelper.CityLocation location) {
            // Location is stopped after the first result, whether it succeeded or not.
            LocationHelper.getInstance().stop();
            if (isSuccess) {
                try {
                    String city = location.getCity();
                    // Cuts the name at its last "市", so "北京市" becomes "北京". A null or empty city,
                    // or a name without that character, passes through unchanged.
                    String cityStripped = TextUtils.isEmpty(city) || city.lastIndexOf("市") == -1 ? city : city.substring(0,
                            city.lastIndexOf("市"));
                    // Integer.valueOf throws on a non-numeric city code; the catch below then
                    // leaves the saved city unchanged.
                    CityEntity cityEntity = new CityEntity(cityStripped, Integer.valueOf(location.getCityCode()));// 获取城市代码
                    UserSession.setCity(cityEntity);
                } catch (Exception e) {
                    // 忽略
                }
            } else {
                // 定位失败且没有已保存的城市时，设为“其他”
                if (UserSession.getCity() == null) {
                    try {
                        CityEntity cityEntity = new CityEntity("其他", 0);
                        UserSession.setCity(cityEntity);
                    } catch (Exception e) {
                        // 忽略
                    }
                }
            }
        }
    }

    class HousePagerAdapter extends FragmentPagerAdapter {

        public HousePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // FragmentPagerAdapter keeps the pages it creates in the child manager and calls
            // getItem only for positions it has not added yet.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments != null) {
                return fragments.get(position);
            }
            return null;
        }
    }

    private class TitleBarListener implements HomePageHouseTitleBar.OnTitleBarClickListener {

        @Override
        public void onUserFaceClick() {
            // Toggles the menu only when this fragment sits directly inside MainFragment.
            if (getParentFragment() != null && getParentFragment() instanceof MainFragment) {
                ((MainFragment) getParentFragment()).toggleMenu();
            }
        }

        @Override
        public void onLiveTabClick() {
            viewPager.setCurrentItem(0);
        }

        @Override
        public void onRankListTabClick() {
            viewPager.setCurrentItem(1);
        }

        @Override
        public void onOpenHouseClick() {
            LiveNavigator.startShareAndLive(getContext());
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the title-bar tab in step with swipes: page 0 selects the live tab, and any
            // other page selects the rank-list tab.
            if (position == 0) {
                titleBar.selectLiveTab();
            } else {
                titleBar.selectRankListTab();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
