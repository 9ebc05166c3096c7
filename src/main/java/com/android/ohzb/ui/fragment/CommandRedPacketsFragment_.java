/*
 * Binds the views and handlers declared on CommandRedPacketsFragment. onCreate registers this
 * fragment with its own notifier, and onCreateView keeps or inflates the command-packets layout as
 * rootView. onViewCreated then triggers onViewChanged, which binds the five view fields, sends
 * submit clicks to onSubmitClick, hooks text watchers on the three edit fields and finally runs
 * hideCountIfNeeded. Lookups go through findViewById, which searches only rootView, so they depend
 * on onCreateView having run.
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

public final class CommandRedPacketsFragment_
    extends CommandRedPacketsFragment
    implements HasViews, OnViewChangedListener
{

    public CommandRedPacketsFragment_()
    {
        injectionHelper = new OnViewChangedNotifier();
    }

    @Override
    public View findViewById(int i)
    {
        // Without a root view every lookup yields null, and the null checks in onViewChanged rely
        // on that.
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The static registration in injectArguments targets the current notifier, so
        // injectionHelper is made current around it and the previous notifier is restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectArguments(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        if(rootView == null)
            rootView = layoutinflater.inflate(R.layout.fragment_command_packets, viewgroup, false);
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Clearing rootView stops the fragment from holding a destroyed view tree, and
        // findViewById returns null until the next onCreateView.
        rootView = null;
        super.onDestroyView();
    }

    // Registers this fragment to receive view injection callbacks
    private void injectArguments(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        redPacketsCountEdit = (EditText)hasViews.findViewById(R.id.edt_red_packets_count);
        countContainer = (LinearLayout)hasViews.findViewById(R.id.ll_count_container);
        submitView = (TextView)hasViews.findViewById(R.id.tv_submit);
        chengzuanCountEdit = (EditText)hasViews.findViewById(R.id.edt_chengzuan_count);
        commandEdit = (EditText)hasViews.findViewById(R.id.edt_command);
        if(submitView != null)
            submitView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onSubmitClick();
                }
            });
        // The final local is captured so the handler receives the same view the watcher was added
        // to; only afterTextChanged acts, after each edit has been applied.
        final TextView commandView = (TextView)hasViews.findViewById(R.id.edt_command);
        if(commandView != null)
            commandView.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable)
                {
                    onCommandChanged(commandView);
                }

                @Override
                public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }

                @Override
                public void onTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }
            });
        final TextView redPacketsCountView = (TextView)hasViews.findViewById(R.id.edt_red_packets_count);
        if(redPacketsCountView != null)
            redPacketsCountView.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable)
                {
                    onRedPacketsCountChanged(redPacketsCountView);
                }

                @Override
                public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }

                @Override
                public void onTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }
            });
        // Edits here call onChengzuanChanged, which rechecks the submit state as the other two
        // watchers do.
        final TextView chengzuanCountView = (TextView)hasViews.findViewById(R.id.edt_chengzuan_count);
        if(chengzuanCountView != null)
            chengzuanCountView.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable)
                {
                    onChengzuanChanged(chengzuanCountView);
                }

                @Override
                public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }

                @Override
                public void onTextChanged(CharSequence charsequence, int i, int j, int k)
                {
                }
            });
        // Runs after all fields are bound because it reads countContainer.
        hideCountIfNeeded();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Calls onViewChanged on each listener registered on this fragment's notifier, passing
        // this as the HasViews used for lookups.
        injectionHelper.notifyViewChanged(this);
    }

    private final OnViewChangedNotifier injectionHelper;
    private View rootView;

}
