/*
 * Creates one shared instance on first use under a class lock and forwards a command red packet to
 * HongbaoPresenter's bus. It holds no state of its own.
 */
package com.android.ohzb.mvp.presenter;

import com.android.ohzb.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.android.ohzb.mvp.bus.HongbaoPresenter;

/**
 * 口令红包：点击未领取的口令红包时，把它交给聊天界面，在输入框上方显示口令
 */
public class RedPacketCommandPresenter {

    private static RedPacketCommandPresenter instance;

    public static synchronized RedPacketCommandPresenter getInstance() {
        if (instance == null) {
            instance = new RedPacketCommandPresenter();
        }
        return instance;
    }

    /**
     * Private, so only getInstance creates it.
     */
    private RedPacketCommandPresenter() {
    }

    /**
     * Posted on the red packet bus, where the open chat screen listens for SingleHongBaoMessage.
     */
    public void showCommandDialog(SingleHongBaoMessage message) {
        HongbaoPresenter.getInstance().post(message);
    }
}
