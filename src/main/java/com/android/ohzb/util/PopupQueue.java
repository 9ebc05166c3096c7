/*
 * Keeps popups in a LinkedList guarded by one ReentrantLock. put appends or replaces an item and
 * signals notEmpty; take waits on notEmpty until an item exists, then removes the head. Every read
 * method takes the same lock, so size, peek, contains and iterator see a consistent list. The
 * comparator lets a later update of the same gift overwrite the waiting entry while it keeps its
 * place in line.
 */
package com.android.ohzb.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 弹窗队列：无界的先进先出阻塞队列。设置比较器后，新元素可以替换队列中同一礼物的待显示元素
 * （例如连击数更新），而不是排到队尾。
 */
public class PopupQueue<T> {

    /**
     * Decides how a new item relates to the items already waiting.
     */
    public interface PopupComparator<T> {
        /**
         * Whether the new item takes the place of the waiting item, which sameGift matched.
         */
        boolean shouldReplace(T onQueue, T newItem);

        /**
         * Whether the two items are the same gift.
         */
        boolean sameGift(T onQueue, T newItem);
    }

    private final LinkedList<T> items = new LinkedList<T>();
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();
    /**
     * Read and written only under lock, so a put in progress sees either the old comparator or the
     * new one.
     */
    private PopupComparator<T> comparator;

    public void setComparator(PopupComparator<T> comparator) {
        lock.lock();
        try {
            this.comparator = comparator;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Adds the item at the tail. With a comparator, the waiting item nearest the tail that is the
     * same gift is looked at first: if shouldReplace accepts, the new item takes its place in the
     * line instead.
     */
    public void put(T item) throws InterruptedException {
        if (item == null) {
            throw new NullPointerException("item");
        }
        // Unlike the other methods, put and take give up with InterruptedException if the thread
        // is interrupted while waiting for the lock.
        lock.lockInterruptibly();
        try {
            int replaceIndex = -1;
            if (comparator != null) {
                // The scan stops at the first same gift from the tail, even when shouldReplace
                // refuses. With [A1, B1] and a new A2, a replacement gives [A2, B1] and a refusal
                // gives [A1, B1, A2].
                for (int i = items.size() - 1; i >= 0; i--) {
                    T onQueue = items.get(i);
                    if (comparator.sameGift(onQueue, item)) {
                        if (comparator.shouldReplace(onQueue, item)) {
                            replaceIndex = i;
                        }
                        break;
                    }
                }
            }
            if (replaceIndex >= 0) {
                items.set(replaceIndex, item);
            } else {
                items.addLast(item);
            }
            // Signalled for a replacement too; a woken taker finds the list non-empty either way.
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes and returns the head, waiting until there is one.
     *
     * @throws InterruptedException if the thread is interrupted while waiting
     */
    public T take() throws InterruptedException {
        lock.lockInterruptibly();
        try {
            // A loop rather than an if, because await can return spuriously or another taker may
            // have emptied the list first.
            while (items.isEmpty()) {
                notEmpty.await();
            }
            return items.removeFirst();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The head without removing it, or null when the queue is empty.
     */
    public T peek() {
        lock.lock();
        try {
            return items.peekFirst();
        } finally {
            lock.unlock();
        }
    }

    public int size() {
        lock.lock();
        try {
            return items.size();
        } finally {
            lock.unlock();
        }
    }

    public boolean contains(Object item) {
        lock.lock();
        try {
            return items.contains(item);
        } finally {
            lock.unlock();
        }
    }

    public void clear() {
        lock.lock();
        try {
            // Threads blocked in take stay blocked after a clear until the next put.
            items.clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Iterates, head first, over a copy of the items waiting now; later changes to the queue do
     * not show in it.
     */
    public Iterator<T> iterator() {
        lock.lock();
        try {
            return new ArrayList<T>(items).iterator();
        } finally {
            lock.unlock();
        }
    }
}
