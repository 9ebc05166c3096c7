/*
 * A row of buttons where at most one child is selected at a time. Every child present after
 * inflation gets this layout as its click listener. A click selects that child and deselects the
 * one before it, while a click on the selected child deselects it. The listener hears each change.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 一排可选中的按钮：点击子view选中它（同时取消之前选中的），再次点击取消选中
 */
public class SelectableLayout extends LinearLayout implements View.OnClickListener {

    /**
     * The child now selected, or null. It always matches the one child whose selected state is
     * true.
     */
    private View selectedView;

    private OnSelectedListener listener;

    public SelectableLayout(Context context) {
        super(context);
    }

    public SelectableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present once inflation is done get the listener; children added later do
        // not react to clicks.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A second click on the selected child deselects it and reports false for it.
        if (v == selectedView) {
            v.setSelected(false);
            selectedView = null;
            notifySelected(v, false);
        } else {
            // When the selection moves, the previous child is only deselected and no false is
            // reported for it; the listener hears true for the new child.
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            v.setSelected(true);
            selectedView = v;
            notifySelected(v, true);
        }
    }

    /**
     * 取消选中，不通知监听器
     */
    public void clearSelection() {
        // Leaves the listener out, so a reset made in code does not look like a user's choice.
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private void notifySelected(View view, boolean selected) {
        if (listener != null) {
            listener.onSelected(view, selected);
        }
    }

    public interface OnSelectedListener {
        void onSelected(View view, boolean selected);
    }
}
