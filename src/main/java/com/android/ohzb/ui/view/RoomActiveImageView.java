/*
 * Fetches room-activity data, shows its icon, opens its url in a web page on click, and requests
 * again after the returned countdown in seconds. All instances share the static countdown and the
 * static main-looper handler, while each keeps its own refresh runnable. The detached flag, set by
 * the attach and detach callbacks, stops rescheduling once the view leaves the window, and
 * detaching also cancels any pending refresh.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.entity.room.RoomActiveEntity;
import com.android.ohzb.helper.ImageLoaderHelper;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.UiUtils;

public class RoomActiveImageView extends YzImageView implements View.OnClickListener {

	public static int countdown;
	public String						url;
	private boolean						detached;

	public RoomActiveImageView(Context context) {
		super(context);

		init();
	}

	public RoomActiveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
		setActualImageScaleType(6);
		setOnClickListener(this);
	}

	public void requestData() {
		ApiRequests.getRoomActive(new MainThreadCallback<RoomActiveEntity>() {

			@Override
			public void onSuccessMain(RoomActiveEntity bean) {

				if (bean.httpRequestHasData()) {

					countdown = bean.countdown;
					url = bean.url;

					setVisibility(View.VISIBLE);
					loadIcon(bean.icon);

					// Cancelling first keeps at most one refresh pending per view. A countdown of
					// -1 stops refreshing, 30 reschedules after 30000 ms, and 0 posts an immediate
					// request.
					cancelRefresh();
					// countdown为-1时不再定时刷新
					if(countdown == -1){
						
					}else if(!detached){
						getHandler().postDelayed(refreshRunnable, countdown * 1000);
					}

				} else {
					setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailureMain() {
				setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * The handler is created lazily and shared; removeCallbacks matches only this view's runnable,
	 * so cancelling does not affect other instances.
	 */
	private static Handler mainHandler;

	@Override
	public Handler getHandler(){
		if(mainHandler == null){
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	private Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			requestData();
		}
	};
	
	public void cancelRefresh(){
		// 先取消定时刷新
		getHandler().removeCallbacks(refreshRunnable);
	}

	public void loadIcon(String url) {
		ImageLoaderHelper.loadImageWithCache(this, UiUtils.addHostToUrl(url), -1, true);
	}

	@Override
	public void onClick(View v) {
		// A blank url makes the click do nothing; otherwise the host is added before the page
		// opens.
		if (StringUtils.isNotBlank(url)) {
			WebViewActivity_.intent(getContext()).url(UiUtils.addHostToUrl(url))
					.pageType(8).start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		detached = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		detached = true;
		cancelRefresh();
	}
	
	/**
	 * A request already in flight can still make the view visible again when it succeeds.
	 */
	public void hide(){
		setImageResource(0);
		setVisibility(View.GONE);
		
		cancelRefresh();
	}
}
