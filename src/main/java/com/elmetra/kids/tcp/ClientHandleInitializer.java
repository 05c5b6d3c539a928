/*
 * Builds each new channel's pipeline. Outbound writes go through StringEncoder for String messages
 * and BaseEncoder for IBaseSend messages. Inbound bytes become Strings in StringDecoder before
 * ClientHandler sees them, and ExceptionCaughtHandler sits last so exceptions passed along the
 * pipeline end there.
 */
package com.elmetra.kids.tcp;

import com.elmetra.kids.tcp.data.ClientHandler;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.nio.charset.Charset;

/** 
 * 客户端初始化
 */  
public class ClientHandleInitializer extends ChannelInitializer<Channel> {  
  
    @Override  
    protected void initChannel(Channel ch) throws Exception {  
        ChannelPipeline pipeline = ch.pipeline();  
        pipeline.addLast(new BaseEncoder());
        pipeline.addLast(new StringEncoder(Charset.forName("UTF-8"))); // 解码器和编码器
        // The no-argument StringDecoder uses the platform default charset, while the StringEncoder
        // above is fixed to UTF-8.
        pipeline.addLast(new StringDecoder());
        pipeline.addLast(new ClientHandler()); // 客户端自定义handler  
        pipeline.addLast(new ExceptionCaughtHandler());
    }  
}
