/*
 * Announces a new connection and carries the whole HttpChannel, which is the object
 * ChannelManager.addChannel needs and stores under its socket hash.
 */
package org.dalneria.interconnection.queue.http;

import org.dalneria.interconnection.queue.ChannelEvent;
import org.dalneria.interconnection.queue.EventType;
import org.dalneria.interconnection.server.manager.data.HttpChannel;

public final class HttpSocketConnectEvent extends ChannelEvent {
    
    private final HttpChannel httpChannel;

    public HttpSocketConnectEvent(HttpChannel httpChannel) {
        this.httpChannel = httpChannel;
    }

    public final HttpChannel getHttpChannel() {
        return httpChannel;
    }

    @Override
    public final EventType getType() {
        return EventType.HttpSocketConnect;
    }
}
