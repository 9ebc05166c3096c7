/*
 * Moves the top card of a SwipeFlingAdapterView with the finger and decides on release whether it
 * leaves. While dragging, the card follows the finger and turns in proportion to its sideways
 * shift. On release it either flies out to that side or animates back to its place. When the exit
 * animation ends, the stack is told to move on to the next card if this card is still the top one.
 */
package com.android.ohzb.ui.view.flingCards;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the top card of a SwipeFlingAdapterView with the finger. Let go past a quarter of the
 * stack's width, the card flies off that side; short of it, it slides back. swipeLeft and
 * swipeRight fly it off without a drag.
 */
public class FlingCardListener implements View.OnTouchListener {

    /** Degrees the card turns when dragged across the whole stack width. */
    private static final float MAX_ROTATION = 15f;
    /**
     * Milliseconds for a card's exit; sliding back takes half of it, 150.
     */
    private static final int EXIT_DURATION = 300;

    private final SwipeFlingAdapterView parent;
    private final View card;
    /**
     * Raw screen position of the finger at touch down. Moves are measured from here, so the card
     * does not jump when it is grabbed.
     */
    private float downX;
    private float downY;
    /** Set once the card is on its way off, so it leaves only once. */
    private boolean exiting;

    FlingCardListener(SwipeFlingAdapterView parent, View card) {
        this.parent = parent;
        this.card = card;
    }

    View getCard() {
        return card;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (exiting) {
            // While leaving, touches are used up so a new grab cannot stop the exit animation.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Stops a slide-back that is still running, so the card starts from where it was
                // caught.
                card.animate().cancel();
                // Keeps a scrolling parent from taking the gesture away during a sideways drag.
                parent.requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                card.setTranslationX(dx);
                card.setTranslationY(event.getRawY() - downY);
                // Example: on a stack 1000 px wide, a 500 px drag turns the card 7.5 degrees. The
                // max of 1 avoids a division by zero before the stack is laid out.
                card.setRotation(MAX_ROTATION * dx / Math.max(1, parent.getWidth()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = card.getTranslationX();
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(moved) > parent.getWidth() / 4f) {
                    exit(moved > 0);
                } else {
                    card.animate().translationX(0).translationY(0).rotation(0).setDuration(EXIT_DURATION / 2);
                }
                return true;
            default:
                return false;
        }
    }

    public void swipeLeft() {
        exit(false);
    }

    public void swipeRight() {
        exit(true);
    }

    /**
     * Flies the card past the stack's edge, then hands over to the next card.
     */
    private void exit(final boolean toRight) {
        if (exiting) {
            return;
        }
        exiting = true;
        // The stack's width plus the card's width carries the card fully past the edge from
        // wherever it starts, even from a drag.
        float distance = parent.getWidth() + card.getWidth();
        card.animate().translationX(toRight ? distance : -distance)
                .rotation(toRight ? MAX_ROTATION : -MAX_ROTATION)
                .setDuration(EXIT_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The stack may have been refilled meanwhile (new adapter or data).
                        if (parent.getTopCardListener() == FlingCardListener.this) {
                            parent.onTopCardExit();
                        }
                    }
                });
    }
}
