/*
 * Bridges Netty's I/O thread to the worker pool by turning channel activation, deactivation and
 * each full HTTP request into events handed to QueueWorkerPool.dispatch, so no request work runs
 * on the event loop. Every callback computes the same non-negative hash from the Channel, and that
 * hash ties later events to the HttpChannel carried by the connect event.
 */
package org.dalneria.interconnection.server.netty;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpRequest;

import org.apache.log4j.Logger;
import org.dalneria.interconnection.queue.http.HttpRequestEvent;
import org.dalneria.interconnection.queue.http.HttpSocketConnectEvent;
import org.dalneria.interconnection.queue.http.HttpSocketDisconnectEvent;
import org.dalneria.interconnection.server.manager.data.HttpChannel;
import org.dalneria.interconnection.server.rest.RestRequest;
import org.dalneria.interconnection.thread.pool.QueueWorkerPool;

public final class HttpRequestHandler
        extends SimpleChannelInboundHandler<FullHttpRequest> {
    private final Logger logger = Logger.getLogger(getClass());
    /**
     * Receives every event this handler produces.
     */
    private final QueueWorkerPool threadPool;

    public HttpRequestHandler(QueueWorkerPool threadPool) {
        this.threadPool = threadPool;
    }

    @Override
    public final void channelActive(ChannelHandlerContext ctx)
            throws Exception {
        int socketHash =
                RestRequest.getChannelHash(ctx.channel());
        HttpChannel httpChannel =
                new HttpChannel(
                        600000L, ctx.channel(), socketHash);
        HttpSocketConnectEvent event =
                new HttpSocketConnectEvent(httpChannel);
        // Only the connect event carries the whole HttpChannel; the disconnect and request events
        // carry just the hash.
        threadPool.dispatch(socketHash, event);
    }

    @Override
    public final void channelInactive(ChannelHandlerContext ctx)
            throws Exception {
        int socketHash =
                RestRequest.getChannelHash(ctx.channel());
        HttpSocketDisconnectEvent event =
                new HttpSocketDisconnectEvent(socketHash);
        threadPool.dispatch(socketHash, event);
    }

    @SuppressWarnings("unused")
	private void dispatchRequest(ChannelHandlerContext ctx,
                          FullHttpRequest httpRequest)
            throws Exception {
        try {
            int socketHash =
                    RestRequest.getChannelHash(ctx.channel());
            HttpRequestEvent httpEvent =
                    new HttpRequestEvent(
                            socketHash, httpRequest.copy());
            threadPool.dispatch(socketHash, httpEvent);
        } catch (Exception e) {
            logger.error("", e);
        }
    }

    @Override
    protected final void channelRead0(ChannelHandlerContext ctx,
                                      FullHttpRequest httpRequest)
            throws Exception {
        try {
            int socketHash =
                    RestRequest.getChannelHash(ctx.channel());
            // copy() is needed because SimpleChannelInboundHandler releases the incoming request
            // once channelRead0 returns, while the pool reads it later; the copy owns its own
            // buffer.
            HttpRequestEvent httpEvent =
                    new HttpRequestEvent(socketHash, httpRequest.copy());
            threadPool.dispatch(socketHash, httpEvent);
        } catch (Exception e) {
            // Failures are only logged, so they never reach the pipeline's exceptionCaught and
            // nothing is sent to the client for this request.
            logger.error("", e);
        }
    }
}
