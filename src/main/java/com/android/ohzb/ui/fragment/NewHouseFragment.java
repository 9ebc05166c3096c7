/*
 * Home-page section that requests category 1 houses, 50 per page, for the current city code or
 * zero.
 */
package com.android.ohzb.ui.fragment;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.util.LogUtils;

/**
 * <pre>
 *     desc   : 首页 最新栏目
 * </pre>
 */


public class NewHouseFragment extends HomePageGridViewLayoutBaseFragment {


	@Override
	public void refreshHouses() { // 刷新
		ApiRequests.getHomePageHouses(autoRefresh, getCityCodeOrZero(), 1, 50,
				1, dataKey, refreshCallback);
	}

	@Override
	public void loadMore() {
		LogUtils.logError("最新");
		// Refresh always restarts at page 1, while load-more asks for pageIndex + 1 with the
		// autoRefresh flag inverted.
		ApiRequests.getHomePageHouses(!autoRefresh, getCityCodeOrZero(), pageIndex + 1, 50,
				1,
				dataKey, loadMoreCallback);
	}

	@Override
	public void onResume() {
		super.onResume();
		gridView.requestLayout();
	}

}
