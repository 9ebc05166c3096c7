/*
 * Builds a plate of roast pig that falls together piece by piece, then fires, cooks and fades out.
 * playAnimation places the plate, three rows of vegetables and the pig group above the screen.
 * getDimensionSize turns them into one drop timeline in which each piece waits toFrames(166) times
 * its own slot index: the plate with no delay, rows one and two next, then the bouncing third row,
 * and the pig squashing onto the plate last. The static tables give each vegetable's position as a
 * fraction of the plate's size, its rotation and its image frame. onAnimationEnd then steps
 * through fire, cooking with a shine loop, and a scale fade of the whole dish.
 */
package com.android.ohzb.ui.view.giftanimation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.android.ohzb.surface_animation.base.Sprite;
import com.android.ohzb.surface_animation.base.SpriteGroup;
import com.android.ohzb.surface_animation.base.TextSprite;
import com.android.ohzb.surface_animation.effect.Animation2;
import com.android.ohzb.surface_animation.effect.AnimationListener;
import com.android.ohzb.surface_animation.effect.AnimationSet;
import com.android.ohzb.surface_animation.effect.EmptyAnimation;
import com.android.ohzb.surface_animation.effect.GiftAnimation;
import com.android.ohzb.surface_animation.effect.OffsetAnimation;
import com.android.ohzb.surface_animation.effect.ScaleAnimation;
import com.android.ohzb.surface_animation.effect.TranslateAnimation2;
import com.android.ohzb.ui.view.giftanimation.util.GiftEffectPaths;
import com.android.ohzb.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PigGiftAnimation extends GiftAnimation implements AnimationListener {

  /**
   * X ratios place each vegetable's centre at that fraction of the plate width; Y ratios are
   * fractions of the plate height below the plate's resting top.
   */
  private final static float[] firstRowXRatios = new float[5];
  private final static float[] firstRowYRatios = new float[5];
  private final static float[] secondRowXRatios = new float[9];
  private final static float[] secondRowYRatios = new float[9];
  /**
   * Rotation in degrees applied to each vegetable before it falls.
   */
  private final static float[] secondRowAngles = new float[9];
  private final static float[] thirdRowAngles = new float[7];
  private final static float[] thirdRowXRatios = new float[7];
  private final static float[] thirdRowYRatios = new float[7];
  /**
   * Frame indexes passed to getPigBeanFrame; like the other tables, each length must match its
   * row's loop count in playAnimation (9 and 7) or the loops read past the end.
   */
  private final static int[] secondRowImageIndexes = new int[9];
  private final static int[] thirdRowImageIndexes = new int[7];
  private TextSprite plateSprite;
  private TextSprite[] firstRowSprites;
  private TextSprite[] secondRowSprites;
  private TextSprite pigSprite;
  private TextSprite[] thirdRowSprites;
  /**
   * Fire sprite, created in case 0 and removed when its frame animation ends.
   */
  private TextSprite finalSprite;
  /**
   * Holds the pig and, from case 1, its shine, so both move and scale as one.
   */
  private SpriteGroup pigGroup;


  /**
   * Stage for onAnimationEnd: 0 when the whole drop ends, 1 after the fire pause, 2 after the
   * cooked wait, 3 after the fade.
   */
  private int step = 0;

  private static final String PIG_ICON = GiftEffectPaths.getPigDir() + "icon_gift_pig.png";
  private static final String PIG_COOKED_ICON = GiftEffectPaths.getPigDir() + "icon_gift_pig_cooked.png";
  private static final String PIG_PLATE_ICON = GiftEffectPaths.getPigDir() + "icon_gift_pig_plate.png";

  static {
    firstRowXRatios[0] = 0.3174274f;
    firstRowXRatios[1] = 0.60580915f;
    firstRowXRatios[2] = 0.2614108f;
    firstRowXRatios[3] = 0.7385892f;
    firstRowXRatios[4] = 0.5435685f;

    firstRowYRatios[0] = 55f / 200f;
    firstRowYRatios[1] = 45f / 200f;
    firstRowYRatios[2] = 108f / 200f;
    firstRowYRatios[3] = 97f / 200f;
    firstRowYRatios[4] = 126f / 200f;

    secondRowXRatios[0] = 0.20746888f;
    secondRowXRatios[1] = 0.114107884f;
    secondRowXRatios[2] = 0.37551868f;
    secondRowXRatios[3] = 0.5560166f;
    secondRowXRatios[4] = 0.47717842f;
    secondRowXRatios[5] = 0.6887967f;
    secondRowXRatios[6] = 0.65352696f;
    secondRowXRatios[7] = 0.7406639f;
    secondRowXRatios[8] = 0.87344396f;

    secondRowYRatios[0] = 106f / 400f;
    secondRowYRatios[1] = 910f / 2000f;
    secondRowYRatios[2] = 380f / 1000f;
    secondRowYRatios[3] = 425f / 1000f;
    secondRowYRatios[4] = 560f / 1000f;
    secondRowYRatios[5] = 280f / 1000f;
    secondRowYRatios[6] = 890f / 2000f;
    secondRowYRatios[7] = 565f / 1000f;
    secondRowYRatios[8] = 470f / 1000f;

    secondRowAngles[0] = 0.0f;
    secondRowAngles[1] = 40.0f;
    secondRowAngles[2] = 0.0f;
    secondRowAngles[3] = 0.0f;
    secondRowAngles[4] = -45.0f;
    secondRowAngles[5] = 0.0f;
    secondRowAngles[6] = -180.0f;
    secondRowAngles[7] = 30.0f;
    secondRowAngles[8] = 90.0f;

    thirdRowXRatios[0] = 0.1307054f;
    thirdRowXRatios[1] = 0.26970956f;
    thirdRowXRatios[2] = 0.30290458f;
    thirdRowXRatios[3] = 0.48755187f;
    thirdRowXRatios[4] = 0.6141079f;
    thirdRowXRatios[5] = 0.72821575f;
    thirdRowXRatios[6] = 0.91493773f;

    thirdRowYRatios[0] = 0.6f;
    thirdRowYRatios[1] = 0.56f;
    thirdRowYRatios[2] = 0.785f;
    thirdRowYRatios[3] = 0.64f;
    thirdRowYRatios[4] = 0.63f;
    thirdRowYRatios[5] = 0.71f;
    thirdRowYRatios[6] = 0.435f;

    thirdRowAngles[0] = -180.0f;
    thirdRowAngles[1] = 10.0f;
    thirdRowAngles[2] = -90.0f;
    thirdRowAngles[3] = -45.0f;
    thirdRowAngles[4] = -180.0f;
    thirdRowAngles[5] = -180.0f;
    thirdRowAngles[6] = 45.0f;

    secondRowImageIndexes[0] = 1;
    secondRowImageIndexes[1] = 3;
    secondRowImageIndexes[2] = 0;
    secondRowImageIndexes[3] = 1;
    secondRowImageIndexes[4] = 1;
    secondRowImageIndexes[5] = 2;
    secondRowImageIndexes[6] = 3;
    secondRowImageIndexes[7] = 1;
    secondRowImageIndexes[8] = 2;

    thirdRowImageIndexes[0] = 3;
    thirdRowImageIndexes[1] = 2;
    thirdRowImageIndexes[2] = 1;
    thirdRowImageIndexes[3] = 3;
    thirdRowImageIndexes[4] = 0;
    thirdRowImageIndexes[5] = 3;
    thirdRowImageIndexes[6] = 3;
  }

  public PigGiftAnimation(Activity mainActivity) {
    super(mainActivity, GiftBitmapCache.getInstance());
  }

  @Override protected void playAnimation() {
    Rect bounds = getBounds();

    // 添加盘子，放在屏幕外，待落下
    plateSprite = new TextSprite();
    plateSprite.addText(PIG_PLATE_ICON);
    // The plate is centred and starts just above the screen, with its bottom at Y = 0.
    plateSprite.setInitialX((screenWidth - plateSprite.getWidth2()) / 2);
    plateSprite.setInitialY(-plateSprite.getHeight2());

    // The plate's resting top, chosen so its bottom lands on the top of the bounds; every row and
    // pig target is measured from it.
    int startY = bounds.top - plateSprite.getHeight2();

    // 初始化第一列蔬菜：5个
    firstRowSprites = new TextSprite[5];
    for (int i = 0; i < 5; i++) {
      TextSprite vegetable = new TextSprite();
      vegetable.addText(GiftEffectPaths.getPigGreenFrame(i));
      // Centres the vegetable on its X ratio of the plate width; e.g. ratio 0.5435685 on a 240 px
      // plate with a 40 px sprite gives about plate X + 130.5 - 20 = plate X + 110.5.
      vegetable.setInitialX(
          plateSprite.getX() + plateSprite.getWidth2() * firstRowXRatios[i] - vegetable.getWidth2() / 2);
      // Every piece starts just above the screen so it drops in from out of view.
      vegetable.setInitialY(-vegetable.getHeight2());

      firstRowSprites[i] = vegetable;
    }

    // 初始化第二列蔬菜：9个
    secondRowSprites = new TextSprite[9];
    for (int i = 0; i < 9; i++) {
      TextSprite vegetable = new TextSprite();
      // The image comes from secondRowImageIndexes rather than i, so the same frames repeat across
      // the nine sprites.
      vegetable.addText(GiftEffectPaths.getPigBeanFrame(secondRowImageIndexes[i]));
      vegetable.setInitialX(
          plateSprite.getX() + plateSprite.getWidth2() * secondRowXRatios[i] - vegetable.getWidth2() / 2);
      vegetable.setInitialY(-vegetable.getHeight2());
      vegetable.setRotation(secondRowAngles[i]);

      secondRowSprites[i] = vegetable;
    }

    pigGroup = new SpriteGroup();
    // 初始化第一次先放入猪小弟
    pigSprite = new TextSprite();
    pigSprite.addText(PIG_ICON);
    pigGroup.add(pigSprite);

    // 设置猪的大小
    pigGroup.setWidth(pigSprite.getWidth2());
    pigGroup.setHeight(pigSprite.getHeight2());
    // 猪小弟也放在屏幕中间
    pigGroup.setInitialX((screenWidth - pigGroup.getWidth2()) / 2);
    // 放入屏幕外，待落下
    pigGroup.setInitialY(-pigGroup.getHeight2());

    // 初始化第三列蔬菜：7个
    thirdRowSprites = new TextSprite[7];
    for (int i = 0; i < 7; i++) {
      TextSprite vegetable = new TextSprite();
      vegetable.addText(GiftEffectPaths.getPigBeanFrame(thirdRowImageIndexes[i]));
      vegetable.setInitialX(
          plateSprite.getX() + plateSprite.getWidth2() * thirdRowXRatios[i] - vegetable.getWidth2() / 2);
      vegetable.setInitialY(-vegetable.getHeight2());
      vegetable.setRotation(thirdRowAngles[i]);

      thirdRowSprites[i] = vegetable;
    }

    // 下落动画：盘子、蔬菜和猪依次落下
    final Animation2 animation = getDimensionSize(startY);
    animation.setListener(this);

    // All pieces are added at once; those waiting for their slot stay above the screen until their
    // drop starts.
    surfaceView.addSprites(plateSprite);
    surfaceView.addSprites(firstRowSprites);
    surfaceView.addSprites(secondRowSprites);
    surfaceView.addSprites(pigGroup);
    surfaceView.addSprites(thirdRowSprites);

    surfaceView.addAnimations(animation);
    surfaceView.resume();
  }

  /**
   * Assembles the drop timeline and hands out slot indexes: rows one and two take 1 to 5 and 6 to
   * 14 through the counts addRowAnimations returns, the third row takes 15 to 21, and the pig
   * takes 22, about 22 × 166 ms after the plate. Adding a sprite to a row shifts every later slot.
   */
  private Animation2 getDimensionSize(int startY) {
    AnimationSet animationSet = new AnimationSet();

    TranslateAnimation2 animation2 =
        new TranslateAnimation2(plateSprite, plateSprite.getInitialX(), plateSprite.getInitialY(),
            plateSprite.getInitialX(), startY);
    animation2.setInterpolator(new AccelerateInterpolator());
    animation2.setFrameCount(toFrames(250));
    animationSet.addSequential(new Animation2[]{animation2});

    int nextDelayIndex = 1;
    nextDelayIndex += addRowAnimations(firstRowSprites, animationSet, nextDelayIndex, startY,
        firstRowYRatios);
    nextDelayIndex += addRowAnimations(secondRowSprites, animationSet, nextDelayIndex, startY,
        secondRowYRatios);

    // buildBounceAnimation advances only its own copy of the index, so the third row's length is
    // added here to keep the pig after it.
    animationSet.addSequential(new Animation2[]{buildBounceAnimation(startY, nextDelayIndex)});
    nextDelayIndex += thirdRowSprites.length;

    animationSet.addSequential(new Animation2[]{buildSquashAnimation(startY, nextDelayIndex)});
    ++nextDelayIndex;
    return animationSet;
  }

  /**
   * Drops the pig group in slot delayIndex until its top stops 35% of the plate's height above the
   * plate's top, e.g. 70 px above for a 200 px plate.
   */
  private Animation2 buildSquashAnimation(int startY, int delayIndex) {
    AnimationSet animationSet = new AnimationSet();

    // 设置落下的动作
    TranslateAnimation2 translate = new TranslateAnimation2(pigGroup, pigGroup.getInitialX(),
        pigGroup.getInitialY(), pigGroup.getInitialX(),
        (startY + plateSprite.getHeight2() * -0.35f));
    // 设置当前动作的开始延迟
    translate.setDelay(toFrames(166) * delayIndex);
    translate.setFrameCount(toFrames(250));
    translate.setInterpolator(new AccelerateInterpolator());

    // 设置在垂直方向上缩放和回弹的动作
    ScaleAnimation scaleAnimation = new ScaleAnimation(pigGroup, 1.0f, 1.0f, 1.0f, 0.9f);
    scaleAnimation.setFrameCount(toFrames(125));
    scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    ScaleAnimation scaleAnimation2 = new ScaleAnimation(pigGroup, 1.0f, 0.9f, 1.0f, 1.1f);
    scaleAnimation2.setFrameCount(toFrames(125));
    scaleAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
    ScaleAnimation scaleAnimation3 = new ScaleAnimation(pigGroup, 1.0f, 1.1f, 1.0f, 0.95f);
    scaleAnimation3.setFrameCount(toFrames(125));
    scaleAnimation3.setInterpolator(new AccelerateDecelerateInterpolator());
    ScaleAnimation scaleAnimation4 = new ScaleAnimation(pigGroup, 1.0f, 0.95f, 1.0f, 1.05f);
    scaleAnimation4.setFrameCount(toFrames(125));
    scaleAnimation4.setInterpolator(new AccelerateDecelerateInterpolator());
    ScaleAnimation scaleAnimation5 = new ScaleAnimation(pigGroup, 1.0f, 1.05f, 1.0f, 1.0f);
    scaleAnimation5.setFrameCount(toFrames(125));
    scaleAnimation5.setInterpolator(new AccelerateDecelerateInterpolator());

    // 将下落动作和弹动动作同时执行，加入到动画集
    animationSet.addParallel(translate, scaleAnimation, scaleAnimation2, scaleAnimation3,
        scaleAnimation4, scaleAnimation5);

    // 将SpriteGroup的旋转轴和放缩轴设置动画的开始位置
    pigGroup.setPivotY(pigGroup.getWidth2() / 2);
    pigGroup.setCenterX(pigGroup.getHeight2());

    return animationSet;
  }

  /**
   * Gives each third-row vegetable its own set: a drop in its slot to mainTop, then up 5 dp and
   * back, then up 3 dp and back, each leg 125 ms, decelerating on the way up and accelerating on
   * the way down.
   */
  private Animation2 buildBounceAnimation(int startY, int delayIndex) {
    int smallGap = DensityUtils.dip2px(5f);
    int tinyGap = DensityUtils.dip2px(3f);

    AnimationSet animationSet = new AnimationSet();
    // delayIndex is a copy of the caller's value, so incrementing it here does not move the
    // caller's counter.
    for (int i = 0; i < thirdRowSprites.length; i++, ++delayIndex) {
      AnimationSet set = new AnimationSet();

      // Unlike rows one and two, this Y puts the sprite's top, not its centre, at the ratio.
      float mainTop = startY + plateSprite.getHeight2() * thirdRowYRatios[i];

      TranslateAnimation2 translate = new TranslateAnimation2(thirdRowSprites[i],
          thirdRowSprites[i].getInitialX(), thirdRowSprites[i].getInitialY(),
          thirdRowSprites[i].getInitialX(), mainTop);
      // Only the drop is delayed; the bounce legs carry no delay of their own.
      translate.setDelay(toFrames(166) * delayIndex);
      translate.setFrameCount(toFrames(250));
      translate.setInterpolator(new AccelerateInterpolator());

      TranslateAnimation2 translate2 = new TranslateAnimation2(thirdRowSprites[i],
          thirdRowSprites[i].getInitialX(), mainTop, thirdRowSprites[i].getInitialX(),
          mainTop - smallGap);
      translate2.setFrameCount(toFrames(125));
      translate2.setInterpolator(new DecelerateInterpolator());

      TranslateAnimation2 translate3 = new TranslateAnimation2(thirdRowSprites[i],
          thirdRowSprites[i].getInitialX(), mainTop - smallGap, thirdRowSprites[i].getInitialX(),
          mainTop);
      translate3.setFrameCount(toFrames(125));
      translate3.setInterpolator(new AccelerateInterpolator());

      TranslateAnimation2 translate4 = new TranslateAnimation2(thirdRowSprites[i],
          thirdRowSprites[i].getInitialX(), mainTop, thirdRowSprites[i].getInitialX(),
          mainTop - tinyGap);
      translate4.setFrameCount(toFrames(125));
      translate4.setInterpolator(new DecelerateInterpolator());

      TranslateAnimation2 translate5 = new TranslateAnimation2(thirdRowSprites[i],
          thirdRowSprites[i].getInitialX(), mainTop - tinyGap, thirdRowSprites[i].getInitialX(),
          mainTop);
      translate5.setFrameCount(toFrames(125));
      translate5.setInterpolator(new AccelerateInterpolator());

      set.addParallel(translate, translate2, translate3, translate4, translate5);
      animationSet.addSequential(new Animation2[]{set});
    }

    return animationSet;
  }

  /**
   * Queues one delayed drop per sprite and returns how many it queued, 0 for an empty array, which
   * the caller adds to its slot counter.
   */
  private int addRowAnimations(Sprite[] vegetables, AnimationSet animationSet, int delayIndex,
      int startY, float[] yRatios) {
    int n = 0;
    for (int i = 0; i < vegetables.length; i++, ++n, ++delayIndex) {
      TranslateAnimation2 vegetableTranslate =
          new TranslateAnimation2(vegetables[i], vegetables[i].getInitialX(),
              vegetables[i].getInitialY(), vegetables[i].getInitialX(),
              startY + plateSprite.getHeight2() * yRatios[i] - vegetables[i].getHeight2() / 2);
      vegetableTranslate.setDelay(toFrames(166) * delayIndex);
      vegetableTranslate.setFrameCount(toFrames(250));
      vegetableTranslate.setInterpolator(new AccelerateInterpolator());
      animationSet.addSequential(new Animation2[]{vegetableTranslate});
    }
    return n;
  }

  @Override public void onAnimationEnd(Animation2 animation) {
    switch (step) {
      case 0:
        step = 1;
        // 盘子动画结束，播放火的动画

        finalSprite = new TextSprite();
        for (int i = 0; i < 8; i++) {
          finalSprite.addText(GiftEffectPaths.getPigFireFrame(i));
        }
        finalSprite.setInitialX((screenWidth - finalSprite.getWidth2()) / 2);
        finalSprite.setInitialY(
            plateSprite.getBottom() - finalSprite.getHeight2() + DensityUtils.dip2px(10f));

        finalSprite.setPivotY(finalSprite.getWidth2() / 2);
        // X scale is the ratio of screen width to fire width, stretching the fire toward the full
        // width.
        finalSprite.setScaleX(screenWidth / finalSprite.getWidth2());

        // Plays frames 0 to 7 over 500 ms with repeat limit 1 and removes the fire when done; its
        // own listener means it never advances step.
        OffsetAnimation frameAnimation = new OffsetAnimation(finalSprite, 0, 7);
        frameAnimation.setFrameCount(toFrames(500));
        frameAnimation.setRepeatLimit(1);
        frameAnimation.setListener(new AnimationListener() {
          @Override public void onAnimationEnd(Animation2 effect) {
            surfaceView.removeSprites(finalSprite);
          }
        });

        // 播放完第一个动画后暂停
        final EmptyAnimation animation2 = new EmptyAnimation();
        animation2.setFrameCount(toFrames(500));
        animation2.setListener(this);

        surfaceView.addSprites(finalSprite);
        surfaceView.addAnimations(frameAnimation, animation2);
        break;
      case 1:
        step = 2;
        // 火动画结束，猪小弟变身
        List<String> dataList = new ArrayList<String>();
        dataList.add(PIG_COOKED_ICON);
        pigSprite.setTexts(dataList);

        // 添加猪的亮光闪烁效果
        TextSprite shinbright = new TextSprite();
        for (int i = 0; i < 6; i++) {
          shinbright.addText(GiftEffectPaths.getPigBrightShaderFrame(i));
        }
        // The shine goes into pigGroup rather than onto the surface, so it sits with the pig.
        pigGroup.add(shinbright);

        frameAnimation = new OffsetAnimation(shinbright, 0, 5);
        frameAnimation.setFrameCount(toFrames(500));
        // The shine loops with no limit (-1) in repeat mode 2 and has no listener; only the 2500
        // ms wait moves on to case 2.
        frameAnimation.setRepeatLimit(-1);
        frameAnimation.setRepeatMode(2);

        EmptyAnimation waitAnimation = new EmptyAnimation();
        waitAnimation.setFrameCount(toFrames(2 * 1000 + 500));
        waitAnimation.setListener(this);

        surfaceView.addAnimations(frameAnimation, waitAnimation);
        break;
      case 2:
        step = 3;
        // 猪变身动画执行结束，执行淡出动画

        SpriteGroup group = new SpriteGroup();
        group.setWidth(screenWidth);
        group.setHeight(screenHeight);

        group.add(plateSprite);
        group.addAll(firstRowSprites);
        group.addAll(secondRowSprites);
        group.add(pigGroup);
        group.addAll(thirdRowSprites);

        Animation2 fadeOutAnimation = createScaleFadeOut(group);

        // Each piece is taken off the surface before the group is added, so it stays on the
        // surface only through the group.
        surfaceView.removeSprites(plateSprite);
        surfaceView.removeSprites(firstRowSprites);
        surfaceView.removeSprites(secondRowSprites);
        surfaceView.removeSprites(pigGroup);
        surfaceView.removeSprites(thirdRowSprites);

        fadeOutAnimation.setListener(this);
        surfaceView.addSprites(group);
        surfaceView.addAnimations(fadeOutAnimation);
        break;
      case 3:
        // 淡出动画执行结束
        scheduleEnd();
        break;
    }
  }
}
