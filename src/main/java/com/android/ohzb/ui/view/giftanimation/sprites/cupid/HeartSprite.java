/*
 * Text sprite that loads the cupid heart image when constructed and carries an int level and a
 * boolean active flag. Callers set and read these values, and nothing here changes them.
 */
package com.android.ohzb.ui.view.giftanimation.sprites.cupid;

import com.android.ohzb.surface_animation.base.TextSprite;

public class HeartSprite extends TextSprite {
    private int level;
    /**
     * 发射状态
     */
    private boolean active;

    public HeartSprite() {
        super();
        loadHeartImage();
    }

    private void loadHeartImage() {
        addText("gift_effect/cupid/icon_cupid_heart.png");
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
