/*
 * Hands gifts from this queue to a fixed set of popup views, each with its own GiftPopupPresenter.
 * The arrays presenters, popupViews and lastBeans are parallel, with index i meaning the same view
 * in each. A gift goes first to the view already busy with it, so its combo goes on there, and
 * otherwise to a free view. When none is free, showPopup blocks on lock until a presenter signals
 * it. start, pause, clear and reset drive this queue and all presenter queues together.
 */
package com.android.ohzb.ui.view.giftanimation.giftpopup;

import android.view.View;

import com.android.ohzb.ui.view.giftanimation.GiftPopupQueue;

/**
 * 礼物弹出队列的分发：每个GiftPopupView有一个GiftPopupPresenter，队列中的礼物交给正在显示同一礼物的
 * 弹窗（连击），否则交给空闲的弹窗；都在忙时等待某个弹窗的连击结束。
 */
public class GiftPopupManager extends GiftPopupQueue {

    /**
     * The presenters notify this after each combo ends, so a waiting gift can take the freed view.
     */
    public final Object lock = new Object();

    private GiftPopupPresenter[] presenters;
    private GiftPopupView[] popupViews;
    /**
     * The last gift handed to each presenter, so a later combo of it goes back to the same view.
     */
    private GiftBean[] lastBeans;
    /**
     * Only records whether start or pause was called last; it does not stop dispatch by itself.
     */
    private boolean running;

    public GiftPopupManager(GiftPopupView[] popupViews) {
        this.popupViews = popupViews;
        presenters = new GiftPopupPresenter[popupViews.length];
        lastBeans = new GiftBean[popupViews.length];
        for (int i = 0; i < popupViews.length; i++) {
            // Each presenter gets this manager, through which it can reach the shared lock.
            presenters[i] = new GiftPopupPresenter(this, popupViews[i]);
        }
    }

    @Override
    protected void showPopup(GiftBean popup) throws InterruptedException {
        int index;
        // The search and the wait share the lock the presenters notify on, so a combo that ends
        // between them is not missed.
        synchronized (lock) {
            while ((index = findPresenter(popup)) < 0) {
                // wait releases the lock while blocked and checks again after every notify. An
                // interrupt ends the wait and leaves showPopup with InterruptedException.
                lock.wait();
            }
        }
        // Recorded after the lock is released. Gifts are dispatched one at a time here, so no
        // other findPresenter call reads lastBeans at this point.
        lastBeans[index] = popup;
        presenters[index].enqueue(popup);
        currentPopup = null;
    }

    /**
     * 先找正在显示或排着同一礼物的弹窗，再找上次显示这个礼物的空闲弹窗，再找已隐藏的空闲弹窗，最后找任一空闲弹窗；
     * 没有返回-1
     */
    private int findPresenter(GiftBean popup) {
        for (int i = 0; i < presenters.length; i++) {
            // The match uses the presenter's contains and so the gift's equality; a repeat of a
            // gift still on screen always goes to that view.
            if (presenters[i].contains(popup)) {
                return i;
            }
        }
        int hidden = -1;
        int idle = -1;
        for (int i = 0; i < presenters.length; i++) {
            if (isIdle(presenters[i])) {
                // Example with three views: view 1 busy with gift A, view 0 idle and still showing
                // B, view 2 idle and hidden. Gift B returns 0 here; gift C gets no match and
                // returns 2.
                if (popup.equals(lastBeans[i])) {
                    return i;
                }
                // An idle view may still show its last gift until its hide timer runs.
                if (hidden < 0 && popupViews[i].getVisibility() != View.VISIBLE) {
                    hidden = i;
                }
                if (idle < 0) {
                    idle = i;
                }
            }
        }
        // Returns -1 only when every presenter is busy, which makes showPopup wait.
        return hidden >= 0 ? hidden : idle;
    }

    private boolean isIdle(GiftPopupPresenter presenter) {
        // A presenter counts as busy while it shows a gift or still has gifts queued.
        return presenter.getCurrentPopup() == null && presenter.queueSize() == 0;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
        for (GiftPopupPresenter presenter : presenters) {
            // The presenters are started before the manager's own queue, so the first gift handed
            // out has a running queue to go to.
            presenter.startQueue();
        }
        startQueue();
    }

    /**
     * 停止弹出（全屏动画播放时），等待中的礼物丢弃，弹窗隐藏；下次start重新开始
     */
    public void pause() {
        running = false;
        // The manager's queue stops first, so no new gift is handed to a presenter while that
        // presenter is being stopped.
        stopQueue();
        for (GiftPopupPresenter presenter : presenters) {
            presenter.stopQueue();
        }
    }

    @Override
    public void enqueue(GiftBean popup) {
        try {
            super.enqueue(popup);
        } catch (InterruptedException e) {
            // An interrupt here is only printed, and the caller carries on as if the gift was
            // queued.
            e.printStackTrace();
        }
    }

    @Override
    public void setKey(String key) {
        super.setKey(key);
        // Every presenter is given the same key as the manager, so they all stay in step with it.
        for (GiftPopupPresenter presenter : presenters) {
            presenter.setKey(key);
        }
    }

    @Override
    public void clearKey() {
        super.clearKey();
        for (GiftPopupPresenter presenter : presenters) {
            presenter.clearKey();
        }
    }

    /**
     * 清空等待的礼物并隐藏弹窗，队列线程继续运行
     */
    public void clear() {
        super.reset();
        for (int i = 0; i < presenters.length; i++) {
            presenters[i].reset();
            // Forgetting the last gifts keeps a new gift from being steered to a view because of
            // what it showed before the clear.
            lastBeans[i] = null;
        }
    }

    /**
     * 停止所有队列并清空
     */
    @Override
    public void reset() {
        // Pausing first stops the queues before they are emptied; after a reset, start must be
        // called again to show gifts.
        pause();
        clear();
    }
}
