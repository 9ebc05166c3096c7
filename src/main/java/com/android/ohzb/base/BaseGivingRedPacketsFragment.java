/*
 * Shared input reading and sending for the red-packet forms. The single-chat flag travels in the
 * arguments set by newInstance and is read back in onAttach. onAttach also takes the hosting
 * activity as the PacketSender when it implements that interface. Subclasses read the amount,
 * count and message from their EditText fields, check them with validatePackets, and pass them to
 * sendPacket, which wraps them in a RedPacketData for the sender.
 */
package com.android.ohzb.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.android.ohzb.ui.activity.GivingRedPacketsActivity;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;

/**
 * description: 发红包Fragment基类
 */
public class BaseGivingRedPacketsFragment extends BaseFragment {
    protected PacketSender packetSender;
    /**
     * 是否为单聊，默认为普通聊天
     * 单聊和普通聊天在发红包功能上存在差异
     */
    protected boolean isSingleChat = false;
    private String defaultText = "";

    public static BaseGivingRedPacketsFragment newInstance(BaseGivingRedPacketsFragment baseGiving, boolean
            isSingleChat) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isSingleChat", isSingleChat);
        // Sets arguments on the given fragment and returns that same instance; this must happen
        // before attachment, because onAttach reads them.
        baseGiving.setArguments(arguments);
        return baseGiving;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PacketSender) {
            this.packetSender = (PacketSender) context;
        }
        if (getArguments() != null) {
            this.isSingleChat = getArguments().getBoolean("isSingleChat");
        }
    }

    /**
     * 发送指令
     *
     * @param titleType   红包类型
     * @param packetCount 红包个数
     * @param packetMoney 总金额
     * @param message     留言
     */
    protected void sendPacket(int titleType, int packetCount, int packetMoney, String message) {
        // If the host does not implement PacketSender, nothing is sent. RedPacketData takes the
        // money, count, type and message in that order, which differs from this method's parameter
        // order.
        if (packetSender != null) {
            GivingRedPacketsActivity.RedPacketData redPacketData = new GivingRedPacketsActivity.RedPacketData
                    (packetMoney, packetCount, titleType, message, isSingleChat);
            packetSender.sendPackets(redPacketData);
        }
    }

    /**
     * 读取当前金额
     *
     * @param container 包涵文字的盒子
     * @return 当前金额
     */
    protected int readCount(EditText container) {
        String countString = container.getText().toString();
        if (StringUtils.isBlank(countString)) {
            return 0;
        } else {
            int count = Integer.valueOf(countString);
            // Values over 10000 are clamped. For example, typing 25000 rewrites the field to
            // 10000, places the cursor after its five digits, shows a toast and returns 10000.
            // Blank input gives 0.
            if (count > 10000) {
                container.setText("10000");
                container.setSelection("10000".length());
                ToastUtil.showToast("数量只能在1-10000之间");
                return 10000;
            } else {
                return count;
            }
        }
    }

    /**
     * 单聊则读写1，反之读取
     *
     * @param container 包涵数字的盒子
     * @return 当前个数
     */
    protected int readPacketCount(EditText container) {
        // A single chat always has one packet, whatever the field holds.
        if (isSingleChat) {
            return 1;
        } else {
            String packetCountString = container.getText().toString();
            if (StringUtils.isBlank(packetCountString)) {
                return 0;
            } else {
                return Integer.valueOf(packetCountString);
            }
        }
    }

    protected String readText(EditText container, String defaultText) {
        String message = container.getText().toString();
        if (!StringUtils.isBlank(message)) {
            return message;
        } else {
            return defaultText;
        }
    }

    protected boolean validatePackets(EditText redPacket, EditText packets) {
        // Float division: 0 packets gives infinity or NaN, both of which pass the <1 check; for
        // example 5 coins in 10 packets gives 0.5 and is rejected. A packet count below 1 is
        // rejected by the range check below.
        float count = readCount(redPacket);
        int packetCount = readPacketCount(packets);
        if (count / packetCount < 1.0F) {
            ToastUtil.showToast("平均每个红包的寨币数量不能小于1");
            return false;
        }
        // For example, 31 packets is rejected here even when the amount is large enough; in single
        // chat the count is always 1, so this check passes.
        if (packetCount < 1 || packetCount > 30) {
            ToastUtil.showToast("请把红包数在1-30之间");
            return false;
        }
        return true;
    }

    /**
     * 重置参数 需实现函数
     *
     * @param container 主输入盒子，主要用于清除
     */
    protected void resetInput(EditText container) {
    }

    /**
     * 接收红包数据并发送
     */
    public interface PacketSender {
        void sendPackets(GivingRedPacketsActivity.RedPacketData redPacketData);
    }
}
