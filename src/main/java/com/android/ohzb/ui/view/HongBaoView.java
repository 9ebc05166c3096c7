/*
 * Builds a red-packet dialog in code from a background image, a title, an open button, a tips
 * line, a close image button and an underlined send button, all added as children of this
 * RelativeLayout. Measuring sizes the whole view to the background image. On a layout pass that
 * reports a change, the title, open button, tips and close button get margins computed as
 * fractions of the background's laid-out size, so their positions scale with the image. Clicks on
 * the three buttons go through onClick to the single listener set with setAction.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;

public class HongBaoView extends RelativeLayout implements View.OnClickListener {

    private ImageView backgroundView;
    private TextView titleView;
    private Button openButton;
    private HongBaoTipsView tipsView;
    private ImageButton closeButton;
    private Button sendButton;

    /**
     * Fractions of the background's height (or width, for the close button's right margin) that
     * onLayout turns into pixel margins; with a 1000px-high background the title sits 89px down,
     * the open button 179px and the tips 537px.
     */
    private float titleMarginRatio = 0.08950617F;
    private float buttonMarginRatio = 0.17901234F;
    private float tipsMarginRatio = 0.537037F;
    private float closeRightMarginRatio = 0.1016129F;
    private float closeBottomMarginRatio = 0.020061728F;

    private float widthRatio = 0.9259259F;

    /**
     * Receives the three button callbacks; while it is null, clicks are ignored.
     */
    private OnHongBaoActionListener action;

    /**
     * Children must exist before initTexts writes into them, so initViews runs first.
     */
    public HongBaoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        initTexts();
    }

    public HongBaoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        Resources res = context.getResources();

        // init backgroud view

        backgroundView = new ImageView(context);
        // The id is the anchor for the close and send buttons' ALIGN_RIGHT and ALIGN_BOTTOM rules;
        // a view without an id gives those rules nothing to align to.
        backgroundView.setId(R.id.background);
        backgroundView.setImageResource(R.mipmap.icon_hong_bao_dialog_bg);

        // Wrap-content lets the background take its image's own size, which onMeasure then copies
        // to the whole view.
        LayoutParams backgroudViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backgroudViewLayoutParams.addRule(CENTER_HORIZONTAL);
        addView(backgroundView, backgroudViewLayoutParams);

        // init title view

        LayoutParams titleViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title, open button and tips view all start at the top with no margin; their vertical
        // positions come only from the topMargin that onLayout sets.
        titleViewLayoutParams.addRule(CENTER_HORIZONTAL);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(res.getColor(R.color.gray3_color));

        this.addView(titleView, titleViewLayoutParams);

        // init button

        LayoutParams button1LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        button1LayoutParams.addRule(CENTER_HORIZONTAL);

        openButton = new Button(context);
        openButton.setBackgroundResource(R.mipmap.btn_hong_bao_get);

        addView(openButton, button1LayoutParams);

        // init tips view

        LayoutParams tipsViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsViewLayoutParams.addRule(CENTER_HORIZONTAL);

        tipsView = new HongBaoTipsView(context);

        addView(tipsView, tipsViewLayoutParams);

        // init close button

        LayoutParams closeButtonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only the right edge is tied to the background here; the close button's right inset and
        // its vertical offset are filled in by onLayout.
        closeButtonLayoutParams.addRule(ALIGN_RIGHT, backgroundView.getId());

        closeButton = new ImageButton(context);
        // Clearing the default button background leaves only the close icon visible.
        closeButton.setBackgroundResource(0);
        closeButton.setImageResource(R.mipmap.btn_hong_bao_close);

        addView(closeButton, closeButtonLayoutParams);

        // init send red paper button

        LayoutParams sendButtonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sendButtonLayoutParams.addRule(ALIGN_RIGHT, backgroundView.getId());
        sendButtonLayoutParams.addRule(ALIGN_BOTTOM, backgroundView.getId());
        // Unlike the other children, the send button uses fixed dimension resources, not ratios,
        // placing it in the background's bottom-right corner.
        sendButtonLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_normal);
        sendButtonLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_smaller);

        sendButton = new Button(context);
        sendButton.setBackgroundResource(0);
        sendButton.setTextSize(14);
        sendButton.setTextColor(Color.WHITE);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched back on afterwards.
        sendButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        sendButton.getPaint().setAntiAlias(true);

        addView(sendButton, sendButtonLayoutParams);

        // All three buttons share this view as their listener; onClick tells them apart by
        // comparing identities.
        openButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Default texts; the tips line uses 5 as both the count in the sentence and the keyword passed
     * along with it.
     */
    private void initTexts() {
        titleView.setText("新人红包");
        tipsView.setTextAroundKeyword("今日还可抢5个红包", "5");
        sendButton.setText("我要发红包");
    }

    /**
     * The same string fills the %s slot and is passed as the keyword, so a count of "3" yields the
     * sentence containing 3 plus keyword "3".
     */
    public void setTipsViewText(String remainCount) {
        String text = String.format("今日还可抢%s个红包", remainCount);
        tipsView.setTextAroundKeyword(text, remainCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first, so the background's measured size exists; the size
        // the parent offered is then replaced by it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the view always takes the size of its background image
        setMeasuredDimension(backgroundView.getMeasuredWidth(), backgroundView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super places the children using their current params. The margins set below only take
        // effect on the next pass, because setLayoutParams requests another layout.
        super.onLayout(changed, l, t, r, b);

        // On that follow-up pass the bounds are unchanged, so changed is false and the margins are
        // not recomputed again, which ends the cycle.
        if (changed) {
            applyTopMargin(titleView, titleMarginRatio);
            applyTopMargin(openButton, buttonMarginRatio);
            applyTopMargin(tipsView, tipsMarginRatio);
            applyRightBottomMargin(closeButton,
                    closeRightMarginRatio, closeBottomMarginRatio);
        }
    }

    /**
     * The margin is the background's current height times the ratio, truncated; a 1000px-high
     * background with buttonMarginRatio gives 179px.
     */
    private void applyTopMargin(View target, float ratio) {
        RelativeLayout.LayoutParams params = (LayoutParams) target.getLayoutParams();
        params.topMargin = (int) (backgroundView.getHeight() * ratio);
        target.setLayoutParams(params);
    }

    /**
     * The right margin comes from the background's width and the second ratio from its height,
     * written to topMargin; at 1000x1000px the close button gets 101px on the right and 20px on
     * top.
     */
    private void applyRightBottomMargin(View target, float rightValue, float bottomValue) {
        RelativeLayout.LayoutParams params = (LayoutParams) target.getLayoutParams();
        params.rightMargin = (int) (backgroundView.getWidth() * rightValue);
        params.topMargin = (int) (backgroundView.getHeight() * bottomValue);
        target.setLayoutParams(params);
    }

    public void setAction(OnHongBaoActionListener action) {
        this.action = action;
    }

    /**
     * Does nothing when no listener is set; otherwise picks the callback matching the clicked
     * button.
     */
    @Override
    public void onClick(View v) {
        if (action != null) {
            if (v == openButton) {
                action.onGetClick(v);
            } else if (v == sendButton) {
                action.onSendClick(v);
            } else if (v == closeButton) {
                action.onCloseClick(v);
            }
        }
    }

    /**
     * One callback per button, each given the clicked view.
     */
    public interface OnHongBaoActionListener {
        public void onGetClick(View v);
        public void onSendClick(View v);
        public void onCloseClick(View v);
    }
}
