/*
 * Keeps per-room view state for a live room screen: whether the recommended anchor is live,
 * whether family members loaded, and which half of a show/hide animation cycle has just ended.
 * bindAnchorCard and loadFamilyMembers hide their views, request data for the room, and show the
 * views only on a code-1 response that carries data. Failures leave the views hidden. reset clears
 * all three flags.
 */
package com.android.ohzb.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.entity.im.room.EnterRoomResult;
import com.android.ohzb.entity.room.RoomFamilyMemberEntity;
import com.android.ohzb.entity.room.RoomRecommendAnchorEntity;
import com.android.ohzb.ui.adapter.FamilyListAdapter;
import com.android.ohzb.ui.view.FamilyMemberView;
import com.android.ohzb.util.ListUtils;
import com.android.ohzb.util.LogUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 主播卡片辅助类
 *
 */
public class RoomViewHelper {

	private boolean anchorLive;
	private boolean familyLoaded;
	private boolean animationToggle;

	public static RoomViewHelper create() {
		return new RoomViewHelper();
	}

	public void bindAnchorCard(final FamilyMemberView view,
			final EnterRoomResult result) {

		view.setVisibility(View.INVISIBLE);

		// Cleared before the request, so isAnchorLive reads false until a response shows the
		// anchor live. A non-live anchor's data is still bound, but its card stays invisible.
		anchorLive = false;

		ApiRequests.getRecommendAnchors(result.roomId,
				new MainThreadCallback<RoomRecommendAnchorEntity>() {

					@Override
					public void onSuccessMain(RoomRecommendAnchorEntity obj) {
						if (obj.getCode() == 1 && obj.user != null) {
							view.bindData(obj.user, true, result);
							if (obj.user.live == 1) {
								view.setVisibility(View.VISIBLE);
								anchorLive = true;
							} else {
								anchorLive = false;
							}
						}
					}

					@Override
					public void onFailureMain() {
					}
				});
	}

	public void loadFamilyMembers(final boolean showCard, final View clickView,
			final FamilyListAdapter adapter, final RecyclerView recyclerView,
			final EnterRoomResult result) {
		// A null result does nothing. clickView is hidden only when showCard is set, and shown
		// again only when a non-empty member list arrives.
		if (result != null) {
			if (showCard) {
				clickView.setVisibility(View.INVISIBLE);
			}
			ApiRequests.getRoomFamilyMembers(
					result.roomId,
					new MainThreadCallback<RoomFamilyMemberEntity>() {

						@Override
						public void onSuccessMain(
								RoomFamilyMemberEntity obj) {
							if (obj.getCode() == 1
									&& ListUtils.isNotEmpty(obj.list)) {

								familyLoaded = true;

								if (showCard) {
									clickView.setVisibility(View.VISIBLE);
								}

								adapter.setMembers(obj.list, result);
							}
						}

						@Override
						public void onFailureMain() {
						}
					});
		}
	}

	/**
	 * 创建显示/隐藏交替切换的动画监听器
	 */
	public Animator.AnimatorListener createAnimatorListener(
			final RoomAnimationCallback callback) {
		return new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animator) {
				if (callback != null) {
					callback.onAnimationStart2();
				}
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Each end flips animationToggle: the first end reports shown and sets it true,
				// and the next reports hidden and sets it false. Every listener this helper
				// creates shares that one flag.
				if (animationToggle) {
					animationToggle = false;
					if (callback != null) {
						callback.onAnimationHidden();
					}
					LogUtils.logError("动画播放结束" + animationToggle);
				} else {
					animationToggle = true;
					if (callback != null) {
						callback.onAnimationShown();
					}
					LogUtils.logError("动画播放结束" + animationToggle);
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}
		};
	}

	/**
	 * Hit test in screen coordinates using the measured size, with inclusive edges. For example, a
	 * 100x50 view at (10,20) accepts x from 10 to 110 and y from 20 to 70.
	 */
	public boolean isPointInView(View view, int x, int y) {
		int[] screenLocation = new int[2];
		view.getLocationOnScreen(screenLocation);
		int left = screenLocation[0];
		int top = screenLocation[1];
		int right = left + view.getMeasuredWidth();
		int bottom = top + view.getMeasuredHeight();
		if (y >= top && y <= bottom && x >= left && x <= right) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isAnchorLive() {
		return anchorLive;
	}

	public boolean getAnimationToggle() {
		return this.animationToggle;
	}

	public boolean isFamilyLoaded() {
		return familyLoaded;
	}

	public void setAnchorLive(boolean live) {
		this.anchorLive = live;
	}

	/**
	 * Null or stopped animators are ignored.
	 */
	public void cancelAnimator(ObjectAnimator animator) {
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
	}

	public void reset() {
		this.anchorLive = false;
		this.animationToggle = false;
		this.familyLoaded = false;
	}

	public interface RoomAnimationCallback {

		void onAnimationStart2();

		void onAnimationShown();

		void onAnimationHidden();
	}
}
