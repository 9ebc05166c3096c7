/*
 * Adds the callbacks for photo actions and finished uploads to the home page callback.
 */
package com.android.ohzb.ui.view.zone.action;

public interface ZoneActions extends HomePageActions {
    interface PhotoActionCallback {
        void onAvatarSet(int position);

        void onPhotoDeleted(int position);
    }

    interface PathCallback {
        void onUploaded(String path);
    }

}
