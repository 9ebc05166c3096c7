/*
 * A GifSpanTextView that registers itself as its own long-click listener and keeps any listener
 * passed to setOnLongClickListener in a field, forwarding long clicks to it. longPressed is set
 * when a long click is forwarded and cleared when the finger lifts. setLinkText sets the text and
 * reads the URLSpans from it when the result is a SpannableString.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.ohzb.ui.view.gifspantextview.GifSpanTextView;

/**
 * 长按事件交给外部监听处理的TextView<br/>
 */
public class LinkTextView extends GifSpanTextView implements View.OnLongClickListener {

    private OnLinkClickListener linkClickListener;
    private OnLongClickListener longClickListener;

    private boolean longPressed;

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LinkTextView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // This calls super to register this view with the platform; the overridden setter would
        // only store it in the field.
        super.setOnLongClickListener(this);
    }

    @Override
    public void setTextAppearance(int resid) {
        super.setTextAppearance(resid);
    }

    public void setLinkText(CharSequence text) {
        super.setText(text);

        if (getText() instanceof SpannableString) {
            SpannableString text_temp = (SpannableString) getText();
            URLSpan[] urlSpans = text_temp.getSpans(0,
                    text_temp.length(), URLSpan.class);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so normal text and span touch handling still happens, and its result is
        // returned unchanged.
        boolean consumed = super.onTouchEvent(event);

        // ACTION_MASK strips the pointer-index bits so multi-touch events still compare equal to
        // ACTION_UP.
        int action = (event.getAction() & MotionEvent.ACTION_MASK);
        switch (action) {
            case MotionEvent.ACTION_UP:
                longPressed = false;
                break;
        }

        return consumed;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        if (longClickListener != null) {
            this.longPressed = true;
            result = longClickListener.onLongClick(v);
        }

        return result;
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public interface OnLinkClickListener {
        public void onClick(View widget, String url);
    }
}
