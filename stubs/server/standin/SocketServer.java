// Part of the stand-in servers: a Netty server on a loopback port that speaks the app's socket
// frame (46-byte header + UTF-8 JSON) through the app's own YZCodec, the same codec both ways.
// The IM server and the room server extend it.
package standin;

import com.android.ohzb.socket.YZCodec;
import com.android.ohzb.socket.YzMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

abstract class SocketServer {

    /** A connection that sends nothing (not even heartbeats) for this long is closed. */
    static final int READ_TIMEOUT_SECONDS = 180;

    private EventLoopGroup group;
    /** The bound port, once started. */
    int port;

    /** Binds a free loopback port and returns it. */
    int start() throws InterruptedException {
        group = new NioEventLoopGroup(1, new DefaultThreadFactory(getClass().getSimpleName(), true));
        ServerBootstrap b = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new YZCodec(), new ReadTimeoutHandler(READ_TIMEOUT_SECONDS),
                                new SimpleChannelInboundHandler<YzMessage>() {
                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, YzMessage msg) {
                                        onFrame(ctx.channel(), msg);
                                    }

                                    @Override
                                    public void channelInactive(ChannelHandlerContext ctx) {
                                        onClose(ctx.channel());
                                    }

                                    @Override
                                    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
                                        ctx.close();
                                    }
                                });
                    }
                });
        Channel server = b.bind(new InetSocketAddress("127.0.0.1", 0)).sync().channel();
        port = ((InetSocketAddress) server.localAddress()).getPort();
        return port;
    }

    void schedule(Runnable task, long delayMs) {
        group.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    abstract void onFrame(Channel ch, YzMessage msg);

    abstract void onClose(Channel ch);

    /** A frame; sid 0 for pushes, the request's sid for replies. */
    static YzMessage frame(int cid, int sid, long uid, int extend1, Object body) {
        return new YzMessage.Builder().setCid(cid).setSid(sid).setUid(uid).setExtend1(extend1)
                .setTimer(System.currentTimeMillis()).setJson(ApiServer.GSON.toJson(body)).build();
    }

    static void send(Channel ch, YzMessage msg) {
        if (ch != null && ch.isActive()) {
            ch.writeAndFlush(msg);
        }
    }

    /** Sends the frame, then closes the connection. */
    static void sendAndClose(Channel ch, YzMessage msg) {
        if (ch != null && ch.isActive()) {
            ch.writeAndFlush(msg).addListener(ChannelFutureListener.CLOSE);
        }
    }

    static JsonObject body(YzMessage msg) {
        try {
            JsonElement e = JsonParser.parseString(msg.getJson());
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key, long fallback) {
        try {
            return o.get(key).getAsLong();
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
