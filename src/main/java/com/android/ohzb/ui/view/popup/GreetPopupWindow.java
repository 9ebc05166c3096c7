/*
 * Shows a one-line panel holding the current greeting from the chat_greets array, next to a change
 * button. Tapping the greeting hands it to the listener. The change button advances current,
 * wrapping to the first greeting, and hands on the new one. show places the panel so its bottom
 * edge meets the anchor's top, using the height measured once in initViews.
 */
package com.android.ohzb.ui.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;

/**
 * 招呼语面板：显示在输入框上方，点击招呼语选用它，“换一个”换下一句并选用
 */
public class GreetPopupWindow extends PopupWindow {

    private String[] greets;
    /**
     * Index into greets of the greeting on display; it is set only through showGreet.
     */
    private int current;
    private TextView greetView;
    private LinearLayout container;
    private OnGreetSelectListener listener;

    public GreetPopupWindow(Context context) {
        super(context);
        greets = context.getResources().getStringArray(R.array.chat_greets);
        initViews(context);
        setContentView(container);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_transparent));
        // Not focusable, so the input below keeps the focus and the keyboard while it shows.
        setFocusable(false);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first greeting is already on display before the panel is first shown.
        showGreet(0);
    }

    private void initViews(Context context) {
        int padding = DensityUtils.dip2px(context, 10);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.setPadding(padding, padding, padding, padding);

        greetView = new TextView(context);
        greetView.setTextSize(14);
        greetView.setTextColor(context.getResources().getColor(R.color.topbar_text_color_black));
        greetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGreet();
            }
        });
        // Width 0 with weight 1 lets the greeting take all the space left beside the change
        // button.
        container.addView(greetView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView changeView = new TextView(context);
        changeView.setTextSize(14);
        changeView.setTextColor(context.getResources().getColor(R.color.orange_text_color));
        changeView.setText(R.string.chat_greet_change);
        changeView.setPadding(padding, 0, 0, 0);
        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with 5 greetings, current 4 wraps to 0.
                showGreet((current + 1) % greets.length);
                selectGreet();
            }
        });
        container.addView(changeView);
        // Measured with an unspecified size so that getMeasuredHeight has a value in show, before
        // the popup has ever been laid out.
        container.measure(0, 0);
    }

    private void showGreet(int index) {
        current = index;
        greetView.setText(greets[index]);
    }

    private void selectGreet() {
        if (listener != null) {
            listener.onGreetSelect(getCurrentGreet());
        }
    }

    public String getCurrentGreet() {
        return greets[current];
    }

    /**
     * With no listener set, taps still change the greeting but nothing is reported.
     */
    public void setOnGreetSelectListener(OnGreetSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 显示在锚点视图的上方
     */
    public void show(View anchor) {
        int[] pos = new int[2];
        anchor.getLocationOnScreen(pos);
        // Example: an anchor top at 1500 and a panel 120 pixels high give y 1380.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, pos[1] - container.getMeasuredHeight());
    }

    public void hide() {
        dismiss();
    }

    public boolean isShow() {
        return isShowing();
    }

    public interface OnGreetSelectListener {
        void onGreetSelect(String greet);
    }
}
