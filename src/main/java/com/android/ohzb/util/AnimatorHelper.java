/*
 * Builds NineOldAndroids property animators that change a view's scale, alpha or translation. The
 * create methods return unstarted animators with no duration set, for playTogether to combine and
 * start. animateScale builds, configures and starts a scale animation in one call, and its shorter
 * overloads fill in defaults.
 */
package com.android.ohzb.util;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimatorHelper {

    public static void animateScale(View view, float fromScale, float toScale, long duration,
            Interpolator interpolator, AnimatorListenerAdapter listenerAdapter) {
        // Driving scaleX and scaleY with the same values keeps the view's proportions, so 1f to
        // 1.5f grows it evenly by half in both directions.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        // The listener is optional, and the shorter overloads pass null here.
        if (listenerAdapter != null) {
            set.addListener(listenerAdapter);
        }
        set.start();
    }

    public static void animateScale(View view, float fromScale, float toScale, long duration, Interpolator interpolator) {
        // Same scale animation with no listener attached.
        animateScale(view, fromScale, toScale, duration, interpolator, null);
    }

    public static void animateScale(View view, float fromScale, float toScale, long duration) {
        // Uses a linear interpolator, so the scale changes at a constant rate over the duration.
        animateScale(view, fromScale, toScale, duration, new LinearInterpolator());
    }

    public static Animator createScaleAnimator(View view, float fromScale, float toScale) {
        // Same paired scale as animateScale, but neither duration nor interpolator is set and
        // nothing is started; the caller's set supplies them.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY);
        return set;
    }

    public static Animator createAlphaAnimator(View view, float fromAlpha, float toAlpha) {
        // The property is looked up by name on the view, so the name must match a float property
        // the library can animate, such as alpha.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);
        return animator;
    }

    public static Animator createTranslationXAnimator(View view, float fromX, float toX) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        return animator;
    }

    public static Animator createTranslationYAnimator(View view, float fromY, float toY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        return animator;
    }

    /**
     * Starts at once and returns the set so the caller can cancel it. The duration and the
     * interpolator set here override each child's own; the set hands them to the children it
     * holds, so they are set after playTogether.
     */
    public static Animator playTogether(long duration, Interpolator interpolator,
            Animator.AnimatorListener listener, Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setInterpolator(interpolator);
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
        return set;
    }
}
