package com.android.ohzb.ui.view.giftanimation.cheers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.android.ohzb.surface_animation.base.ParticleGenerator;
import com.android.ohzb.surface_animation.base.Sprite;

/**
 * 粒子发射器
 */
public class ParticleEmitter implements ParticleGenerator {

    /**
     * 最大允许存活时间
     */
    private int maxLifetime;
    /**
     * 宽度
     */
    private int width;
    /**
     * 发射间隔
     */
    private int spawnInterval;

    /**
     * Live particles, returned by generate() as this same list, so callers see later changes to
     * it.
     */
    private List<Sprite> particles;
    /**
     * Source of new particles and the place expired ones go back to, so sprites are reused rather
     * than recreated.
     */
    private RandomSpriteFactory pool;

    private int frameCounter;
    private Random random;
    private boolean fading;
    private float fadeScale = 1f;

    public ParticleEmitter(int width, int lifetime) {
        random = new Random();
        particles = new ArrayList<Sprite>();
        pool = new RandomSpriteFactory();

        this.width = width;
        this.maxLifetime = lifetime;
        spawnInterval = 3;
    }

    public void setFading(boolean fading) {
        this.fading = fading;
    }

    @Override
    public List<Sprite> generate() {
        int count = random.nextInt(8);
        int size = particles.size();

        // Once fading is set, fadeScale drops by 0.05 per frame and stops near zero, so alpha
        // shrinks faster each frame.
        if (fading) {
            if (fadeScale >= 0.05f) {
                fadeScale -= 0.05f;
            }
        }

        // update
        for (int i = 0; i < size; i++) {
            // The cast assumes the pool only ever hands out TypeSprite instances.
            TypeSprite sprite = (TypeSprite) particles.get(i);
            sprite.moveY(sprite.getPhase());

            // Check if the particle has ended its lifetime
            if (sprite.getY() >= maxLifetime) {
                // If so, return it to the pool
                pool.release((TypeSprite) particles.remove(i));
                // Update the index and size to account for the removed object
                i--;
                // Stepping i and size back after remove keeps the loop from skipping the element
                // that slid into slot i.
                size--;
            } else {
                if (fading) {
                    sprite.setAlpha(Math.max(0, (int) (sprite.getAlpha() * fadeScale)));
                }
            }
        }

        /* Create new particles for this frame */
        frameCounter++;
        // New particles appear only every spawnInterval frames; with 3, that is frames 3, 6, 9 and
        // so on.
        if (frameCounter == spawnInterval) {
            /* Spawn count-number of new particles */
            for (int i = 0; i < count; i++) {
                TypeSprite sprite = (TypeSprite) pool.alloc();

                /* Set random vertical phase shift */
                sprite.setPhase(random.nextInt(15) + 15);
                // make sure X does not overflow the width
                int widthOfSprite = sprite.getWidth2();
                int heightOfSprite = sprite.getHeight2();

                // nextInt needs a positive bound, so width must be greater than the sprite width
                // or this throws.
                sprite.setInitialX(random.nextInt(width - widthOfSprite));
                // Starting at minus the sprite height puts the particle just above the top edge,
                // so it enters from out of view.
                sprite.setInitialY(-heightOfSprite);

                /* Add the particle to the list */
                particles.add(sprite);
            }

            frameCounter = 0;
        }

        return particles;
    }
}
