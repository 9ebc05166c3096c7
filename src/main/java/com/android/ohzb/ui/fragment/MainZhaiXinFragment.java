/*
 * Fragment showing the recent-chat list with pull-to-refresh, a swipe-to-delete row menu and a
 * header that switches between a divider and an offline banner. Its data comes from the
 * RecentChatManager singleton, and refreshData copies that list into the adapter and updates the
 * footer. A reload happens on a manual pull, on event-bus messages and after a row is deleted. A
 * tap on a row opens the screen chosen by the chat's chatType. Deleting a row first clears the
 * stored messages for that type and then removes the entry. The list view, adapter, header and
 * footer must all be built in initViews before any refresh or network update runs.
 */
package com.android.ohzb.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.dao.DbHelper;
import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.eventbus.RoomEvent;
import com.android.ohzb.entity.eventbus.ViewControlEventBus;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.helper.PacketSenderSingleton;
import com.android.ohzb.ui.activity.FriendApplyActivity_;
import com.android.ohzb.ui.activity.GiftNewsActivity_;
import com.android.ohzb.ui.activity.ReconmmendAnchorActivity_;
import com.android.ohzb.ui.activity.RepayFriendsActivity_;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.ui.activity.YzGfActivity_;
import com.android.ohzb.ui.activity.YzNotificationActivity_;
import com.android.ohzb.ui.activity.ZhaixinMyAttentionActivity_;
import com.android.ohzb.ui.adapter.RecentChatAdapter2;
import com.android.ohzb.ui.view.ZhaiXinFooterView;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.UiUtils;
import com.handmark.pulltorefresh.library.PtrSwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.swipe.menu.SwipeMenu;
import com.swipe.menu.SwipeMenuCreator;
import com.swipe.menu.SwipeMenuItem;
import com.swipe.menu.SwipeMenuListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zhaixin)
public class MainZhaiXinFragment
        extends BaseFragment
        implements PullToRefreshBase.OnRefreshListener<SwipeMenuListView>, SwipeMenuListView.OnMenuItemClickListener {

    /**
     * Pull-to-refresh wrapper; the swipe menu, header and footer live on the list view it
     * contains.
     */
    @ViewById(R.id.list_view)
    PtrSwipeMenuListView pullToRefreshList;
    private ZhaiXinFooterView footerView;
    private RecentChatAdapter2 adapter;
    /**
     * Inner swipe list taken from the wrapper, which also posts the delayed reloads.
     */
    private SwipeMenuListView refreshableListView;
    /**
     * Header holding two children, where index 0 is the divider and index 1 is the offline banner,
     * which updateNetworkViews toggles by index.
     */
    private ViewGroup headerView;

    public void onEventMainThread(ViewControlEventBus eventBus) {
        // Only types 1, 2 and 4 trigger a reload, and every other type is ignored.
        switch (eventBus.getEvenType()) {
            case 1:
            case 2:
            case 4:
                // The reload runs 1000 ms later on the list view's UI thread, and it goes through
                // the adapter without the loading-success path.
                refreshableListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshData(false);
                    }
                }, 1000);
                break;
        }
    }

    public void onEventMainThread(RoomEvent event) {
        // Other room event types are ignored.
        switch (event.eventType) {
            // Event 16 asks the IM server for offline messages before reloading, as a manual
            // pull does.
            case 16:
                PacketSenderSingleton.getInstance(getContext()).sendSyncMessage();

                refreshData(false);
                break;

        }
    }

    @AfterViews
    void initViews() {
        registerEventBus();

        // Read before the header, footer and menu are attached, since they are all added to this
        // inner list.
        refreshableListView = pullToRefreshList.getRefreshableView();

        footerView = new ZhaiXinFooterView(host);
        // Built before updateNetworkViews, which reads the header's two children by index.
        headerView = createHeaderView();
        updateNetworkViews();

        UiUtils.setupDivider(refreshableListView);

        // The footer is added as non-selectable with no data; the header is added with no data, so
        // a tap on it reaches onChatItemClick as null.
        refreshableListView.addFooterView(footerView, null, false);
        refreshableListView.addHeaderView(headerView);

        setupList();
        // Resets the shared recent-chat manager before the first load of this view.
        RecentChatManager.getInstance().reset();
        refreshData(true);
    }

    private void setupList() {
        adapter = new RecentChatAdapter2(host, null);
        pullToRefreshList.setAdapter(adapter);
        pullToRefreshList.setOnRefreshListener(this);
        pullToRefreshList.setShowIndicator(false);

        // Sets the single delete item for every row and routes its clicks to onMenuItemClick.
        refreshableListView.setMenuCreator(menuCreator);
        refreshableListView.setOnMenuItemClickListener(this);
        // Lets the swipe list switch pull-to-refresh off and back on.
        refreshableListView.setIPtrListener(new SwipeMenuListView.IPtrListener() {
            @Override
            public void disablePtr() {
                pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            @Override
            public void enablePtr() {
                // Re-enabling always restores pull-from-start mode, whatever mode was set before.
                pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        });

        refreshData(false);
    }

    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu, int position) {
            // The position is passed but unused, so every row gets the same menu.
            buildSwipeMenu(menu, position);
        }

        @Override
        public void invokeIntGetView(View milestone, int newPosition) {

        }
    };

    /**
     * Re-evaluates the banner on each connectivity broadcast.
     */
    @Receiver(actions = ConnectivityManager.CONNECTIVITY_ACTION)
    public void onConnectivityChanged(Intent intent) {
        updateNetworkViews();
    }

    private void updateNetworkViews() {
        // Online shows the divider and hides the banner; offline does the reverse.
        if (DeviceUtils.isNetworkConnected(host)) {
            headerView.getChildAt(0).setVisibility(View.VISIBLE);
            headerView.getChildAt(1).setVisibility(View.GONE);
        } else {
            headerView.getChildAt(0).setVisibility(View.GONE);
            headerView.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }

    private void refreshData(boolean showLoading) {
        // The full list is re-read from the manager on every call, so the adapter always mirrors
        // the manager.
        adapter.replaceItems(RecentChatManager.getInstance().getRecentChatList());
        System.out.println("Recent:"+RecentChatManager.getInstance().getRecentChatList());
        // An empty list puts the footer in its loading state; any entries switch it to the
        // placeholder.
        if(RecentChatManager.getInstance().getRecentChatList().size() == 0) {
            footerView.showLoading();
        } else {
            footerView.showPlaceholder();
        }
        // Ends a refresh only if one is running, so calls from events and deletes leave an idle
        // list alone. For a manual pull, onRefresh passes true, which ends with onRefreshSuccess;
        // other callers end with onRefreshComplete.
        if (pullToRefreshList.isRefreshing()) {
            if(showLoading) {
                pullToRefreshList.onRefreshSuccess();
            } else {
                pullToRefreshList.onRefreshComplete();
            }
        }

    }

    @Click(R.id.yz_imageview)
    public void onHeaderClick() {
    	// Toggles the side menu only when the parent is a MainFragment; the instanceof test is
    	// also false for a null parent.
    	if(getParentFragment()!=null&&getParentFragment() instanceof MainFragment){
    		((MainFragment)getParentFragment()).toggleMenu();
    	}
    }

    @ItemClick(R.id.list_view)
    public void onChatItemClick(RecentChat chat) {
    	// A null item, such as the header row with no data, is ignored.
    	if (chat != null) {
    		// Each listed chatType opens its own screen; any type not listed does nothing.
    		switch (chat.chatType) {
    		case 0: 
    			// 个人会话
    			SingleChatActivity_.intent(host).uid(chat.targetId).start();
    			break;
    		case 10:   	
    			// 新好友请求
				FriendApplyActivity_.intent(getContext()).start();
    			break;
    		case 14:
				YzGfActivity_.intent(getContext()).start();
    			break;
    		case 20:
    			// 通知
    			YzNotificationActivity_.intent(getActivity()).start();
    			break;
    		case 21:
    			SingleChatActivity_.intent(getActivity()).uid("1000").start();
    			break;
    		case 22:
    			//主播推荐
    			ReconmmendAnchorActivity_.intent(getContext()).start();
    			break;
    		case 17:
    			//还豆 
    			RepayFriendsActivity_.intent(host).start();
    			break;
    		case 18:
    			//送礼物
    			GiftNewsActivity_.intent(host).start();
    			break;
    		case 19:
    			//我关注的人
    			ZhaixinMyAttentionActivity_.intent(host).start();
    			break;
    		}
		}
    }

    @Override
    public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        // A manual pull first asks for a message sync and then reloads, ending the refresh through
        // the success path.
        PacketSenderSingleton.getInstance(getContext()).sendSyncMessage();
        refreshData(true);
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The position indexes the manager's list directly, and that same list fills the adapter.
        RecentChat chatInfo = RecentChatManager.getInstance().getRecentChatList().get(position);
        // Stored messages are cleared per type: types 0 and 21 drop the table for the chat's
        // targetId, types 22, 14 and 20 empty a named table if it exists, and other types keep
        // their data.
        switch (chatInfo.chatType) {
            case 0:
            case 21:
                SingleMessageDao.getInstance().dropTable(chatInfo.targetId);
                break;
            case 22:
                if (DbHelper.tableExists("yz_reconmmend_anchor_table"))
                    DbHelper.clearTable("yz_reconmmend_anchor_table");
                break;
            case 14:
                if (DbHelper.tableExists("yz_gf_msg_table")) {
                    DbHelper.clearTable("yz_gf_msg_table");
                }
                break;
            case 20:
                if (DbHelper.tableExists("yz_notify_table")) {
                    DbHelper.clearTable("yz_notify_table");
                }
                break;
        }

        // The entry is removed in every case after its storage step, for example a type-0 chat
        // drops its message table first and then leaves the list.
        RecentChatManager.getInstance().removeRecentChat(chatInfo);


        refreshData(false);

        return false;
    }

    private void buildSwipeMenu(SwipeMenu menu, int position) {
        // Every row gets one red item with a white 14-size title taken from the delete string.
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());

        deleteItem.setBackground(getActivity().getResources()
                .getDrawable(R.color.red));

        deleteItem.setTitleSize(14);
        deleteItem.setTitle(getActivity().getResources().getString(R.string.delete));

        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

    @SuppressWarnings("deprecation")
    private LinearLayout createHeaderView() {
        LinearLayout linearLayout = new LinearLayout(host);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // Child order matters: the divider is added first and the banner second, matching the
        // indices used by updateNetworkViews.
        linearLayout.addView(createDividerView());
        linearLayout.addView(createEmptyView());
        return linearLayout;
    }

    private View createDividerView() {
        LinearLayout parent = new LinearLayout(host);
        parent.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(host);
        textView.setBackgroundColor(getResources().getColor(R.color.line_color));
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        textView.setLayoutParams(linearParams);
        parent.addView(textView);
        return parent;
    }

    @SuppressWarnings("deprecation")
    private View createEmptyView() {
        TextView textView = new TextView(host);
        // Banner 40 dp tall with 10 dp side padding, converted to pixels for this device, and
        // black 14 sp centred text.
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(host, 40));
        textView.setLayoutParams(linearParams);
        textView.setPadding(DensityUtils.dpToPx(host, 10), 0, DensityUtils.dpToPx(host, 10), 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setBackgroundColor(Color.parseColor("#fbeeb9"));
        textView.setText("没网还敢来调戏窝?(T_T)哼!");

        return textView;

    }
    
	
}
