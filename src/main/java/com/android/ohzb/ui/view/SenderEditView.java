/*
 * An input bar that sends its text as a plain message (type 0) or as a barrage (type 1), chosen by
 * the toggle's selected state. The send button is enabled only while the box holds text that is
 * not blank. Selecting the toggle caches the current text, clears the box, sets a hint and applies
 * a 40-character limit. Deselecting it restores the cached text if the box is blank and returns to
 * the 100-character limit. onClick uses the callback directly, so setCallback must be called
 * before either button is clicked.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.ohzb.R;
import com.android.ohzb.base.SimpleTextWatcher;
import com.android.ohzb.entity.im.room.msg.TipsMsg;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ViewHelper;

/**
 * Description: 发送消息(包含开关,发送)
 */
public class SenderEditView extends FrameLayout implements View.OnClickListener {
    private ImageView toggleView;
    private ImageView sendView;
    public EditText inputEditText;
    //发送回调接口
    private SenderEditListener callback;
    //editText输入缓存
    private String cachedText;
    /**
     * The current length-limit watcher. It is always removed before a new one is added, so only
     * one limit is active at a time.
     */
    private TextWatcher textWatcher;

    public SenderEditView(Context context) {
        super(context);
        initViews();
    }

    public SenderEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Clears the text and hint and deselects the toggle. The text-mode length limit is restored;
     * cachedText is left as it was.
     */
    public void clearInput() {
        // Clearing the text runs the afterTextChanged watcher, which disables the send button.
        inputEditText.setText("");
        inputEditText.setHint("");
        toggleView.setSelected(false);
        inputEditText.removeTextChangedListener(textWatcher);
        textWatcher = ViewHelper.addLengthLimit(inputEditText, 100);
    }

    public void setCallback(SenderEditListener callback) {
        this.callback = callback;
    }

    /**
     * 控制回调
     */
    public interface SenderEditListener {

        /**
         * 发送消息
         *
         * @param content 消息内容
         * @param type    0 文字信息 1 弹幕
         */
        void onSend(String content, int type);

        /**
         * 是否为群弹幕
         */
        boolean isBarrageMode();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_send_edit, this);
        sendView = (ImageView) findViewById(R.id.iv_send);
        // The send button starts disabled until the watcher below sees text that is not blank.
        sendView.setEnabled(false);
        toggleView = (ImageView) findViewById(R.id.iv_toggle);
        inputEditText = (EditText) findViewById(R.id.edt_content);
        toggleView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        toggleView.setSelected(false);
        textWatcher = ViewHelper.addLengthLimit(inputEditText, 100);
        inputEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                sendView.setEnabled(!StringUtils.isBlank(inputEditText.getText()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                // The old limit is detached before the text is swapped, so it cannot act on the
                // cleared or restored text. The new limit is attached at the end of each branch.
                inputEditText.removeTextChangedListener(textWatcher);
                //改变开关状态
                toggleView.setSelected(!toggleView.isSelected());
                if (toggleView.isSelected()) {
                    //将输入内容设空，并缓存之前输入内容
                    cachedText = inputEditText.getText().toString();
                    inputEditText.setText("");
                    sendView.setEnabled(false);
                    // The tag is false when the callback is not in barrage mode, and then the hint
                    // comes from TipsMsg. In barrage mode, and when returning to text mode, the
                    // tag is true.
                    if (!callback.isBarrageMode()) {
                        //纯文本模式切换弹幕模式
                        inputEditText.setTag(false);
                        inputEditText.setHint(TipsMsg.getBarrageSendTips().getColorfulString(null, null));
                    } else {
                        inputEditText.setTag(true);
                        inputEditText.setHint(getResources().getString(R.string.send_barrage_tips));
                    }
                    //弹幕字数限制
                    textWatcher = ViewHelper.addLengthLimit(inputEditText, 40);
                } else {
                    //弹幕模式切换文本模式
                    inputEditText.setHint("");
                    inputEditText.setTag(true);
                    //输入框无内容则还原之前输入内容
                    if (StringUtils.isBlank(inputEditText.getText().toString())) {
                        inputEditText.setText(cachedText);
                        inputEditText.setSelection(cachedText.length());
                    }
                    //100字限制
                    textWatcher = ViewHelper.addLengthLimit(inputEditText, 100);
                }
                break;
            case R.id.iv_send:
                // The raw text is sent unchanged. Clearing the box afterwards also disables the
                // send button through the watcher.
                callback.onSend(inputEditText.getText().toString(), toggleView.isSelected()?1:0);
                inputEditText.setText("");
                break;
        }
    }
}
