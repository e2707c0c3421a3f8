/*
 * Base for queued events; each subclass reports its kind through getType.
 */
package org.dalneria.interconnection.queue;

public abstract class Event {

    public abstract EventType getType();
}
