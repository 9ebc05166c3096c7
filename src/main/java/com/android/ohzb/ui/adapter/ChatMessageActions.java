/*
 * Turns clicks, long clicks and link taps on chat message rows into actions, for the single chat
 * screen that owns the adapter. Each listener reads the row position from the clicked view's tag
 * and fetches the message from the adapter. It then dispatches on the view id to one handler per
 * message kind: pictures, voice, red packets, friend requests, live shares, room invites and
 * gifts. Network results come back through request callbacks, which toast errors or open the
 * matching detail screen. The chat partner is looked up once at construction and reused for red
 * packet details.
 */
package com.android.ohzb.ui.adapter;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.dao.FriendApplicationDao;
import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.im.chat.core.base.ObjectState;
import com.android.ohzb.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleInviteToRoomMessage;
import com.android.ohzb.entity.im.chat.core.chat.SinglePictureMessage;
import com.android.ohzb.entity.im.chat.core.chat.SinglePrivateLiveMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleReceivePraiseMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleRequestAddFriendMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleSendGiftMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleTextMessage;
import com.android.ohzb.entity.im.chat.core.chat.SingleVoiceMessage;
import com.android.ohzb.entity.netbean.ApplyJoinBarBean;
import com.android.ohzb.entity.netbean.GetHongbaoDetailResult;
import com.android.ohzb.entity.netbean.GettingRedPacket;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.FriendApplication;
import com.android.ohzb.helper.media.ImageDownloader;
import com.android.ohzb.helper.media.MediaSender;
import com.android.ohzb.helper.media.PictureLoadCallback;
import com.android.ohzb.helper.media.PictureStateUpdater;
import com.android.ohzb.mvp.presenter.RedPacketCommandPresenter;
import com.android.ohzb.ui.activity.GettingRedPacketsResultActivity_;
import com.android.ohzb.ui.activity.HongbaoDetailActivity_;
import com.android.ohzb.ui.activity.PhotoViewUI_;
import com.android.ohzb.ui.activity.SingleChatActivity;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.ChatPictureImageView;
import com.android.ohzb.ui.view.ChatRequestAddFriendView;
import com.android.ohzb.ui.view.ConfirmDialog;
import com.android.ohzb.ui.view.LinkTextView;
import com.android.ohzb.ui.view.LiveNoticeView;
import com.android.ohzb.ui.view.VoiceItemView;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.FriendApplicationManager;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.GiftSender;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;

public class ChatMessageActions {
	private SingleChatActivity activity;
	private ChatMessageAdapter2 adapter;
	/**
	 * Chat partner found by the activity's uid when the object is built; null if that uid is not
	 * in the local friend list, and never refreshed afterwards.
	 */
	private Friend currentFriend;
	/**
	 * Kept in a field so the dialog's own listener can dismiss it; each retry builds a new dialog
	 * and replaces it.
	 */
	private ConfirmDialog confirmDialog;

	private ChatMessageActions(SingleChatActivity activity, ChatMessageAdapter2 adapter) {
		super();
		this.activity = activity;
		this.adapter = adapter;
		currentFriend = FriendDataManager.getInstance().findFriendByUid(activity.getUid());
	}

	/**
	 * Private constructor plus factory, so instances are only made through this method with both
	 * the activity and the adapter supplied.
	 */
	public static ChatMessageActions create(SingleChatActivity activity, ChatMessageAdapter2 adapter) {
		return new ChatMessageActions(activity, adapter);
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public View.OnLongClickListener getLongClickListener() {
		return longClickListener;
	}

	public LinkTextView.OnLinkClickListener getLinkClickListener() {
		return linkClickListener;
	}

	// 点击事件集合
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Every clickable view must carry its adapter position as an Integer tag; a missing
			// tag fails on unboxing before any case is reached. Each case casts the message to the
			// type its view id implies.
			int pos = (Integer) v.getTag();

			switch (v.getId()) {
			case R.id.pic_image_view:
				showPicture((SinglePictureMessage) adapter.getMessage(pos), (ChatPictureImageView) v);
				break;
			case R.id.iv_failed:
				showRetryDialog((SinglePictureMessage) adapter.getMessage(pos));
				break;
			case R.id.item_voice_view:
				onVoiceClick((SingleVoiceMessage) adapter.getMessage(pos), (VoiceItemView) v, pos);
				break;
			case R.id.btn_accept:
				// The accept button is expected to sit exactly two levels below the
				// ChatRequestAddFriendView, whose progress indicator is driven by the request.
				acceptFriendRequest((SingleRequestAddFriendMessage) adapter.getMessage(pos),
						(ChatRequestAddFriendView) v.getParent().getParent());
				break;
			case R.id.btn_reply:
				openZone((SingleReceivePraiseMessage) adapter.getMessage(pos));
				break;
			case R.id.hongbao_view:
				handleHongbao((SingleHongBaoMessage) adapter.getMessage(pos));
				break;
			case R.id.live_notice_view:// 直播分享卡片
				shareLive((SinglePrivateLiveMessage) adapter.getMessage(pos),
						(LiveNoticeView) v);
				break;
			// All three invite views lead to the same handling.
			case R.id.invite_view:
			case R.id.btn_invit_access:
			case R.id.chat_invite_view:
				handleInvite((SingleInviteToRoomMessage) adapter.getMessage(pos));
				break;
			case R.id.flaunt_button:
				sendGift((SingleSendGiftMessage) adapter.getMessage(pos));
				break;
			}
		}
	};

	private LinkTextView.OnLinkClickListener linkClickListener = new LinkTextView.OnLinkClickListener() {
		@Override
		public void onClick(View v, String url) {
			WebViewActivity_.intent(activity).url(url).start();
		}
	};

	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// Same position-tag rule as the click listener.
			int pos = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.tv_message_content:// 文本消息
				copyText((SingleTextMessage) adapter.getMessage(pos));
				break;
			}
			// Returning false leaves the long click unconsumed, so other long-click handling on
			// the view still runs after the copy.
			return false;
		}
	};

	/**
	 * 声音点击事件
	 */
	private void onVoiceClick(final SingleVoiceMessage message, VoiceItemView v, final int pos) {
		// 播放消息 (1024: 已下载)
		if (message.isFromMe() || message.getState() == 1024) {
			// The message's own playing flag picks between toggling playback on or off.
			if (!message.isPlaying()) {
				playVoice(v, message, pos);
			} else {
				stopVoice();
			}
			return;
		}

		// 未下载或下载失败(2048)则下载
		if (message.getState() == 256
				|| message.getState() == 2048) {
			// The listener plays the voice once the download finishes, so one tap on an
			// undownloaded message both fetches and plays it. Any other state counts as still
			// downloading, and the tap is ignored apart from the log line.
			ImageDownloader.getInstance().downloadObject(message.getObjectState(),
					new VoiceDownloadListener(v, message, pos));
		} else {
			// 正在下载文件
			LogUtils.logInfo("\u6b63\u5728\u4e0b\u8f7d\u8bed\u97f3\u6587\u4ef6\u3002\u3002\u3002");
		}

	}

	private void playVoice(VoiceItemView v, SingleVoiceMessage message, int pos) {
		if (StringUtils.isBlank(message.getObjectPath())) {
			return;
		}
	}

	private void stopVoice() {
	}

	/**
	 * 下载语音url到本地
	 */
	private class VoiceDownloadListener implements ImageDownloader.LoadListener {
		/**
		 * Captured at click time so playback after the download targets the same row view and
		 * position.
		 */
		private VoiceItemView view;
		private SingleVoiceMessage message;
		private int position;

		public VoiceDownloadListener(VoiceItemView view, SingleVoiceMessage message, int pos) {
			this.view = view;
			this.message = message;
			this.position = pos;
		}

		@Override
		public void onLoaded(ObjectState o) {
		}

		@Override
		public void onFinished() {
			LogUtils.logInfo("\u4e0b\u8f7d\u8bed\u97f3\u6d88\u606f\u6210\u529f\u4e86 onSuccess");
			// The new state goes into memory and the database before playback is posted, so a
			// second tap sees 1024 and plays instead of downloading again.
			updateState(1024);

			// 播放语音
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					playVoice(view, message, position);
				}
			});

		}

		@Override
		public void onError() {
			LogUtils.logInfo("\u4e0b\u8f7d\u8bed\u97f3\u6d88\u606f\u5931\u8d25\u4e86");
			// Failure leaves state 2048, which the click handler treats as "download again" on the
			// next tap; the refresh lets the row redraw with the new state.
			updateState(2048);
			// 刷新
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}

		// 修改内存中和数据库中的状态
		private void updateState(int state) {
			// The in-memory state changes even when the database update fails, so the two can
			// differ until the message is reloaded.
			message.setState(state);
			// 修改数据库
			if (SingleMessageDao.getInstance().updateVoiceState(message.getFrom_uid(), message.getMsgid(), state)) {
				LogUtils.logInfo("\u6570\u636e\u5e93\u4fee\u6539\u8bed\u97f3\u6d88\u606f\u72b6\u6001\u6210\u529f");
			} else {
				LogUtils.logInfo("\u6570\u636e\u5e93\u4fee\u6539\u8bed\u97f3\u6d88\u606f\u72b6\u6001\u5931\u8d25");
			}
		}
	}

	/**
	 * 点击图片
	 */
	private void showPicture(SinglePictureMessage message, ChatPictureImageView pictureImageView) {
		// 如果图片下载了 查看大图
		if (message.isFromMe() || message.getState() == 1024) {
			// The viewer gets the object key plus both the full and thumbnail paths.
			PhotoViewUI_.IntentBuilder_ builder = PhotoViewUI_.intent(activity).objKey(message.getObjKey())
					.objectPath(message.getObjectPath()).thumbnailPath(message.getThumbnailPath());
			// 我自己发的大图
			if (message.isFromMe()) {
				// Only self-sent pictures pass their stored rotation, and they use mode 1;
				// received ones use mode 0.
				builder.rotation(message.getRotation()).mode(1).start();
			} else {
				builder.mode(0).start();
			}
		}

		// 下载失败则重新下载
		if (message.getState() == 2048) {
			// This check is separate from the viewer branch above, so a self-sent picture in state
			// 2048 both opens the viewer and starts a thumbnail download. The callback updates the
			// adapter and the given image view.
			ImageDownloader.getInstance().downloadThumbnail(message.getObjectState(),
					new PictureLoadCallback(adapter, message.getObjKey(), message, pictureImageView));
		}
	}

	/**
	 * 重发图片
	 */
	private void resendPicture(SinglePictureMessage message) {
		// Only state 8 can be resent. The state becomes 1 and the list is redrawn before sending,
		// so the row shows the new state at once; PictureStateUpdater reports later changes to the
		// adapter.
		if (message.getState() == 8) {
			message.setState(1);
			adapter.notifyDataSetChanged();
			MediaSender.getInstance().sendPicture(message.getObjectState(), new PictureStateUpdater(message, adapter));
		}
	}

	/**
	 * 发送礼物
	 */
	private void sendGift(SingleSendGiftMessage message) {
		new GiftSender(activity).send(message.getGiftId(), message.getNum());
	}

	/**
	 * 点击红包
	 */
	private void handleHongbao(SingleHongBaoMessage message) {
		// 找到发送者
		Friend friend = FriendDataManager.getInstance().findFriendByUid(message.getFrom_uid());
		String fromNickname;
		int sex;
		String faceImg;
		// Sex and face come from the chat partner, while the nickname comes from the sender
		// lookup. Example: partner unknown locally gives nickname = activity uid, sex 0, empty
		// face. Partner known but sender not gives nickname = the sender's raw uid.
		if (currentFriend == null) {
			fromNickname = activity.getUid();
			sex = 0;
			faceImg = "";
		} else {
			sex = currentFriend.sex;
			faceImg = currentFriend.faceImg;
			// 如果本地没有这个好友
			if (friend == null) {
				fromNickname = message.getFrom_uid();
			} else {
				fromNickname = friend.getDisplayName();
			}
		}

		if (message.isFromMe()) {// 自己发的
			if (message.getState() == 0) {
				// Own packet in state 0 opens the result screen as not grabbed. The sender's
				// details come from the logged-in user session rather than the friend lookup.
				// Long.valueOf throws if the sender uid is not numeric.
				GettingRedPacketsResultActivity_.intent(activity).grabbed(false).bId(message.getbId()).mode(1)
						.fromUid(Long.valueOf(message.getFrom_uid())).fromType(1).face(UserSession.getUserEntity().face)
						.content(message.getContent()).nickname(UserSession.getUserEntity().nickname)
						.sex(UserSession.getUserEntity().sex).start();
			} else {
				showHongbaoDetail(message, fromNickname, sex, faceImg);
			}
		} else {// 别人发的
			// For received packets, state 1 shows details. Otherwise type 1 is grabbed directly
			// and type 2 opens the command dialog only while the state is 0. Any other type does
			// nothing.
			if (message.getState() == 1) {
				showHongbaoDetail(message, fromNickname, sex, faceImg);
			} else {
				if (message.getType() == 1) {
					LogUtils.logInfo("\u62a2\u7ea2\u5305!!");
					ApiRequests.grabRedPacket(message.getbId(), message.getCommand(),
							new RequestCallback<GettingRedPacket>() {
								@Override
								public void onSuccess(GettingRedPacket result) {
									// Code 1 needs no local action here; every other code shows
									// the server's message.
									switch (result.code) {
									case 1: {
										break;
									}
									default:
										ToastUtil.showToast(result.getMsg());
										break;
									}
								}

								@Override
								public void onFailure(Exception e) {
									ToastUtil.showConnectError();
								}
							});
				} else if (message.getType() == 2) {
					LogUtils.logInfo("\u53e3\u4ee4\u7ea2\u5305~\uff0c\u5f39\u51fa\u53e3\u4ee4\u7a97\u53e3");
					if (message.getState() == 0) {
						RedPacketCommandPresenter.getInstance().showCommandDialog(message);
					}
				}
			}
		}
	}

	// 红包详情
	private void showHongbaoDetail(final SingleHongBaoMessage info, final String fromNickname, final int sex,
			final String faceImg) {
		ApiRequests.getRedPacketDetail(info.getbId(), new RequestCallback<GetHongbaoDetailResult>() {
			@Override
			public void onSuccess(GetHongbaoDetailResult result) {
				// A failed response still arrives in onSuccess, so the HTTP success flag decides
				// between opening the detail screen and toasting the server detail.
				if (result.httpRequestSuccess()) {
					HongbaoDetailActivity_.intent(activity)
							.detailInfo(result.toRoomRedPacketDetailInfo(info.isFromMe(), fromNickname,
									activity.getUid(), faceImg, info.getType(), sex, info.getMsg_time()))
							.start();
				} else {
					result.toastDetail();
				}
			}

			@Override
			public void onFailure(Exception e) {
				ToastUtil.showConnectError();
			}

			@Override
			public FragmentActivity getDialogContext() {
				return activity;
			}
		});
	}

	/**
	 * 复制文本
	 */
	private void copyText(SingleTextMessage message) {
		DeviceUtils.copyToClipboard(YzApplication.appContext, message.getContent());
		ToastUtil.showToast("\u6d88\u606f\u5df2\u590d\u5236");
	}

	/**
	 * 查看对方空间
	 */
	private void openZone(SingleReceivePraiseMessage message) {
		OtherZonePageFragmentActivity_.intent(activity).uid(message.getFrom_uid()).mode(1).start();
	}

	private void handleInvite(SingleInviteToRoomMessage message) {
		// 申请加入寨吧
		if (message.getMsg_type() == 8) {
			// Only message type 8 triggers the join request. The room activity is finished
			// whatever the type, before the asynchronous join result returns.
			ApiRequests.applyJoinBar(message.getBarId(), joinBarCallback);
		}
		BaseActivity.finishRoomActivity();
	}

	/**
	 * Shared by every invite click; it holds no per-message state, so one instance serves all
	 * requests.
	 */
	private RequestCallback<ApplyJoinBarBean> joinBarCallback = new RequestCallback<ApplyJoinBarBean>() {
		@Override
		public void onSuccess(ApplyJoinBarBean result) {
			handleJoinResult(result);
		}

		public void handleJoinResult(ApplyJoinBarBean result) {
			if (result.httpRequestSuccess()) {
				ToastUtil.showToast("\u52a0\u5165\u5be8\u5427\u6210\u529f");
			} else {
				result.toastDetail();
			}
		}

		@Override
		public void onFailure(Exception e) {
			ToastUtil.showToast("\u7533\u8bf7\u52a0\u5165\u623f\u5931\u8d25");
		}
	};

	private void acceptFriendRequest(SingleRequestAddFriendMessage message, ChatRequestAddFriendView view) {
		// A request sent by the current user is refused locally with a toast, and no request is
		// made.
		if (message.isFromMe()) {
			ToastUtil.showToast("\u4e0d\u80fd\u6dfb\u52a0\u81ea\u5df1\u4e3a\u597d\u53cb");
			return;
		}
		// Progress starts before the request; both the success and failure handlers of
		// AddFriendCallback hide it again.
		view.showProgress();
		// The fixed "4" matches the setId given to the saved friend in the success handler.
		ApiRequests.handleFriendApply(message.getFrom_uid(), "1", "", "4", new AddFriendCallback(message, view));
	}

	private void shareLive(SinglePrivateLiveMessage message, LiveNoticeView v) {
		if (message.isFromMe()) {// 我分享的直播不用处理
			return;
		}

		Bitmap bitmapHead = null;
		// The avatar currently shown in the card is reused as the room's head image, scaled to
		// 100x100. It stays null when the view has no drawable or the conversion returns null.
		if (v.getHeadView().getDrawable() != null) {
			bitmapHead = BitmapUtils.drawableToBitmapAuto(v.getHeadView().getDrawable());
		}
		if (bitmapHead != null) {
			bitmapHead = BitmapUtils.scaleBitmap(bitmapHead, 100, 100);
		}
		// The room id is stored as a string and parsed here; a non-numeric value throws
		// NumberFormatException.
		LiveNavigator.enterRoomWithCallback(Integer.parseInt(message.getRoomId()),
				message.getNickname(), message.getTitle(), bitmapHead,
				activity, null, 1, message.getRoomKey(), null);
	}

	private void showRetryDialog(final SinglePictureMessage message) {
		confirmDialog = new ConfirmDialog(activity);
		confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

			@Override
			public void onConfirm() {
				// Both buttons dismiss through the field, which at that moment holds the dialog
				// that was just shown.
				confirmDialog.dismiss();
				resendPicture(message);
			}

			@Override
			public void onCancel() {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	// 添加好友回调接口
	private class AddFriendCallback extends MainThreadCallback<BaseResponse> {
		private SingleRequestAddFriendMessage message;
		private ChatRequestAddFriendView view;

		public AddFriendCallback(SingleRequestAddFriendMessage message, ChatRequestAddFriendView view) {
			this.message = message;
			this.view = view;
		}

		@Override
		public void onSuccessMain(BaseResponse result) {
			// Runs before the result is checked, so the progress indicator clears on every
			// response.
			view.hideProgress();

			// 根据uid找到这条申请
			FriendApplication app = FriendApplicationDao.getInstance().getApplicationByUid(message.getFrom_uid());
			// 如果接受成功
			if (result.httpRequestSuccess()) {
				// 保存到朋友表
				if (app != null && app.friend != null) {
					Friend friend = app.friend;
					// Marks the friend with the same "4" that was sent in the request before it is
					// saved locally.
					friend.setId = "4";
					// 保存朋友
					FriendDataManager.getInstance().addFriend(friend);

					// 写入申请表
					markAccepted(app);
				} else {// 没拿到申请则按失败处理
					LogUtils.logDebug("Friend is null, Please fix me!");
					// A successful response without a stored application or friend is passed to
					// the failure path instead of being saved.
					onFailure(new RuntimeException("Friend is null, Please fix me!"));
				}
			} else if (result.code == -5002) {
				result.toastDetail();
				markAccepted(app);
			} else if (result.code == -5003) {
				result.toastDetail();
				markRejected(app);
			} else {
				result.toastDetail();
			}
		}

		@Override
		public void onFailureMain() {
			view.hideProgress();
			ToastUtil.showToast("\u63a5\u6536\u6dfb\u52a0\u597d\u53cb\u5931\u8d25");
		}

		// 修改状态
		private void markAccepted(FriendApplication message) {
			// Both markers ignore a null application, so the -5002 and -5003 branches do nothing
			// locally when no record was found.
			if (message == null) {
				return;
			}
			// Marks the application read and accepted, then hands it to the application manager.
			message.readState = 1;
			message.accessState = 1;
			FriendApplicationManager.getInstance().acceptApplication(message);
		}

		private void markRejected(FriendApplication message) {
			if (message == null) {
				return;
			}
			message.readState = 1;
			// Same as markAccepted except that accessState is 0; the record is stored through the
			// same manager method.
			message.accessState = 0;
			FriendApplicationManager.getInstance().acceptApplication(message);
		}
	}

}
