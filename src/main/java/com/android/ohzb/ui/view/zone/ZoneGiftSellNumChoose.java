/*
 * Lets the user pick a gift sell quantity from 0 to totalNum (15 unless setTotalNum changes it)
 * using minus and plus buttons, long presses that jump to either end, or typing. currentNum holds
 * the choice. Every path writes it into the edit text, and the text watcher parses that text
 * again, copies the amount into the selected gift entry and notifies the listener. Button presses
 * therefore reach the listener through the watcher.
 */
package com.android.ohzb.ui.view.zone;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.zone.GiftSellListBean;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.StringUtils;

/**
 * @Brief 用户中心贩卖礼物数量输入框
 */
public class ZoneGiftSellNumChoose extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private TextView reduceView;
    private TextView increaseView;
    private EditText numberEditText;
    /**
     * Starts at 0, which matches the "0" text set in initView.
     */
    private int currentNum;

    private int totalNum = 15;
    /**
     * The last non-empty text seen before an edit. It is used when the new text is over the limit
     * or empty, and it is null until non-empty text is first edited.
     */
    private String lastText;

    private OnChooseNumChangeListener changeListener;
    private GiftSellListBean.DataEntity selectedGift;

    public ZoneGiftSellNumChoose(Context context) {
        super(context);
        initView(context);
    }

    public ZoneGiftSellNumChoose(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * This entry receives every later amount through setIsSelectedNum; null is allowed and skips
     * those updates.
     */
    public void setData(GiftSellListBean.DataEntity selectedGift) {
        this.selectedGift = selectedGift;
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_zone_gift_sell_num_choose, this);
        reduceView = (TextView) view.findViewById(R.id.tv_gift_sell_num_reduce);
        increaseView = (TextView) view.findViewById(R.id.tv_gift_sell_num_increase);
        numberEditText = (EditText) view.findViewById(R.id.et_gift_sell_chooose_num);

        reduceView.setOnClickListener(this);
        reduceView.setOnLongClickListener(this);
        increaseView.setOnClickListener(this);
        increaseView.setOnLongClickListener(this);

        // Set before the watcher is added, so this initial text triggers no parse and no
        // notification.
        numberEditText.setText("0");

        numberEditText.addTextChangedListener(new NumTextWatcher());
    }


    @Override
    public void onClick(View view) {
        LogUtils.logError("点击");
        switch (view.getId()) {
            case R.id.tv_gift_sell_num_reduce:
                // Stops at 0. The setText call runs the watcher, which sets currentNum again from
                // the text and notifies the listener before the entry update below.
                if (currentNum != 0) {
                    currentNum--;
                    numberEditText.setText(currentNum + "");
                    if (selectedGift != null) {
                        selectedGift.setIsSelectedNum(currentNum);
                    }
                }
                break;
            case R.id.tv_gift_sell_num_increase:
                // Stops at totalNum; it goes the same way through the watcher as the reduce
                // branch.
                if (currentNum < totalNum) {
                    currentNum++;
                    numberEditText.setText(currentNum + "");
                    if (selectedGift != null) {
                        selectedGift.setIsSelectedNum(currentNum);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        LogUtils.logError("长按");
        switch (view.getId()) {
            case R.id.tv_gift_sell_num_reduce:
                currentNum = 0;
                numberEditText.setText(currentNum + "");
                if (selectedGift != null) {
                    selectedGift.setIsSelectedNum(currentNum);
                }
                break;
            case R.id.tv_gift_sell_num_increase:
                currentNum = totalNum;
                numberEditText.setText(currentNum + "");
                if (selectedGift != null) {
                    selectedGift.setIsSelectedNum(currentNum);
                }
                break;
        }
        // Returning false leaves the long press unconsumed, so the click handler also runs on
        // release. It then finds currentNum already at 0 or totalNum and changes nothing.
        return false;
    }

    /**
     * Only the bound changes; currentNum and the shown text are not clamped to the new limit.
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public EditText getInputView() {
        return numberEditText;
    }

    public int getCurrentChooseNum() {
        return currentNum;
    }

    public void setOnChooseNumChangeListener(OnChooseNumChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Public, so callers can push the current state to the listener without an edit; with no
     * listener set it does nothing.
     */
    public void notifyChangeListener() {
        if (changeListener != null) {
            changeListener.onChooseNumChanged(this);
        }
    }

    public interface OnChooseNumChangeListener {
        void onChooseNumChanged(ZoneGiftSellNumChoose view);
    }

    class NumTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Skipping empty text keeps the previous number available for the empty-text case in
            // onTextChanged.
            if (charSequence.length() != 0) {
                lastText = charSequence.toString();
                LogUtils.logError("之前的文本是" + lastText);
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Keeps the cursor after the last digit, including after the text is put back.
            numberEditText.setSelection(charSequence.length());
            LogUtils.logError("现在的文本是" + charSequence);
            LogUtils.logError("beforeText" + lastText);
            // Empty text is checked using lastText. Anything that is not a number puts back the
            // current amount. Above the limit, the old text is put back, which runs this
            // watcher again.
            try {
            // Example with totalNum 15: typing 0 after "2" gives "20", which is over 15.
            // currentNum becomes 2 and "2" is put back. The nested run notifies once, and this run
            // then notifies again with the same value.
            if (Integer.parseInt(("".equals(charSequence.toString()) ? lastText : charSequence.toString())) > totalNum) {
                currentNum = Integer.parseInt(lastText);
                numberEditText.setText(lastText);
            } else if (!StringUtils.isBlank(charSequence.toString())) {
                currentNum = Integer.parseInt(charSequence.toString());
            } else {
                // Example: deleting "5" leaves empty text. The check above parses lastText "5",
                // which is within the limit, so currentNum becomes 0 while the field stays empty.
                currentNum = 0;
            }
            } catch (NumberFormatException e) {
                // Also reached for values too large for int, and for empty text while lastText is
                // still null. The nested run parses the restored text, and this run returns
                // without notifying.
                numberEditText.setText(currentNum + "");
                return;
            }

            if (selectedGift != null) {
                selectedGift.setIsSelectedNum(currentNum);
            }
            // Runs after every accepted value, so listeners see button, long-press and typed
            // changes alike.
            notifyChangeListener();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
