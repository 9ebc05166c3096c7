/*
 * Last handler in the pipeline: it forwards decoded YzMessage objects and the channel's connect,
 * disconnect and error events to a SocketStateCallback. The callback is dropped on the first
 * channelInactive, so after that nothing more reaches it from this handler.
 */
package com.android.ohzb.socket;

import com.android.ohzb.util.LogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * 消息处理器
 * 把收到的消息和连接状态的变化交给SocketStateCallback处理
 */
public class MessageHandler extends SimpleChannelInboundHandler<YzMessage> {

    //处理连接状态的回调
    public MessageHandler(SocketStateCallback listener) {
        super();
        this.listener = listener;
    }

    //连接的监听器
    private SocketStateCallback listener;

    /**
     * 把接收到的消息交给监听器
     */
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, YzMessage msg) throws Exception {
        if (msg == null) {
            return;
        }
        if (listener != null) {
            listener.onReceiveMessage(msg);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        // Clearing listener before the call means onDisconnected runs at most once per handler.
        // Messages or exceptions that arrive later are not reported.
        SocketStateCallback callback = listener;
        listener = null;
        if (callback != null) {
            callback.onDisconnected();
        }
    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        super.handlerRemoved(ctx);
        LogUtils.logWarn("handlerRemoved");
        // Closes the channel when this handler leaves the pipeline, so removing the handler also
        // ends the connection.
        ctx.close();
    }

    /**
     * 异常捕获
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        if (listener != null) {
            listener.hasException(cause);
            LogUtils.logWarn("捕获到到连接异常：" + cause.toString());
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        if (listener != null) {
            listener.onConnected();
        }
    }

    /**
     * The methods are package-private, so a concrete subclass must live in
     * com.android.ohzb.socket.
     */
    public static abstract class SocketStateCallback {
        abstract void onConnected();

        abstract void onDisconnected();

        abstract void hasException(Throwable cause);

        //收到服务器返回的消息
        abstract void onReceiveMessage(YzMessage msg);
    }

    /**
     * 心跳包的生成接口
     */
    public interface HeartBeatCreator {
        /**
         * @return 心跳消息
         */
        YzMessage heartbeat();
    }
}
