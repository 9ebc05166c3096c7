/*
 * Shows the signed-in user's own zone page. Once the views exist, it reads the uid from
 * UserSession, builds a ZonePhotoPresenter and asks it to load the home data, which comes back
 * through showHomeData. The photo wall is backed by selectedNames. Slot 0 of that list holds the
 * add-photo placeholder URI and the later slots hold media URLs, so wall positions count the
 * placeholder. Upload, avatar and delete results arrive as presenter callbacks that edit the list
 * and rebind it. EventBus posts and activity results refresh the header, the album and the
 * balances.
 */
package com.android.ohzb.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.entity.eventbus.EditInfoEvent;
import com.android.ohzb.entity.eventbus.GiftSellEvent;
import com.android.ohzb.entity.eventbus.RoomEvent;
import com.android.ohzb.entity.eventbus.UpdateAccountEvent;
import com.android.ohzb.entity.eventbus.UpdateZoneAlbumEvent;
import com.android.ohzb.entity.eventbus.UpdateZoneAlbumFromNetEvent;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.entity.zone.MyZoneHamePageDataEntity;
import com.android.ohzb.entity.zone.ZoneDataEntity;
import com.android.ohzb.entity.zone.ZoneHomeDataEntity;
import com.android.ohzb.ui.adapter.PhotoWallAdapter;
import com.android.ohzb.ui.activity.MainActivity2;
import com.android.ohzb.ui.activity.rank_list.CharmActivity_;
import com.android.ohzb.ui.activity.rank_list.LiveWatchingRankActvitiy_;
import com.android.ohzb.ui.activity.rank_list.OnLineLevelRankActivity_;
import com.android.ohzb.ui.activity.rank_list.RichActivity_;
import com.android.ohzb.ui.activity.zone.MyZoneEditInfoActivity_;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity;
import com.android.ohzb.ui.activity.zone.ZoneCareRoomFragmentContainerActivity_;
import com.android.ohzb.ui.activity.zone.ZoneFenSIListActivity_;
import com.android.ohzb.ui.activity.zone.ZonePreViewAct_;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.zone.action.ZoneActions;
import com.android.ohzb.ui.view.zone.action.ZonePhotoPresenter;
import com.android.ohzb.ui.view.zone.view.MyZoneView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;

/**
 * <pre>
 *     desc   : 我的空间的主页
 * </pre>
 */

@EFragment(R.layout.fragment_my_zone_home_page)
public class MyZoneHomePageFragment extends BaseZoneHomePageFragment
	implements
		PhotoWallAdapter.OnTakePhotoListener,
		PhotoWallAdapter.OnPhotoActionListener,
		ZoneActions.PhotoActionCallback,
		ZoneActions.PathCallback,
		MyZoneView {

	/**
	 * Built only once the views exist; the load, upload, picker and photo-action calls all go
	 * through it.
	 */
	private ZonePhotoPresenter presenter;
	// 相册首位的添加图片占位
	private final String addPhotoUri;
	/**
	 * Stops a second home-page load from starting while one is pending. It is cleared when a load
	 * starts and set back by onDataLoaded or onLoadFinished, so the next time the fragment is
	 * shown it fetches again.
	 */
	private boolean needsLoad;

	/**
	 * Starting with needsLoad true makes the first view setup trigger a load.
	 */
	public MyZoneHomePageFragment() {
		addPhotoUri = "res://app.example/2130837709";
		needsLoad = true;
	}

	@AfterViews
	protected void getSafeContext() {
		// Assigned before initViews so it already holds the session uid when the base setup runs.
		userId = UserSession.getUid();
		initViews();
		presenter = new ZonePhotoPresenter(this, getHostActivity());
		// The first view setup loads the page; later reloads happen in onHiddenChanged once a
		// previous load has reported back.
		if (needsLoad) {
			needsLoad = false;
			presenter.loadHomePage(getActivity(), this);
		}

	}

	@AfterInject
	void initInjected() {
		registerEventBus();
	}

	@Override
	public void initViews() {
		super.initViews();

		// backgroundImage is taken from this separately inflated layout, which then becomes the
		// scroll view's zoom view.
		View pullZoomView = LayoutInflater.from(host).inflate(R.layout.pull_zoom_view, null, false);
		backgroundImage = (YzImageView) pullZoomView.findViewById(R.id.zone_pull_zoom_view);
		scrollView.setHeaderView(headerView);
		scrollView.setZoomView(pullZoomView);
		scrollView.setScrollContentView(contentView);
		// Makes the header square: on a 1080-pixel-wide screen it gets 1080 x 1080 params.
		int screenWidth = ScreenUtils.getScreenWidth(host);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
		scrollView.setHeaderLayoutParams(layoutParams);
		personalInfoView.setmPhotoRvItemClickListener(this); // 照片点击监听
		personalInfoView.setmAddPhotoClickListener(this); // 加号 点击的是这个监听
		// Seeds the wall with only the placeholder, so the plus tile shows before any data
		// arrives.
		selectedNames.add("res://app.example/2130837709");
		personalInfoView.setPhotos(selectedNames, true);
		TextView rightView = (TextView) titleBar.getRightView();
		rightView.setTextColor(getResources().getColor(R.color.white));

		// The left title button stays only when the host is MyZoneHomePageFragmeActivity; in any
		// other host it is hidden.
		if (!(getActivity() instanceof MyZoneHomePageFragmeActivity)) {
			titleBar.getLeftView().setVisibility(View.GONE);
		}
		final RelativeLayout.LayoutParams titleBarLayoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
		// The status bar strip is sized to the system status bar height and made fully
		// transparent. Inside MainActivity2 the strip is hidden and the title bar gets no top
		// margin; elsewhere the title bar is pushed down by that same height.
		ViewGroup.LayoutParams layoutParams1 = this.statusBarLayout.getLayoutParams();
		((RelativeLayout.LayoutParams) layoutParams1).height = DeviceUtils.getStatusBarHeight(getContext());
		statusBarLayout.getBackground().setAlpha(0);
		if (host instanceof MainActivity2) {
			statusBarLayout.setVisibility(View.GONE);
		} else {
			titleBarLayoutParams.setMargins(0, DeviceUtils.getStatusBarHeight(getContext()), 0, 0);
		}

	}

	@Override
	public void onDataLoaded() {
		// Either completion callback re-arms the load, so the next show refreshes the page.
		needsLoad = true;
	}

	@Override
	public void onLoadFinished() {
		needsLoad = true;
	}

	@Override
	public void showHomeData(ZoneHomeDataEntity zoneHomeDataEntity) {
		super.showHomeData(zoneHomeDataEntity);
		final ZoneDataEntity zoneDataEntity = zoneHomeDataEntity.getData();
		// The diamond count is a long here and is narrowed to int for the header.
		long diamond = zoneDataEntity.getDiamond();
		int gold = zoneDataEntity.getGold();
		updateGoldAndDiamond(gold, (int) diamond);
		final List<String> imgs = zoneDataEntity.getImgs();
		// Rebuilds the list from scratch: the placeholder first, then each server image path with
		// the media base prefix, so three server paths give four entries.
		selectedNames.clear();
		selectedNames.add("res://app.example/2130837709");
		for (int i = 0; i < imgs.size(); i++) {
			selectedNames.add("http://media.example/comm" + imgs.get(i));
		}
		personalInfoView.setPhotos(selectedNames, true);
		// The edit-profile action is wired only once home data has arrived.
		titleBar.getRightView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 这里是编辑资料的点击事件
				MyZoneEditInfoActivity_.intent(host).start();
			}
		});

	}

	@Override
	public void onUploaded(String path) {
		ToastUtil.showToast("图片上传成功!");
		// The new photo goes to index 1, right after the placeholder, so it shows first among the
		// photos.
		selectedNames.add(1, "http://media.example/comm" + path);
		personalInfoView.setPhotos(selectedNames, true);
	}

	@Override
	public void onAvatarSet(int position) {
		ToastUtil.showToast("头像设置成功!");
		SyncMeResp.UserEntity userEntity = UserSession.getUserEntity();
		// position indexes selectedNames, counting the placeholder. Stripping the media prefix
		// stores the same relative path that showHomeData received from the server.
		String imagePath = selectedNames.get(position);
		String replace = imagePath.replace("http://media.example/comm", "");
		userEntity.face = replace;
		// The session is saved before the post, so the EditInfoEvent(200) handler below reads the
		// new face from it.
		UserSession.saveAccountSet();
		// 头像刷新通知
		EventBus.getDefault().post(new EditInfoEvent(200));
	}

	@Override
	public void onPhotoDeleted(int position) {
		ToastUtil.showToast("图片删除成功!");
		// Removes by the wall position, which includes the placeholder slot.
		selectedNames.remove(position);
		personalInfoView.setPhotos(selectedNames, true);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 非隐藏时进行数据加载
		if (!hidden) {
			// Reloads only when no earlier load is still pending.
			if (needsLoad) {
				needsLoad = false;
				presenter.loadHomePage(getActivity(), this);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
			ZoneFenSIListActivity_.intent(getContext()).userId("" + UserSession.getUserEntity().uid).start();
			break;

		case R.id.care_about_layout:
			// 关注房间列表
			ZoneCareRoomFragmentContainerActivity_.intent(getContext()).userId("" + UserSession.getUserEntity().uid).start();
			break;
		case R.id.level_layout:
			// 跳转到在线等级的排行榜
			OnLineLevelRankActivity_.intent(getContext()).userId(UserSession.getUid()).start();
			break;
		case R.id.live_layout:
			// 跳转到在线活跃用户的排行榜
			LiveWatchingRankActvitiy_.intent(getContext()).start();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The outer switch filters by result code. RESULT_OK handles the gallery (17) and sell
		// (18) requests, 100 does nothing here, and any other code returns early. Both RESULT_OK
		// and 100 then reach the second switch, which uploads a camera result (16). For example,
		// resultCode 100 with requestCode 16 skips the first switch's work and still uploads the
		// photo.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 17: // 打开相册时的回调，可以用于压缩
				String path = readImagePath(data);
				// The gallery path passes false as the second argument, while the camera path
				// below passes true.
				presenter.uploadPicture(path, false, this);
				break;
			case 18:
				if (data != null) {
					// Only a result flagged isSell triggers the network refresh of the balances.
					boolean isSell = data.getBooleanExtra("isSell", false);
					if (isSell) {
						refreshGiftsAndCoins();
					}
				}
				break;
			}
			break;
		case 100:
			break;
		default:
			return;
		}
		switch (requestCode) {
		case 16: // 拍照时的回调，可以用于压缩
			// The camera screen returns the file path in the RESULT extra rather than as a Uri.
			String path = data.getStringExtra("RESULT");
			presenter.uploadPicture(path, true, this);
			break;
		}
	}

	private void refreshGiftsAndCoins() {
		// Fetches the zone page again and updates only the header balances. A response code other
		// than 1, or a failure, leaves the balances unchanged.
		ApiRequests.getMyZonePage(new MainThreadCallback<MyZoneHamePageDataEntity>() {

			@Override
			public void onSuccessMain(MyZoneHamePageDataEntity myZoneHamePageDataEntity) {

				if (myZoneHamePageDataEntity.getCode() == 1) {
					ZoneDataEntity data = myZoneHamePageDataEntity.getData();
					data.getGifts();
					headerView.setDiamondCount((int) data.getDiamond());
					headerView.setZhaibiCount(data.getGold());
				}

			}

			@Override
			public FragmentActivity getDialogContext() {
				return host;
			}

			@Override
			public void onFailureMain() {

			}
		});
	}

	private String readImagePath(Intent data) {
		// Resolves the Uri to a file path, then swaps in the path of a compressed copy made with
		// the argument 50. If the file is not found, the uncompressed path is returned.
		Uri uri = data.getData();
		String photoPath = BitmapUtils.getPathFromUri(host, uri);
		try {
			photoPath = BitmapUtils.compressImageFile(new File(photoPath), 50);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return photoPath;
	}

	@Override
	public void onTakePhoto() {
		presenter.showPhotoPicker(this);
	}

	@Override
	public void onPhotoClick(int position, String url) {
		// 去除顶部默认加号 更多
		ArrayList<String> items = new ArrayList<>();
		// The preview gets the list without the placeholder, so positions shift down by one:
		// tapping position 3 opens preview index 2.
		items.addAll(selectedNames);
		items.remove(0);
		ZonePreViewAct_.intent(host).imageUrls(items).editable(true).position(position - 1).start();
	}

	@Override
	public void onPhotoLongClick(int position, String url) {
		presenter.showPhotoActions(position, url, this);// 图片长按事件
	}

	/**
	 * 下面的是从其他地方跳转到这边来使用的
	 */
	private void refreshDiamondAndGold() {
		// Reads the balances from the cached session user without a network call, unlike
		// refreshGiftsAndCoins.
		SyncMeResp.UserEntity userEntity = UserSession.getUserEntity();
		headerView.setDiamondCount(userEntity.diamond);
		headerView.setZhaibiCount(userEntity.gold);
	}

	public void onEventMainThread(EditInfoEvent event) {
		SyncMeResp.UserEntity userEntity = UserSession.getUserEntity();
		// Each case rereads one field from the session user. Case 200 has no break, so an avatar
		// update also refreshes the address.
		switch (event.eventType) {
		case 200:
			headerView.setHeaderImage("http://media.example/comm" + userEntity.face);
		case 203:
			headerView.setAddress(userEntity.addr);
			break;
		case 201:
			headerView.setNickname(userEntity.nickname);
			break;
		case 202:
			headerView.setSex(userEntity.sex);
			headerView.setAge(0, userEntity.age, null);
			break;
		case 206:
			headerView.setSex(userEntity.sex);
			break;
		default:
			break;
		}

	}

	public void onEventMainThread(UpdateZoneAlbumEvent event) {
		if (event != null) {
			// Replaces the album with the event's URLs behind the placeholder; they are used as
			// given, with no media prefix added.
			selectedNames.clear();
			selectedNames.add("res://app.example/2130837709");
			selectedNames.addAll(event.getImageUrls());
			personalInfoView.setPhotos(selectedNames, true);
			titleBar.getRightView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// 这里是编辑资料的点击事件
					MyZoneEditInfoActivity_.intent(host).start();
				}
			});

		}

	}

	public void onEventMainThread(UpdateZoneAlbumFromNetEvent event) {
		if (event != null) {
			// Reloads from the network even when needsLoad is false.
			presenter.loadHomePage(getContext(), this);
		}
	}

	public void onEventMainThread(GiftSellEvent event) {
		switch (event.eventType) {
		case 400:
			// 卖出去所有礼物
			refreshDiamondAndGold();
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(UpdateAccountEvent event) {
		switch (event.eventType) {
		case 603:
			refreshDiamondAndGold();
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(RoomEvent event) {
		switch (event.eventType) {
		case 16:
			String msg = (String) event.obj;
			if (!StringUtils.isBlank(msg)) {
				// 不处理
			}

			break;
		}
	}

	/**
	 * 该回调用于获取金币后刷新用户钻石和金币数
	 *
	 * @param code 结果代码
	 * @param data 数据Intent
	 */
	@OnActivityResult(19)
	void onGetCoinResult(int code, Intent data) {
		// Reached through request code 19; refreshes only on RESULT_OK with isGetCoin set.
		if (code == Activity.RESULT_OK && data != null && data.getBooleanExtra("isGetCoin", false)) {
			refreshDiamondAndGold();
		}
	}
}
