/*
 * Maps a numeric level to its level icon and to a colour resource, using two lookup tables indexed
 * by level ranges.
 */
package com.android.ohzb.helper;

import com.android.ohzb.R;

/**
 * 等级图标及颜色
 */

public class LevelResources {

    /**
     * Thirty icons, five per tier across six tiers, indexed by level - 1.
     */
    private static int[] levelIcons = new int[]{R.mipmap.level1_1, R.mipmap.level1_2, R.mipmap.level1_3,
            R.mipmap.level1_4, R.mipmap.level1_5, R.mipmap.level2_1, R.mipmap.level2_2, R.mipmap.level2_3,
            R.mipmap.level2_4, R.mipmap.level2_5, R.mipmap.level3_1, R.mipmap.level3_2, R.mipmap.level3_3,
            R.mipmap.level3_4, R.mipmap.level3_5, R.mipmap.level4_1, R.mipmap.level4_2, R.mipmap.level4_3,
            R.mipmap.level4_4, R.mipmap.level4_5, R.mipmap.level5_1, R.mipmap.level5_2, R.mipmap.level5_3,
            R.mipmap.level5_4, R.mipmap.level5_5, R.mipmap.level6_1, R.mipmap.level6_2, R.mipmap.level6_3,
            R.mipmap.level6_4, R.mipmap.level6_5};

    private static int[] levelBackgrounds = new int[]{R.drawable.shape_white_circle, R.drawable.shape_green_circle,
            R.drawable.shape_blue_circle, R.drawable.shape_red_circle, R.drawable.shape_purple_circle, R.drawable
            .shape_orange_circle_level};

    private static int[] levelColors = new int[]{R.color.level_color_1, R.color.level_color_2, R.color
            .level_color_3, R.color.level_color_4, R.color.level_color_5, R.color.level_color_6};

    public static int getLevelIcon(int level){
        // Levels 1 to 30 pick levelIcons[level - 1], so level 7 gives level2_2; 0, negatives and
        // levels above 30 return 0.
        return (level>levelIcons.length || level<=0)?0:levelIcons[level-1];
    }

    public static int getLevelColor(int level,boolean isNightMode) {
        // Buckets: levels 0 to 2 give levelColors[0], or black in night mode; 3 to 7 give [1]; 8
        // to 12 give [2]; 13 to 17 give [3]; 18 to 24 give [4]; everything else, including 25 to
        // 30, negatives and levels above 30, gives [5]. For example, level 10 gives
        // levelColors[2].
        return (level > -1 && level <= 2) ?(isNightMode?R.color.black:levelColors[0]) : (level > 2 && level <= 7) ? levelColors[1] : (level
                > 7 && level <= 12) ? levelColors[2] : (level > 12 && level <= 17) ? levelColors[3] : (level > 17 && level<= 24) ?
                levelColors[4] : (level > 24 && level <=30) ? levelColors[5] : levelColors[5];

    }

}
