/*
 * Expandable list adapter for friends sorted into sets. Each group row shows the set name and its
 * friend count. Each child row shows a friend's face, name, sex and age, plus swipe buttons and an
 * action layout whose children move the friend to another set. All clicks go through onClick,
 * which picks the action by view id and reads the friend or child id from the tag set in
 * bindChildSwipe. A move finds the source set in groupMap and the target among groups, then sends
 * a server request. On success the friend is moved in FriendDataManager, the focus is reset and
 * the move listener is told.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.entity.netbean.ChangeGroupResponseBean;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.entity.yzcontacts.SetFriend;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.CommonDecoratorView;
import com.android.ohzb.ui.view.StickyExpandableListView;
import com.android.ohzb.util.FriendDataManager;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;

public class FriendSetAdapter extends FriendListAdapter<SetFriend> implements View.OnClickListener {

	private OnMoveListener moveListener;

	public FriendSetAdapter(Context context, StickyExpandableListView listView) {
		super(context, listView);
	}

	@Override
	protected void bindGroup(GroupViewHolder holder, SetFriend item, boolean isExpanded, int groupPosition) {
		holder.titleView.setText(item.setBean.setName);
		// The decorator is set GONE whether the group is expanded or collapsed.
		hideDecorator(holder.restView, item, isExpanded);

		// Passes "#" and the set's friend count as the two texts of the count view.
		holder.countView.setTexts("#", String.valueOf(item.friends.size()));
	}

	private void hideDecorator(CommonDecoratorView decorator, SetFriend item, boolean isExpanded) {
		if (!isExpanded) {
			decorator.setVisibility(View.GONE);
		} else {
			decorator.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindChild(ChildViewHolder holder, Friend item) {
		LegacyImageLoader.loadThumbnail(holder.faceView, UiUtils.getThumbnailUrl(item.faceImg), item.sex);
		holder.titleView.setText(item.getDisplayName());
		holder.sexView.setSexDrawable(item.sex);
		holder.sexView.setAgeAndConstellation(String.valueOf(item.age), "");
		holder.leftView.setVisibility(View.VISIBLE);
		holder.gradeView.setVisibility(View.GONE);
		String groupId = item.setId;
		// Every action button is unselected on bind, so a recycled row does not keep another
		// friend's selection.
		for (int i = 0; i < holder.actionLayout.getChildCount(); i++) {
			holder.actionLayout.getChildAt(i).setSelected(false);
		}
	}

	@Override
	protected void bindGroupSwipe(GroupViewHolder holder, int groupPosition) {

	}

	@Override
	protected void bindChildSwipe(ChildViewHolder holder, int groupPosition, int childPosition) {
		// The tags carry what onClick needs: the left swipe button and each action button hold the
		// Friend, and the right swipe button holds the child id as a Long.
		holder.swipeLeftButton.setTag(getFriend(groupPosition, childPosition));
		holder.swipeLeftButton.setOnClickListener(this);
		holder.swipeRightButton.setTag(getChildId(groupPosition, childPosition));
		holder.swipeRightButton.setOnClickListener(this);

		holder.leftView.setVisibility(View.VISIBLE);
		for (int i = 0; i < holder.actionLayout.getChildCount(); i++) {
			View child = holder.actionLayout.getChildAt(i);
			child.setTag(getFriend(groupPosition, childPosition));
			child.setOnClickListener(this);
		}
	}

	@Override
	protected void registerItem(SetFriend group) {
		// Groups are keyed by set id, so moveFriend can find a friend's current set from
		// friend.setId.
		groupMap.put(group.setBean.setId, group);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Each action button id maps to a target set id string from "1" to "4".
			case R.id.it_familiar_close:
				moveFriend((Friend) v.getTag(), "1");
				break;
			case R.id.it_familiar_friends:
				moveFriend((Friend) v.getTag(), "2");
				break;
			case R.id.it_familiar_acquaintance:
				moveFriend((Friend) v.getTag(), "3");
				break;
			case R.id.it_familiar_familiar:
				moveFriend((Friend) v.getTag(), "4");
				break;
			case R.id.bt_child_swipe_left: {
				Friend friend = (Friend) v.getTag();
				if (remarkListener != null) {
					// The remark name is offered when it is not blank, otherwise the nickname.
					String title = StringUtils.isNotBlank(friend.remarkName) ? friend.remarkName : friend.nickName;
					remarkListener.onRemarkRequested(title, friend.uid);
				}
				break;
			}
			case R.id.bt_child_swipe_right:
				// Closes the header swipe view first, then focuses the tapped child by the Long id
				// stored in the tag.
				listView.closeRightViewHeader();
				setFocusedId((Long) v.getTag());
				break;
		}
	}

	private void moveFriend(Friend friend, String targetSetId) {
		// Moving into the set the friend is already in does nothing and sends no request.
		if (friend.setId.equals(targetSetId)) {
			return;
		}

		SetFriend sourceSet = groupMap.get(friend.setId);
		// If no group has the target id, the loop ends without sending a request.
		for (SetFriend targetSet : groups) {
			if (targetSet.setBean.setId.equals(targetSetId)) {
				// Each move gets its own callback, so every reply uses the data of its own move.
				MoveFriendCallback moveCallback = new MoveFriendCallback();
				moveCallback.setSourceSet(sourceSet);
				moveCallback.setTargetSet(targetSet);
				moveCallback.setFriend(friend);
				ApiRequests.changeFriendGroup(context, friend.uid, targetSet.setBean.setId, moveCallback);
				break;
			}
		}
	}

	public void setOnMoveListener(OnMoveListener moveListener) {
		this.moveListener = moveListener;
	}

	public interface OnMoveListener {
		void onMoveFinished();
	}

	private class MoveFriendCallback extends MainThreadCallback<ChangeGroupResponseBean> {

		private SetFriend sourceSet;
		private SetFriend targetSet;
		private Friend friend;

		public void setSourceSet(SetFriend sourceSet) {
			this.sourceSet = sourceSet;
		}

		public void setTargetSet(SetFriend targetSet) {
			this.targetSet = targetSet;
		}

		public void setFriend(Friend friend) {
			this.friend = friend;
		}

		@Override
		public void onSuccessMain(ChangeGroupResponseBean responseBean) {
			// Only code 1 updates the local friend data. Any other code shows the server's message
			// through toastDetail and leaves the list unchanged.
			if (responseBean.code == 1) {
				FriendDataManager.getInstance()
										.changeFriendSet(friend, targetSet.setBean.setId);
				setFocusedId(-1L);
				if (moveListener != null) {
					moveListener.onMoveFinished();
				}
			} else {
				responseBean.toastDetail(context);
			}
		}

		@Override
		public void onFailureMain() {
			ToastUtil.showToast(context, R.string.connect_error);
		}
	}
}
