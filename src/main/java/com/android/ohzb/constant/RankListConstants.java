/*
 * Codes for the page a rank list is opened from; RICH is 0, the others run from 1 to 6.
 */
package com.android.ohzb.constant;

public class RankListConstants {
  public static final int ORIGIN_PAGE_ONLINE = 1;
  public static final int ORIGIN_PAGE_WATCH_LIVE = 2;
  public static final int ORIGIN_PAGE_POPULARITY = 3;
  public static final int ORIGIN_PAGE_POPULARITY_HOMEPAGE = 4;
  public static final int ORIGIN_PAGE_RICH_HOMEPAGE = 5;
  public static final int ORIGIN_PAGE_FANS_HOMEPAGE = 6;
  public static final int ORIGIN_PAGE_RICH = 0;
}
