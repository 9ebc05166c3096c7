/*
 * Shows a welcome banner with a head image, a name and a level-dependent prop picture read from
 * the app assets, then hides it after a delay. Hiding goes through a Handler message, which is
 * ignored while suppressHide is true. PendingWelcome is an animation listener: when an animation
 * ends it clears suppressHide and shows the welcome from the name, head key and level stored on
 * it.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.util.RoomTypeResolver;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.VehicleImagePath;

import java.io.IOException;

public class WelcomeView extends LinearLayout {
    private Context context;
    private YzImageView headImage;
    private TextView nameView;
    private TextView comeActionView;
    private ImageView propView;
    private TextView welcomeWordsView;
    private Handler handler;
    private PendingWelcome pendingWelcome = new PendingWelcome();
    /**
     * While true, a hide message that arrives is dropped and the banner stays visible; only the
     * end of a PendingWelcome animation sets it back to false.
     */
    private boolean suppressHide;

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {
        context = ctx;
        LayoutInflater.from(context).inflate(R.layout.view_welcome, this);
        headImage = (YzImageView) findViewById(R.id.head_view);
        nameView = (TextView) findViewById(R.id.tv_username);
        comeActionView = (TextView) findViewById(R.id.tv_come_action);
        propView = (ImageView) findViewById(R.id.iv_prop);
        welcomeWordsView = (TextView) findViewById(R.id.tv_welcome);
        setGravity(Gravity.CENTER_VERTICAL);
        // A no-argument Handler binds to the looper of the thread running init, so the constructor
        // has to run on a looper thread, normally the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!suppressHide) {
                    switch (msg.what) {
                        // hide the welcome view
                        case 291:
                            setVisibility(View.GONE);
                            break;
                    }
                }
            }
        };
    }

    public void setHeadImage(String path) {
        LegacyImageLoader.loadThumbnail(headImage, path, 0);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setWelcomeWords(String word) {
        welcomeWordsView.setText(word);
    }

    /**
     * Earlier queued messages are not removed, so with several calls the first one due hides the
     * view.
     */
    public void hideDelayed(int time) {
        handler.sendEmptyMessageDelayed(291, time);
    }

    /**
     * Its fields are read only when an animation ends, so they must be set before that animation
     * finishes.
     */
    private class PendingWelcome implements Animation.AnimationListener {
        public String name;
        public String headImageKey;
        public int level;

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            suppressHide = false;
            showWelcome(level, name, headImageKey);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private void showWelcome(int level, String name, String headImageKey) {
        // The head key is passed through UiUtils.addHost before loading.
        setHeadImage(UiUtils.addHost(headImageKey));
        setName(name);
        // The level is turned into its decimal string, so level 5 is looked up as "5".
        int type = RoomTypeResolver.resolveRoomType(level + "");
        // If the asset cannot be opened, the stack trace is printed and the prop view keeps
        // whatever bitmap it had, but the banner is still shown below.
        try {
            propView.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open(VehicleImagePath.getVehicleImagePath(type, level))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        setVisibility(View.VISIBLE);
        // The banner disappears 3000 ms later, unless suppressHide is true when the message
        // arrives.
        hideDelayed(3000);
    }
}
