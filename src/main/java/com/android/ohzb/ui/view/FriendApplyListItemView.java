/*
 * One row of the friend-request list. setData fills the row from a request and records its
 * position and uid; tapping the row opens the requester's profile, and tapping agree sends an
 * accept request whose AddFriendCallback saves the new friend and the accepted application, then
 * reports the row to the listener set through setOnAddFriendsListener.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.FriendApplyListBean;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.FriendApplication;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.util.FriendApplicationManager;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;

/**
 * 添加好友列表子项
 * 
 */
public class FriendApplyListItemView extends LinearLayout implements
		View.OnClickListener {

	private YzImageView faceImage;

	private CircleTextView levelView;

	private YzTextView nameText;

	private YzTextView contentText;

	private YzTextView addedText;

	private YzTextView agreeText;

	private RichBgWithIconView richBgView;

	/**
	 * Request shown by the row; null until setData gets a non-null entity, and both click handlers
	 * do nothing while it is null.
	 */
	private FriendApplyListBean.DataEntity applyData;

	public FriendApplyListItemView(Context context) {
		super(context);
		initViews();
	}

	public FriendApplyListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.view_friend_apply_list_item, this);
		faceImage = (YzImageView) findViewById(R.id.yiv_friend_apply_user_face);
		levelView = (CircleTextView) findViewById(R.id.cir_lev);
		nameText = (YzTextView) findViewById(R.id.ytv_friend_apply_title);
		contentText = (YzTextView) findViewById(R.id.ytv_friend_apply_content);
		addedText = (YzTextView) findViewById(R.id.ytv_friend_apply_added);
		agreeText = (YzTextView) findViewById(R.id.ytv_friend_apply_agree);
		richBgView = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
		setOnClickListener(this);
		agreeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 同意申请
				if (applyData != null) {
					FriendApplication application = getFriendApplication();
					// The callback is created here, so it captures the position and uid that
					// setData stored at the moment of the tap.
					ApiRequests.handleFriendApply("" + applyData.uid, "1", "", "4", (RequestCallback) new AddFriendCallback(application));
				}
			}
		});
	}

	/**
	 * Builds the application from applyData, so callers must have checked that it is non-null.
	 */
	@NonNull
	private FriendApplication getFriendApplication() {
		FriendApplication application = new FriendApplication();
		application.friend = new Friend.Builder()
				.setAge(applyData.age)
				.setSex(applyData.sex)
				.setConstellation(applyData.constellation)
				.setFaceImg(applyData.face)
				.setNickName(applyData.nickname)
				.setUid(applyData.uid + "").build();
		return application;
	}

	public void setData(FriendApplyListBean.DataEntity applyEntity, int pos) {
		// position is updated even for a null entity, while every other field and child keeps its
		// previous value.
		position = pos;
		if (applyEntity != null) {
			applyData = applyEntity;
			userId = applyEntity.uid;
			nameText.setText(applyEntity.getTitleText());
			contentText.setText(applyEntity.reason);
			levelView.setTextContent(applyEntity.lev + "");
			// State 1 shows the agree button and state 2 the added label; any other state leaves
			// both as a previous bind set them.
			if (applyEntity.state == 1) {
				addedText.setVisibility(View.INVISIBLE);
				agreeText.setVisibility(View.VISIBLE);
			} else if (applyEntity.state == 2) {
				addedText.setVisibility(View.VISIBLE);
				agreeText.setVisibility(View.INVISIBLE);
			}
			richBgView.applyLevel(applyEntity.level, true);
			nameText.setTextColor(getResources().getColor(
					LevelResources.getLevelColor(applyEntity.level, true)));
			// Width and height both use the face width dimension, so the avatar is loaded square.
			LegacyImageLoader.loadImage(
					UiUtils.addHostToUrl(applyEntity.face), faceImage,
					(int) getContext().getResources().getDimension(
							R.dimen.zhaiyou_friend_apply_list_face_width),
					(int) getContext().getResources().getDimension(
							R.dimen.zhaiyou_friend_apply_list_face_width));

		}
	}

	@Override
	public void onClick(View v) {
		if (applyData != null) {
			OtherZonePageFragmentActivity_.intent(getContext())
					.uid(applyData.uid + "").sex(applyData.sex).start();
		}
	}

	public void setOnAddFriendsListener(OnAddFriendListener l) {
		addFriendListener = l;
	}

	public interface OnAddFriendListener {
		public void onAddFriendSucess(int pos, int uId);
	}

	/**
	 * Reports the position and uid stored by the latest setData.
	 */
	public void notifyAddFriendSuccess() {
		// Differs from AddFriendCallback, which reports the values from when agree was tapped.
		if (addFriendListener != null) {
			addFriendListener.onAddFriendSucess(position, userId);
		}
	}

	private int userId;
	private OnAddFriendListener addFriendListener;
	private int position;

	class AddFriendCallback extends MainThreadCallback<BaseResponse> {
		private FriendApplication application;
		/**
		 * Field initialisers run when the callback is built, copying the row's position and uid
		 * then, so rebinding this view to another request before the reply arrives does not change
		 * what is reported.
		 */
		private final int pos = position;
		private final int uid = userId;

		public AddFriendCallback(FriendApplication application) {
			this.application = application;
		}

		private void saveAcceptedApplication() {
			application.readState = 1;
			application.accessState = 1;
			FriendApplicationManager.getInstance().acceptApplication(application);
		}

		@Override
		public void onSuccessMain(BaseResponse response) {
			// Only a response that carries data counts as success; otherwise the response shows
			// its own error toast.
			if (response.httpRequestHasData()) {
				ToastUtil.showToast("添加好友成功!");
				if (application != null && application.friend != null) {
					Friend friend = application.friend;
					// The friend is stored locally before the application is marked read and
					// accepted, and the listener is told last.
					friend.setId = "4";
					FriendDataManager.getInstance().addFriend(friend);
					saveAcceptedApplication();
					if (addFriendListener != null) {
						addFriendListener.onAddFriendSucess(pos, uid);
					}
				} else {
					LogUtils.logDebug("Friend is null, Please fix me!");
					// Without a friend the success path is handed to the failure handling instead.
					onFailure(new RuntimeException("Friend is null, Please fix me!"));
				}
			} else {
				response.toastDetail();
			}
		}

		@Override
		public void onFailureMain() {
			ToastUtil.showConnectError();
		}
	}
}
