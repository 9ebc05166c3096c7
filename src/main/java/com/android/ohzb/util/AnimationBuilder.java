/*
 * Loads a view animation from a resource, acts as its listener and forwards start, end and repeat
 * events to whichever callback objects are set. Setters return the builder for chaining, and
 * playOn starts the configured animation on a view.
 */
package com.android.ohzb.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class AnimationBuilder implements Animation.AnimationListener {
   private Animation animation;

   private StartListener startListener;
   private EndListener endListener;
   private RepeatListener repeatListener;

   public AnimationBuilder(Context context, int animResource) {
      animation = AnimationUtils.loadAnimation(context, animResource);
      // Registering the builder replaces any listener the loaded animation had, so events reach
      // the forwarding methods below.
      animation.setAnimationListener(this);
   }

   public AnimationBuilder setInterpolator(Interpolator interpolator) {
      animation.setInterpolator(interpolator);
      return this;
   }

   public void playOn(View view) {
      // Each call reuses the same Animation instance, so settings made through the setters apply
      // to every view it is played on.
      view.startAnimation(animation);
   }

   public AnimationBuilder setFillAfter(boolean fillAfter) {
      animation.setFillAfter(fillAfter);
      return this;
   }

   public AnimationBuilder setEndListener(EndListener endListener) {
      this.endListener = endListener;
      return this;
   }

   @Override public void onAnimationStart(Animation animation) {
      // A callback that was never set is skipped, so the event is dropped rather than failing.
      if (startListener != null) {
         startListener.onStart(animation);
      }
   }

   @Override public void onAnimationEnd(Animation animation) {
      if (endListener != null) {
         endListener.onEnd(animation);
      }
   }

   @Override public void onAnimationRepeat(Animation animation) {
      if (repeatListener != null) {
         repeatListener.onRepeat(animation);
      }
   }

   public interface StartListener {
      void onStart(Animation animation);
   }

   public interface EndListener {
      void onEnd(Animation animation);
   }

   public interface RepeatListener {
      void onRepeat(Animation animation);
   }
}
