/*
 * Process-wide registry of live connections, reached through getInstance and keyed by each
 * channel's socket hash, so connect, lookup and disconnect handling all share this one map.
 */
package org.dalneria.interconnection.server.manager;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.dalneria.interconnection.server.manager.data.ManagedChannel;

/**
 * <b>描述: 通道管理员</b><br>
 * <b>使用方法: ChannelManager.getInstance()</b><br>
 */
public final class ChannelManager {
	
    private static final ChannelManager instance = new ChannelManager();
    
    public static final ChannelManager getInstance() {
        return instance;
    }

    private ChannelManager() {
    }
    
    /**
     * A ConcurrentHashMap, so single get, put and remove calls may come from several threads at
     * once.
     */
    private volatile ConcurrentHashMap<Integer, ManagedChannel> channels = new ConcurrentHashMap<Integer, ManagedChannel>();
    
    /**
     * Adding a channel whose hash is already present throws UnsupportedOperationException and
     * leaves the stored channel in place; a null channel fails with NullPointerException at
     * getSocketHash.
     */
    public final void addChannel(ManagedChannel channel) {
        if (channels.containsKey(channel.getSocketHash())) {
            throw new UnsupportedOperationException();
        }
        channels.put(channel.getSocketHash(), channel);
    }

    public final ManagedChannel removeChannel(int socketHash) {
        return channels.remove(socketHash);
    }
    
    private Iterator<ManagedChannel> channelIterator() {
        return channels.values().iterator();
    }
    
    /**
     * Returns null when no channel is stored under that hash, and removeChannel does the same.
     */
    public final ManagedChannel getChannel(int socketHash) {
        return channels.get(socketHash);
    }
    
    private int channelCount() {
        return channels.size();
    }
}
