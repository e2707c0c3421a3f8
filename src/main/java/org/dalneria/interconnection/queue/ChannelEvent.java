/*
 * Shared abstract parent for events tied to one client connection.
 */
package org.dalneria.interconnection.queue;

public abstract class ChannelEvent extends Event {
    
}
