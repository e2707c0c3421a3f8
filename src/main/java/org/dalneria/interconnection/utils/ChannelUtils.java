/*
 * Turns a Netty channel's hash code into a non-negative int.
 */
package org.dalneria.interconnection.utils;

import io.netty.channel.Channel;

/**
 * @Describe 通信管理
 */
public final class ChannelUtils {
    /**
     * 获取Channel的非负hash值
     */
    public static final int channelHashCode(Channel channel) {
        // Clearing the sign bit maps -1 to Integer.MAX_VALUE, so modulo gives a valid queue index.
        return Integer.MAX_VALUE & channel.hashCode();
    }

}
