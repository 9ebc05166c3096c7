/*
 * Converts YzMessage objects to and from a binary frame on a Netty pipeline. Each frame is a
 * 46-byte big-endian header followed by a UTF-8 JSON body. Encoding writes the header fields in
 * the documented order, with the body's byte count in the length slot. Decoding waits for a full
 * header, checks the two magic bytes, and hands version 1 frames to decodeFromVersion_1, which
 * emits a message only once the whole body is buffered. That helper shares the reader mark set in
 * decode, so an incomplete frame is rewound and retried on the next read.
 */
package com.android.ohzb.socket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageCodec;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class YZCodec extends ByteToMessageCodec<YzMessage> {
    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, YzMessage o, ByteBuf byteBuf) throws Exception {
        // 协议顺序
        //	byte	1	'Y'
        //	byte	1	'Z'					MagicNumber			标识位
        //	int		4	Pid
        //	int		4	Version				版本序号
        //	int		4	Cid					命令ID
        //	int		4	Sid					序列号ID
        //	int		4	DataLength			数据长度
        //	long    8   User_id				用户ID
        //	long    8   Timer           	时间截
        //	int		4	Extend1				扩展字段
        //	int		4	Appversion			应用版本号
        int length;

        // A null message writes nothing.
        if (o != null) {
            //计算json data长度
            if (StringUtils.isNotEmpty(o.getJson())) {
                length = o.getJson().getBytes("utf-8").length;
            } else {
                length = 0;
            }

            ByteBuf byteBuf1 = Unpooled.buffer();

            byteBuf1.writeByte('Y');
            byteBuf1.writeByte('Z');
            byteBuf1.writeInt(o.getPid());
            byteBuf1.writeInt(o.getVersion());
            byteBuf1.writeInt(o.getCid());
            byteBuf1.writeInt(o.getSid());
            byteBuf1.writeInt(length);
            byteBuf1.writeLong(o.getUid());
            byteBuf1.writeLong(o.getTimer());
            byteBuf1.writeInt(o.getExtend1());
            byteBuf1.writeInt(o.getAppversion());

            if (StringUtils.isNotEmpty(o.getJson())) {
                byteBuf1.writeBytes(o.getJson().getBytes("utf-8"));
            }

            byteBuf.writeBytes(byteBuf1);
        }
    }

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {
        // 46 is the whole header: 2 magic bytes, five ints, two longs and two more ints (2 + 20 +
        // 16 + 8). With fewer bytes, wait for more data.
        if (byteBuf.readableBytes() < 46) {
            return;
        }

        // The mark sits before the magic bytes, so each reset here and in decodeFromVersion_1
        // rewinds to the start of the frame.
        byteBuf.markReaderIndex();

        short sign1 = byteBuf.readUnsignedByte();
        short sign2 = byteBuf.readUnsignedByte();


        int pid;
        int version;

        if (sign1 == (short) 'Y' && sign2 == (short) 'Z') {
            pid = byteBuf.readInt();
            version = byteBuf.readInt();
        } else {
            // Bad magic rewinds before throwing, so the bytes stay unconsumed.
            byteBuf.resetReaderIndex();
            throw new RuntimeException("约定的MagicNumber不合法");
        }

        // Any version other than 1 skips the whole frame (header and body) and emits nothing.
        switch (version) {
            case 1:
                decodeFromVersion_1(byteBuf, version, pid, list);
                break;
            default:
                byteBuf.skipBytes(8);
                int dataLength = byteBuf.readInt();
                byteBuf.skipBytes(24);
                if (dataLength > byteBuf.readableBytes()) {
                    byteBuf.resetReaderIndex();
                    return;
                }
                byteBuf.skipBytes(dataLength);
                break;
        }
    }

    private void decodeFromVersion_1(ByteBuf byteBuf, int version, int pid,
                                     List<Object> list) throws UnsupportedEncodingException {
        int cid;
        int sid;
        int dataLength;
        long uid;
        long timer;
        int extend1;
        int appversion;

        cid = byteBuf.readInt();
        sid = byteBuf.readInt();
        dataLength = byteBuf.readInt();
        uid = byteBuf.readLong();
        timer = byteBuf.readLong();
        extend1 = byteBuf.readInt();
        appversion = byteBuf.readInt();

        // If the body is not fully buffered, rewind and add nothing; Netty calls decode again when
        // more bytes arrive.
        if (dataLength > byteBuf.readableBytes()) {
            byteBuf.resetReaderIndex();
            return;
        }

        byte[] json = new byte[dataLength];

        byteBuf.readBytes(json);

        // The Builder takes the next MsgIndex as sid when it is created, then setSid replaces it
        // with the received value; the shared counter still advances once per decoded frame.
        YzMessage gymsg = new YzMessage.Builder()
                .setVersion(version)
                .setCid(cid)
                .setExtend1(extend1)
                .setSid(sid)
                .setAppversion(appversion)
                .setUid(uid)
                .setPid(pid)
                .setTimer(timer)
                .setJson(new String(json, "utf-8"))
                .build();
        list.add(gymsg);
    }

    /**
     * Null or empty input gives null; otherwise each byte becomes two lowercase hex digits. For
     * example {10, -1} gives "0aff", because -1 masked with 0xFF is 255.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }

            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

}
