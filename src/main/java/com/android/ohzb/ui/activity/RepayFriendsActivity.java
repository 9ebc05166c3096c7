/*
 * Lists the people who sent the user gifts, one row per sender. Gift records are fetched 50 at a
 * time each time the last row comes into view. Each page is folded into latestBySender (the first
 * record per uid) and giftCounts (summed gift numbers), and senders is rebuilt from the map for
 * the adapter. The loading flag and the nextPage/totalPage pair allow only one request at a time
 * and none past the last page. Tapping a row opens a profile dialog that leads to a private chat
 * or the sender's zone page.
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
import com.android.ohzb.ui.view.CustomDialog;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.DialogUtils;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 感谢寨友（会话类型17）：给自己送过礼物的人，按送礼记录（/gift/giftrecord.html）每人一行，最近送过的在前；
 * 点一行弹出对方资料，可去私聊道谢或看主页
 */
@EActivity(R.layout.activity_repay_friends)
public class RepayFriendsActivity extends BaseActivity {

    /**
     * This is the number of gift records per request, not rows: one sender can own several
     * records, so a page can add fewer than 50 rows.
     */
    private static final int PAGE_SIZE = 50;

    @ViewById(R.id.list_view)
    PullToRefreshListView pullList;

    @ViewById(R.id.tv_empty)
    TextView emptyView;

    /**
     * 每个送礼人最近的一条记录，按uid合并
     */
    private Map<Integer, GiftNewsBean.ListEntity> latestBySender = new LinkedHashMap<>();
    /**
     * 每个送礼人送出的礼物总数
     */
    private Map<Integer, Integer> giftCounts = new LinkedHashMap<>();
    /**
     * The adapter is given this list once in initViews, and the list is refilled in place, so
     * notifyDataSetChanged picks up the new rows.
     */
    private List<GiftNewsBean.ListEntity> senders = new ArrayList<>();
    private SenderAdapter adapter;
    /**
     * nextPage is 1-based. totalPage starts at 1 so the first request is allowed before the server
     * has reported the real page count.
     */
    private int nextPage = 1;
    private int totalPage = 1;
    private boolean loading;

    @AfterViews
    void initViews() {
        adapter = new SenderAdapter();
        adapter.setItems(senders);
        pullList.setAdapter(adapter);
        pullList.setEmptyView(emptyView);
        // Pull gestures are off; more pages come only from the last-item-visible listener.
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
                // getItemAtPosition resolves the position through the list view's own adapter,
                // which accounts for any header rows; the instanceof check ignores anything that
                // is not a gift record.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof GiftNewsBean.ListEntity) {
                    showSender((GiftNewsBean.ListEntity) item);
                }
            }
        });
        RecentChatManager.getInstance().clearUnread(RecentChat.SYSTEM_THANK_FRIEND, null);
        loadPage();
    }

    private void loadPage() {
        // Returns while a request is in flight or once nextPage has passed totalPage. With
        // totalPage 3, the call after page 3 has loaded sees nextPage 4 and does nothing.
        if (loading || nextPage > totalPage) {
            return;
        }
        loading = true;
        ApiRequests.getGiftRecords(nextPage, PAGE_SIZE, new MainThreadCallback<GiftNewsBean>() {
            @Override
            public void onSuccessMain(GiftNewsBean result) {
                if (result.httpRequestSuccess()) {
                    if (result.list != null) {
                        for (GiftNewsBean.ListEntity gift : result.list) {
                            // Only the first record seen for a uid is kept, and the LinkedHashMap
                            // keeps uids in first-seen order, so later pages never replace or
                            // reorder a sender already shown.
                            if (!latestBySender.containsKey(gift.uid)) {
                                latestBySender.put(gift.uid, gift);
                            }
                            Integer count = giftCounts.get(gift.uid);
                            // Counts add up across all pages: records for uid 7 with num 2 and num
                            // 3 give 5 on that sender's row.
                            giftCounts.put(gift.uid, (count == null ? 0 : count) + gift.num);
                        }
                    }
                    senders.clear();
                    senders.addAll(latestBySender.values());
                    // nextPage advances only after a successful answer. A rejected or failed
                    // request leaves it unchanged, so the next last-item-visible event asks for
                    // the same page again.
                    totalPage = result.totalPage;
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
                // Releases the guard so a later last-item-visible event can send the next request.
                loading = false;
            }
        });
    }

    private void showSender(final GiftNewsBean.ListEntity sender) {
        // The one-slot array lets the two click listeners, which are created before the dialog
        // exists, reach the dialog that showRepayFriendUserInfoDialog returns.
        final CustomDialog[] dialog = new CustomDialog[1];
        dialog[0] = DialogUtils.showRepayFriendUserInfoDialog(this, sender.uid + "", sender.sex,
                StringUtils.blankToEmpty(sender.nickname), String.valueOf(sender.age),
                StringUtils.blankToEmpty(sender.constellation), getString(R.string.friends_go_thank),
                getString(R.string.friends_go_zone), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                        SingleChatActivity_.intent(RepayFriendsActivity.this).uid(sender.uid + "").start();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                        OtherZonePageFragmentActivity_.intent(RepayFriendsActivity.this).uid(sender.uid + "")
                                .sex(sender.sex).start();
                    }
                }, -1, -1, sender.face);
    }

    private class SenderAdapter extends GenericListAdapter<GiftNewsBean.ListEntity> {

        SenderAdapter() {
            super(RepayFriendsActivity.this, R.layout.view_gift_news_item);
        }

        @Override
        protected void bindView(ViewHolder holder, GiftNewsBean.ListEntity sender, int position) {
            YzImageView faceView = holder.findView(R.id.yiv_face);
            TextView nameView = holder.findView(R.id.tv_title);
            TextView contentView = holder.findView(R.id.tv_content);
            TextView timeView = holder.findView(R.id.tv_time);
            TextView roomView = holder.findView(R.id.tv_room_name);
            // The avatar is decoded at 44 dp, converted to pixels for the current screen density,
            // for both width and height.
            int faceSize = DensityUtils.dpToPx(RepayFriendsActivity.this, 44);
            LegacyImageLoader.loadImage(UiUtils.addHostToUrl(sender.face), faceView, faceSize, faceSize);
            nameView.setText(StringUtils.blankToEmpty(sender.nickname));
            nameView.setTextColor(getColor2(LevelResources.getLevelColor(sender.level, true)));
            Integer count = giftCounts.get(sender.uid);
            // The total comes from giftCounts, not from the row's own record; a missing entry
            // shows 0.
            contentView.setText(getString(R.string.friends_gift_count, count == null ? 0 : count));
            timeView.setText(StringUtils.blankToEmpty(sender.sendTime));
            // The shared gift-news row layout has a room field; it is emptied because these rows
            // carry no room.
            roomView.setText("");
        }
    }
}
