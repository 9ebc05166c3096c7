/*
 * Shows a spinner in place of a view's content while a non-cancelable dialog is open.
 * showLoadingFor saves the view's layout size, pins it to its current pixel size, and wraps it in
 * a FrameLayout at the same index in its parent. It then blanks the view's text or image and
 * overlays an animated image; onDismiss undoes all of this. The state between those two calls
 * lives in fields, so each dismiss must follow exactly one showLoadingFor on a view that has been
 * laid out and has a ViewGroup parent.
 */
package com.android.ohzb.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ohzb.R;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener {
    private ViewGroup.LayoutParams originalParams;
    private int originalWidth;
    private int originalHeight;
    private View targetView;
    private String originalText;
    private ViewGroup parentView;
    private int childIndex;
    private FrameLayout wrapper;

    public LoadingDialog(Context context) {
        super(context, R.style.button_dialog);
    }

    /**
     * Pinning the size to getHeight and getWidth keeps the view's footprint once its text or image
     * is cleared. A view that has not been laid out has size 0 here.
     */
    private void startLoading() {
        setCancelable(false);
        targetView.getLayoutParams().height = targetView.getHeight();
        targetView.getLayoutParams().width = targetView.getWidth();
        if (targetView instanceof TextView) {
            this.originalText = ((TextView) targetView).getText().toString();
        }
        parentView = (ViewGroup) targetView.getParent();
        childIndex = parentView.indexOfChild(targetView);
        // The view is removed first because a view can have only one parent before it is added to
        // the wrapper.
        parentView.removeView(targetView);
        wrapper = new FrameLayout(getContext());
        wrapper.setLayoutParams(targetView.getLayoutParams());
        parentView.addView(wrapper, childIndex);
        wrapper.addView(targetView);
        if (targetView instanceof TextView) {
            ((TextView) targetView).setText("");
        } else if (targetView instanceof ImageView) {
            ((ImageView) targetView).setImageResource(0);
        }
        ImageView view = new ImageView(getContext());
        wrapper.addView(view);
        // addView without params gives the child FrameLayout.LayoutParams, which is why this cast
        // holds.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = Gravity.CENTER;
        // The spinner is square with a side of height / 2.5, for example 40 px for a 100 px tall
        // view.
        params.width = (int) (targetView.getHeight() / 2.5);
        params.height = (int) (targetView.getHeight() / 2.5);
        view.setImageResource(R.drawable.button_load_white);
        // The cast requires button_load_white to be an animation-list drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
        animationDrawable.start();
    }

    public void showLoadingFor(View view) {
        // The params and their sizes are saved before startLoading changes them in place; onDismiss
        // restores the sizes on this saved object.
        this.originalParams = view.getLayoutParams();
        this.originalWidth = originalParams.width;
        this.originalHeight = originalParams.height;
        this.targetView = view;
        setOnDismissListener(this);
        startLoading();
        show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The original params object gets its saved width and height back, and the view goes back
        // at the same child index. An ImageView gets icon_refresh rather than whatever image it
        // had before.
        parentView.removeView(wrapper);
        wrapper.removeView(targetView);
        originalParams.width = originalWidth;
        originalParams.height = originalHeight;
        targetView.setLayoutParams(originalParams);
        parentView.addView(targetView, childIndex);
        if (targetView instanceof TextView) {
            ((TextView) targetView).setText(originalText);
        } else if (targetView instanceof ImageView) {
            ((ImageView) targetView).setImageResource(R.mipmap.icon_refresh);
        }
    }

    /**
     * showLoadingFor is the entry point that sets targetView and registers onDismiss.
     */
    @Override
    @Deprecated
    public void show() {
        super.show();
    }
}
