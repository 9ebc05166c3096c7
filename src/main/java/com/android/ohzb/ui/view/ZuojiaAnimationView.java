/*
 * Overlay that places a ZuojiaView, centred horizontally, with a white name label below it. The
 * label starts invisible. When an animation using animationListener ends, the label appears and a
 * delayed HIDE_VIEW message hides the whole overlay 3 seconds later, unless animating is true
 * again by then.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;

public class ZuojiaAnimationView extends RelativeLayout {

    /**
     * The value is only used as the message code shared between the listener and the handler.
     */
    private static final int HIDE_VIEW = 291;
    private ZuojiaView zuojiaView;

    private TextView nameView;

    private Context context;
    private Resources resources;
    private AssetManager assets;
    /**
     * Checked when HIDE_VIEW arrives; while true, the hide is skipped.
     */
    private boolean animating;
    private Handler handler;

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            nameView.setVisibility(View.VISIBLE);
            // Queues the hide for 3000 ms later rather than hiding right away, so the name stays
            // readable for that time.
            handler.sendEmptyMessageDelayed(HIDE_VIEW, 3000);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public ZuojiaAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Created after init, so the listener's handler reference is only valid once construction
        // has finished.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!animating) {
                    switch (msg.what) {
                        case HIDE_VIEW:
                            setVisibility(View.GONE);
                            break;
                    }
                }
            }
        };
    }

    private void init(Context context) {
        this.context = context;
        // Assets come from the application context instead of the view's context.
        this.assets = YzApplication.appContext.getAssets();
        resources = context.getResources();
        zuojiaView = new ZuojiaView(context);
        // Fixed ids let the RelativeLayout rule below place the label under this view.
        zuojiaView.setId(R.id.image_view);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_HORIZONTAL);
        addView(zuojiaView, layoutParams);

        nameView = new TextView(context);
        nameView.setId(R.id.text_view);
        nameView.setTextSize(12);
        nameView.setTextColor(Color.WHITE);
        int smallestPadding = resources.getDimensionPixelSize(R.dimen.padding_smallest);
        nameView.setPadding(smallestPadding, smallestPadding, smallestPadding, smallestPadding);
        nameView.setBackgroundResource(R.drawable.shape_group_name_bg);
        // Hidden until onAnimationEnd makes it visible.
        nameView.setVisibility(INVISIBLE);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(BELOW, zuojiaView.getId());
        textParams.addRule(CENTER_HORIZONTAL);
        addView(nameView, textParams);
    }


}
