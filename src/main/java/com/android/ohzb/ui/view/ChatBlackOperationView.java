/*
 * Inflates a bar with a block-list toggle and an add-friend button and turns their clicks into
 * calls on one OperationListener. The flag passed to setInBlackList sets the toggle's label and
 * also decides whether a toggle click reports onDefriend or onCancelDefriend, so it should be
 * updated whenever that state changes. Clicks made while no listener is set are dropped.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.ohzb.R;

public class ChatBlackOperationView extends LinearLayout implements View.OnClickListener {
    private Button blackListButton;
    private Button addFriendButton;
    private boolean inBlackList;
    private OperationListener listener;

    public ChatBlackOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views to this bar, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_black_operation, this);

        blackListButton = (Button) findViewById(R.id.btn_black_list);
        addFriendButton = (Button) findViewById(R.id.btn_add_friend);

        blackListButton.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);
    }

    public void setInBlackList(boolean flag) {
        inBlackList = flag;
        if (inBlackList) {
            blackListButton.setText(R.string.cancel_defriend);
        } else {
            blackListButton.setText(R.string.defriend);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_black_list:
                if (listener != null) {
                    // The stored flag, not the button's current text, chooses which callback runs.
                    if (inBlackList) {
                        listener.onCancelDefriend();
                    } else {
                        listener.onDefriend();
                    }
                }
                break;
            case R.id.btn_add_friend:
                if (listener != null) {
                    listener.onAddFriend();
                }
                break;
            default:
                break;
        }

    }

    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    public interface OperationListener {
        public void onDefriend();

        public void onCancelDefriend();

        public void onAddFriend();
    }
}
