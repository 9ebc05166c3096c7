/*
 * Binds the views and runs the annotated methods of ChatExpressionFragment. During onCreate it
 * registers itself with its own OnViewChangedNotifier, which it swaps in for the call and then
 * swaps back. onViewCreated then fires onViewChanged, which looks up the pager and indicator in
 * contentView_ and calls init. loadHotData is run by BackgroundExecutor under the id "getData",
 * and showFaces is posted to the main looper, so the parent's background and UI-thread rules hold.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.viewpagerindicator.CirclePageIndicator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatExpressionFragment_ extends ChatExpressionFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this notifier is the current one, so it is swapped in
        // first, then init_ registers, and the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any view lookup in those
        // windows yields null.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass supplies no view, the layout named in the annotation is inflated
        // without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_chat_action_drop_down, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that later lookups cannot reach views from a destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the view lookup and init only once the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pageIndicator = (CirclePageIndicator) hasViews.findViewById(R.id.pager_indicator);
        facePager = (ViewPager) hasViews.findViewById(R.id.vp_face);
        init();
    }

    @Override
    public void showFaces() {
        // The call is always posted, so it runs later on the main thread even when the caller is
        // already on it.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ChatExpressionFragment_.super.showFaces();
            }
        });
    }

    @Override
    public void loadHotData() {
        // The task is queued under the id "getData" with zero delay and an empty serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getData", 0, "") {
            @Override
            public void execute() {
                try {
                    ChatExpressionFragment_.super.loadHotData();
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler instead of
                    // being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }
}
