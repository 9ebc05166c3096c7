/*
 * Callback a rank list implements so the host's my-rank bar can scroll it to the user's row.
 */
package com.android.ohzb.ui.activity.rank_list;

/**
 * 点击"我的排名"时，让当前显示的榜单滚动到自己的位置
 */
public interface OnMyRankClickListener {
    void scrollToMyRank();
}
