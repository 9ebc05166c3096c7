/*
 * Generates falling sparkle particles for an area of the given size. Each generate call moves
 * every live particle down by its own speed, returns those past the bottom to a ParticleFactory
 * pool, and pulses the rest between two alpha levels. Every spawnInterval calls it spawns up to
 * seven new particles just above the top edge, with random x, scale, alpha and speed. After
 * setFading(true), a shrinking factor is multiplied into each particle's alpha on every call, so
 * the whole field fades out.
 */
package com.android.ohzb.ui.view.giftanimation;

import com.android.ohzb.ui.view.giftanimation.sprites.cupid.HeartSprite;
import com.android.ohzb.ui.view.giftanimation.util.ParticleFactory;
import com.android.ohzb.surface_animation.base.ParticleGenerator;
import com.android.ohzb.surface_animation.base.Sprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 闪烁的发射器
 */
public class SparkleEmitter implements ParticleGenerator {

    private int width;
    private int height;

    /**
     * Set through setFading; nothing in this class sets it back.
     */
    private boolean fading;
    /**
     * Drops by 0.05 per call while fading and is multiplied into the current alpha each time, so
     * the fade compounds: alpha 200 becomes 190 at 0.95, then 171 at 0.90.
     */
    private float fadeFactor = 1.0f;

    /**
     * Used as the nextInt bound, so 0 to 7 particles spawn on a spawn frame.
     */
    private int maxSpawnPerFrame = 8;

    // Falling speed range of the particles
    private int maxSpeed = 30;
    /**
     * These are defaults only; the constructor recomputes both from the height.
     */
    private int minSpeed = maxSpeed / 2;

    // Frames between two spawns
    private int spawnInterval;

    // Particle transparency range
    private int maxAlpha = 255;
    /**
     * minAlpha is 51, so pulsing particles swing between 51 and 255 in steps of 5.
     */
    private int minAlpha = maxAlpha / 5;
    private int alphaStep = 5;

    // Frames since the last spawn
    private int frameCounter;
    private Random random = new Random();

    // Particles currently alive
    private List<Sprite> particles = new ArrayList<>();

    /**
     * Supplies and takes back the HeartSprite instances; every list entry comes from pool.alloc,
     * which the HeartSprite casts rely on.
     */
    private ParticleFactory pool = new ParticleFactory();

    public SparkleEmitter(int width, int height) {
        this.width = width;
        this.height = height;
        // For height 1920 this gives maxSpeed 45, minSpeed 22 and a spawnInterval of 4 calls.
        // Heights under 420 give an interval of 0, which the counter never equals because it is
        // incremented before the check, so nothing spawns.
        this.maxSpeed = height / 42;
        this.minSpeed = maxSpeed / 2;
        this.spawnInterval = height / 420;
    }

    public void setFading(boolean fading) {
        this.fading = fading;
    }

    @Override
    public List<Sprite> generate() {
        // Drawn on every call but used only on spawn frames.
        int spawnCount = this.random.nextInt(this.maxSpawnPerFrame);
        int particleCount = this.particles.size();
        if (fading) {
            if (fadeFactor >= 0.05f) {
                fadeFactor -= 0.05f;
            }
        }

        for (int i = 0; i < particleCount; i++) {
            HeartSprite particle = (HeartSprite) this.particles.get(i);
            int level = particle.getLevel();
            // level is the particle's fall distance per call, set at spawn in the range minSpeed
            // to maxSpeed - 1.
            particle.moveY(level);
            // If the particle more than screen, Should recycle
            if (particle.getOriginY() >= this.height) {
                // remove(i) shifts later entries down, so i and the count step back and the same
                // index is visited again.
                pool.release((HeartSprite) this.particles.remove(i));
                i--;
                particleCount--;
            } else if (this.fading) {
                particle.setAlpha(Math.max(0, (int) (particle.getAlpha() * this.fadeFactor)));
            } else
            { // 粒子透明度在 minAlpha 和 maxAlpha 之间来回渐变
                // Active particles brighten up to maxAlpha and then turn inactive; inactive ones
                // dim down to minAlpha and turn active again.
                if (particle.isActive()) {
                    particle.setAlpha(Math.min(particle.getAlpha() + alphaStep, maxAlpha));
                    if (particle.getAlpha() == maxAlpha) particle.setActive(false);
                } else {
                    particle.setAlpha(Math.max(particle.getAlpha() - alphaStep, minAlpha));
                    if (particle.getAlpha() == minAlpha) particle.setActive(true);
                }
            }
        }

        this.frameCounter += 1;

        if (this.frameCounter == this.spawnInterval) // 每隔 spawnInterval 帧，生成一次新的粒子
        {
            for (int i = 0; i < spawnCount; i++) // 一次可以生成多个粒子
            {
                HeartSprite data = (HeartSprite) this.pool.alloc();
                // Scale 0.5 to 0.9 in steps of 0.1.
                float scale = (5 + random.nextInt(5)) * 0.1f;
                // Alpha falls in 51..254. Particles above 102, half the alpha range, start active
                // and brighten first.
                int alpha = random.nextInt(maxAlpha - minAlpha) + minAlpha;
                data.setScaleX(scale);
                data.setScaleY(scale);
                if (fading) {
                    // Apply the current fade factor
                    data.setAlpha(Math.max(0, (int) (alpha * fadeFactor)));
                } else {
                    data.setAlpha(alpha);
                }
                data.setActive(alpha > (maxAlpha - minAlpha) / 2);
                data.setLevel(random.nextInt(maxSpeed - minSpeed) + minSpeed);

                int dw = data.getWidth2();
                int dh = data.getHeight2();

                // Random position
                int x = this.random.nextInt(width - dw);
                int y = -dh;

                data.setInitialX(x);
                data.setInitialY(y);

                this.particles.add(data);
            }
            this.frameCounter = 0;
        }
        // Returns the internal list itself, so later calls keep changing what the caller holds.
        return this.particles;
    }

}
