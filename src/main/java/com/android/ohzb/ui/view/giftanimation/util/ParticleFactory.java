/*
 * An object pool whose create hook returns a new HeartSprite for each item, through the
 * overridable createItem.
 */
package com.android.ohzb.ui.view.giftanimation.util;

import com.android.ohzb.surface_animation.base.ObjectPool;
import com.android.ohzb.ui.view.giftanimation.sprites.cupid.HeartSprite;

public class ParticleFactory extends ObjectPool {

    @Override
    protected Object create() {
        return createItem();
    }

    protected HeartSprite createItem()
    {
        return new HeartSprite();
    }
}
