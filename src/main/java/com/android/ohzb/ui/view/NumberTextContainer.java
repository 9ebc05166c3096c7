/*
 * FrameLayout that can build a badge TextView with the fixed text "123" and the shape_msg_num
 * background, wrap-content sized and pinned to the top-right corner.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.ohzb.R;

public class NumberTextContainer extends FrameLayout {

    public NumberTextContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView getNumberText() {
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView numberText = new TextView(getContext());
        numberText.setText("123");
        numberText.setBackgroundResource(R.drawable.shape_msg_num);
        // The gravity takes effect only once the text view sits in a FrameLayout such as this one.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        numberText.setLayoutParams(layoutParams);
        return numberText;
    }
}
