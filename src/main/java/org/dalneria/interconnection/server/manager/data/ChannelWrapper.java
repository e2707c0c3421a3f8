/*
 * Adapts a Netty Channel into a ManagedChannel. Every Channel method forwards unchanged to the
 * wrapped channel, while the wrapper adds the socket hash and host that ManagedChannel needs and
 * inherits its keep-alive state. Because the wrapper is itself a Channel, code can write to, close
 * or inspect the connection through it, and ChannelManager can store it by socket hash. The
 * keep-alive interval goes straight to the ManagedChannel constructor, which starts the
 * last-active clock at construction time.
 */
package org.dalneria.interconnection.server.manager.data;

import io.netty.buffer.ByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelConfig;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelId;
import io.netty.channel.ChannelMetadata;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelProgressivePromise;
import io.netty.channel.ChannelPromise;
import io.netty.channel.EventLoop;
import io.netty.util.Attribute;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * <b>描述: 包装Channel，由于Channel中没有区分socketHash的函数</b><br>
 * <b>使用方法: </b><br>
 */
public class ChannelWrapper extends ManagedChannel implements Channel {

    /**
     * The underlying connection; all I/O, attributes, futures and pipeline access go to it, and
     * the wrapper keeps no channel state of its own.
     */
    private final Channel channel;
    
    /**
     * Supplied by the creator, not derived from the channel. ChannelManager stores this wrapper
     * under this key, so it must be unique among registered channels.
     */
    private final int socketHash;

    public ChannelWrapper(long keepAlive, Channel channel, int socketHash) {
        super(keepAlive);
        this.channel = channel;
        this.socketHash = socketHash;
    }

    @Override
    public final int getSocketHash() {
        return socketHash;
    }

    @Override
    public final String getHost() {
        // The cast expects the remote address to be an InetSocketAddress, as it is for TCP
        // channels; any other SocketAddress type throws ClassCastException.
        InetSocketAddress inetSocketAddress = (InetSocketAddress) this.channel.remoteAddress();
        // remoteAddress is null while the channel is not connected, and in that case the host is
        // the empty string.
        if (inetSocketAddress != null) {
            // getHostString returns the hostname if one was given, or else the address text,
            // without a reverse DNS lookup.
            return inetSocketAddress.getHostString();
        }
        return "";
    }
    
    @Override
    public <T> Attribute<T> attr(AttributeKey<T> key) {
        return channel.attr(key);
    }
    
    @Override
    public <T> boolean hasAttr(AttributeKey<T> key) {
        return channel.hasAttr(key);
    }

    @Override
    public ChannelFuture bind(SocketAddress localAddress) {
        return channel.bind(localAddress);
    }

    @Override
    public ChannelFuture connect(SocketAddress remoteAddress) {
        return channel.connect(remoteAddress);
    }

    @Override
    public ChannelFuture connect(SocketAddress remoteAddress, SocketAddress localAddress) {
        return channel.connect(remoteAddress, localAddress);
    }

    @Override
    public ChannelFuture disconnect() {
        return channel.disconnect();
    }

    @Override
    public ChannelFuture close() {
        return channel.close();
    }

    @Override
    public ChannelFuture deregister() {
        return channel.deregister();
    }

    @Override
    public ChannelFuture bind(SocketAddress localAddress, ChannelPromise promise) {
        return channel.bind(localAddress, promise);
    }

    @Override
    public ChannelFuture connect(SocketAddress remoteAddress, ChannelPromise promise) {
        return channel.connect(remoteAddress, promise);
    }

    @Override
    public ChannelFuture connect(SocketAddress remoteAddress, SocketAddress localAddress, ChannelPromise promise) {
        return channel.connect(remoteAddress, localAddress, promise);
    }

    @Override
    public ChannelFuture disconnect(ChannelPromise promise) {
        return channel.disconnect(promise);
    }

    @Override
    public ChannelFuture close(ChannelPromise promise) {
        return channel.close(promise);
    }

    @Override
    public ChannelFuture deregister(ChannelPromise promise) {
        return channel.deregister(promise);
    }

    /**
     * Writes enter the wrapped channel's pipeline; write only queues the message, and nothing is
     * sent until flush or writeAndFlush.
     */
    @Override
    public ChannelFuture write(Object msg) {
        return channel.write(msg);
    }

    @Override
    public ChannelFuture write(Object msg, ChannelPromise promise) {
        return channel.write(msg, promise);
    }

    @Override
    public ChannelFuture writeAndFlush(Object msg, ChannelPromise promise) {
        return channel.writeAndFlush(msg, promise);
    }

    @Override
    public ChannelFuture writeAndFlush(Object msg) {
        return channel.writeAndFlush(msg);
    }

    /**
     * Promises and futures are created by the wrapped channel, so their channel() is the raw
     * channel, not this wrapper.
     */
    @Override
    public ChannelPromise newPromise() {
        return channel.newPromise();
    }

    @Override
    public ChannelProgressivePromise newProgressivePromise() {
        return channel.newProgressivePromise();
    }

    @Override
    public ChannelFuture newSucceededFuture() {
        return channel.newSucceededFuture();
    }

    @Override
    public ChannelFuture newFailedFuture(Throwable cause) {
        return channel.newFailedFuture(cause);
    }

    @Override
    public ChannelPromise voidPromise() {
        return channel.voidPromise();
    }

    private int compareChannel(Channel o) {
        return channel.compareTo(o);
    }

    @Override
    public ChannelId id() {
        return channel.id();
    }

    @Override
    public EventLoop eventLoop() {
        return channel.eventLoop();
    }

    @Override
    public Channel parent() {
        return channel.parent();
    }

    @Override
    public ChannelConfig config() {
        return channel.config();
    }

    @Override
    public boolean isOpen() {
        return channel.isOpen();
    }

    @Override
    public boolean isRegistered() {
        return channel.isRegistered();
    }

    @Override
    public boolean isActive() {
        return channel.isActive();
    }

    @Override
    public ChannelMetadata metadata() {
        return channel.metadata();
    }

    @Override
    public SocketAddress localAddress() {
        return channel.localAddress();
    }

    @Override
    public SocketAddress remoteAddress() {
        return channel.remoteAddress();
    }

    @Override
    public ChannelFuture closeFuture() {
        return channel.closeFuture();
    }

    @Override
    public boolean isWritable() {
        return channel.isWritable();
    }

    @Override
    public long bytesBeforeUnwritable() {
        return channel.bytesBeforeUnwritable();
    }

    @Override
    public long bytesBeforeWritable() {
        return channel.bytesBeforeWritable();
    }

    @Override
    public Unsafe unsafe() {
        return channel.unsafe();
    }

    @Override
    public ChannelPipeline pipeline() {
        return channel.pipeline();
    }

    @Override
    public ByteBufAllocator alloc() {
        return channel.alloc();
    }

    /**
     * read returns the wrapped channel rather than this wrapper, and flush does the same, so
     * chained calls continue on the raw channel.
     */
    @Override
    public Channel read() {
        return channel.read();
    }

    @Override
    public Channel flush() {
        return channel.flush();
    }

    @Override
    public final int compareTo(Channel o) {
        return channel.compareTo(o);
    }
}
