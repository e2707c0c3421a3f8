/*
 * Announces a closed connection and carries only its socket hash, the same int key that
 * ChannelManager.removeChannel takes to drop the stored channel.
 */
package org.dalneria.interconnection.queue.http;

import org.dalneria.interconnection.queue.ChannelEvent;
import org.dalneria.interconnection.queue.EventType;

public final class HttpSocketDisconnectEvent extends ChannelEvent {
    
    private final int socketHash;

    public HttpSocketDisconnectEvent(int socketHash) {
        this.socketHash = socketHash;
    }
    
    public final int getSocketHash() {
        return socketHash;
    }

    @Override
    public final EventType getType() {
        return EventType.HttpSocketDisconnect;
    }
}
