/*
 * Builds asset-relative paths for the gift effects under gift_effect/, giving one directory per
 * gift and one numbered file name per animation frame. Directory helpers end with File.separator,
 * except the lobster ones, whose frame helpers add the separator themselves.
 */
package com.android.ohzb.ui.view.giftanimation.util;

import java.io.File;

/**
 * 礼物特效路径
 */
public class GiftEffectPaths {

    public static final String ROOT = "gift_effect" + File.separator;

    /**
     * Cupid gift effect dir.
     */
    public static String getCupidDir() {
        // The result ends with a separator, so a file name can be appended directly.
        return ROOT + "cupid" + File.separator;
    }

    /**
     * GlassShoes gift effect dir.
     */
    public static String getGlassShoesDir() {
        return ROOT + "glass_shoes" + File.separator;
    }

    public static String getStarIconPath() {
        return ROOT + "icon_gift_star.png";
    }

    public static String getRingsDir() {
        return ROOT + "rings" + File.separator;
    }

    public static String getPigDir() {
        return ROOT + "pig" + File.separator;
    }

    public static String getLobsterDir() {
        // This has no trailing separator, so each lobster helper appends File.separator before the
        // next part.
        return ROOT + "lobster";
    }
    //########################## Lobster Gift Paths ####################################

    /**
     * lobster down dir
     *
     * @return directory
     */
    public static String getLobsterDownDir() {
        return getLobsterDir() + File.separator + "down";
    }

    /**
     * lobster claw_move dir
     *
     * @return directory
     */
    public static String getLobsterClawMoveDir() {
        return getLobsterDir() + File.separator + "claw_move";
    }

    /**
     * lobster flash dir
     *
     * @return directory
     */
    public static String getLobsterFlashDir() {
        return getLobsterDir() + File.separator + "flash";
    }

    /**
     * down/icon_lobster_down_N.png
     */
    public static String getLobsterDownFrame(int index) {
        // With / as File.separator, index 2 gives
        // gift_effect/lobster/down/icon_lobster_down_2.png.
        return getLobsterDownDir() + File.separator + "icon_lobster_down_" + index + ".png";
    }

    /**
     * claw_move/icon_lobster_claw_move_N.png
     */
    public static String getLobsterClawMoveFrame(int index) {
        return getLobsterClawMoveDir() + File.separator + "icon_lobster_claw_move_" + index + ".png";
    }

    /**
     * flash/icon_lobster_hight_light_N.png
     */
    public static String getLobsterHighlightFrame(int index) {
        return getLobsterFlashDir() + File.separator + "icon_lobster_hight_light_" + index + ".png";
    }
    //########################### Pig Gift Paths  ############################################

    public static String getPigFireFrame(int index) {
        // The index follows the prefix with no underscore, so index 3 gives
        // gift_effect/pig/fire/icon_gift_pig_fire3.png.
        return getPigDir() + "fire" + File.separator + "icon_gift_pig_fire" + index + ".png";
    }

    public static String getPigBrightShaderFrame(int index) {
        return getPigDir() + "bright_shader" + File.separator + "icon_gift_pig_bright_shader" + index + ".png";
    }

    public static String getPigGreenFrame(int index) {
        // The frames sit in the green directory but their file names use the icon_gift_pig_cai
        // prefix.
        return getPigDir() + "green" + File.separator + "icon_gift_pig_cai" + index + ".png";
    }

    public static String getPigBeanFrame(int index) {
        return getPigDir() + "bean" + File.separator + "icon_gift_pig_bean" + index + ".png";
    }

}
