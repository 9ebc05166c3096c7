/*
 * Drives a multi-step gift animation on a surface view: six sprites slide in, the cup sprite moves
 * and tilts beside each hand while a liquid FrameSprite plays, the hands move and rotate,
 * particles are emitted, and everything scales out. The steps form a state machine: each step sets
 * the state field and makes this object its listener, and onAnimationEnd switches on that state to
 * start the next step. Most positions are leftX or topY plus offsets passed through scaleOffset,
 * so they grow with screen density. playAnimation starts the chain and creates the sprites that
 * every later step reads.
 */
package com.android.ohzb.ui.view.giftanimation.cheers;

import android.app.Activity;
import android.graphics.Bitmap;

import com.android.ohzb.surface_animation.base.GlowEffect;
import com.android.ohzb.surface_animation.base.Sprite;
import com.android.ohzb.surface_animation.base.SpriteGroup;
import com.android.ohzb.surface_animation.effect.AnimationListener;
import com.android.ohzb.surface_animation.effect.AnimationSet;
import com.android.ohzb.surface_animation.effect.Animation2;
import com.android.ohzb.surface_animation.effect.EmptyAnimation;
import com.android.ohzb.surface_animation.effect.FloatAnimation;
import com.android.ohzb.surface_animation.effect.GiftAnimation;
import com.android.ohzb.surface_animation.effect.TranslateAnimation2;
import com.android.ohzb.surface_animation.util.Logger;
import com.android.ohzb.surface_animation.util.ScreenUtils;
import com.android.ohzb.util.DensityUtils;

public class GiftAnimationView extends GiftAnimation implements AnimationListener {
    private CheerFrameBitmapA glassSprite;
    private CheerFrameBitmapB cup;
    private CheerFrameBitmapC leftHand;
    private CheerFrameBitmapC rightHand;
    private CheerFrameBitmapD wineSprite;
    private CheerFrameBitmapE bottleSprite;
    private FrameSprite leftCheer;
    private FrameSprite rightCheer;
    private float savedX;
    private float savedY;
    /**
     * Horizontal anchor at 37% of the screen width; negative paddings in placeX put sprites left
     * of it.
     */
    private int leftX = (int) (ScreenUtils.getScreenWidth(activity) * 0.37);
    private int topY;
    /**
     * The entry slide moves each sprite vertically by this 20% of the screen height, through
     * heightOffset.
     */
    private int offsetY = (int) (ScreenUtils.getScreenHeight(activity) * 0.2);
    //缩放比例
    private float scale;
    /**
     * Created only in startParticles; the state-11 branch calls setFading on it, which works
     * because state 11 is reached only after startParticles has run.
     */
    ParticleEmitter particles;
    /**
     * The step methods test only whether their index equals 1, so these two constants select the
     * first pass and any other value selects the second.
     */
    private final int cupStateFirst = 1;

    private final int cupStateSecond = 2;

    private final int handStateFirst = 1;

    private final int handStateZero = 0;

    private final int handStateSecond = 2;

    private final int handStateThird = 3;

    private final int handStateFourth = 4;

    private final int handStateFifth = 5;

    private final int handStateSixth = 6;

    private final int stateSeven = 7;

    private final int stateEight = 8;

    private final int stateNine = 9;

    private final int stateTen = 10;

    private final int stateEleven = 11;

    private final int stateTwelve = 12;

    /**
     * Step last started, read by onAnimationEnd to pick the next one. It starts at 0, which the
     * entry slide leaves unchanged. The second cup pass visits 3, 5, 4, 6 rather than counting up,
     * because moveAboveCup sets 5 and pourWine then sets 4.
     */
    private int state = 0;
    /**
     * Read only by playDrinkReturn, which rotates from 48 to 30 degrees; moveAboveCup declares
     * locals of its own with the same name.
     */
    private final int tiltMaxDegrees = 48;
    private final int tiltStepDegrees = 30;

    public GiftAnimationView(Activity context) {
        super(context, GiftImageCache.getInstance());
        // Offsets are multiplied by half the density, so on a density-2 screen they pass through
        // unchanged and on density 3 they grow by 1.5.
        scale = context.getResources().getDisplayMetrics().density / 2;
        // Vertical anchor 130 dp above the top of the bounds; placeY adds scaled paddings to it.
        topY = getBounds().top - DensityUtils.dp2px(context, 130);
    }

    /**
     * Creates every sprite, positions them from the anchors and registers six with the surface.
     * The two liquid FrameSprites are only created here; pourWine adds each to the surface when it
     * first pours.
     */
    private void setupSprites() {
        leftCheer = new FrameSprite();
        rightCheer = new FrameSprite();

        cup = new CheerFrameBitmapB();
        glassSprite = new CheerFrameBitmapA();
        bottleSprite = new CheerFrameBitmapE();
        leftHand = new CheerFrameBitmapC();
        rightHand = new CheerFrameBitmapC();
        wineSprite = new CheerFrameBitmapD();

        placeX(leftHand, 100);
        placeY(leftHand, 200);
        placeX(rightHand, 220);
        placeY(rightHand, 200);
        placeX(glassSprite, -75);
        placeY(glassSprite, 202);

        placeX(bottleSprite, -90);
        placeY(bottleSprite, 170);

        placeY(cup, 110);
        placeX(cup, -100);

        placeY(wineSprite, 350);
        placeX(wineSprite, -25);

        surfaceView.addSprites(glassSprite);
        surfaceView.addSprites(cup);
        surfaceView.addSprites(bottleSprite);
        surfaceView.addSprites(leftHand);
        surfaceView.addSprites(rightHand);
        surfaceView.addSprites(wineSprite);
        surfaceView.resume();

        // Bounds-only sprite covering the cup and the right hand, used as the glow area
        Sprite glowSprite = new Sprite() {
            @Override
            protected Bitmap getBitmap() {
                return null;
            }

            @Override
            public int getWidth2() {
                return cup.getWidth2() + rightHand.getWidth2();
            }

            @Override
            public int getHeight2() {
                return wineSprite.getHeight2() + cup.getHeight2();
            }

            @Override
            public float getX() {
                return cup.getX();
            }

            @Override
            public float getInitialY() {
                return cup.getInitialY();
            }
        };
        // The glow covers the cup and right hand during the entry slide and is removed when state
        // 0 ends.
        surfaceView.setShaderDecorator(new GlowEffect(glowSprite, screenWidth, screenHeight));
    }

    /**
     * Each sprite gets a 24-frame vertical slide between its initial y and heightOffset, with x
     * unchanged. The slides run one after another inside a single set, and only the set has a
     * listener, so onAnimationEnd fires once, with state still 0.
     */
    private void playSequence(Sprite... sprites) {
        Animation2[] animations = new Animation2[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            TranslateAnimation2 anim = new TranslateAnimation2(sprites[i], sprites[i].getInitialX(),
                                                               sprites[i].getInitialY(),
                                                               sprites[i].getInitialX(),
                                                               heightOffset(sprites[i]));
            anim.setFrameCount(24);
            animations[i] = anim;
        }
        AnimationSet set = new AnimationSet();
        set.setListener(this);
        set.addSequential(animations);
        surfaceView.setSurfaceAnimation(set);
    }

    /**
     * On the first pass the cup's position is saved for restoreCup, then the cup moves 140 scaled
     * units left and 120 up and tilts to 48 degrees. Any other index moves it 90 right and 25 up
     * and tilts it to 58. The move plays before the tilt, 12 frames each, and the tilt pivots on
     * the cup's centre. Example at scale 1.5: the first pass moves it 210 px left and 180 px up.
     */
    public void moveAboveCup(int index) {
        Logger.logInfo("移动到杯子上方动作");
        int h = 0;
        int left = 0;
        int tiltMaxDegrees = 0;
        if (index == 1) {
            savedX = cup.getX();
            savedY = cup.getY();
            state = 1;
            h = 120;
            left = -140;
            tiltMaxDegrees = 48;
        } else {
            state = 5;
            h = 25;
            left = 90;
            tiltMaxDegrees = 58;
        }
        FloatAnimation rotateAnim = new FloatAnimation(cup, (int) cup.rotation, tiltMaxDegrees,
                                                       cup.getWidth2() / 2, cup.getHeight2() / 2);
        TranslateAnimation2 translateAnim = new TranslateAnimation2(cup, cup.getX(), cup.getY(),
                                                                    cup.getX() + scaleOffset(left),
                                                                    cup.getY() - scaleOffset(h));
        rotateAnim.setFrameCount(12);
        translateAnim.setFrameCount(12);

        AnimationSet set = new AnimationSet();
        set.addSequential(translateAnim, rotateAnim);
        set.setListener(this);
        surfaceView.setSurfaceAnimation(set);
    }

    @Override
    protected void playAnimation() {
        setupSprites();
        playSequence(leftHand, rightHand, glassSprite, bottleSprite, cup, wineSprite);

    }

    private void restoreCup() {
        FloatAnimation rotateAnim = new FloatAnimation(cup, 30.0F, 0.0F, cup.getWidth2() / 2,
                                                       cup.getHeight2() / 2);
        TranslateAnimation2 translateAnim = new TranslateAnimation2(cup, cup.getX(), cup.getY(),
                                                                    savedX, savedY);
        rotateAnim.setFrameCount(12);
        translateAnim.setFrameCount(12);

        AnimationSet set = new AnimationSet();
        set.addSequential(rotateAnim, translateAnim);
        surfaceView.setSurfaceAnimation(set);
        set.setListener(this);
        state = 7;
    }

    /**
     * Places a liquid sprite beside the pouring hand, restarts it in fill mode and adds it to the
     * surface. It then waits 12 frames, the same number of frames fill mode takes to reach its
     * clamp of 12. Index 1 uses the left hand and sets state 2; any other index uses the right
     * hand and sets state 4.
     */
    private void pourWine(int index) {
        Logger.logInfo("倒酒动作");
        float x = 0;
        FrameSprite frame;
        if (index == 1) {
            // The liquid sprite's x comes from the pouring hand; its y always comes from the left
            // hand.
            x = leftHand.getX() + leftHand.getWidth2() / 27f;
            state = 2;
            frame = leftCheer;
        } else {
            x = rightHand.getX() + rightHand.getWidth2() / 27f;
            frame = rightCheer;
            state = 4;
        }
        EmptyAnimation emptyAnimation = new EmptyAnimation();
        emptyAnimation.setFrameCount(12);
        emptyAnimation.setListener(this);
        frame.setInitialX(x);
        frame.setInitialY(leftHand.getY() - leftHand.getHeight2() / 7.8f);
        frame.resetToFill();
        surfaceView.addSprites(frame);
        surfaceView.setSurfaceAnimation(emptyAnimation);

    }

    /**
     * Moves the right liquid and then the right hand by 17 scaled units right and 52 up, 6 frames
     * each, so the hand ends at the same offset as its liquid.
     */
    private void startCheerStepOne() {
        Logger.logInfo("cheerStepOne");
        TranslateAnimation2 translateAnim = new TranslateAnimation2(rightCheer, rightCheer.getX(),
                                                                    rightCheer.getY(),
                                                                    rightCheer.getX() +
                                                                    scaleOffset(17),
                                                                    rightCheer.getY() -
                                                                    scaleOffset(52));
        TranslateAnimation2 translateAnim2 = new TranslateAnimation2(rightHand, rightHand.getX(),
                                                                     rightHand.getY(),
                                                                     rightHand.getX() +
                                                                     scaleOffset(17),
                                                                     rightHand.getY() -
                                                                     scaleOffset(52));
        translateAnim.setFrameCount(6);
        translateAnim2.setFrameCount(6);

        AnimationSet set = new AnimationSet();
        set.addSequential(translateAnim, translateAnim2);

        set.setListener(this);
        state = 8;
        surfaceView.addAnimations(set);
    }

    /**
     * Plays buildCheerMove and then turns the right hand 16 degrees back over 4 frames.
     * buildCheerMove is called while this set is built, so its fade reset and repositioning of the
     * right liquid take effect immediately.
     */
    private void startCheerStepTwo() {
        Logger.logInfo("cheerStepTwo");
        state = 9;
        int rotateFrom = (int) rightHand.rotation;
        int rotateTo = (int) (rightHand.rotation + -16);
        // Pivot is a quarter of the height below the hand's centre, scaled: for height 200 at
        // scale 1.5 this gives 100 + 75 = 175.
        int centerY = rightHand.getHeight2() / 2 + scaleOffset(rightHand.getHeight2() / 4);
        int centerX = rightHand.getWidth2() / 2;
        FloatAnimation rotateAnim = new FloatAnimation(rightHand, rotateFrom, rotateTo, centerX,
                                                       centerY);
        rotateAnim.setFrameCount(4);

        AnimationSet set = new AnimationSet();
        set.addSequential(buildCheerMove(), rotateAnim);
        set.setListener(this);
        surfaceView.addAnimations(set);

    }

    /**
     * Switches the left liquid to hold mode (frames 91 to 99) and places it at an offset from the
     * left hand's origin. It then plays, in order, an 8-degree turn of the right hand over 4
     * frames, the right-liquid swing and the left-hand wobble.
     */
    private void startCheerStepThree() {
        state = 10;
        Logger.logInfo("cheerTepThree");
        leftCheer.resetToHold();
        float f = leftHand.getHeight2() / 2.8f;
        float s = leftHand.getWidth2() / 39f;
        leftCheer.setInitialY(f + leftHand.getOriginY());
        leftCheer.setInitialX(s + leftHand.getOriginX());

        int centerY = rightHand.getHeight2() / 2 + scaleOffset(rightHand.getHeight2() / 4);
        int centerX = rightHand.getWidth2() / 2;
        float rotateTo = rightHand.getRotation() + 8;
        float rotateFrom = rightHand.getRotation();
        FloatAnimation rAnim2 = new FloatAnimation(rightHand, rotateFrom, rotateTo, centerX,
                                                   centerY);
        rAnim2.setFrameCount(4);

        AnimationSet set2 = new AnimationSet();
        set2.addSequential(rAnim2, buildCheerSwing());

        AnimationSet set = new AnimationSet();
        set.addSequential(set2, buildRotateSwing());
        set.setListener(this);
        surfaceView.addAnimations(set);
    }

    /**
     * Puts the right liquid in fade mode (frames 21 to 35) and sets its current y 112 scaled units
     * below its origin y, with x near the right hand. The returned 4-frame translation is built
     * from the origin coordinates and moves 26 scaled units left and 12 down.
     */
    private Animation2 buildCheerMove() {
        rightCheer.resetToFade();
        float top = rightCheer.getOriginY() - scaleOffset(-112);
        rightCheer.setY(top);
        rightCheer.setX(rightHand.getX() + rightHand.getWidth2() / 40f);

        TranslateAnimation2 translateAnim4 = new TranslateAnimation2(rightCheer,
                                                                     rightCheer.getOriginX(),
                                                                     rightCheer.getOriginY(),
                                                                     rightCheer.getOriginX() -
                                                                     scaleOffset(26),
                                                                     rightCheer.getOriginY() +
                                                                     scaleOffset(12));
        translateAnim4.setFrameCount(4);
        return translateAnim4;
    }

    /**
     * Builds a 4-frame move of the right liquid from its origin to 15 scaled units right and 2 up.
     * The origin is read when startCheerStepThree builds its set.
     */
    private Animation2 buildCheerSwing() {
        TranslateAnimation2 translateAnim3 = new TranslateAnimation2(rightCheer,
                                                                     rightCheer.getOriginX(),
                                                                     rightCheer.getOriginY(),
                                                                     rightCheer.getOriginX() +
                                                                     scaleOffset(15),
                                                                     rightCheer.getOriginY() -
                                                                     scaleOffset(2));
        translateAnim3.setFrameCount(4);
        return translateAnim3;
    }

    /**
     * The two 3-frame rotations go 3 degrees back and then return to the start angle, truncated to
     * int: a rotation of 10.7 gives 10 to 7, then 7 to 10. They are added in parallel and wrapped
     * in a one-item sequential set so the caller can chain them as one animation.
     */
    private Animation2 buildRotateSwing() {
        int rotateTo = (int) (leftHand.rotation + (-3));
        int rotateTo2 = (int) leftHand.rotation;
        int rotateFrom = (int) leftHand.rotation;
        int centerY = leftHand.getHeight2() / 2 + scaleOffset(leftHand.getHeight2() / 4);
        int centerX = leftHand.getWidth2() / 2;
        Logger.logInfo("rotateTo:" + rotateTo + " rotateTo2:" + rotateTo2 + " rotateFrom:" +
                       rotateFrom);
        FloatAnimation rAnim = new FloatAnimation(leftHand, rotateFrom, rotateTo, centerX, centerY);
        rAnim.setFrameCount(3);
        FloatAnimation rAnim2 = new FloatAnimation(leftHand, rotateTo, rotateTo2, centerX, centerY);
        rAnim2.setFrameCount(3);

        AnimationSet set2 = new AnimationSet();
        set2.addParallel(rAnim, rAnim2);
        AnimationSet set3 = new AnimationSet();
        set3.addSequential(set2);
        return set3;
    }

    /**
     * Turns the cup from 48 to 30 degrees and then moves it 20 scaled units up and sideways, 52
     * right on the first pass and 100 left on the second, 12 frames each. restoreCup later starts
     * its rotation at 30 to match.
     */
    private void playDrinkReturn(int index) {
        Logger.logInfo("倒酒收回动作");
        int left = 0;
        if (index == 1) {
            state = 3;
            left = 52;
        } else {
            state = 6;
            left = -100;
        }

        FloatAnimation rotateAnim = new FloatAnimation(cup, tiltMaxDegrees, tiltStepDegrees,
                                                       cup.getWidth2() / 2, cup.getHeight2() / 2);

        TranslateAnimation2 translateAnim = new TranslateAnimation2(cup, cup.getX(), cup.getY(),
                                                                    cup.getX() + scaleOffset(left),
                                                                    cup.getY() - scaleOffset(20));
        rotateAnim.setFrameCount(12);
        translateAnim.setFrameCount(12);

        AnimationSet set = new AnimationSet();
        set.addSequential(rotateAnim, translateAnim);
        set.setListener(this);

        surfaceView.addAnimations(set);

    }

    /**
     * Example: leftX 400, padding -75, scale 1.5 gives 400 + (-112) = 288.
     */
    private void placeX(Sprite s, int padding) {
        s.setInitialX(leftX + scaleOffset(padding));
    }

    private void placeY(Sprite s, int padding) {
        s.setInitialY(topY + scaleOffset(padding));
    }

    /**
     * Target y for the entry slide: initial y minus offsetY, truncated to int.
     */
    private int heightOffset(Sprite s) {
        return (int) (s.getInitialY() - offsetY);
    }

    /**
     * The cast truncates toward zero, so -75 at scale 1.5 becomes -112, not -113.
     */
    private int scaleOffset(int input) {
        return (int) ((float) input * scale);
    }

    // Each finished step starts the next one according to the current state
    @Override
    public void onAnimationEnd(Animation2 animation2) {
        // State 0 still holds only when the entry slide ends, so the glow is removed exactly once,
        // before the first cup move.
        switch (state) {
            case 0:
                surfaceView.setShaderDecorator(null);
                moveAboveCup(cupStateFirst);
                break;
            case 1:
                pourWine(handStateFirst);
                break;
            case 2:
                playDrinkReturn(handStateFirst);
                break;
            case 3:
                moveAboveCup(cupStateSecond);
                break;
            case 4:
                playDrinkReturn(handStateSecond);
                break;
            case 5:
                pourWine(handStateSecond);
                break;
            case 6:
                restoreCup();
                break;
            case 7:
                startCheerStepOne();
                break;
            case 8:
                startCheerStepTwo();
                break;
            case 9:
                startCheerStepThree();
                break;
            case 10:
                startParticles();
                break;
            case 11:
                // playEndAnimation sets state 12 before the particle fade starts, so the next end
                // event runs scheduleEnd.
                playEndAnimation();
                particles.setFading(true);
                break;
            case 12:
                scheduleEnd();
                break;
            default:
                break;
        }

    }

    /**
     * Gathers every sprite into one screen-sized group and clears the surface's sprite list, so
     * the group is the only drawn entry. The base class's scale-fade then runs on the group, and
     * its end finds state 12.
     */
    private void playEndAnimation() {
        state = stateTwelve;
        SpriteGroup spriteGroup = new SpriteGroup();
        spriteGroup.setWidth(screenWidth);
        spriteGroup.setHeight(screenHeight);
        spriteGroup.addAll(cup, leftHand, rightHand, wineSprite, bottleSprite, glassSprite,
                           leftCheer, rightCheer);

        surfaceView.sprites.clear();
        surfaceView.addSprites(spriteGroup);
        Animation2 animation = createScaleFadeOut(spriteGroup);
        animation.setListener(this);
        surfaceView.addAnimations(animation);
    }

    /**
     * Installs a particle emitter sized to the surface view and then waits toFrames(4000) frames
     * before the end step.
     */
    private void startParticles() {
        state = stateEleven;
        particles = new ParticleEmitter(surfaceView.getWidth(), surfaceView.getHeight());
        surfaceView.setParticalesGenerator(particles);
        EmptyAnimation emptyAnimation = new EmptyAnimation();
        emptyAnimation.setFrameCount(toFrames(4000));
        emptyAnimation.setListener(this);
        surfaceView.addAnimations(emptyAnimation);
    }
}
