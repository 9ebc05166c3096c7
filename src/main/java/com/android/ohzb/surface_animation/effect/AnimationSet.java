/*
 * Drives child animations from its own update and removes each child once it reports finished. The
 * set counts as finished when no unfinished children remain, including when it is empty. Its own
 * frame, delay and repeat fields are never consulted, because update is overridden without calling
 * the base version.
 */
package com.android.ohzb.surface_animation.effect;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 动画集合，按照添加顺序更新子动画
 */

public class AnimationSet extends Animation2 {

    // 为true时每次只更新第一个未结束的子动画
    private boolean parallel;
    /**
     * CopyOnWriteArrayList allows removing children while the loop walks them by index.
     */
    private List<Animation2> animations;

    public AnimationSet() {
        super(null);
        animations = new CopyOnWriteArrayList<Animation2>();
    }

    public void addSequential(Animation2... items) {
        Collections.addAll(animations, items);
        // The flag covers the whole set, so the last add call decides the mode for every child.
        parallel = false;
    }

    public void addParallel(Animation2... items) {
        Collections.addAll(animations, items);
        parallel = true;
    }

    @Override
    protected void apply() {
        if (isFinished()) {
            return;
        }
        for (int i = 0, n = animations.size(); i < n; i++) {
            Animation2 child = animations.get(i);
            if (child.isFinished()) {
                continue;
            }
            child.update();
            if (child.isFinished()) {
                // Removal shifts later children down one slot; i-- and n-- make the loop visit the
                // child that moved in.
                animations.remove(child);
                i--;
                n--;
            }
            // When the flag is false, every unfinished child advances on each call, so they run
            // together.
            if (parallel) {
                break;
            }
        }
    }

    @Override
    public void update() {
        apply();
        // Once the set is finished, the listener is called on every update, not just once.
        if (isFinished() && listener != null) {
            // 动画是否结束,以及结束后的动作
            listener.onAnimationEnd(this);
        }
    }

    @Override
    public boolean isFinished() {
        if (animations.isEmpty()) {
            return true;
        }
        // 子动画是否全部结束
        for (Animation2 animation : animations) {
            if (!animation.isFinished()) {
                return false;
            }
        }
        return true;
    }

    public void clear() {
        animations.clear();
    }

}
