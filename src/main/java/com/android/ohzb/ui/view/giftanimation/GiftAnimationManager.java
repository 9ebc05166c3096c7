/*
 * Routes incoming gifts for the current key either to the full-screen animation controller or to
 * the popup manager by count, and forwards start, stop, key and clear calls to both.
 */
package com.android.ohzb.ui.view.giftanimation;

import android.app.Activity;

import com.android.ohzb.ui.view.giftanimation.giftpopup.GiftBean;
import com.android.ohzb.ui.view.giftanimation.giftpopup.GiftPopupManager;
import com.android.ohzb.ui.view.giftanimation.giftpopup.GiftPopupView;

public class GiftAnimationManager {
    private GiftPopupManager popupManager;
    private GiftAnimationController animController;
    private Activity activity;

    private String currentKey;

    public GiftAnimationManager(Activity activity, GiftPopupView[] popupList) {
        this.activity = activity;
        this.popupManager = new GiftPopupManager(popupList);
        this.animController = new GiftAnimationController(activity);
    }

    public void start() {
        animController.startQueue();
    }

    /**
     * Stops the controller's worker thread; start later creates a new one.
     */
    public void stop() {
        popupManager.reset();
        animController.stopQueue();
    }

    public void setKey(String key) {
        currentKey = key;
        popupManager.setKey(key);
        animController.setKey(key);
    }

    /**
     * True while the controller holds a popup, including while it waits for an effect to finish.
     */
    public boolean isAnimating() {
        return animController.hasCurrentPopup();
    }

    /**
     * 根据次数判断礼物动画分配
     */
    public void handleGift(GiftBean popup) {
        // Gifts for another recipient, and every gift while no key is set, are dropped.
        if (currentKey == null || !currentKey.equals(popup.getToUid())) return;
        // E.g. count 3 pauses the popups and queues a full-screen effect, while count 4 goes to
        // the popup manager.
        if (popup.getCount() <= 3) {
            popupManager.pause();
            //如果次数《=3,全屏动画入栈
            try {
                animController.enqueue(popup);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {//执行层叠和弹幕动画
            //底层栈中无礼物动画编排,且当前状态不是礼物动画编排,执行层叠和弹幕
            if (animController.queueSize() == 0 && animController.getCurrentPopup() == null) {
                if (!popupManager.isRunning()) {
                    popupManager.start();
                }
                //层叠/弹幕
                popupManager.enqueue(popup);
            }

        }
    }

    /**
     * Unlike stop, this leaves the controller's worker running but with no key, so it skips every
     * gift it takes.
     */
    public void clear() {
        this.currentKey = null;
        popupManager.clear();
        animController.reset();
        popupManager.clearKey();
        animController.clearKey();
    }

}
