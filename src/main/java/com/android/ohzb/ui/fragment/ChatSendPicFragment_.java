/*
 * Binds the views, clicks and activity results for ChatSendPicFragment. onCreate swaps in its own
 * notifier while it registers itself and calls loadRecentPhotos, so the photos are loaded before
 * super.onCreate and before any view exists. After onViewCreated, onViewChanged looks up the send,
 * album and camera buttons and the recycler, wires their clicks to sendSelected, openCamera and
 * openAlbum, and then calls initRecycler. onActivityResult routes request codes 10, 11 and 18 to
 * the camera, preview and album handlers.
 */
package com.android.ohzb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ohzb.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSendPicFragment_ extends ChatSendPicFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current while init_ registers this fragment; the previous one is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the span between onCreateView and onDestroyView.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass returns no view, fragment_chat_send_pic is inflated without attaching
        // it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_chat_send_pic, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropped so that lookups after teardown return null instead of reaching destroyed views.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loading here guarantees recentPhotos is set before initRecycler builds the adapter.
        loadRecentPhotos();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        sendButton = (TextView) hasViews.findViewById(R.id.tv_send);
        albumButton = (TextView) hasViews.findViewById(R.id.tv_album);
        photoRecycler = (RecyclerView) hasViews.findViewById(R.id.recyclerView);

        // A click handler is attached only when its view exists in the layout.
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendSelected();
                }
            });
        }

        View view_tv_take_photo = hasViews.findViewById(R.id.tv_take_photo);

        if (view_tv_take_photo != null) {
            view_tv_take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCamera();
                }
            });
        }

        if (albumButton != null) {
            albumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAlbum();
                }
            });
        }

        // Runs last, once photoRecycler has been assigned above.
        initRecycler();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first; request codes other than 10, 11 and 18 are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                onTakePhotoResult(resultCode, data);
                break;
            case 11:
                onPickPhotosResult(resultCode, data);
                break;
            case 18:
                onChooseResult(resultCode, data);
                break;
            default:
                break;
        }
    }

}
