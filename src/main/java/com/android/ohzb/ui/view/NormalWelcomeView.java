/*
 * Banner that greets a user entering a room with their avatar, name and a fixed welcome line, then
 * hides itself. A Handler message with what 291 sets the view GONE; hideDelayed queues that
 * message, and the handler drops it while the animating flag is set. WelcomeAnimationListener ties
 * this to an entry animation. When the animation ends it clears the flag, then fills and shows the
 * banner from its name and avatar fields, which schedules hiding 3 seconds later.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.util.UiUtils;

public class NormalWelcomeView extends LinearLayout {

    private Context context;
    private YzImageView headView;
    private TextView nameText;
    private TextView welcomeText;
    private Handler handler;
    private boolean animating;

    private WelcomeAnimationListener animationListener = new WelcomeAnimationListener();

    public NormalWelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_normal_welcome, this);

        headView = (YzImageView) findViewById(R.id.head_view);
        nameText = (TextView) findViewById(R.id.tv_username);
        welcomeText = (TextView) findViewById(R.id.tv_welcome);

        setGravity(Gravity.CENTER_VERTICAL);

        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // the view must be built on the UI thread for setVisibility to run there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A hide message that arrives while animating is discarded, not postponed, so the
                // banner stays until another hide message comes.
                if (animating) {
                    return;
                }
                switch (msg.what) {
                    case 291:
                        setVisibility(GONE);
                        break;

                    default:
                        break;
                }
            }
        };
    }

    public void setHeadImage(String url) {
        LegacyImageLoader.loadThumbnail(headView, url, 0);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setWelcomeWords(String text) {
        welcomeText.setText(text);
    }

    public void hideDelayed(int time) {
        // Each call queues its own message and leaves earlier pending ones in place, so the
        // shortest remaining delay hides the view first.
        handler.sendEmptyMessageDelayed(291, time);
    }

    private void showWelcome(String name, String url) {
        // The avatar path gets the host added here; setHeadImage alone does not add it.
        setHeadImage(UiUtils.addHost(url));
        setName(name);
        setWelcomeWords("进入包房!");
        setVisibility(VISIBLE);
        hideDelayed(3000);
    }

    private class WelcomeAnimationListener implements Animation.AnimationListener {

        /**
         * The caller sets these before the animation ends; onAnimationEnd reads them to fill the
         * banner.
         */
        public String name, avatar;

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            showWelcome(name, avatar);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
