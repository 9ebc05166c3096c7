/*
 * An empty-state panel: it inflates a layout with an icon, a tip text and a button, lets XML
 * attributes override the tip text and icon, and offers setters for each part. Click listeners set
 * on the panel go only to the button. setEmptyState applies a preset text and image and hides the
 * button.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;

public class YzEmptyView extends RelativeLayout {
    private TextView tipsView;
    private TextView inviteButton;
    private ImageView iconView;

    public YzEmptyView(Context context) {
        super(context);
        // With null attrs the TypedArray returns the defaults, so the layout's own text and icon
        // stay.
        initAttrs(context, null);
    }

    public YzEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public YzEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read and recycled before inflation, and applied once the child views
        // exist.
        TypedArray condition_t = context.obtainStyledAttributes(attrs,
                R.styleable.YzEmptyView);
        String tips_string = condition_t.getString(R.styleable.YzEmptyView_tips);
        Drawable tips_icon = condition_t.getDrawable(R.styleable.YzEmptyView_tips_icon);
        boolean button_visible = condition_t.getBoolean(R.styleable.YzEmptyView_button_visible, true);
        condition_t.recycle();
        View.inflate(context, R.layout.layout_empty_view, this);
        this.iconView = (ImageView) findViewById(R.id.iv_sad);
        this.tipsView = (TextView) findViewById(R.id.tv_tips);
        this.inviteButton = (TextView) findViewById(R.id.ib_gogo_invite);
        // A missing or empty tip leaves the text set in the layout.
        if (!TextUtils.isEmpty(tips_string)) {
            tipsView.setText(tips_string);
        }

        if (tips_icon != null) {
            iconView.setImageDrawable(tips_icon);
        }

        // Fills the parent and centres in it; a parent that adds this view with its own layout
        // params replaces these.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        this.setLayoutParams(layoutParams);
    }

    /**
     * Does nothing until the view has layout params with margins, of whatever parent type.
     */
    public void setTopMargin(final int offset){
        if(getLayoutParams() instanceof MarginLayoutParams){
            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
            layoutParams.topMargin = offset;
            // Setting the params again is what requests a new layout with the changed margin.
            setLayoutParams(layoutParams);
        }
    }

    public void setTextDescription(String description){
        tipsView.setText(description);
    }

    public void setImageDescription(int sourceId){
        iconView.setImageResource(sourceId);
    }

    public void setImageDescription(Drawable drawable){
        iconView.setImageDrawable(drawable);

    }

    public void setButtonVisible(int visible){
        inviteButton.setVisibility(visible);

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the button receives the listener; taps elsewhere on the panel do not reach it.
        inviteButton.setOnClickListener(l);
    }

    /**
     * Each step sets a different child, so the order does not matter.
     */
    public void setEmptyState(){
        setTextDescription(getContext().getString(R.string.empty_tips));
        setButtonVisible(GONE);
        setImageDescription(R.mipmap.icon_empty_view);
    }

}
