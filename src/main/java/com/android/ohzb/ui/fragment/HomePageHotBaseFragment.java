/*
 * Shared base for the home-page room-list tabs. It inflates a pull-to-refresh list, wires the
 * list's refresh, last-item and scroll listeners to this fragment, and shows rooms through
 * RoomListAdapter. HouseListCallback handles a full refresh: it replaces rooms with the first page
 * and resets pageIndex and dataKey. HouseRefreshCallback appends the next page, or starts over
 * from the returned page when the server's dataKey changes. Both callbacks deduplicate rooms,
 * create the adapter on first data or notify it afterwards, and clear the inherited loading flag
 * when they finish. onCreateView must run before loadNextPageIfIdle, which uses listView,
 * footerView and emptyView.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.android.ohzb.R;
import com.android.ohzb.api.CachedCallback;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.entity.RoomEntity;
import com.android.ohzb.entity.netbean.HomePageHouseDataBean;
import com.android.ohzb.entity.netbean.LevelHotData;
import com.android.ohzb.ui.view.CommonEmptyView;
import com.android.ohzb.ui.view.HomePagePullTorefreshListView;
import com.android.ohzb.ui.view.HomepageFooterView;
import com.android.ohzb.ui.view.home_page.HomePageBigLiveItemView;
import com.android.ohzb.ui.view.home_page.HomePageSmallLiveItemView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门、新款、关注等Fragment的公共父类
 */
public abstract class HomePageHotBaseFragment extends HomePageBaseFragment {
    protected HomePagePullTorefreshListView listView;
    protected List<RoomEntity> rooms = new ArrayList<>();
    protected RoomListAdapter adapter;
    protected FrameLayout container;
    private LevelHotData levelHotData = null;
    /**
     * Used only for AttentionHouseFragment in HouseListCallback; together with firstResponse it
     * decides whether a refresh result is passed to applyHouseData.
     */
    private boolean loadedOnce = false;
    /**
     * True until the first successful refresh of an attention fragment has been handled.
     */
    private boolean firstResponse = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_hot_base, container, false);
        this.container = (FrameLayout) view.findViewById(R.id.home_page_hot_base_fragment_container);
        // footerView and emptyView are inherited fields; they are created here so that
        // loadNextPageIfIdle can attach them to the list.
        footerView = new HomepageFooterView(getContext());
        emptyView = new CommonEmptyView(getContext());
        listView = (HomePagePullTorefreshListView) view.findViewById(R.id.lv_hot_list);
        return view;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listener setup needs the views built in onCreateView, so it runs once the activity
        // exists; it also starts the first data request.
        loadNextPageIfIdle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing a hidden tab again asks for a refresh through the inherited refreshIfIdle.
            refreshIfIdle();
        }
    }

    // region 公用
    public void loadNextPageIfIdle() {
        listView.getRefreshableView().addFooterView(footerView);//在这里添加脚布局
        // PULL_FROM_START allows only the pull-down gesture; the last-item listener set below is
        // the other way the list reports the user's scrolling.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnScrollListener(this);
        // Attention and care-room lists get a plain empty tip; every other tab passes its tip text
        // with 7 and 11 to setClickableTip and registers this fragment as the tip click listener.
        if (this instanceof AttentionHouseFragment||this instanceof CareRoomListFragment) {
            emptyView.setEmptyTip("空空如也");
        }else{
            emptyView.setClickableTip(getResources().getString(R.string.home_page_no_live_tips),7,11);
            emptyView.setOnTipsClickListener(this);
        }
        listView.setEmptyView(emptyView);
        emptyView.setVisibility(View.INVISIBLE);

        refreshIfIdle();
    }

    /**
     * Hook that HouseListCallback calls only for attention fragments; it does nothing here, and
     * subclasses override it to use the whole response.
     */
    protected void applyHouseData(HomePageHouseDataBean housedata) {
    }

    /**
     * 加载下一页
     */
    class HouseRefreshCallback extends MainThreadCallback<HomePageHouseDataBean> {

        @Override
        public void onSuccessMain(HomePageHouseDataBean cd) {
            if (cd.getCode() == 1) {
                footerView.hide();
                // If dataKey is "a" and the response carries "b", the server's list has changed,
                // so the old rooms are dropped, rooms becomes this response's list and pageIndex
                // restarts at 1. A null dataKey skips this branch.
                if (dataKey != null && !dataKey.equals(cd.getDataKey())) {
                    rooms = cd.getRooms();
                    pageIndex = 1;
                    dataKey = cd.getDataKey();
                } else if (cd.getRooms() == null || cd.getRooms().size() == 0) {
                    //没有更多数据了
                    footerView.showNoMore();
                    return;
                } else {
                    footerView.hide();
                    // Appends the page and advances pageIndex, e.g. from 2 to 3 when the third
                    // page arrives.
                    rooms.addAll(cd.getRooms());
                    pageIndex++;
                }

                // rooms is reassigned here, and the adapter reads the outer field on every call,
                // so the notify below makes it show the deduplicated list.
                rooms = removeDuplicates(rooms);

                // The adapter is created lazily when the first data arrives; after that,
                // notifyDataSetChanged updates the existing list.
                if (adapter == null) {
                    adapter = new RoomListAdapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                postNightShowEvent(cd);
            } else {
                cd.toastDetail();
            }
        }

        @Override
        public void onFailureMain() {
            ToastUtil.showConnectError();
            // The footer switches to its failure state, and pageIndex and rooms are left as they
            // were.
            footerView.showGetDataFail();
        }

        @Override
        public void onFinishMain() {
            loading = false;
        }
    }


    /**
     * 刷新列表
     */
    class HouseListCallback extends CachedCallback<HomePageHouseDataBean> {

        public void handleResult(HomePageHouseDataBean cd) {
            if (cd.getCode() == 1) {

                    // For attention fragments, the first success calls applyHouseData and sets
                    // loadedOnce true. The second success also applies, since loadedOnce is true,
                    // but then sets loadedOnce false. The third success skips applyHouseData and
                    // sets loadedOnce true again, so from then on every other refresh is applied.
                    if (selfFragment instanceof AttentionHouseFragment) {
                        if (loadedOnce || firstResponse) {
                            applyHouseData(cd);
                            if (firstResponse) {
                                loadedOnce = true;
                            } else {
                                loadedOnce = false;
                            }
                            firstResponse = false;
                        } else {
                            loadedOnce = true;
                        }
                    }

                // A refresh always restarts paging at 1 and adopts the server's dataKey, which
                // HouseRefreshCallback later compares against.
                pageIndex = 1;
                dataKey = cd.getDataKey();
                rooms = cd.getRooms();
                rooms = removeDuplicates(rooms);

                if (adapter == null) {
                    adapter = new RoomListAdapter();
                    listView.setAdapter(adapter);
                } else {
                    // notifyDataSetInvalidated tells the list that the old data set is no longer
                    // valid, because rooms was replaced as a whole.
                    adapter.notifyDataSetInvalidated();
                }
                listView.showRefreshSuccess();
                postNightShowEvent(cd);
            } else {
                // Ends the pull-to-refresh state without the success indication.
                listView.onRefreshComplete();
                cd.toastDetail();
            }
        }

        @Override
        public void onFailureMain() {
            listView.onRefreshComplete();
            ToastUtil.showConnectError();
        }

        @Override
        public void onFinishMain() {
            // Lets CachedCallback finish its own work first, then clears loading.
            super.onFinishMain();
            loading = false;
        }
    }


    /**
     * Reads the outer rooms field on every call, so both callbacks only need to reassign rooms and
     * notify. getViewTypeCount returns 2, so recycled row views are grouped by getItemViewType.
     */
    class RoomListAdapter extends BaseAdapter {

        private final int typeBig;
        private final int typeSmall;

        RoomListAdapter() {
            // 0 and 1 fall in the range 0 to getViewTypeCount() - 1 that BaseAdapter requires for
            // view types.
            typeBig = 0;
            typeSmall = 1;
        }

        @Override
        public int getCount() {
            // A response without rooms can leave rooms null; that counts as zero rows.
            return rooms != null ? rooms.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (rooms == null) {
                return typeBig;
            } else {
                // Big rows are attention rooms whose haveMC is 1 and every row of the hot and
                // new-house tabs; all others are small. For example, an attention room with haveMC
                // 0 gets typeSmall.
                if ((1 == rooms.get(position).getHaveMC() && selfFragment instanceof AttentionHouseFragment) ||
                   (selfFragment instanceof HotHouseFragment)||selfFragment instanceof NewHouseFragment) {
                    return typeBig;
                } else {
                    return typeSmall;
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            RoomEntity room = rooms.get(position);
            if (useBigLayout(room)) {
                view = getBigView(position, convertView);
            } else {
                view = getSmallView(position, convertView);
            }
            return view;
        }

        /**
         * Chooses the row layout in getView: big for attention rooms with haveMC 1 and for every
         * row of the hot, new-house and night-show tabs.
         */
        public boolean useBigLayout(RoomEntity room){
            return (1 == room.getHaveMC() && selfFragment instanceof AttentionHouseFragment) ||
                    (selfFragment instanceof HotHouseFragment)||selfFragment instanceof NewHouseFragment
                    ||selfFragment instanceof NightShowFragment;
        }

        @NonNull
        public View getBigView(int position, View convertView) {
            HomePageBigLiveItemView bigView;
            if (convertView == null) {
                if ((selfFragment instanceof HotHouseFragment)||selfFragment instanceof NewHouseFragment
                        ) {
                    bigView = new HomePageBigLiveItemView(getContext(), true);
                } else {
                    bigView = new HomePageBigLiveItemView(getContext(), false);
                }
            } else {
                bigView = (HomePageBigLiveItemView) convertView;
            }
            bigView.bindRoom(rooms.get(position), position);
            return bigView;
        }

        @NonNull
        public View getSmallView(int position, View convertView) {
            HomePageSmallLiveItemView smallView;
            if (convertView == null) {
                if (selfFragment instanceof HotHouseFragment || selfFragment instanceof NewHouseFragment) {
                    smallView = new HomePageSmallLiveItemView(getContext());
                } else {
                    smallView = new HomePageSmallLiveItemView(getContext());
                }
            } else {
                smallView = (HomePageSmallLiveItemView) convertView;
            }
            RoomEntity room = rooms.get(position);
            smallView.bindRoom(room, position);

            if (1 == room.getHaveMC()) {
                smallView.setLiveStatus(true);
            } else {
                smallView.setLiveStatus(false);
            }
            return smallView;
        }
    }

}
