/*
 * Shows another user's zone page. The viewed uid comes from the uid argument, and an
 * OtherZonePresenter built for it loads the home data. showHomeData stores the result in zoneData
 * and sets the friend, blacklist and follow state that the buttons and menu read. Photos are shown
 * without an add placeholder, so wall positions map straight to preview positions. Presenter
 * callbacks for blocking, unblocking and following update that state and post EventBus events,
 * some of which this fragment also handles to keep isBlack in step.
 */
package com.android.ohzb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.GiftSender;
import com.android.ohzb.util.PrefUtils;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.entity.eventbus.ChangeFriendEvent;
import com.android.ohzb.entity.eventbus.PublicMarkBlackEvent;
import com.android.ohzb.entity.eventbus.SingleChatEvent;
import com.android.ohzb.entity.eventbus.UpdateAccountEvent;
import com.android.ohzb.entity.eventbus.ViewControlEventBus;
import com.android.ohzb.entity.netbean.CancelDefriendResp;
import com.android.ohzb.entity.zone.ZoneDataEntity;
import com.android.ohzb.entity.zone.ZoneHomeDataEntity;
import com.android.ohzb.helper.ChatSender;
import com.android.ohzb.ui.adapter.PhotoWallAdapter;
import com.android.ohzb.ui.activity.AddFriendVerifyInfoAct;
import com.android.ohzb.ui.activity.AddFriendVerifyInfoAct_;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.ui.activity.rank_list.CharmActivity_;
import com.android.ohzb.ui.activity.rank_list.LiveWatchingRankActvitiy_;
import com.android.ohzb.ui.activity.rank_list.RichActivity_;
import com.android.ohzb.ui.activity.zone.ZoneCareRoomFragmentContainerActivity_;
import com.android.ohzb.ui.activity.zone.ZoneFenSIListActivity_;
import com.android.ohzb.ui.activity.zone.ZonePreViewAct_;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.zone.action.OtherZonePresenter;
import com.android.ohzb.ui.view.zone.view.OtherZoneView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * <pre>
 *     desc   : 其他人空间的主页
 * </pre>
 */
@EFragment(R.layout.fragment_other_zone_home_page)
public class OtherZoneHomePageFragment extends BaseZoneHomePageFragment
		implements View.OnClickListener, PhotoWallAdapter.OnPhotoActionListener,
		OtherZonePresenter.FriendActionCallback,
		OtherZonePresenter.OtherZoneCallback, OtherZoneView {

	private OtherZonePresenter presenter;


	/**
	 * Same load guard as the own-zone page: cleared when a load starts and set back by
	 * onDataLoaded or onLoadFinished.
	 */
	private boolean needsLoad = true;

	// 是否为好友
	private boolean isFriend = false;
	/**
	 * Kept in step by showHomeData, the block callbacks and SingleChatEvent posts, and passed to
	 * the block menu.
	 */
	private boolean isBlack = false;
	private String nickname = "";
	/**
	 * Null when the fragment has no arguments; the presenter and the user-specific screens use
	 * this value.
	 */
	private String uid;

	@ViewById(R.id.zone_chat_iv)
	protected ImageView chatButton;

	@ViewById(R.id.care_about)
	protected ImageView careButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			uid = getArguments().getString("uid");
		}
		// Built in onCreate, before the views, so it already holds the uid when getSafeContext
		// loads.
		presenter = new OtherZonePresenter(this, uid, getHostActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@AfterViews
	protected void getSafeContext() {
		initViews();
		if (needsLoad) {
			needsLoad = false;
			presenter.loadHomePage(getContext(), this);
		}
	}

	@AfterInject
	void initInjected() {
		registerEventBus();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 非隐藏时进行数据加载
		if (!hidden) {
			if (needsLoad) {
				needsLoad = false;
				presenter.loadHomePage(getContext(), this);
			}
		}
	}

	@Override
	public void initViews() {
		// Set before the base setup runs, so userId holds the viewed uid rather than the session
		// one.
		userId = uid;
		super.initViews();

		View pullZoomView = LayoutInflater.from(host).inflate(R.layout.pull_zoom_view, null, false);
		backgroundImage = (YzImageView) pullZoomView.findViewById(R.id.zone_pull_zoom_view);
		scrollView.setScrollContentView(contentView);
		scrollView.setHeaderView(headerView);
		scrollView.setZoomView(pullZoomView);


		int screenWidth = ScreenUtils.getScreenWidth(host);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
		scrollView.setHeaderLayoutParams(layoutParams);
		personalInfoView.setmPhotoRvItemClickListener(this);
		// 设置不展示钻石
		headerView.setmDiamondLayoutVisiable(false);

		final RelativeLayout.LayoutParams titleBarLayoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
		// Unlike the own-zone page there is no MainActivity2 check: the title bar is always pushed
		// below the status bar height.
		titleBarLayoutParams.setMargins(0, DeviceUtils.getStatusBarHeight(getContext()), 0, 0);
		statusBarLayout.getBackground().setAlpha(0);
		ViewGroup.LayoutParams layoutParams1 = this.statusBarLayout.getLayoutParams();
		((RelativeLayout.LayoutParams) layoutParams1).height = DeviceUtils.getStatusBarHeight(getContext());

	}

	@Override
	public void onDataLoaded() {
		needsLoad = true;
	}

	@Override
	public void onLoadFinished() {
		needsLoad = true;
	}

	/**
	 * Null until showHomeData runs. The chat and follow listeners are attached only there, and
	 * showPhotos, onBlocked and the follow callbacks read it.
	 */
	ZoneDataEntity zoneData;
	@Bean
	ChatSender zoneDataHelper;

	@Override
	public void showHomeData(ZoneHomeDataEntity zoneHomeDataEntity) {
		super.showHomeData(zoneHomeDataEntity);
		// 这里先做UI上的展示
		zoneData = zoneHomeDataEntity.getData();
		nickname = zoneData.getNickname();
		chatButton.setOnClickListener(this);
		careButton.setOnClickListener(this);
		// A blacklisted user also counts as a friend, so for them the chat button opens the chat
		// screen rather than the add-friend screen.
		if (1 == zoneData.getIsfriend() || 1 == zoneData.getBlack()) {
			isFriend = true;
		} else {
			isFriend = false;
		}

		if (1 == zoneData.getBlack()) {
			isBlack = true;
		} else {
			isBlack = false;
		}
		if (zoneData.getIsLike() == 0) {
			// 未关注
			careButton.setImageResource(R.mipmap.other_zone_care);
		} else {
			//已关注
			careButton.setImageResource(R.mipmap.other_zone_cared);
		}

		onPersonalInfoBound(personalInfoView, zoneData);

		showPhotos();

		titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 打开好友操作菜单
				onFriendActionClicked();
			}
		});


	}

	public void showPhotos() {
		// There is no placeholder here, and a null image list is treated as empty. With no photos
		// the wall is hidden instead of bound.
		final List<String> imgs = zoneData.getImgs();
		selectedNames.clear();
		for (int i = 0; imgs != null && i < imgs.size(); i++) {
			selectedNames.add("http://media.example/comm" + imgs.get(i));
		}
		if (selectedNames.size() == 0) {
			personalInfoView.setPhotoRecycleViewVisiable(false);
		} else {
			personalInfoView.setPhotoRecycleViewVisiable(true);
			personalInfoView.setPhotos(selectedNames, false);
		}
	}


	/**
	 * Saves the user's zone details as a friend record through FriendDataManager, then marks them
	 * blacklisted. The SingleChatEvent(1) it posts carries no object, which this fragment's own
	 * handler also reads as blacklisted.
	 */
	@Override
	public void onBlocked() {
		// 加入黑名单
		FriendDataManager.getInstance().saveFriendRecord(zoneData.getLev(), uid, zoneData.getNickname(), zoneData.getFace(),
				zoneData.getSex(), zoneData.getAge(), zoneData.getConstellation(), zoneData.getLevel());
		isBlack = true;
		post(new SingleChatEvent(1));
		EventBus.getDefault().post(new PublicMarkBlackEvent());
	}

	/**
	 * The returned setid moves the user out of the blacklist. The SingleChatEvent posted carries
	 * that setid, so the handler below reads it as not blacklisted.
	 */
	@Override
	public void onUnblocked(CancelDefriendResp setId) {
		// 把这个好友从黑名单移入正式好友列表
		isBlack = false;
		FriendDataManager.getInstance().moveFriend(uid, setId.setid);
		post(new ViewControlEventBus(2));
		post(new SingleChatEvent(1, setId.setid));
	}

	@Override
	public void onFollowed() {
		careButton.setImageResource(R.mipmap.other_zone_cared);
		zoneData.setIsLike(1);
		// ViewControlEventBus(18) is posted only if the key_fisrt_like preference is not yet true;
		// the flag is then stored, so later follows skip the post.
		if (!PrefUtils.getBoolean2("key_fisrt_like")) {
			EventBus.getDefault().post(new ViewControlEventBus(18));
			PrefUtils.putBoolean("key_fisrt_like", true);
		}
	}

	@Override
	public void onUnfollowed() {
		careButton.setImageResource(R.mipmap.other_zone_care);
		zoneData.setIsLike(0);
	}

	public void onFriendActionClicked() {
		// The menu is built from the current blacklist and friend flags and the nickname from the
		// loaded data.
		presenter.showBlockMenu(isBlack, isFriend, nickname, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A successful add currently does nothing.
		switch (requestCode) {

		case 16:
			if (data != null) {
				boolean isSuccess = data.getBooleanExtra(AddFriendVerifyInfoAct.ADD_FRIEND_FLAG, false);
				if (isSuccess) {
				}
			}

			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zone_chat_iv:
			if (isFriend) {
				// 跳转到单聊界面
				SingleChatActivity_.intent(host).uid(uid).start();
			} else {
				AddFriendVerifyInfoAct_.intent(host).uid(uid).start();
			}
			break;
		case R.id.care_about:
			// Hands the current isLike value and the room id, as a string, to the presenter, with
			// this fragment as the callback.
			presenter.toggleFollow(zoneData.getIsLike(), "" + zoneData.getRoomId(), this);
			// 关注
			break;

		case R.id.zone_charm_count_item:
			// 猿魅榜
			CharmActivity_.intent(getContext()).start();
			break;
		case R.id.rich_man_factor:
			// 土豪榜
			RichActivity_.intent(getContext()).start();
			break;

		case R.id.zhaiyou_layout:

			// 粉丝和关注列表跳转
			ZoneFenSIListActivity_.intent(getContext()).userId(uid).start();
			break;

		case R.id.care_about_layout:
			// 关注房间列表
			ZoneCareRoomFragmentContainerActivity_.intent(getContext())
					.userId(uid)
					.start();
			break;
		case R.id.live_layout:
			// 跳转到在线活跃用户的排行榜
			LiveWatchingRankActvitiy_.intent(getContext()).start();
			break;
		}
	}


	@Override
	public void onPhotoClick(int position, String url) {
		// Positions are used unchanged because this wall has no placeholder, unlike the own-zone
		// page.
		ZonePreViewAct_.intent(host).imageUrls(selectedNames).position(position).start();
	}

	@Override
	public void onPhotoLongClick(int position, String url) {
		// 这里不需要操作任何东西的
	}

	public void onEventMainThread(ChangeFriendEvent event) {
		switch (event.eventType) {
		case 500:
			// Case 500 closes the hosting activity.
			host.finish();
			break;
		case 501:
			// 备注名修改
			String newName = event.getRemarkName();
			// A blank remark name falls back to the nickname from the loaded zone data.
			headerView
					.setNickname(StringUtils.isBlank(newName) ? nickname : newName);

			break;

		}
	}

	public void onEventMainThread(SingleChatEvent event) {
		switch (event.type) {
		case 1:
			// A type-1 event without an object means blacklisted and one with an object means
			// restored, matching what onBlocked and onUnblocked post.
			if (event.obj == null) {
				isBlack = true;
			} else {
				isBlack = false;
			}
			break;
		}
	}

	public void onEventMainThread(UpdateAccountEvent event) {
		switch (event.eventType) {
		case 603:
			if (friendHelper != null) {
				friendHelper.refreshBalance();
			}
			break;
		}
	}

	private GiftSender friendHelper;
}
