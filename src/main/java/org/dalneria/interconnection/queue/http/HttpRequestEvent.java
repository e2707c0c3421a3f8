/*
 * Carries one full HTTP request together with the socket hash of the connection it arrived on, so
 * a consumer can find that connection through ChannelManager.getChannel.
 */
package org.dalneria.interconnection.queue.http;

import io.netty.handler.codec.http.FullHttpRequest;

import org.dalneria.interconnection.queue.ChannelEvent;
import org.dalneria.interconnection.queue.EventType;

public final class HttpRequestEvent extends ChannelEvent {
    
    private final int socketHash;
    
    /**
     * Stored as given; the event neither retains nor releases this reference-counted request.
     */
    private final FullHttpRequest request;
    
    public HttpRequestEvent(int socketHash, FullHttpRequest fullHttpRequest) {
        this.socketHash = socketHash;
        this.request = fullHttpRequest;
    }

    public final int getSocketHash() {
        return socketHash;
    }

    public final FullHttpRequest getRequest() {
        return request;
    }

    @Override
    public final EventType getType() {
        return EventType.HttpRequest;
    }
}
