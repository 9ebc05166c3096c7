/*
 * Overlay banner for a broadcast gift: a gift image slides across the screen while a details row
 * with the sender's avatar, level frame and text scales and fades in. When the slide ends, the row
 * fades out and the whole view is set to GONE. The static show method finds the instance already
 * placed in the given root, fills it from a BroadcastBean and starts the sequence. The slide
 * animator and the fade-out set are kept in fields so a new start can detach the listeners from
 * the previous run.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.entity.im.msgpush.BroadcastBean;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.UiUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class GlobalGiftAnimationView extends FrameLayout {
    private Context context;
    private YzImageView giftImage;
    private LinearLayout detailsLayout;
    private YzImageView userHeadImage;
    private RichBgWithIconView headFrame;
    private YzTextView contentText;
    AnimatorSet fadeSet;
    ObjectAnimator slideAnimator;

    public GlobalGiftAnimationView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public GlobalGiftAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_global_gift_animation, this);

        giftImage = (YzImageView) findViewById(R.id.gift_image);
        detailsLayout = (LinearLayout) findViewById(R.id.linear_gift_details);
        contentText = (YzTextView) findViewById(R.id.global_gift_content);
        headFrame = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        userHeadImage = (YzImageView) findViewById(R.id.yziv_global_gift_head);
    }

    private void startAnimation() {

        // Removing the old listeners stops a slide left over from an earlier show from starting
        // the fade-out and hiding the view during this run.
        if (fadeSet != null) {
            fadeSet.removeAllListeners();
        }
        if (slideAnimator != null) {
            slideAnimator.removeAllListeners();
        }

        setVisibility(VISIBLE);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Before layout, getWidth() returns 0, so the slide would then start from the image's own
        // position.
        int giftLength = giftImage.getWidth();
        // Moves the image from one image width right of its laid-out place to one full screen
        // width left, over 5 s.
        slideAnimator = ObjectAnimator.ofFloat(giftImage, "translationX", giftLength, -screenWidth);
        slideAnimator.setDuration(5000);
        slideAnimator.start();

        createFadeSet(detailsLayout, 0, 1).start();

        // Built now but started only from the slide's end listener; when it finishes, the view is
        // set to GONE.
        fadeSet = createFadeSet(detailsLayout, 1, 0);
        slideAnimator.addListener(new NoopAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animator) {
                fadeSet.addListener(new NoopAnimatorListener(){
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        setVisibility(GONE);
                    }
                });
                fadeSet.start();
            }
        });
    }

    /**
     * The same values drive scale and alpha, so 0 to 1 grows and shows the view together and 1 to
     * 0 does the reverse, each in 300 ms.
     */
    private AnimatorSet createFadeSet(View view, float fromAlpha, float toAlpha) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", fromAlpha, toAlpha);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", fromAlpha, toAlpha);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, alpha);
        set.setDuration(300);
        return set;
    }

    private void setGiftImage(int giftType) {
        // Only these two gift ids have an image; any other id keeps the image set before.
        if (giftType == 20020) {
            giftImage.setImageResource(R.mipmap.icon_global_cupid);
        } else if (giftType == 20010) {
            giftImage.setImageResource(R.mipmap.icon_global_red_wine);
        }
    }

    public static void show(ViewGroup rootView, BroadcastBean bean) {

        // The root must contain this view; otherwise findViewById returns null and the next call
        // throws.
        GlobalGiftAnimationView ggaView = (GlobalGiftAnimationView) rootView.findViewById(R.id.global_gift_animation_view);

        ggaView.setGiftImage(bean.info.gid);
        ggaView.contentText.setText(bean.getRoomfulString());
        ggaView.bindUser(bean.user.face, bean.user.level);
        ggaView.startAnimation();
    }

    private void bindUser(String face, int level) {
        LegacyImageLoader.loadDefaultAvatar(userHeadImage, UiUtils.addHostToUrl(face));
        headFrame.setFaceBgAndLevelIconByLevel(level);
    }

    /**
     * Gives every callback an empty body, so the anonymous listeners above override only
     * onAnimationEnd.
     */
    class NoopAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
