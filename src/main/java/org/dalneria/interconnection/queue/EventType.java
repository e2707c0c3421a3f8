/*
 * Event kinds, one for each HTTP connection event class.
 */
package org.dalneria.interconnection.queue;

public enum EventType {

     HttpSocketConnect
    ,HttpSocketDisconnect
    ,HttpRequest
}
