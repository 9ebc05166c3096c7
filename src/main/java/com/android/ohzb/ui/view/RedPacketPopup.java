/*
 * Popup built in code: a vertical LinearLayout with a small black tip line and an orange amount
 * line, shown just above an anchor view. It is focusable and outside-touchable, so a tap outside
 * it dismisses it. The caller supplies the click action for the whole container.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.ohzb.R;

@SuppressWarnings("unused")
public class RedPacketPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
    }

    private Context context;

    private TextView tipView;
    private TextView contentView;
    private LinearLayout linearLayout;

    public RedPacketPopup(Context context) {
        super(context);
        initViews(context);
        setContentView(linearLayout);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_transparent));
        // A MeasureSpec of 0 is UNSPECIFIED, so the content is measured at its natural size. This
        // happens once, before any text is set, and showAbove uses the resulting height.
        linearLayout.measure(0, 0);

        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);

        setTipText("请点击输入口令领取红包:");

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void initViews(Context context) {
        this.context = context;

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.icon_command_hongbao_popwin_bg);
        linearLayout.setClickable(true);

        tipView = new TextView(context);
        tipView.setTextSize(12);
        tipView.setTextColor(Color.BLACK);
        linearLayout.addView(tipView);

        contentView = new TextView(context);
        contentView.setTextSize(14);
        contentView.setTextColor(context.getResources().getColor(R.color.orange_text_color));
        linearLayout.addView(contentView);

    }

    public void setTipText(CharSequence text) {
        tipView.setText(text);
    }

    public void setAmountText(CharSequence amount) {
        contentView.setText(amount);
    }

    public CharSequence getAmountText() {
        return contentView.getText();
    }

    public void setContainerClickListener(View.OnClickListener listener) {
        linearLayout.setOnClickListener(listener);
    }


    /**
     * The x position is the anchor's left edge on screen, and y is its top minus the measured
     * content height. For example, an anchor at (100, 800) with height 120 puts the popup at (100,
     * 680).
     */
    public void showAbove(View view) {
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        //显示在锚点视图的上方
        showAtLocation(view, Gravity.NO_GRAVITY, pos[0], pos[1] - linearLayout.getMeasuredHeight());
    }

}
