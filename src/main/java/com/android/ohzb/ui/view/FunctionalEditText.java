/*
 * Chat input bar for the live room: a channel toggle button, a span-aware edit text and a cost
 * label, all inflated from one layout. The channel value (0 or 1) sets the input length limit,
 * whether the cost label shows, and whether setText puts a highlighted topic prefix in front of
 * the text. setGagTime starts a Handler countdown that disables input and shows the remaining time
 * once per second, then restores the controls and notifies an OnGagEndListener. initViews must run
 * before the styled attributes are applied and before setChannel, since both use the inflated
 * children.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.TimeUtil;

/**
 * 直播间聊天输入框
 */
public class FunctionalEditText extends RelativeLayout {

    /**
     * Default size in pixels, replaced by the styled attribute at index 0 when it is present.
     */
    private int textSize = 12;
    private int textColor = Color.WHITE;

    private Button channelButton;
    private SpanedEditText editText;
    private TextView costView;
    private Context context;
    //switch 0: 包房; 1: 广播;
    private int channelType;
    /**
     * Prefix used only in channel 0; it stays empty until setTopic is called.
     */
    private String topic = "";
    private GagCountdownHandler gagHandler;
    /**
     * Remaining gag ticks; the handler takes one off per 1000 ms tick, so it counts seconds.
     */
    private long gagTime;
    private OnGagEndListener gagEndListener;

    public FunctionalEditText(Context context) {
        this(context, null);
    }

    public FunctionalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        // Attributes are read by index: 0 is the text size in pixels and 1 is the text colour, and
        // a missing one keeps the field default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FunctionalEditText);
        textSize = a.getDimensionPixelSize(0, textSize);
        textColor = a.getColor(1, textColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        a.recycle();
        setChannel(1);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_functional_edit_text, this);

        channelButton = (Button) findViewById(R.id.channel_view);

        editText = (SpanedEditText) findViewById(R.id.edit_text);
        costView = (TextView) findViewById(R.id.cost_diamond);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (gagHandler != null) {
            // Drops any pending tick so the handler stops updating this view after detach;
            // resetting gagTime ends the gag without calling the end listener.
            gagHandler.removeCallbacksAndMessages(null);
            gagTime = 0;
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setTopic(String topicStr) {
        topic = topicStr;
        // Resetting the text rebuilds it, so in channel 0 the new topic shows at once as a prefix.
        setText("");
    }

    public void setText(CharSequence text) {
        if (channelType == 0) {
            // Channel 0 shows the topic followed by the text, passing the topic and start 0 to
            // highlightRange with the gray8 colour to mark the prefix.
            SpannableString highlightString = StringUtils.highlightRange(topic + text, topic, 0, context.getResources().getColor(R.color.gray8_color));
            editText.setText(highlightString);
        } else {
            editText.setText(text);
        }
        // Puts the cursor after the last character so typing continues at the end.
        editText.setSelection(editText.length());
    }

    public void setSelection(int position) {
        editText.setSelection(position);
    }

    public void setChannel(int channel) {
        // A call with the current channel does nothing and keeps the typed text; values other than
        // 0 or 1 change channelType and clear the text but change no styling.
        if (channelType != channel) {

            channelType = channel;

            if (channel == 1) {
                channelButton.setBackgroundResource(R.drawable.shape_broadcast_switch_blue_round_rect);
                channelButton.setTextColor(Color.WHITE);
                channelButton.setText("广播");
                editText.setTextColor(Color.BLACK);
                // Channel 1 limits input to 26 characters and shows the cost label.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(26)});
                costView.setVisibility(VISIBLE);
            } else if (channel == 0) {
                channelButton.setBackgroundResource(R.drawable.shape_broadcast_switch_gray_round_rect);
                channelButton.setTextColor(Color.WHITE);
                channelButton.setText("包房");
                editText.setTextColor(Color.BLACK);
                // Channel 0 allows up to 2048 characters and hides the cost label.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2048)});
                costView.setVisibility(GONE);
            }
            // Each switch clears the input, which in channel 0 leaves only the topic prefix.
            setText("");
        }
    }

    public void setOnGagEndListener(OnGagEndListener l) {
        gagEndListener = l;
    }

    public void setGagTime(long gagTime) {
        this.gagTime = gagTime;
        // The handler is created on the first call and binds to the calling thread's Looper, so
        // this must run on a thread that has one, such as the UI thread; later calls cancel the
        // running countdown so only one tick chain exists.
        if (gagHandler == null) {
            gagHandler = new GagCountdownHandler();
        } else {
            gagHandler.removeCallbacksAndMessages(null);
        }
        if (gagTime > 0) {
            // The first tick is sent without delay, so the gag text appears at once.
            if (!gagHandler.hasMessages(291)) {
                gagHandler.sendEmptyMessage(291);
            }
        } else {
            // A zero or negative time restores the controls directly, without calling the end
            // listener.
            editText.setEnabled(true);
            channelButton.setEnabled(true);
            channelButton.getBackground().mutate().setAlpha(255);
            editText.setTextColor(Color.BLACK);
            editText.setText("");
        }
    }

    public int getChannel() {
        return channelType;
    }

    public void setOnAtTriggeredListener(SpanedEditText.OnAtTriggeredListener l) {
        editText.setOnAtTriggeredListener(l);
    }

    public void setOnTextChangedListener(TextWatcher l) {
        editText.addTextChangedListener(l);
    }

    public void setOnChannelClickListener(OnClickListener l) {
        channelButton.setOnClickListener(l);
    }

    /**
     * Each tick that has time left disables input and the channel button, halves the button's
     * alpha, shows the formatted time, decrements it and posts the next tick 1000 ms later. For
     * example, gagTime 2 shows 2, then 1, and the third tick restores the controls and fires
     * onGagEnd about two seconds after the start.
     */
    private class GagCountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (gagTime > 0) {
                editText.setEnabled(false);
                channelButton.setEnabled(false);
                // mutate() gives this button its own drawable state, so the alpha change does not
                // reach other views that share the same background.
                channelButton.getBackground().mutate().setAlpha(127);
                editText.setTextColor(getResources().getColor(R.color.gray8_color));
                editText.setText("你已被禁言 " + TimeUtil.formatHms(gagTime));
            }
            // Checked after the block above, so the tick that finds no time left re-enables the
            // controls, notifies the listener once and posts nothing more.
            if (gagTime <= 0) {
                editText.setEnabled(true);
                channelButton.setEnabled(true);
                channelButton.getBackground().mutate().setAlpha(255);
                editText.setTextColor(Color.BLACK);
                editText.setText("");
                if (gagEndListener != null) {
                    gagEndListener.onGagEnd();
                }
            } else {
                gagTime--;
                sendEmptyMessageDelayed(291, 1000);
            }
        }

    }

    public interface OnGagEndListener {
        void onGagEnd();
    }

}
