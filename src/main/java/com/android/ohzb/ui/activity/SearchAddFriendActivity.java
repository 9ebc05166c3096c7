/*
 * Hosts a friend search view that is built in code rather than from a layout resource. It wires
 * the view's finish clicks to closing the screen and its search requests to
 * ApiRequests.searchAddFriends.
 */
package com.android.ohzb.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.ui.view.SearchAddFriendView;

public class SearchAddFriendActivity extends BaseActivity {

    public static final int SEARCH_FRIEND_RESULT_CODE = 1002;

    private SearchAddFriendView addFriendView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must exist before initEnter and initLoadData attach their listeners to it.
        this.initView();
        this.initEnter();
        this.initLoadData();
    }

    private void initView() {
        addFriendView = new SearchAddFriendView(context);
        setContentView(addFriendView);
    }

    private void initEnter() {
        addFriendView.setOnFinishClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.btn_cancel_search:
                        finish();
                        break;
                    case R.id.yztv_add_friend_hint:
                        // A tag of 1 reports SEARCH_FRIEND_RESULT_CODE and closes the screen; any
                        // other tag leaves it open.
                        int resultCode = (int)v.getTag();
                        if(resultCode == 1){
                            setResult(SEARCH_FRIEND_RESULT_CODE);
                            finish();
                        }
                    default:break;
                }
            }
        });
    }

    private void initLoadData() {
        addFriendView.setGoSearchAddFriend(new SearchAddFriendView.SearchRequester() {
            @Override
            public void search(String keyWord, int page, int size, RequestCallback callBack) {
                // The view's page value is shifted up by one for the request, so a page of 0 asks
                // for page 1.
                ApiRequests.searchAddFriends(keyWord,page + 1,size,callBack);
            }
        });
    }
}
