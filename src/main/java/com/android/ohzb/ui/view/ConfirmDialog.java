/*
 * Shows the confirm layout in a translucent dialog and passes a press on the confirm or cancel
 * button to one listener. With no listener set, either button just closes the dialog.
 */
package com.android.ohzb.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.ohzb.R;

/**
 * 确认框：确定和取消两个按钮，结果交给监听器
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.translucent_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons are looked up here, after the layout is set, so they exist only once the
        // dialog has been created.
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A set listener gets onConfirm or onCancel, but the dialog is not dismissed then; the
        // listener must dismiss it. Any clicked view other than btn_confirm counts as cancel.
        if (listener == null) {
            dismiss();
        } else if (v.getId() == R.id.btn_confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
