/*
 * Shared app constants: enums that turn sex, group nature and boss level into integers and display
 * strings, plus length limits, preference keys, file suffixes and URL pieces. Sex uses ordinals
 * directly (girl 0, boy 1), while GroupNature and BossLevel add 1. Reordering any enum constant
 * therefore changes the numbers exchanged with other code. The resource-based Sex conversions read
 * YzApplication.appContext, which must be set before they run.
 */
package com.android.ohzb.constant;

import android.content.res.Resources;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;

public class CommonConstants {

  public static final String DEFAULT_SET_ID = "4";
  public static final String MY_ZHAIYOU_SET_ID = "0";

  public static enum Sex {
    girl,
    boy;
    /**
     * girl gives 0 and boy gives 1, the same numbers fromInt expects.
     */
    public static int toInt(Sex sex) {
      return sex.ordinal();
    }

    public static String toString(Sex sex) {
      return sex.toString();
    }

    /**
     * Returns the label in the current locale; a null sex throws in the switch, and the default
     * branch, not reachable with two constants, falls back to the boy label.
     */
    public static String toResourceString(Sex sex) {
      Resources res = YzApplication.appContext.getResources();
      String sexZh;
      switch (sex) {
        case boy:
          sexZh = res.getString(R.string.sex_boy);
          break;
        case girl:
          sexZh = res.getString(R.string.sex_girl);
          break;
        default:
          sexZh = res.getString(R.string.sex_boy);
      }
      return sexZh;
    }

    /**
     * Inverse of toInt: 1 gives boy and 0 gives girl. Any other value, such as 2 or -1, throws
     * IllegalArgumentException rather than picking a default.
     */
    public static Sex fromInt(int sex) {
      if (sex == Sex.boy.ordinal()) {
        return Sex.boy;
      } else if (sex == Sex.girl.ordinal()) {
        return Sex.girl;
      } else {
        throw new IllegalArgumentException(
            "sex must be the same with Sex.boy.ordinal() or Sex.girl.ordinal()");
      }

    }

    /**
     * Matches the constant names "boy" and "girl" exactly and case-sensitively; a null argument
     * throws NullPointerException.
     */
    public static Sex fromString(String sex) {
      if (sex.equals(Sex.boy.toString())) {
        return Sex.boy;
      } else if (sex.equals(Sex.girl.toString())) {
        return Sex.girl;
      } else {
        throw new IllegalArgumentException(
            "sex must be the same with boy.toString() or girl.toString()");
      }

    }

    /**
     * Compares against the labels of the current locale, so text stored under another locale no
     * longer matches and throws.
     */
    public static Sex fromResourceString(String sex) {
      if (sex.equals(YzApplication.appContext.getResources().getString(R.string.sex_boy))) {
        return Sex.boy;
      } else if (sex.equals(YzApplication.appContext.getResources().getString(
          R.string.sex_girl))) {
        return Sex.girl;
      } else {
        throw new IllegalArgumentException(
            "sex must be the same with {R.string.sex_boy} or {R.string.sex_girl}");
      }

    }
  }

  public static enum GroupNature {
    NATURE_PUBLIC, NATURE_NEED_APPLY, NATURE_PRIVATE;

    /**
     * Value is ordinal + 1: public 1, need-apply 2, private 3.
     */
    public static int toInt(GroupNature nature) {
      return nature.ordinal() + 1;
    }
  }

  public static enum BossLevel {
    BOSS(), UNDER_BOSS(), SUNDER_BOSS();

    public static int toInt(BossLevel bossLevel) {
      return bossLevel.ordinal() + 1;
    }

    /**
     * Not strict: 1 gives BOSS, 2 gives UNDER_BOSS, and any other value, such as 0 or 9, gives
     * SUNDER_BOSS.
     */
    public static BossLevel fromInt(int i) {
      return (i == BossLevel.toInt(BOSS)) ? BOSS
          : (i == BossLevel.toInt(UNDER_BOSS) ? UNDER_BOSS : SUNDER_BOSS);
    }
  }

  public static final int DEFAULT_GIFT_PRICE = 88;
  public static final int DECLARATION_LENGTH = 52;
  public static final int NICKNAME_LENGTH = 12;
  public static final int GROUPNAME_LENGTH = 20;
  public static final int ZHAI_OR_ROOM_NAME_LENGTH = 16;
  public static final int REASON_LENGTH = 10;
  public static final int DEFAULT_CHOOSE_ZHAIYOU_CAPACITY = 10;

  public static final String ZONE_LIKE_NUM = "zone_like_num";
  public static final String OFFICAL_UID = "1000";

  public final static String IMAGE_DOWN_URL = "http://api.liveshow.example/msg/img/down/";

  public static final String APK_DOWNLOAD_URL = "http://www.liveshow.example";
  public static final String SHAREDPRE_IP = "im_server_ip";
  public static final String SHAREDPRE_PORT = "im_server_port";
  /**
   * Both image suffixes add ".yz" after the usual extension.
   */
  public static final String JPG_SUFFIX = ".jpg.yz";
  public static final String ROOM_ID = "room_";
  public static final String PNG_SUFFIX = ".png.yz";
  public static final int POST_VISITOR = 0;
  public static final int POST_BAR_OWNER = 3;
  public static final String QR_YAZHAI = "yazhai://";
  public static final String QR_ADD_FRIEND = "addfriend/";
  public static final String QR_ADD_GROUP = "addgroup/";
}
