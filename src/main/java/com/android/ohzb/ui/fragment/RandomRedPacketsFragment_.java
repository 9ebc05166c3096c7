/*
 * Binds RandomRedPacketsFragment to fragment_random_red_packets and routes its events. onCreate
 * registers the instance with its own notifier, which is swapped in only for that call, and
 * onViewCreated fires the notifier. onViewChanged then looks up the five views and sends submit
 * clicks to onSubmitClick. It also calls onRedPacketsCountChanged and onChengzuanChanged after
 * every edit of their fields, and finally calls setupViews.
 */
package com.android.ohzb.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RandomRedPacketsFragment_
        extends RandomRedPacketsFragment
        implements HasViews, OnViewChangedListener {

    private View rootView0;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Putting the previous notifier back afterwards keeps the registration limited to this
        // call.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(holder);
        this.initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View findViewById(int id) {
        // Lookups are limited to this fragment's root and return null when there is no view.
        return (rootView0 == null) ? null : rootView0.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when it returns one; otherwise the layout is inflated without
        // attaching it to the container.
        rootView0 = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView0 == null) {
            rootView0 = inflater.inflate(R.layout.fragment_random_red_packets, container, false);
        }
        return rootView0;
    }

    @Override
    public void onDestroyView() {
        rootView0 = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        edtChengzuan = (EditText) hasViews.findViewById(R.id.edt_chengzuan_count);
        edtRedPacketsMsg = (EditText) hasViews.findViewById(R.id.edt_red_packets_msg);
        countContainer = (LinearLayout) hasViews.findViewById(R.id.ll_count_container);
        submitView = (TextView) hasViews.findViewById(R.id.tv_submit);
        edtRedPacketsCount = (EditText) hasViews.findViewById(R.id.edt_red_packets_count);
        // Each binding is skipped when its view is missing, so a layout without that id simply
        // loses the handler.
        if (submitView != null) {
            submitView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RandomRedPacketsFragment_.this.onSubmitClick();
                }
            });
        }
        // The count field is fetched again as a TextView for its watcher, whose handler runs after
        // each edit so the submit view follows the typed count.
        final TextView textView = (TextView) hasViews.findViewById(R.id.edt_red_packets_count);
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    RandomRedPacketsFragment_.this.onRedPacketsCountChanged(textView);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
        }
        // This watcher calls onChengzuanChanged, which also recomputes whether submit is enabled.
        final TextView textView2 = (TextView) hasViews.findViewById(R.id.edt_chengzuan_count);
        if (textView2 != null) {
            textView2.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    RandomRedPacketsFragment_.this.onChengzuanChanged(textView2);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
        }
        // Called only after every field and listener is set, because setupViews reads isSingleChat
        // and hides countContainer.
        setupViews();
    }

}
