/*
 * Shows the hot rooms list with a banner carousel as its header. When the view is built, the
 * header is filled either from cached banner data whose version is new enough or from a
 * HotDataManager fetch. The banners pass a time-window and platform filter into one shared list,
 * which the pager adapter, the dot row and the click handler all read. Carousel auto-scroll
 * follows the fragment's resume, pause and hidden state. Rooms come from
 * ApiRequests.getHomePageHouses: page 1 on refresh, the next page on load more.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.netbean.BannerHotData;
import com.android.ohzb.helper.HotDataManager;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.adapter.BannerPagerAdapter;
import com.android.ohzb.ui.view.HomePageAdverDotLayoutView;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

/**
 * 活跃房间列表
 */
public class HotHouseFragment extends HomePageHotBaseFragment implements ViewPager.OnPageChangeListener, AutoScrollViewPager.OnPageClickListener {
    private HomePageAdverDotLayoutView dotLayout;
    private AutoScrollViewPager adverViewPager;


    /**
     * Open types matched against each banner's getOpentype in onPageClick; a banner with any other
     * value does nothing when clicked.
     */
    private final int typeRoom = 1;//打开房间
    private final int typeZone = 2;//打开看贴
    private final int typeUrl = 3;//打开url
    private BannerHotData hotBanner = null;
    /**
     * Shared by reference with the BannerPagerAdapter and read by onPageClick, so it is only ever
     * cleared and refilled, never replaced.
     */
    private List<BannerHotData.BannerData> bannerList = new ArrayList<>();
    /**
     * Interval passed to each startAutoScroll call in this class.
     */
    private final int autoScrollInterval = 3000;
    protected View headerView = null;

    /**
     * Banners whose os equals this value are dropped by filterBanners; banners with any other os,
     * including a null one, are kept.
     */
    private String platform = "ios";

    @Override
    public void onResume() {
        super.onResume();
        // The pager only exists once onCreateView has built the header, so lifecycle calls before
        // that skip it.
        if (adverViewPager != null) {
            adverViewPager.startAutoScroll(autoScrollInterval);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adverViewPager != null) {
            adverViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adverViewPager != null) {
            // Hiding the fragment stops the carousel from cycling behind another tab, and showing
            // it again restarts it.
            if (hidden) {
                adverViewPager.stopAutoScroll();
            } else {
                adverViewPager.startAutoScroll(autoScrollInterval);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        headerView = createHeaderView();
        // The header goes into the list's inner view, so the carousel scrolls away together with
        // the room rows.
        listView.getRefreshableView().addHeaderView(headerView);
        return rootView;
    }

    @Override
    public void loadMore() {
        LogUtils.logError("热门");
        // Asks for page pageIndex + 1 with 50 rows and the opposite autoRefresh flag from
        // refreshHouses; results go to HouseRefreshCallback instead of HouseListCallback.
        ApiRequests.getHomePageHouses(!autoRefresh, getCityCodeOrZero(), pageIndex + 1, 50, 2, dataKey, new HouseRefreshCallback());
    }


    @Override
    public void refreshHouses() {
        // Starts again from page 1 with 50 rows, using the same city code and dataKey as loadMore.
        ApiRequests.getHomePageHouses(autoRefresh, getCityCodeOrZero(), 1, 50, 2, dataKey, new HouseListCallback());
    }


    /**
     * Builds the banner header. It uses cached banner data when its version is current and fetches
     * otherwise; a fetch that brings no banner takes the header out of the list.
     */
    private View createHeaderView() {
        // The adapter holds bannerList itself, so later changes to that list show up after
        // notifyDataSetChanged.
        final BannerPagerAdapter adapter = new BannerPagerAdapter(bannerList, getContext());
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.hot_anchorlist_adver_list_header_layout, null, false);
        dotLayout = (HomePageAdverDotLayoutView) rootView.findViewById(R.id.select_dot_layout);
        adverViewPager = (AutoScrollViewPager) rootView.findViewById(R.id.adver_viewpager);

        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adverViewPager.getLayoutParams();
        // Height is a third of the screen width, giving a 3:1 banner; a 1080 px wide screen gets a
        // 360 px tall pager.
        params.height = screenWidth / 3;

        hotBanner = HotDataManager.getInstance().getHotData(BannerHotData.class, "hot_data_banner");
        HotDataManager.HotDataCallback hotDataCallback = new HotDataManager.HotDataCallback() {
            @Override
            public void onSuccess(HotDataManager hotDataManager) {
                LogUtils.logError("---------获取热数据成功---------");
                hotBanner = hotDataManager.getHotData(BannerHotData.class, "hot_data_banner");
                final List<BannerHotData.BannerData> fetched = filterBanners(hotBanner.getData());
                // List, dot and header changes are posted to the UI thread because this callback
                // may arrive off it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Refills the list the adapter already holds, so the adapter and the dots
                        // see the same items.
                        bannerList.clear();
                        bannerList.addAll(fetched);
                        adapter.notifyDataSetChanged();
                        dotLayout.addDots(bannerList.size());
                        if (bannerList.size() == 0) {
                            listView.getRefreshableView().removeHeaderView(headerView);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {

            }
        };

        // The cached path fills the list synchronously, so the pager starts with its items; the
        // fetch path leaves the list empty until the callback refills it.
        if (hotBanner != null) {
            LogUtils.logError("当前热数据版本是：" + hotBanner.hotDataVersion);
            // cached banners older than this version are fetched again
            if (hotBanner.hotDataVersion < 2007) {
                HotDataManager.getInstance().fetchBannerData(hotDataCallback);
            } else {
                bannerList.clear();
                bannerList.addAll(filterBanners(hotBanner.getData()));
                adapter.notifyDataSetChanged();
                dotLayout.addDots(bannerList.size());
            }
        } else {
            HotDataManager.getInstance().fetchBannerData(hotDataCallback);
        }


        adverViewPager.setAdapter(adapter);
        adverViewPager.setOnPageChangeListener(this);
        adverViewPager.setOnPageClickListener(this);

        // After a fetch the list is still empty at this point, so scrolling stays off until
        // onResume or onHiddenChanged(false) starts it.
        if (bannerList.size() <= 0) {
            adverViewPager.stopAutoScroll();
        } else {
            adverViewPager.startAutoScroll(autoScrollInterval);
        }
        return rootView;
    }

    @Override
    public void onPageClick(AutoScrollViewPager viewPager, int position) {
        // position indexes bannerList directly, the same list the adapter shows.
        BannerHotData.BannerData bannerEntity = bannerList.get(position);
        int openType = bannerEntity.getOpentype();
        if (typeRoom == openType) {  //打开房间
            try {
                // For this type the url holds a room number; a url that is not an integer throws
                // NumberFormatException, which is caught, so the click does nothing. The context
                // must be a BaseActivity for the cast to hold.
                LiveNavigator.enterRoom(Integer.parseInt(bannerEntity.getUrl()), "", null, null, ((BaseActivity) getContext()), null);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (typeZone == openType) {//打开贴页
            // Here the url holds a user id: the current user's own id opens their own zone page,
            // and any other id opens that user's page.
            if (bannerEntity.getUrl().equals(UserSession.getUid())) {
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
            } else {
                String uid = bannerEntity.getUrl();
                OtherZonePageFragmentActivity_.intent(getContext()).uid(uid).start();
            }
        } else if (typeUrl == openType) {//打开网页
            // A blank url is ignored; otherwise the web view opens with page type 7, and any
            // exception on start is caught.
            if (!StringUtils.isBlank(bannerEntity.getUrl())) {
                try {
                    WebViewActivity_.intent(getContext())
                            .url(bannerEntity.getUrl())
                            .pageType(7)
                            .start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlighted dot in step with the visible banner.
        dotLayout.selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns a new list, in input order, of the banners that are live now and not tagged with
     * platform; null or empty input gives an empty list. A banner is live when stime ≤ now ≤
     * etime, both ends included, against System.currentTimeMillis. For example, with stime 1000
     * and etime 2000, a now of 1500 or 2000 keeps it and 2001 drops it.
     */
    private List<BannerHotData.BannerData> filterBanners(
            List<BannerHotData.BannerData> banners) {
        List<BannerHotData.BannerData> data = new ArrayList<>();
        if (banners != null && banners.size() != 0) {
            for (int i = 0; i < banners.size(); i++) {
                BannerHotData.BannerData gift = banners.get(i);
                long now = System.currentTimeMillis();
                if (now >= gift.getStime() &&
                        gift.getEtime() >= now) {
                    if (!platform.equals(gift.getOs())) {
                        data.add(gift);
                    }
                }
            }
        }
        return data;
    }

}
