/*
 * Pool whose new objects are TypeSprites with a random type of 0, 1 or 2.
 */
package com.android.ohzb.ui.view.giftanimation.cheers;

import com.android.ohzb.surface_animation.base.ObjectPool;

import java.util.Random;

public class RandomSpriteFactory extends ObjectPool {
    Random random = new Random();

    @Override
    protected Object create() {
        return newSprite();
    }

    protected TypeSprite newSprite() {
        return new TypeSprite(random.nextInt(3));
    }
}
