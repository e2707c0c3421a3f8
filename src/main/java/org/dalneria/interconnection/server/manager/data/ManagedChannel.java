/*
 * Base for tracked connections that holds the heartbeat state: last active time, keep-alive
 * interval and a connected flag. A heartbeat refreshes the time only once the channel is marked
 * connected. The channel counts as alive until one and a half intervals pass without a refresh.
 */
package org.dalneria.interconnection.server.manager.data;

import org.apache.log4j.Logger;

/**
 * <b>描述: 链接的通道</b><br>
 * <b>使用方法: 父类</b><br>
 */
public abstract class ManagedChannel {

    // log4j
    private final Logger logger = Logger.getLogger(this.getClass());

    // 最后一次心跳时间
    private volatile long lastActiveTime;
    // 心跳间隔
    private volatile long keepAliveInterval;
    // 连接状态
    private volatile boolean connected = false;

    /**
     * The clock starts at construction, so a new channel counts as alive for 1.5 intervals even
     * before it is marked connected.
     */
    public ManagedChannel(long keepAlive) {
        this.keepAliveInterval = keepAlive;
        this.lastActiveTime = System.currentTimeMillis();
    }
    
    private void keepAlive(long now) {
        logger.debug("channel keepalive, socket hash" + getSocketHash() + ", connected : " + connected);
        // 只刷新已连接的通道
        if (connected) {
            lastActiveTime = now;
        }
    }

    // 当前通道是否还活着
    private boolean isAliveAt(long now) {
        // Example: with an interval of 600000 and last activity at 1000, the limit is 901000.0, so
        // the channel is alive at 900999 and not at 901000.
        if (lastActiveTime + keepAliveInterval * 1.5 > now) {
            return true;
        }
        return false;
    }
    
    private boolean isAlive() {
        long now = System.currentTimeMillis();
        if (lastActiveTime + keepAliveInterval * 1.5 > now) {
            return true;
        }
        return false;
    }
    
    private boolean isConnected() {
        return connected;
    }
    
    private void markConnected(long keepalive) {
        this.connected = true;
        this.keepAliveInterval = keepalive;
    }
    
    private void setConnected(boolean connected) {
        this.connected = connected;
    }
    
    public abstract int getSocketHash();
    
    public abstract String getHost();
    
    private long getLastActiveTime() {
        return lastActiveTime;
    }
    
    private long getKeepAliveInterval() {
        return keepAliveInterval;
    }
}
