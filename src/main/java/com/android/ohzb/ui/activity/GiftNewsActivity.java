/*
 * Lists gift records one page at a time from ApiRequests.getGiftRecords, in a pull list whose pull
 * gestures are turned off. Reaching the last visible item asks for the next page. nextPage,
 * totalPage and loading together gate loadPage, so only one request runs at a time and no page
 * past the server's total is requested. Rows show the giver's face, level-coloured name, gift
 * text, time and room, and tapping one opens that giver's zone page. Opening the screen also
 * clears the gift-news unread count.
 */
package com.android.ohzb.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.GiftNewsBean;
import com.android.ohzb.entity.yzcontacts.RecentChat;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.adapter.GenericListAdapter;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.RecentChatManager;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物动态（会话类型18）：收到的礼物记录（/gift/giftrecord.html），滚到底加载下一页；点一条看送礼人的主页
 */
@EActivity(R.layout.activity_gift_news)
public class GiftNewsActivity extends BaseActivity {

    /**
     * Rows asked for per request.
     */
    private static final int PAGE_SIZE = 20;

    @ViewById(R.id.list_view)
    PullToRefreshListView pullList;

    @ViewById(R.id.tv_empty)
    TextView emptyView;

    private List<GiftNewsBean.ListEntity> gifts = new ArrayList<>();
    private GiftNewsAdapter adapter;
    /**
     * 下一次要请求的页，从1开始
     */
    private int nextPage = 1;
    /**
     * Starts at 1 so the first loadPage passes its guard; each successful response overwrites it
     * with the server's page count.
     */
    private int totalPage = 1;
    /**
     * Set just before a request starts and cleared only in onFinishMain, so scroll events during a
     * request are dropped.
     */
    private boolean loading;

    @AfterViews
    void initViews() {
        adapter = new GiftNewsAdapter();
        adapter.setItems(gifts);
        pullList.setAdapter(adapter);
        pullList.setEmptyView(emptyView);
        // Pull gestures are off; paging happens only through the last-item listener below.
        pullList.setMode(PullToRefreshBase.Mode.DISABLED);
        pullList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadPage();
            }
        });
        pullList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A list view's positions count any header rows, so the item is read through the
                // adapter view rather than by indexing gifts. The instanceof check skips anything
                // that is not a gift entry.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof GiftNewsBean.ListEntity) {
                    GiftNewsBean.ListEntity gift = (GiftNewsBean.ListEntity) item;
                    OtherZonePageFragmentActivity_.intent(GiftNewsActivity.this).uid(gift.uid + "").sex(gift.sex).start();
                }
            }
        });
        // Opening this screen counts as reading the gift-news conversation.
        RecentChatManager.getInstance().clearUnread(RecentChat.GIFT_NEWS, null);
        loadPage();
    }

    private void loadPage() {
        // Example: after page 3 with totalPage 3, nextPage is 4 and 4 > 3 stops further calls. If
        // the server reports 0 pages, the second call already stops.
        if (loading || nextPage > totalPage) {
            return;
        }
        loading = true;
        ApiRequests.getGiftRecords(nextPage, PAGE_SIZE, new MainThreadCallback<GiftNewsBean>() {
            @Override
            public void onSuccessMain(GiftNewsBean result) {
                if (result.httpRequestSuccess()) {
                    if (result.list != null) {
                        gifts.addAll(result.list);
                    }
                    totalPage = result.totalPage;
                    // nextPage only advances on success, so a failed page is requested again on
                    // the next scroll to the end. Error toasts are shown on failure.
                    nextPage++;
                    adapter.notifyDataSetChanged();
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }

            @Override
            public void onFinishMain() {
                loading = false;
            }
        });
    }

    private class GiftNewsAdapter extends GenericListAdapter<GiftNewsBean.ListEntity> {

        GiftNewsAdapter() {
            super(GiftNewsActivity.this, R.layout.view_gift_news_item);
        }

        @Override
        protected void bindView(ViewHolder holder, GiftNewsBean.ListEntity gift, int position) {
            YzImageView faceView = holder.findView(R.id.yiv_face);
            TextView nameView = holder.findView(R.id.tv_title);
            TextView contentView = holder.findView(R.id.tv_content);
            TextView timeView = holder.findView(R.id.tv_time);
            TextView roomView = holder.findView(R.id.tv_room_name);
            // Avatars are decoded at 44 dp converted to pixels for this screen.
            int faceSize = DensityUtils.dpToPx(GiftNewsActivity.this, 44);
            LegacyImageLoader.loadImage(UiUtils.addHostToUrl(gift.face), faceView, faceSize, faceSize);
            nameView.setText(StringUtils.blankToEmpty(gift.nickname));
            // The name colour comes from the giver's level.
            nameView.setTextColor(getColor2(LevelResources.getLevelColor(gift.level, true)));
            contentView.setText(gift.getSubTitleText());
            timeView.setText(StringUtils.blankToEmpty(gift.sendTime));
            roomView.setText(StringUtils.blankToEmpty(gift.roomName));
        }
    }
}
