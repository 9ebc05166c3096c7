/*
 * Sends gifts on behalf of a FragmentActivity along two paths. showGiftDialog lazily builds one
 * GiftDialog wired to GiftSelectHandler, and send looks up a gift by id for the private chat
 * partner and calls the same handler directly. The handler refuses gifts to oneself, records the
 * gift and count, and sends a gift message through ChatSenderSingleton with the private flag and
 * room id stored last. giftCallback then refreshes the balance on success, or shows a dialog on
 * the UI thread for the two handled failure codes.
 */
package com.android.ohzb.util;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.entity.im.chat.SingleMessageBuildHelper;
import com.android.ohzb.entity.im.chat.core.chat.SingleGiftMessage;
import com.android.ohzb.entity.netbean.GiftHotData;
import com.android.ohzb.entity.yzcontacts.Friend;
import com.android.ohzb.helper.ChatSender;
import com.android.ohzb.helper.ChatSenderSingleton;
import com.android.ohzb.helper.HotDataManager;
import com.android.ohzb.ui.activity.SingleChatActivity;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity;
import com.android.ohzb.ui.view.GiftDialog;

/**
 * 发送礼物的工具类
 */
public class GiftSender {

    private FragmentActivity activity;

    private GiftSelectHandler giftSelectHandler;

    private GiftSentListener giftSentListener;

    /**
     * Null until the first showGiftDialog, so refreshBalance, setOnDismissListener and
     * dismissGiftDialog do nothing before then.
     */
    private GiftDialog giftDialog;
    /**
     * 是否是私信形式发送礼物
     */
    private boolean isPrivateSend;
    /**
     * 直播间Id
     */
    private int roomId;

    /**
     * Saved on each send so the -101 branch of giftCallback can work out the cost; a later send
     * overwrites them.
     */
    private GiftHotData.DataEntity selectedGift;
    private int giftCount;
    private String targetUid;

    public GiftSender(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示送礼物的对话框
     * 
     * @param isPrivateSend 是否是私信形式发送礼物
     * @param roomId 直播间Id
     * @param receiver 接收礼物的人
     * @return 礼物对话框
     */
    public GiftDialog showGiftDialog(boolean isPrivateSend, int roomId, GiftDialog.GiftReceiver receiver) {
        // Only the first call builds the dialog; later calls reuse it and just change the receiver
        // and the send mode.
        if (giftDialog == null) {
            giftDialog = new GiftDialog(activity);
            if (giftSelectHandler == null) {
                giftSelectHandler = new GiftSelectHandler();
            }
            giftDialog.setSendListener(giftSelectHandler);
        }
        giftDialog.setTargetUser(receiver);
        // These values live on the sender, not the dialog, and the next gift sent from either path
        // uses whichever values were stored last.
        this.isPrivateSend = isPrivateSend;
        this.roomId = roomId;
        giftDialog.show();
        return this.giftDialog;
    }

    /**
     * 私聊中按礼物id送礼：收礼人是当前私聊的对方，以私信形式发送
     *
     * @param giftId 礼物ID
     * @param num    数量
     */
    public void send(int giftId, int num) {
        GiftHotData giftHotData = HotDataManager.getInstance().getGiftHotData();
        GiftHotData.DataEntity gift = giftHotData == null ? null : giftHotData.findGiftDataByGid(giftId);
        // Returns quietly when no gift data is loaded, the id is unknown or the activity is not a
        // private chat.
        if (gift == null || !(activity instanceof SingleChatActivity)) {
            return;
        }
        String uid = ((SingleChatActivity) activity).getUid();
        // The nickname and sex come from the friend list when the partner is in it.
        Friend friend = FriendDataManager.getInstance().findFriendByUid(uid);
        // Without a friend entry, the uid stands in for the nickname, with a null image and 0 as
        // the last value.
        GiftDialog.GiftReceiver receiver = new GiftDialog.GiftReceiver(uid, friend == null ? null : friend.faceImg,
                friend == null ? uid : friend.nickName, friend == null ? 0 : friend.sex);
        this.isPrivateSend = true;
        // Overwrites what an earlier showGiftDialog stored, so a dialog sends privately with room
        // 0 until it is shown again.
        this.roomId = 0;
        if (giftSelectHandler == null) {
            giftSelectHandler = new GiftSelectHandler();
        }
        giftSelectHandler.onGiftSend(receiver, gift, num);
    }

    public void setGiftListener(GiftSentListener giftListener) {
        this.giftSentListener = giftListener;
    }

    public void refreshBalance() {
        if (giftDialog != null) {
            giftDialog.setCounts(UserSession.getUserEntity().diamond, UserSession.getUserEntity().gold);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (giftDialog != null) {
            giftDialog.setOnDismissListener(listener);
        }
    }

    public void dismissGiftDialog() {
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
    }

    /********************************************
     * 送礼物相关的回调
     ******************************************/

    /**
     * 礼物选择的处理器
     */
    private class GiftSelectHandler implements GiftDialog.GiftSendListener {

        @Override
        public void onGiftSend(GiftDialog.GiftReceiver receiver, GiftHotData.DataEntity gift, int sendNum) {
            targetUid = receiver.getUserId();
            if (targetUid.equals(UserSession.getUid()))  {
                ToastUtil.showToast("礼物请赠送给他人");
            } else {
                if (activity instanceof OtherZonePageFragmentActivity) {
                    // Only this activity closes the dialog on send; elsewhere the handler leaves
                    // it showing.
                    giftDialog.dismiss();
                }
                selectedGift = gift;
                giftCount = sendNum;
                ChatSenderSingleton.getInstance(activity).sendGift(SingleMessageBuildHelper
                        .buildSendGiftMessage(
                                receiver.getUserId(), receiver.getNickName(), receiver.getType(), gift, sendNum),
                        isPrivateSend  ? 1 : 0, 0, roomId, giftCallback);
            }
        }
    }


    /**
     * 送礼物后的回调
     */
    public interface GiftSentListener {
        void onGiftSent(GiftDialog giftDialog, SingleGiftMessage message);
    }

    /**
     * 礼物发送结果的回调
     */
    private ChatSender.GiftCallback giftCallback = new ChatSender.GiftCallback() {

        @Override
        public void onSuccess(SingleGiftMessage message) {
            // The balance refresh sits inside this check, so it happens only when a
            // GiftSentListener is set, and only after that listener runs.
            if (giftSentListener != null) {
                giftSentListener.onGiftSent(giftDialog, message);
                if (giftDialog != null) {
                    // 送礼物成功后，需要刷新自己的账户币种显示（金币、钻石）
                    giftDialog.setCounts(UserSession.getUserEntity().diamond, UserSession.getUserEntity().gold);
                }
            }
        }

        @Override
        public void onError(String msg) {
        }

        @Override
        public void onFailed(int errorCode) {
            switch (errorCode) {
                case -100:
                    // Dialog work goes through runOnUiThread, so it runs on the activity's UI
                    // thread whatever thread reports the failure.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // The gift dialog is closed before the message dialog opens, and the
                            // message's button only closes the gift dialog again.
                            dismissGiftDialog();
                            DialogUtils.showTitledMessageDialog(activity, new View.OnClickListener() {
                                public void onClick(View v) {
                                    dismissGiftDialog();
                                }
                            }, activity.getResources().getString(R.string.diamond_insufficient_cannot_gift));
                        }
                    });
                    break;

                case -101:
                    // 送礼物失败，寨币不足
                    LogUtils.logInfo("寨币不足");
                    if (selectedGift != null) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // The amount passed is price times count cast to long, so price 50
                                // sent 3 times passes 150. Both buttons only close the gift
                                // dialog.
                                DialogUtils.showNotEnoughZhaibiDialog(activity, (long) (selectedGift.price * giftCount),
                                        0, new View.OnClickListener() {
                                            public void onClick(View v) {
                                                dismissGiftDialog();
                                            }
                                        }, new View.OnClickListener() {
                                            public void onClick(View v) {
                                                dismissGiftDialog();
                                            }
                                        });
                            }
                        });
                    }
                    break;

                // Other failure codes, like onError, leave the dialog as it is.
                default:
                    break;
            }


        }
    };
}
