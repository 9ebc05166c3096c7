/*
 * Home-page section for category 4, 50 houses per page; unlike NewHouseFragment, it builds a new
 * callback for every request.
 */
package com.android.ohzb.ui.fragment;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.util.LogUtils;

/**
 * <pre>
 *     desc   : 首页 夜场栏目
 * </pre>
 */

public class NightShowFragment extends HomePageHotBaseFragment {


	@Override
	public void refreshHouses() {
		ApiRequests.getHomePageHouses(autoRefresh, getCityCodeOrZero(), 1, 50,
				4, dataKey, new HouseListCallback());
	}

	@Override
	public void loadMore() {
		LogUtils.logError("夜场");
		// Load-more requests page pageIndex + 1 and is answered through HouseRefreshCallback.
		ApiRequests.getHomePageHouses(!autoRefresh, getCityCodeOrZero(), pageIndex + 1, 50,
				4,
				dataKey, new HouseRefreshCallback());
	}


}
