/*
 * The four display states that a refresh indicator must handle.
 */
package com.android.ohzb.ui.view.scrolltorefresh;

public interface RefreshStateCallback {

    void showLoading();

    void hideAll();

    void showNoMoreData();

    void reset();

}
