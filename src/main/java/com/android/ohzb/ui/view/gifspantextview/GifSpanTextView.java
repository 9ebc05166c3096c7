/*
 * Shows text whose GifImageSpan drawables animate inside a TextView. On each setText call, the GIF
 * drawables of the outgoing text are detached from this view, and those of the incoming text get
 * this view as their callback, before the text is handed to TextView. The drawable callbacks below
 * then redraw the whole view for any GifDrawable and post its frame runnables on the view's own
 * message queue. Other drawables keep the usual TextView behavior.
 */
package com.android.ohzb.ui.view.gifspantextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import pl.droidsonroids.gif.GifDrawable;

public class GifSpanTextView extends TextView {
    public GifSpanTextView(Context context) {
        super(context);
    }

    public GifSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence oldText = getText();
        if (!TextUtils.isEmpty(oldText) && oldText instanceof Spannable) {
            Spannable oldSpannable = (Spannable) oldText;
            GifImageSpan[] oldSpans = oldSpannable.getSpans(0, oldSpannable.length(), GifImageSpan.class);
            if (oldSpans != null) {
                for (GifImageSpan span : oldSpans) {
                    GifDrawable oldDrawable = span.getGifDrawable();
                    if (oldDrawable != null) {
                        oldDrawable.setCallback(null);//释放控件，标示需要显示否则绘制线程会一直运行
                    }
                }
            }
        }
        // The new text's GIF drawables take this view as callback, so their frame changes arrive
        // in invalidateDrawable and scheduleDrawable below.
        if (!TextUtils.isEmpty(text) && text instanceof Spannable) {
            Spannable newSpannable = (Spannable) text;
            GifImageSpan[] newSpans = newSpannable.getSpans(0, newSpannable.length(), GifImageSpan.class);
            if (newSpans != null) {
                for (GifImageSpan span : newSpans) {
                    GifDrawable newDrawable = span.getGifDrawable();
                    if (newDrawable != null) {
                        newDrawable.setCallback(this);
                    }
                }
            }
        }
        super.setText(text, type);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (who instanceof GifDrawable) {
            // The whole view is invalidated for any GIF, because the span's place inside the text
            // is not tracked here.
            invalidate();
        } else {
            super.invalidateDrawable(who);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (who instanceof GifDrawable) {
            // when is an uptimeMillis timestamp, so subtracting the current uptime gives the delay
            // postDelayed needs; e.g. when = 5040 at uptime 5000 posts the frame after 40 ms.
            postDelayed(what, when - SystemClock.uptimeMillis());
        } else {
            super.scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who instanceof GifDrawable) {
            // Removes the runnable that scheduleDrawable posted on this view's queue.
            removeCallbacks(what);
        } else {
            super.unscheduleDrawable(who, what);
        }
    }

}
