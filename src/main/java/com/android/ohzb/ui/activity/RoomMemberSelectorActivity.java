/*
 * Lets the user pick members of the room named by zhaiId from a paged list and hands the checked
 * ones back to the caller. initView loads page 1 and asks for the next page each time the last row
 * becomes visible. getData blocks requests that overlap or go past the last page. callBack appends
 * each page to mZhaiMemberList, filters it and refreshes the adapter that shares that list. Title
 * bar item 3 puts every checked member into the launching intent and finishes with
 * RESULT_CODE_SUCCESS.
 */
package com.android.ohzb.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.netbean.GetZhaiMembers;
import com.android.ohzb.entity.netbean.GetZhaiMembers.ZhaiMember;
import com.android.ohzb.ui.adapter.ZhaiMemberAdapter;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_online_member_selector)
public class RoomMemberSelectorActivity extends BaseActivity {

	/**
	 * 结果参数
	 */
	public static int RESULT_CODE_SUCCESS = 0x64;
	/**
	 * Key under which titleBarClick stores the checked members as a parcelable list, so the caller
	 * reads them back with the same key.
	 */
	public static String EXTRA_RESULT = "extra_result";

	@Extra
	public String zhaiId;
	@Extra
	public String title;
	/**
	 * Passed to the adapter, and a value of 1 also makes filterData run; it stays 0 if the extra
	 * is absent.
	 */
	@Extra
	public int select_count_limit;

	@ViewById
	protected YZTitleBar yzTitleBar;
	@ViewById
	protected PullToRefreshListView listview;

	/**
	 * Once true, getData ignores every later call, so no more pages are fetched for the life of
	 * the activity.
	 */
	private boolean isLastPage;
	/**
	 * 列表分页
	 */
	private int page;

	/**
	 * Set before each request and cleared in onFinish, so repeated last-item events while a page
	 * is loading do not send duplicate requests.
	 */
	private boolean isGettingData;

	/**
	 * 房间成员列表
	 */
	private ArrayList<ZhaiMember> mZhaiMemberList = new ArrayList<ZhaiMember>();

	private ZhaiMemberAdapter adapter;

	@AfterViews
	protected void initView() {
		// Pull gestures are off; paging relies only on the last-item listener set below.
		listview.setMode(PullToRefreshBase.Mode.DISABLED);
		UiUtils.setupDivider(listview.getRefreshableView());
		((TextView) yzTitleBar.getTitleView()).setText(title);

		page  = 1;
		getData(page);
		
		listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				getData(page);
			}
		});
	}

	@Override
	public void titleBarClick(int id) {
		switch (id) {
		case 3:

			// The launching intent is reused, so its original extras travel back together with the
			// result.
			Intent intent = getIntent();
			ArrayList<ZhaiMember> result = new ArrayList<ZhaiMember>();
			for (ZhaiMember mZhaiMember : mZhaiMemberList) {
				if (mZhaiMember.isCheck)
					result.add(mZhaiMember);
			}
			LogUtils.logInfo("Eden--isChecked-count: "+result.size());

			intent.putParcelableArrayListExtra(EXTRA_RESULT, result);
			setResult(RESULT_CODE_SUCCESS, intent);
			finish();

			break;

		default:
			break;
		}

	}

	/**
	 * Field initializers run before onCreate, so this callback already exists when initView first
	 * calls getData.
	 */
	private RequestCallback<GetZhaiMembers> callBack = new MainThreadCallback<GetZhaiMembers>() {

		@Override
		public void onSuccessMain(GetZhaiMembers mGetZhaiMembers) {
			if (mGetZhaiMembers.httpRequestSuccess()) {
				
				// An empty page leaves page and isLastPage unchanged, so the next last-item event
				// asks for the same page again.
				if (mGetZhaiMembers.result == null || mGetZhaiMembers.result.isEmpty()) {
					ToastUtil.showToast("\u6570\u636e\u4e3a\u7a7a");
					return;
				}

				// Example with totalpage 3: pages 1 and 2 each advance page by one; after page 3
				// arrives, page stays 3 and isLastPage stops further paging.
				if (page >= mGetZhaiMembers.totalpage){
					isLastPage = true;
				}else{
					page++;
				}
				
				if (mGetZhaiMembers.result != null && !mGetZhaiMembers.result.isEmpty()) {
					mZhaiMemberList.addAll(mGetZhaiMembers.result);
					filterData();
				}
				
				// The adapter holds mZhaiMemberList itself, so later pages need only a change
				// notification and no new adapter.
				if (adapter == null) {
					adapter = new ZhaiMemberAdapter(context, mZhaiMemberList,select_count_limit);
					listview.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			} else {
				mGetZhaiMembers.toastDetail();
			}

		}

		@Override
		public void onFailureMain() {
			ToastUtil.showConnectError();
		}

		@Override
		public void onFinish() {
			isGettingData = false;
		}
	};

	private void getData(int pageNumber) {
		if (isGettingData || isLastPage)
			return;
		isGettingData = true;

		ApiRequests.getCampMembers(zhaiId, pageNumber, callBack);
	}

	
	/**
	 * 若是单选且为站长设则过滤掉
	 */
	private void filterData(){
		if(select_count_limit == 1){
			for (int i = 0; i < mZhaiMemberList.size(); i++) {
				ZhaiMember mZhaiMember = mZhaiMemberList.get(i);
				if(mZhaiMember != null && (mZhaiMember.campPost == 1 || mZhaiMember.campPost == 2 || mZhaiMember.campPost == 3)){
					mZhaiMemberList.remove(i);
					// Steps back after a removal so the element that slid into slot i is also
					// checked. With two matching entries, both are removed in one pass.
					i--;
				}
			}
		}
	}
}
