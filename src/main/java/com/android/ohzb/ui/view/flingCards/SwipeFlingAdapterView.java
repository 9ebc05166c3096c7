/*
 * Shows adapter items as a stack of cards, with the top card on top and one more under it. The
 * views are rebuilt from the adapter at the next layout each time the adapter, the data, the
 * selection or the top position changes. The top card's FlingCardListener reports back through
 * onTopCardExit, and that moves topPosition on by one. Cards are measured and laid out in
 * onLayout, since they are added there after onMeasure has run.
 */
package com.android.ohzb.ui.view.flingCards;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards from the adapter: the top card is dragged left or right (or swiped by
 * getTopCardListener()) to fling it off, and the next item comes up. Flung items stay in the
 * adapter; the view moves past them.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /** Cards drawn at once: the top one and the one showing under it. */
    private static final int MAX_VISIBLE = 2;

    private Adapter adapter;
    private FlingCardListener topCardListener;
    /** Adapter position of the top card. */
    private int topPosition;
    /** Set when the cards must be taken from the adapter again at the next layout. */
    private boolean cardsChanged = true;
    /**
     * The specs of the last onMeasure are kept so that cards added during layout can be measured
     * against the same constraints.
     */
    private int widthSpec;
    private int heightSpec;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Plain data changes keep topPosition, so cards already flung stay skipped.
            cardsChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data starts the stack again from the first item.
            topPosition = 0;
            cardsChanged = true;
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The drag and swipe handler of the top card; null when no card is left.
     */
    public FlingCardListener getTopCardListener() {
        return topCardListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter's observer is removed so its changes no longer reset this view.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        topPosition = 0;
        cardsChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topCardListener == null ? null : topCardListener.getCard();
    }

    @Override
    public void setSelection(int position) {
        // The position is not checked here; fillCards only clamps it to the item count.
        topPosition = position;
        cardsChanged = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSpec = widthMeasureSpec;
        heightSpec = heightMeasureSpec;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (cardsChanged) {
            cardsChanged = false;
            fillCards();
        }
        int width = right - left - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            // Cards without layout params get match_parent in fillCards, so by default they fill
            // the area inside the padding.
            card.measure(getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            // Cards are centred across the width and placed at the top padding; a narrower card
            // has the same margin on each side.
            int cardLeft = getPaddingLeft() + (width - card.getMeasuredWidth()) / 2;
            card.layout(cardLeft, getPaddingTop(), cardLeft + card.getMeasuredWidth(),
                    getPaddingTop() + card.getMeasuredHeight());
        }
    }

    /**
     * Takes the cards from topPosition on; the top card is added last so that it is drawn above.
     */
    private void fillCards() {
        // All card views are dropped and built again, so any drag state on old cards is lost.
        removeAllViewsInLayout();
        topCardListener = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // A position past the end becomes the end, which leaves the stack empty with no top
        // listener.
        if (topPosition > count) {
            topPosition = count;
        }
        // Example: 5 items with topPosition 3 add item 4 then item 3. With topPosition 4 only item
        // 4 is added, and with topPosition 5 the loop does not run.
        int last = Math.min(count, topPosition + MAX_VISIBLE) - 1;
        for (int position = last; position >= topPosition; position--) {
            // No convertView is passed, so no card view is reused from one fill to the next.
            View card = adapter.getView(position, null, this);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout adds the card without asking for another layout while this one is
            // running.
            addViewInLayout(card, -1, lp, true);
            if (position == topPosition) {
                topCardListener = new FlingCardListener(this, card);
                // Only the top card handles touches; the card under it shows but cannot be
                // dragged.
                card.setOnTouchListener(topCardListener);
            }
        }
    }

    /**
     * Called by the top card's FlingCardListener once the card is off screen.
     */
    void onTopCardExit() {
        // The flung item stays in the adapter; the stack just starts one item later.
        topPosition++;
        cardsChanged = true;
        requestLayout();
    }
}
