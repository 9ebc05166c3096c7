/*
 * Shows the user's friends in a pull-to-refresh expandable list, under three top items that open
 * the contacts, add-friend and friend-application screens; the application item carries an unread
 * badge. The subclass binds the views and then calls initViews and initRemarkPopup. popupListener,
 * built in initViews, uses remarkEdit and remarkPopup, which initRemarkPopup creates; it reads
 * them only when a swipe fires. reloadData copies friend lists off the main thread and passes them
 * to updateAdapter. refreshData starts a FriendsManager sync, and the loading flag stops a second
 * sync from starting while one is running. Bus events, moved friends and a saved remark each
 * trigger both.
 */
package com.android.ohzb.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.base.IntValue;
import com.android.ohzb.helper.ContactCache;
import com.android.ohzb.helper.FriendsManager;
import com.android.ohzb.ui.adapter.AcqFriendListAdapter;
import com.android.ohzb.ui.adapter.FriendListAdapter;
import com.android.ohzb.ui.adapter.SetFriendAdapter2;
import com.android.ohzb.ui.activity.AddFriendActivity_;
import com.android.ohzb.ui.activity.ContactsActivity_;
import com.android.ohzb.ui.activity.FriendApplyActivity_;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.ui.view.BadgeView;
import com.android.ohzb.ui.view.PullToRefreshSticktyExpandableView;
import com.android.ohzb.ui.view.StickyExpandableListView;
import com.android.ohzb.ui.view.ZhaiYouTopItemView;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.PopupUtil;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.entity.EventType;
import com.android.ohzb.entity.eventbus.PublicMarkBlackEvent;
import com.android.ohzb.entity.yzcontacts.AcqFriend;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.SetFriend;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Listens for clicks on the three top items, and for SetFriendAdapter2's moved-friends callback,
 * which reloads and re-syncs the list.
 */
@EFragment(R.layout.fragment_main_zhaiyou) public class MainZhaiYouFragment
    extends BaseFragment implements View.OnClickListener,
    SetFriendAdapter2.OnFriendsMovedListener {

  @ViewById(R.id.zhaiyou_contacts) protected ZhaiYouTopItemView contactsItem;

  @ViewById(R.id.zhaiyou_add_friend) protected ZhaiYouTopItemView addFriendItem;

  @ViewById(R.id.zhaiyou_apply_msg) protected ZhaiYouTopItemView applyMsgItem;

  @ViewById(R.id.list_view) PullToRefreshSticktyExpandableView listView;

  @ViewById(R.id.ll_content) LinearLayout contentLayout;

  StickyExpandableListView expandableListView;

  EditText remarkEdit;

  Button saveButton;

  private FriendListAdapter adapter;
  private List<SetFriend> setFriends;
  private List<AcqFriend> acqFriends;
  /**
   * Set to true by refreshData and cleared only in the sync listener's callbacks; until one of
   * them runs, further refresh requests are ignored.
   */
  private boolean loading;
  private BadgeView badgeView;
  /**
   * updateAdapter reads this: VIEW_MODE_SET selects SetFriendAdapter2 over setFriends, and any
   * other value selects AcqFriendListAdapter over acqFriends.
   */
  private int viewMode = VIEW_MODE_SET;

  private PopupRemarkListener popupListener;
  private PopupWindow remarkPopup;
  /** 设置备注的好友uid */
  private String targetUid;

  private static final int VIEW_MODE_SET = 0;
  /**
   * Waits 200 ms after the pull before starting the sync.
   */
  private PullToRefreshBase.OnRefreshListener refreshListener =
      new PullToRefreshBase.OnRefreshListener() {
        @Override public void onRefresh(PullToRefreshBase refreshView) {
          listView.postDelayed(new Runnable() {
            @Override public void run() {
              refreshData();
            }
          }, 200);
        }
      };

  @AfterViews protected void initViews() {
    registerEventBus();

    listView.setOnRefreshListener(refreshListener);
    // The refresh listener stays registered, but this mode turns off the pull gesture.
    listView.setMode(PullToRefreshBase.Mode.DISABLED);

    expandableListView = listView.getRefreshableView();
    expandableListView.setChildDivider(UiUtils.createDividerDrawable(getContext(),
        getResources().getColor(R.color.line_color), Color.WHITE,
        ScreenUtils.getScreenWidth(getContext()), 1, 72));
    expandableListView.setDividerHeight(1);
    expandableListView.setHeaderDividersEnabled(false);
    expandableListView.setFooterDividersEnabled(false);

    listView.setShowIndicator(false);
    expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
          int childPosition, long id) {
        // Tapping a friend row opens a single chat with that friend's uid; returning true marks
        // the click as consumed.
        @SuppressWarnings("ConstantConditions") Friend item =
            adapter.getFriend(groupPosition, childPosition);
        SingleChatActivity_.intent(getContext()).uid(item.uid).start();
        return true;
      }
    });

    expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
      @Override public void onGroupCollapse(int groupPosition) {
        // Passing -1L clears the adapter's selected child whenever any group collapses.
        adapter.setFocusedId(-1L);
      }
    });

    reloadData();

    // Seeds the badge from RecentChatManager's type-10 unread count.
    updateBadge(RecentChatManager.getInstance().getType10UnreadCount());

    addFriendItem.setOnClickListener(this);
    applyMsgItem.setOnClickListener(this);
    contactsItem.setOnClickListener(this);

    // Assigned after reloadData has started, which is enough: the task's onPostExecute, where
    // updateAdapter gives this listener to a new adapter, runs on the main thread only after
    // initViews returns. On a request it fills the box with the current remark, puts the cursor at
    // the end, remembers the uid for saving, shows the popup above the navigation bar and opens
    // the keyboard.
    popupListener = new PopupRemarkListener() {
      @Override public void onRemarkRequested(String remark, String uid) {
        remarkEdit.setText(remark);
        remarkEdit.setSelection(remarkEdit.getText().length());
        targetUid = uid;
        remarkPopup.showAtLocation(contentLayout, Gravity.NO_GRAVITY, 0,
            DeviceUtils.getNavigationBarHeight(getContext()));
        remarkEdit.requestFocus();
        UiUtils.toggleKeyboard(remarkEdit);
      }
    };
  }

  @AfterViews void initRemarkPopup() {
    // Inflated without a parent because the view becomes the popup's content.
    View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.popup_remark, null);
    remarkPopup = PopupUtil.createPopupWindow(getContext(), true, dialogView, null);
    remarkEdit = (EditText) dialogView.findViewById(R.id.edt_remark);
    saveButton = (Button) dialogView.findViewById(R.id.btn_save);
    // Tapping the empty area around the input closes the popup without saving.
    dialogView.findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        remarkPopup.dismiss();
      }
    });

    remarkEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Caps the remark at 12 bytes as StringUtils counts them. If a paste makes the count 15, the
      // text is replaced by its truncated form and the cursor moves to the end. That setText
      // triggers this method again, but the text is then within the cap, so it does not loop.
      @Override public void afterTextChanged(Editable s) {
        String tem = StringUtils.truncateByBytes(s.toString(), 12);
        if (StringUtils.byteLength(s.toString()) > 12) {
          remarkEdit.setText(tem);
          remarkEdit.setSelection(tem.length());
        }
      }
    });

    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String remark = remarkEdit.getText().toString();
        // A blank remark is sent as an empty string.
        if (StringUtils.isBlank((CharSequence) remark)) {
          remark = "";
        }

        // host may be null, so the button spinner is only shown when a host exists.
        if (host != null) {
          host.showBtnLoading(saveButton);
        }

        // The remark is stored in the callback, so onSuccessMain caches exactly what was sent.
        ApiRequests.setFriendMarkName(targetUid, remark, new RemarkSaveCallback(remark));
      }
    });
  }

  /**
   * Decodes the icon on every call only to read its width. The badge is created once, on the
   * application item's icon image, centred at the top with a left margin of that width converted
   * by px2dp. A count of 0 is used after the application screen is opened.
   */
  private void updateBadge(int count) {
    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.zhaiyou_apply_msg_icon);
    if (badgeView == null) {
      badgeView = new BadgeView(getContext());
      badgeView.setTargetView(applyMsgItem.getIconImage());
      badgeView.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
      badgeView.setBadgeMargin(DensityUtils.px2dp(getContext(), icon.getWidth()), 0, 0, 0);
    }
    badgeView.setBadgeCount(count);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.zhaiyou_add_friend:
        AddFriendActivity_.intent(getContext()).start();
        break;
      case R.id.zhaiyou_contacts:
        ContactsActivity_.intent(getContext()).start();
        break;
      case R.id.zhaiyou_apply_msg:
        FriendApplyActivity_.intent(getContext()).start();
        // Opening the application screen resets the badge to zero.
        updateBadge(0);
        break;
    }
  }

  @SuppressWarnings("unused") public void onEventMainThread(IntValue value) {
    if (value.getValue() == EventType.SYNC_CONTACTS_OK) {
      checkSyncState();
    } else if (value.getValue() == EventType.CLEAR_NEW_CONTACT) {
      checkSyncState();
    }
  }

  /**
   * Reloads from the local cache at once, then syncs with the server.
   */
  @SuppressWarnings("unused") public void onEventMainThread(PublicMarkBlackEvent event) {
    reloadData();
    refreshData();
  }

  @Override public void onFriendsMoved() {
    reloadData();
    refreshData();
  }

  /**
   * The sync listener is replaced on each call. Both callbacks end any visible refresh indicator
   * and clear loading, so the next refresh can start.
   */
  private void refreshData() {
    if (loading) return;
    loading = true;

    FriendsManager.getInstance().setSyncListener(new FriendsManager.SyncListener() {
      @Override public void onSyncSuccess() {
        if (listView.isRefreshing()) {
          listView.onRefreshComplete();
        }
        loading = false;
      }

      @Override public void onSyncFailure() {
        if (listView.isRefreshing()) {
          listView.onRefreshComplete();
        }
        loading = false;
      }
    });
    FriendsManager.getInstance().startSync();
  }

  protected void reloadData() {
    checkSyncState();
    // Each call starts a new task; the lists from whichever task finishes last are the ones shown.
    new LoadFriendsTask().execute();
  }

  private void checkSyncState() {
    if (ContactCache.getInstance().getPhoneContacts() != null
        && ContactCache.getInstance().isSyncing()) {
    }
  }

  /**
   * Reuses the current adapter when its type matches viewMode and only swaps in the data.
   * Otherwise it creates the right adapter, attaches the swipe listener (and, for the set adapter,
   * the moved-friends listener), installs it and turns off header dragging.
   */
  private void updateAdapter() {
    if (viewMode == VIEW_MODE_SET) {
      if (adapter != null && adapter instanceof SetFriendAdapter2) {
        adapter.updateData(setFriends);
        adapter.notifyDataSetChanged();
      } else {
        adapter = new SetFriendAdapter2(getContext(), expandableListView);
        ((SetFriendAdapter2) adapter).setChangeListener(this);
        adapter.setOnSwipeListener(popupListener);
        adapter.updateData(setFriends);
        expandableListView.setAdapter(adapter);
        expandableListView.setHeaderViewDragable(false);
      }
    } else {
      if (adapter != null && adapter instanceof AcqFriendListAdapter) {
        adapter.updateData(acqFriends);
        adapter.notifyDataSetChanged();
      } else {
        adapter = new AcqFriendListAdapter(getContext(), expandableListView);
        adapter.setOnSwipeListener(popupListener);
        adapter.updateData(acqFriends);
        expandableListView.setAdapter(adapter);
        expandableListView.setHeaderViewDragable(false);
      }
    }
  }

  /**
   * This task fills new setFriends and acqFriends lists on a background thread, so updateAdapter,
   * which reads them on the main thread, never reads a list that is being changed.
   */
  private class LoadFriendsTask extends AsyncTask {

    /**
     * Copies the manager's list so that removing entries leaves the source untouched. It walks
     * backwards so a removal does not shift indices that are still to be checked, and it drops
     * entries whose setBean.setId is "666". Every entry needs a non-null setBean and setId. A null
     * source gives an empty list.
     */
    @Override protected Object doInBackground(Object[] params) {
      List<SetFriend> temp = FriendDataManager.getInstance().getSetFriends();

      List<SetFriend> loaded = new ArrayList<>();

      if (temp != null) {
        loaded.addAll(temp);

        for (int i = loaded.size() - 1; i >= 0; i--) {
          SetFriend friend = loaded.get(i);
          if (friend.setBean.setId.equals("666")) {
            loaded.remove(friend);
          }
        }
      }
      setFriends = loaded;

      // acqFriends is never filled, so the acquaintance view would be empty.
      acqFriends = new ArrayList<>();
      return null;
    }

    /**
     * Runs on the main thread, so updateAdapter can touch the views. It also ends any pull-refresh
     * indicator left running.
     */
    @Override protected void onPostExecute(Object o) {
      updateAdapter();

      if (listView.isRefreshing()) {
        listView.onRefreshComplete();
      }
    }
  }

  /**
   * Implemented by the fragment and passed to the adapters, which call it with the friend's
   * current remark and uid to open the edit popup.
   */
  public interface PopupRemarkListener {
    void onRemarkRequested(String remark, String uid);
  }

  private class RemarkSaveCallback extends MainThreadCallback<BaseResponse> {

    private String remark;

    public RemarkSaveCallback(String remark) {
      this.remark = remark;
    }

    @Override public void onSuccessMain(BaseResponse resp) {
      // Only a successful HTTP result updates the cached remark for targetUid; onFriendsMoved then
      // reloads the list and re-syncs.
      if (resp.httpRequestSuccess()) {
        FriendDataManager.getInstance().updateRemarkName(targetUid, remark);
        onFriendsMoved();
      }
    }

    @Override public void onFailureMain() {

    }

    /**
     * Runs when the request finishes. It hides the button spinner and closes the popup.
     */
    @Override public void onFinishMain() {
      if (host != null) {
        host.dismissBtnDialog();
      }
      remarkPopup.dismiss();
    }
  }
}
