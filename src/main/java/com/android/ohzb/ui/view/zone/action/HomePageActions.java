/*
 * Declares the callback through which a home page load reports back.
 */
package com.android.ohzb.ui.view.zone.action;

public interface HomePageActions {
    interface HomePageCallback {
        void onDataLoaded();

        void onLoadFinished();
    }
}
