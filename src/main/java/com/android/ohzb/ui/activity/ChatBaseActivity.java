/*
 * Base for chat screens. It switches the bottom panel between a picture-sending fragment and an
 * expression fragment, and it turns the red-packet screen's result into one of two abstract
 * callbacks. Both fragments are created on first use and kept in fields, so later switches hide
 * one and show the other in panel_content instead of creating them again. Expressions chosen in
 * the expression fragment come back through sendExpression and go on to the subclass's
 * onSendExpression.
 */
package com.android.ohzb.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.ExpressionEntity;
import com.android.ohzb.ui.fragment.ChatExpressionFragment;
import com.android.ohzb.ui.fragment.ChatExpressionFragment_;
import com.android.ohzb.ui.fragment.ChatSendPicFragment;
import com.android.ohzb.ui.fragment.ChatSendPicFragment_;
import com.android.ohzb.ui.view.keyboardswitch.KeyboardUtil;

/**
 * 聊天界面基类：在 panel_content 中切换发图片面板和表情面板，处理发红包界面返回的结果（请求码 2）
 */
public abstract class ChatBaseActivity extends BaseActivity implements ChatExpressionFragment.ExpressionSendListener {

    /**
     * 发红包的请求码
     */
    public static final int REQUEST_RED_PACKET = 2;

    private ChatSendPicFragment picFragment;
    private ChatExpressionFragment expressionFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the keyboard handling after the base setup, once for each creation of the
        // activity.
        KeyboardUtil.attach(this);
    }

    /**
     * 0 发图片面板，1 表情面板
     */
    protected void showPannelFragment(int index) {
        // Any index other than 0 selects the expression panel, so 1 and 5 both show expressions.
        if (index == 0) {
            if (picFragment == null) {
                picFragment = new ChatSendPicFragment_();
            }
            if (expressionFragment != null) {
                hideFragment(expressionFragment);
            }
            showFragment(picFragment, R.id.panel_content);
        } else {
            if (expressionFragment == null) {
                expressionFragment = new ChatExpressionFragment_();
                // The listener is set only at creation; this is enough because the same instance
                // is reused for every later switch.
                expressionFragment.setSendListener(this);
            }
            if (picFragment != null) {
                hideFragment(picFragment);
            }
            showFragment(expressionFragment, R.id.panel_content);
        }
    }

    @Override
    public void sendExpression(ExpressionEntity e) {
        onSendExpression(e);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: a cancelled result, another request code or a missing
        // Intent is ignored.
        if (requestCode == REQUEST_RED_PACKET && resultCode == RESULT_OK && data != null) {
            GivingRedPacketsActivity.RedPacketData redPacketData = data.getParcelableExtra(
                    GivingRedPacketsActivity.EXTRA_RED_PACKET_DATA);
            // A command-type packet goes to onCommandHongbaoResult; every other type goes to
            // onCommonHongbaoResult.
            if (redPacketData.type == GivingRedPacketsActivity.RedPacketData.TYPE_COMMAND) {
                onCommandHongbaoResult(redPacketData);
            } else {
                onCommonHongbaoResult(redPacketData);
            }
        }
    }

    /**
     * 取消底部按钮的选中状态
     */
    protected abstract void cancelSelected();

    protected abstract void onSendExpression(ExpressionEntity value);

    protected abstract void onCommonHongbaoResult(GivingRedPacketsActivity.RedPacketData data);

    protected abstract void onCommandHongbaoResult(GivingRedPacketsActivity.RedPacketData data);
}
