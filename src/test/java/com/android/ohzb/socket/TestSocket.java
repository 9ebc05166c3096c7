package com.android.ohzb.socket;

import com.android.ohzb.AppHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/** A second user's socket, beside the app's: sends frames with the app's codec, keeps what arrives. */
public class TestSocket {

    private final EventLoopGroup group = new NioEventLoopGroup(1);
    private final ConcurrentLinkedQueue<YzMessage> received = new ConcurrentLinkedQueue<>();
    private final Channel channel;
    private int sid;

    public TestSocket(int port) throws InterruptedException {
        channel = new Bootstrap().group(group).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new YZCodec(), new SimpleChannelInboundHandler<YzMessage>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, YzMessage msg) {
                                received.add(msg);
                            }
                        });
                    }
                }).connect("127.0.0.1", port).sync().channel();
    }

    public void send(int cid, long uid, int extend1, Map<String, ?> body) {
        channel.writeAndFlush(new YzMessage.Builder().setCid(cid).setSid(++sid).setUid(uid).setExtend1(extend1)
                .setTimer(System.currentTimeMillis()).setJson(new Gson().toJson(body)).build());
    }

    /** The body of the first frame of that command to arrive, letting the app run meanwhile; null after ten seconds. */
    public JsonObject await(int cid) {
        AppHost.waitFor(() -> find(cid) != null, 10000);
        YzMessage m = find(cid);
        if (m == null) {
            return null;
        }
        received.remove(m);
        return JsonParser.parseString(m.getJson()).getAsJsonObject();
    }

    private YzMessage find(int cid) {
        for (YzMessage m : received) {
            if (m.getCid() == cid) {
                return m;
            }
        }
        return null;
    }

    public void close() {
        channel.close();
        group.shutdownGracefully();
    }
}
