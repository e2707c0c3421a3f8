/*
 * Sets up each accepted channel's Netty pipeline so that bytes are decoded into HTTP parts, merged
 * into one full request and handed to an HttpRequestHandler built with the shared worker pool.
 */
package org.dalneria.interconnection.server.netty;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;

import org.dalneria.interconnection.thread.pool.QueueWorkerPool;

/**
 * 每个连接的 pipeline：HTTP 编解码 -> 聚合为 FullHttpRequest -> HttpRequestHandler
 */
public final class NettyRequestHandler extends ChannelInitializer<SocketChannel> {
    /**
     * 1024 * 1024 bytes, 1 MiB: the largest request body the aggregator will merge.
     */
    private static final int MAX_CONTENT_LENGTH = 1024 * 1024;
    private final QueueWorkerPool threadPool;

    public NettyRequestHandler(QueueWorkerPool threadPool) {
        this.threadPool = threadPool;
    }

    @Override
    protected final void initChannel(SocketChannel ch) throws Exception {
        ch.pipeline().addLast(new HttpServerCodec());
        ch.pipeline().addLast(new HttpObjectAggregator(MAX_CONTENT_LENGTH));
        ch.pipeline().addLast(new HttpRequestHandler(threadPool));
    }
}
