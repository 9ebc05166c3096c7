/*
 * RelativeLayout with a padded text label and a fixed-size image to its right, both vertically
 * centered. alphaAnimationListener, when attached to an animation, queues a hide through uiHandler
 * two seconds after that animation ends.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;

/**
 * 进入座驾动画
 */
public class ZuojiaDriveEnterView extends RelativeLayout {

    private Context context;

    private TextView textView;
    private YzImageView imageView;

    public ZuojiaDriveEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        imageView = new YzImageView(context);
        textView = new TextView(context);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The ids let the image's RIGHT_OF rule find the text view.
        textView.setId(R.id.text_view);
        textView.setTextSize(14);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundResource(R.drawable.shape_group_name_bg);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_smallest);
        textView.setPadding(padding, padding, padding, padding);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.rightMargin = DensityUtils.dipToPx(context, 5);
        addView(textView, layoutParams);

        imageView.setId(R.id.image_view);
        // Fixed at 40 by 20 dp, with a 5 dp gap from the text's right margin.
        LayoutParams imageLayoutParams = new LayoutParams(DensityUtils.dipToPx(context, 40), DensityUtils.dipToPx(context, 20));
        imageLayoutParams.addRule(CENTER_VERTICAL);
        imageLayoutParams.addRule(RIGHT_OF, textView.getId());
        addView(imageView, imageLayoutParams);

    }

    /**
     * Created without a Looper, so it uses the Looper of the constructing thread. HIDE_VIEW sets
     * the view GONE.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_VIEW:
                    setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private static final int HIDE_VIEW = 0x123;

    /**
     * Each call queues its own message 2000 ms ahead; earlier ones are not removed.
     */
    private void scheduleHide() {
        uiHandler.sendEmptyMessageDelayed(HIDE_VIEW,2000);
    }

    private Animation.AnimationListener alphaAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            scheduleHide();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
}
