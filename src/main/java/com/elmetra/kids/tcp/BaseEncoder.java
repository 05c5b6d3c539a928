/*
 * A Netty encoder that turns each IBaseSend into one frame: an '@' byte, the command from getCmd,
 * the byte length of the Jackson JSON body, then the body itself, with both ints written
 * big-endian by ByteBuf.writeInt.
 */
package com.elmetra.kids.tcp;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.Charset;

public class BaseEncoder extends MessageToByteEncoder<IBaseSend> {

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, IBaseSend data, ByteBuf buf) throws Exception {
        System.out.println("write====");
        int cmd=data.getCmd();
        ObjectMapper objectMapper = new ObjectMapper();
        String jsonStr = objectMapper.writeValueAsString(data);
        byte[] bytes = jsonStr.getBytes(Charset.defaultCharset());
        // Length counts encoded bytes in the default charset, not characters: a 20-byte JSON body
        // plus the 1 + 4 + 4 header gives a 29-byte frame.
        int len=bytes.length;
        System.out.println("len="+len);
        buf.writeByte('@');
        buf.writeInt(cmd);
        buf.writeInt(len);
        buf.writeBytes(bytes);
    }
}
