/*
 * A chat-room input bar with a text field and a button that toggles between two input modes.
 * inputMode holds the mode: 0 shows the expression icon and any other value shows the keyboard
 * icon. Each button tap flips the mode, updates the icon and reports the new mode to the
 * TextExpressionSwitchListener. Subclasses may swap the inflated layout through getLayout.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.android.ohzb.R;

/**
 * describe: 聊天房输入框布局
 */
public class RoomInputLayout extends RelativeLayout implements View.OnClickListener {

    private Context context;

    //文本表情复合输入框
    private RelativeLayout inputLayout;
    //正常消息输入框
    private RelativeLayout mediaInputLayout;

    private SelectableLayout selectableLayout;

    //输入框
    private FunctionalEditText inputEditText;
    //文字和表情切换按钮
    private ImageButton switchButton;

    //输入框模式
    private int inputMode = 0;

    //当前面板
    private View currentPanel;

    /**
     * 文字和表情输入切换监听器
     */
    private TextExpressionSwitchListener listener;

    public RoomInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // getLayout is called from the constructor, so an override runs before the subclass's own
        // fields are initialised and must not rely on them. Any layout it returns must still
        // contain every id looked up below.
        LayoutInflater.from(context).inflate(getLayout(), this);
        inputLayout = (RelativeLayout) findViewById(R.id.rl_input);
        mediaInputLayout = (RelativeLayout) findViewById(R.id.rl_media_input);
        selectableLayout = (SelectableLayout) findViewById(R.id.ll_selectable);
        inputEditText = (FunctionalEditText) findViewById(R.id.chat_input_edittextview);
        switchButton = (ImageButton) findViewById(R.id.iv_switch);
        switchButton.setOnClickListener(this);
        // Starts with the media input row shown and the composite row hidden; currentPanel records
        // the one shown.
        inputLayout.setVisibility(GONE);
        mediaInputLayout.setVisibility(VISIBLE);
        currentPanel = mediaInputLayout;
    }

    protected int getLayout() {
        return R.layout.layout_room_input;
    }

    /**
     * 更新输入模式
     */
    public void updateMode(int mode) {
        // Sets the mode and icon without notifying the listener; only onClick reports a change.
        inputMode = mode;
        if (mode == 0) {
            switchButton.setImageResource(R.drawable.icon_input_expression);
        } else {
            switchButton.setImageResource(R.drawable.icon_input_keyboard);
        }
    }

    @Override
    public void onClick(View v) {

        // Toggles between 0 and 1, and any other stored mode becomes 1. For example, 0 becomes 1,
        // the keyboard icon shows and onSwitch(1) is called.
        if (inputMode == 0) {
            inputMode = 1;
        } else {
            inputMode = 0;
        }
        //更新输入模式
        updateMode(inputMode);

        if (listener != null) {
            listener.onSwitch(inputMode);
        }
    }

    public FunctionalEditText getEtInput() {
        return inputEditText;
    }

    public void setOnSelectedListener(SelectableLayout.OnSelectedListener listener) {
        selectableLayout.setOnSelectedListener(listener);
    }


    /**
     * 设置文字和表情切换监听器
     */
    public void setOnTextExpressionSwitchListener(TextExpressionSwitchListener listener) {
        this.listener = listener;
    }

    public interface TextExpressionSwitchListener {

        /**
         * 切换文本或者多媒体输入
         *
         * @param mode 切换后的输入模式
         */
        void onSwitch(int mode);
    }
}
