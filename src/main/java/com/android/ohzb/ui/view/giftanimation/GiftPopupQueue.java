/*
 * Runs one consumer thread that takes gifts from a PopupQueue and passes those addressed to the
 * current key to showPopup, which subclasses implement and which may block. currentPopup is set
 * just before showPopup and cleared by subclass code or by reset. currentKey filters gifts both
 * here and in isCurrentKey.
 */
package com.android.ohzb.ui.view.giftanimation;

import com.android.ohzb.ui.view.giftanimation.giftpopup.GiftBean;
import com.android.ohzb.util.PopupQueue;

public abstract class GiftPopupQueue {
    protected PopupQueue<GiftBean> queue;
    protected GiftBean currentPopup;
    protected String currentKey;
    private boolean running;
    private ConsumerThread worker;

    private class ConsumerThread extends Thread {
        @Override
        public void run() {
            try {
                while (running) {
                    // take blocks until a gift arrives; an interrupt from stopQueue ends the loop
                    // through the catch.
                    GiftBean popup = queue.take();
                    //touid和当前的channelid相同，则显示礼物动画
                    if (currentKey != null && popup.getToUid().equals(currentKey)) {
                        currentPopup = popup;
                        showPopup(popup);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract void showPopup(GiftBean popup) throws InterruptedException;

    public GiftPopupQueue() {
        queue = new PopupQueue<>();
    }

    public synchronized void startQueue() {
        // A new worker starts only if none exists, the queue was stopped, or the old thread has
        // died; a live old worker is interrupted first.
        if (worker == null || !running || !worker.isAlive()) {
            if (worker != null && worker.isAlive()) {
                worker.interrupt();
            }
            worker = new ConsumerThread();
            running = true;
            worker.start();
        }
    }

    public synchronized void stopQueue() {
        running = false;
        if (worker != null) {
            worker.interrupt();
        }
        queue.clear();
    }

    protected boolean isCurrentKey() {
        return currentKey != null && currentPopup != null && currentKey.equals(currentPopup.getToUid());
    }

    public void setKey(String key) {
        if (key == null) {
            // A null key becomes an empty string, so only gifts whose recipient equals that string
            // match.
            key = "";
        }
        currentKey = key;
    }

    /**
     * Unlike setKey(null), this makes the worker skip every gift.
     */
    public void clearKey() {
        this.currentKey = null;
    }

    public GiftBean peekPopup() {
        return queue.peek();
    }

    public int queueSize() {
        return queue.size();
    }

    public boolean contains(GiftBean popup) {
        // The popup being shown counts as contained, as well as any queued one.
        if (currentPopup != null && currentPopup.equals(popup)) {
            return true;
        }
        return queue.contains(popup);
    }

    public void enqueue(GiftBean popup) throws InterruptedException {
        if (popup != null) {
            queue.put(popup);
        }
    }

    public void reset() {
        currentPopup = null;
        queue.clear();
    }

    public GiftBean getCurrentPopup() {
        return currentPopup;
    }

}
