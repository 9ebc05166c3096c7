/*
 * Dialog that inflates a caller-chosen layout in onCreate, passes the inflated view to an optional
 * ContentListener, and offers helpers that set text and images on views inside it. onStart sizes
 * the window from a preset width or from the window's current attributes. showWithAutoDismiss
 * shows the dialog and can post a delayed message to uiHandler, which dismisses it after
 * dismissDelayMs. show and dismiss both swallow exceptions. The view helpers need contentView,
 * which exists only after the first show has run onCreate, so the listener is the place to fill in
 * content.
 */
package com.android.ohzb.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;

public class CustomDialog extends Dialog {
    /**
     * Zero means unset; the first onStart records the window's height here.
     */
    private int fixedHeight;
    private int fixedWidth;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.context = null;
    }

    public interface ContentListener {
        void onContentCreated(CustomDialog dialog);
    }

    private int layoutRes;
    public Context context;
    public View contentView;

    private int reserved = 0;
    private ContentListener contentListener;
    /**
     * Delay in milliseconds before an auto-dismiss started by showWithAutoDismiss.
     */
    private int dismissDelayMs = 1500;

    /**
     * A Handler built without a Looper uses the Looper of the thread that constructs the dialog;
     * its only action is dismiss on the windowDismiss message.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case windowDismiss:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public CustomDialog(int layoutRes, Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public CustomDialog(int layoutRes, Context context) {
        this(layoutRes,context, R.style.translucent_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent();
    }

    /**
     * Uses the stored context, so it must run before onDetachedFromWindow clears it. The listener
     * is called after setContentView, so it can already look views up through contentView; set it
     * before the first show or it is missed.
     */
    private void inflateContent() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(layoutRes, null, false);
        setContentView(contentView);

        if (contentListener != null) {
            contentListener.onContentCreated(this);
        }

    }

    private static final int windowDismiss = 1;


    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            //窗口已脱离时忽略
        }
    }

    /**
     * Width is fixedWidth when nonzero; otherwise the current window width is used and saved into
     * fixedWidth for later starts. Both branches take the height from the window attributes, so
     * fixedHeight never changes the height. Example: setWidth(600) before show gives
     * setLayout(600, attribute height).
     */
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams mWindowAttributes = this.getWindow().getAttributes();
        int w = mWindowAttributes.width;
        int h = mWindowAttributes.height;

        if (this.fixedWidth != 0) {
            w = this.fixedWidth;
        } else {
            this.fixedWidth = w;
        }

        if (this.fixedHeight != 0) {
            h = mWindowAttributes.height;
        } else {
            this.fixedHeight = h;
        }

        this.getWindow().setLayout(w, h);

    }

    public void setWidth(int width) {
        this.fixedWidth = width;
    }

    /**
     * A textSize of 0 keeps the current size, and other values go through TextView.setTextSize,
     * which reads them as sp. A null text keeps the current text. Throws IllegalArgumentException
     * before onCreate has built contentView.
     */
    public void setText(int viewId, CharSequence text, int textSize) {
        if (contentView == null) {
            throw new IllegalArgumentException("this method must called after onCreateView() method, you can implements OnViewCreatedListener and call it in onViewCreated() method");
        } else {
            TextView textView = (TextView) contentView.findViewById(viewId);

            if (textSize != 0) {
                textView.setTextSize(textSize);
            }

            if (text != null) {
                textView.setText(text);
            }
        }
    }

    public void setText(int viewId, CharSequence toast) {
        this.setText(viewId, toast, 0);
    }

    protected View getContentView() {
        return contentView;
    }

    /**
     * Searches only the inflated content, not the whole window. Before onCreate contentView is
     * null and this throws NullPointerException.
     */
    public View findViewById(int viewId) {
        return this.contentView.findViewById(viewId);
    }

    public void setImageRes(int viewId, int resId) {
        if (contentView == null) {
            throw new IllegalArgumentException("this method must called after onCreateView() method, you can implements OnViewCreatedListener and call it in onViewCreated() method");
        } else {
            ImageView image = (ImageView) contentView.findViewById(viewId);
            // -1 hides the image instead of setting a resource.
            if (resId == -1) {
                image.setVisibility(View.GONE);
            } else {
                image.setImageResource(resId);
            }
        }
    }

    //外部来设置，内部设置。内部来读取
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * show catches its own failures, so the dismiss message is still posted when the window did
     * not appear.
     */
    public void showWithAutoDismiss(boolean autoDismiss) {
        try {
            show();
            if (autoDismiss) {
                uiHandler.sendEmptyMessageDelayed(windowDismiss,dismissDelayMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        //忽略显示时窗口令牌失效等异常
        try {
            super.show();
        } catch (Throwable t) {

        }
    }

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }


}
