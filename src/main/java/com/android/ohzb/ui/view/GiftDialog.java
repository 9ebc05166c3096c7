/*
 * Bottom dialog that shows a paged grid of gifts and the user's diamond and coin balances, with
 * buttons to recharge or send the selected gift to a receiver. onCreate binds views and takes the
 * gift list from HotDataManager's cache, or fetches it and binds on the main thread when it
 * arrives. Sending only calls the registered GiftSendListener with the receiver, the selected gift
 * and a count of 1, so setTargetUser and setSendListener must be called first. Two send controls
 * swap places: showContinuousSendButton shows the RadarLayout and a mask and starts its sweep.
 * When the sweep completes, the plain button returns and the dialog closes, unless the window has
 * already detached.
 */
package com.android.ohzb.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.netbean.GiftHotData;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.helper.HotDataManager;
import com.android.ohzb.helper.UserSync;
import com.android.ohzb.ui.activity.account.BuyDiamondActivity_;
import com.android.ohzb.ui.activity.account.MyDiamondActivity_;
import com.android.ohzb.ui.adapter.GiftGridAdapter;
import com.android.ohzb.ui.view.gridviewpager.AdapterCreator;
import com.android.ohzb.ui.view.gridviewpager.GridPagerAdapterBase;
import com.android.ohzb.ui.view.gridviewpager.GridViewPager;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UserSession;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class GiftDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private GridViewPager<GiftHotData.DataEntity> giftPager;
    private CirclePageIndicator pageIndicator;
    private TextView diamondCountTv;
    private TextView coinCountTv;
    private ImageView diamondCountIv;
    private ImageView coinCountIv;
    private RadarLayout continuousButton;
    private TextView chargeText;
    private TextView chatGiveText;
    private View maskView;
    private GiftReceiver receiver;
    private List<GiftHotData.DataEntity> gifts;
    private GiftSendListener sendListener;
    private GiftHotData.DataEntity selectedGift;
    private View fillView;
    private GiftHotData giftHotData;
    private Handler handler;
    /**
     * Set true on window detach and back to false in show; it stops a late sweep callback from
     * touching the dialog.
     */
    private boolean detached;

    public void setTargetUser(GiftReceiver receiver) {
        this.receiver = receiver;
    }

    public GiftDialog(Context context) {
        super(context, R.style.animation_from_bottom_dialog);
        this.context = context;
        // Bound to the main looper, so the runnable posted from the fetch callback runs on the UI
        // thread whatever thread delivers the callback.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_gift_recharge);
        // Makes the window screen-wide and anchors it at the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(context);
        params.gravity = Gravity.BOTTOM;
        fillView = findViewById(R.id.fill_view);
        giftPager = (GridViewPager<GiftHotData.DataEntity>) findViewById(R.id.vp_chat);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
        diamondCountTv = (TextView) findViewById(R.id.diamond_count_tv);
        coinCountTv = (TextView) findViewById(R.id.coin_count_tv);
        diamondCountIv = (ImageView) findViewById(R.id.diamond_count_iv);
        coinCountIv = (ImageView) findViewById(R.id.coin_count_iv);
        continuousButton = (RadarLayout) findViewById(R.id.btn_continuous);
        chargeText = (TextView) findViewById(R.id.tv_charge);
        chatGiveText = (TextView) findViewById(R.id.tv_chat_give);
        maskView = findViewById(R.id.mask_view);
        fillView.setOnClickListener(this);
        coinCountIv.setOnClickListener(this);
        diamondCountTv.setOnClickListener(this);
        diamondCountIv.setOnClickListener(this);
        coinCountTv.setOnClickListener(this);
        continuousButton.setOnClickListener(this);
        continuousButton.setOnSweepCompleteListener(sweepCompleteListener);
        chargeText.setOnClickListener(this);
        chatGiveText.setOnClickListener(this);
        loadGiftData();
    }

    /**
     * On a cache hit the pager is bound at once. On failure, or a success with no data, nothing is
     * bound and selectedGift stays null, so the send buttons do nothing or show a toast.
     */
    private void loadGiftData() {
        giftHotData = HotDataManager.getInstance().getGiftHotData();
        if (giftHotData == null) {
            HotDataManager.getInstance().fetchGiftData(new HotDataManager.HotDataCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(HotDataManager hotDataManager) {
                    giftHotData = hotDataManager.getGiftHotData();
                    if (giftHotData != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                bindGiftPager();
                            }
                        });
                    }
                }
            });
        } else {
            bindGiftPager();
        }
    }

    /**
     * Only item clicks call this: orange and enabled with a gift selected, gray and disabled
     * without one.
     */
    private void updateSendButton() {
        //更新按钮
        if (selectedGift == null) {
            chatGiveText.setBackgroundResource(R.drawable.shape_gray_round_rect);
            chatGiveText.setEnabled(false);
        } else {
            chatGiveText.setBackgroundResource(R.drawable.shape_orange_round_rect);
            chatGiveText.setEnabled(true);
        }
    }

    /**
     * giftPager is null until onCreate, which runs inside the first super.show, so the first show
     * skips this reset and bindGiftPager picks the first gift. Later shows return to page 0 and
     * the first gift, reload balances from UserSession, and restore the plain send button.
     */
    @Override
    public void show() {
        //初始化选择第一个礼物
        if (giftPager != null) {
            giftPager.setCurrentPage(0);
            giftPager.setFocusedItem(0);
            selectedGift = giftPager.getItem(0);
            diamondCountTv.setText(UserSession.getUserEntity().diamond + "");
            coinCountTv.setText(UserSession.getUserEntity().gold + "");
            showChatGiveButton();
        }
        detached = false;
        super.show();
    }

    /**
     * The data list is set before the adapter creator, then the indicator, then focus on item 0.
     * After the user sync succeeds, balances are read again from UserSession, not from the
     * callback's user. On failure the old text stays.
     */
    private void bindGiftPager() {
        gifts = giftHotData.data;
        giftPager.setDataList(gifts);
        //给Pager配置适配器
        giftPager.setAdapterCreator(new AdapterCreator<GiftHotData.DataEntity>() {
            @Override
            public GridPagerAdapterBase createAdapter(GridView gridView, List<GiftHotData.DataEntity> objects) {
                GiftGridAdapter giftAdapter = new GiftGridAdapter(context, gridView);
                giftAdapter.setGifts(objects);
                return giftAdapter;
            }

            @Override
            public AdapterView.OnItemClickListener createItemClickListener() {
                return new GiftItemClickListener();
            }
        });
        //给Pager配置Indicator
        giftPager.setPageIndicator(pageIndicator);
        //设置默认选择第一个礼物
        giftPager.setFocusedItem(0);
        selectedGift = giftPager.getItem(0);
        UserSync.syncSelf(new UserSync.SelfUserCallback() {

            @Override
            public void onSuccess(SyncMeResp.UserEntity user) {
                diamondCountTv.setText(UserSession.getUserEntity().diamond + "");
                coinCountTv.setText(UserSession.getUserEntity().gold + "");
            }

            @Override
            public void onFailed(int errorCode, String t) {

            }
        });
    }

    /**
     * All four balance views open the diamond screen. tv_chat_give sends only when a gift and a
     * receiver are both set, silently otherwise. The continuous button also rejects a receiver who
     * is the current user and shows a toast for each missing piece.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diamond_count_tv:
            case R.id.coin_count_tv:
            case R.id.diamond_count_iv:
            case R.id.coin_count_iv:
                MyDiamondActivity_.intent(context).start();
                break;
            case R.id.fill_view:
                dismiss();
                break;
            case R.id.tv_charge:
                BuyDiamondActivity_.intent(context).start();
                break;
            case R.id.tv_chat_give:
                if (selectedGift != null && receiver != null) {
                    sendGift(receiver);
                }
                break;
            case R.id.btn_continuous:
                //检验接收者
                if (selectedGift != null) {
                    if (receiver != null && !UserSession.isCurrentUid(receiver.getUserId())) {
                        sendGift(receiver);
                    } else {
                        ToastUtil.showToast("请选择送给的人");
                    }
                } else {
                    ToastUtil.showToast("请选择您想赠送的礼物");
                }
                break;
        }
    }

    /**
     * The count is the literal 1 here; nothing happens without a listener.
     */
    public void sendGift(GiftReceiver receiver) {
        if (sendListener != null) {
            sendListener.onGiftSend(receiver, selectedGift, 1);
        }
    }

    /**
     * selectedGift changes before the receiver check, so a click with no receiver, or with the
     * current user as receiver, still changes the selection. In that case the toast shows and the
     * button state and focus stay as they were.
     */
    private class GiftItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedGift = (GiftHotData.DataEntity) giftPager.getItem(position);
            if (receiver == null || UserSession.isCurrentUid(receiver.getUserId())) {
                ToastUtil.showToast("礼物请送给别人");
            } else {
                updateSendButton();
                //同步焦点
                giftPager.setFocusedItem(position);
            }
        }
    }

    /**
     * Writes balances directly, bypassing UserSession.
     */
    public void setCounts(int diamondCount, int coinCount) {
        LogUtils.logError("mDiamondCountTv.setText:" + diamondCount);
        diamondCountTv.setText(diamondCount + "");
        coinCountTv.setText(coinCount + "");
    }

    public void setSendListener(GiftSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public interface GiftSendListener {
        void onGiftSend(GiftReceiver receiver, GiftHotData.DataEntity gift, int count);
    }

    /**
     * Clears everything queued on handler, including a bind runnable that has not run yet.
     */
    public void showChatGiveButton() {
        continuousButton.setVisibility(View.GONE);
        chatGiveText.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The sweep listener below reverses this when the animation finishes.
     */
    public void showContinuousSendButton() {
        LogUtils.logInfo("play showContinousSendButton");
        continuousButton.setVisibility(View.VISIBLE);
        chatGiveText.setVisibility(View.GONE);
        maskView.setVisibility(View.VISIBLE);
        continuousButton.startAnimation();
    }

    /**
     * Ignored after detach, so a sweep that ends after the window is gone does not call dismiss.
     */
    private RadarView.SweepCompleteListener sweepCompleteListener = new RadarView.SweepCompleteListener() {
        @Override
        public void onSweepComplete() {
            if (!detached) {
                showChatGiveButton();
                dismiss();
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued posts so none run against a detached dialog.
        handler.removeCallbacksAndMessages(null);
        detached = true;
    }

    /**
     * Holds the target's id, nickname and type; the id is compared with the current user before a
     * continuous send.
     */
    public static class GiftReceiver {
        private String userId;
        private String nickName;
        private int type;

        public GiftReceiver(String userId, String headPic, String nickName, int type) {
            this.userId = userId;
            this.nickName = nickName;
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public int getType() {
            return type;
        }
    }
}
