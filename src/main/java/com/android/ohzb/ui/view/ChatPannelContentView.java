/*
 * Inflates a panel layout into this FrameLayout and records the direct children of the inflated
 * root in childViews at construction time.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.ohzb.R;

import java.util.ArrayList;
import java.util.List;

public class ChatPannelContentView extends FrameLayout {

    private ViewGroup contentGroup;

    private List<View> childViews;

    public ChatPannelContentView(Context context) {
        this(context, null);
    }

    public ChatPannelContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatPannelContentView(Context context, AttributeSet attrs, int depStyleAttr) {
        super(context, attrs, depStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_pannel_content, this, true);
        // With attachToRoot true the layout's root becomes child 0 of this view; the cast requires
        // that root to be a ViewGroup.
        contentGroup = (ViewGroup) getChildAt(0);
        childViews = new ArrayList<View>();
        // The list is a snapshot, so children added to contentGroup later are not reflected in it.
        int childCount = contentGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            childViews.add(contentGroup.getChildAt(index));
        }
    }
}
