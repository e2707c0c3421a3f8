/*
 * The HTTP connection type; every instance starts with a keep-alive interval of 600000 ms, which
 * is ten minutes.
 */
package org.dalneria.interconnection.server.manager.data;

import io.netty.channel.Channel;

/**
 * <b>描述: Http通道</b><br>
 * <b>使用方法: </b><br>
 */
public final class HttpChannel extends ChannelWrapper {

    public HttpChannel(long keepAlive, Channel channel, int socketHash) {
        super(600000L, channel, socketHash);
    }
}
