/*
 * Starts a Netty HTTP listener, using epoll event loop groups when the native transport is
 * available and NIO groups otherwise. The constructor builds a boss group with the default thread
 * count and a worker group of ioThread threads. startRestServer passes both groups and a
 * NettyRequestHandler wrapping the given worker pool to an HttpGateway, binds the port and keeps
 * the returned channel. shutdown closes the kept channels, then stops the worker group and the
 * boss group.
 */
package org.dalneria.interconnection.server.start;

import io.netty.channel.Channel;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.epoll.Epoll;
import io.netty.channel.epoll.EpollEventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.dalneria.interconnection.client.http.HttpGateway;
import org.dalneria.interconnection.server.netty.NettyRequestHandler;
import org.dalneria.interconnection.thread.pool.QueueWorkerPool;

public final class RestServerLauncher {

	private List<Channel> channels = new ArrayList<Channel>();

	private final EventLoopGroup bossGroup;
	private final EventLoopGroup workerGroup;

	/**
	 * Passed to HttpGateway together with the groups, so the gateway knows which transport they
	 * were built for.
	 */
	private final boolean useEpoll;

	private final Logger logger = Logger.getLogger(getClass());

	public RestServerLauncher(final int ioThread) {

		this.useEpoll = Epoll.isAvailable();
		if (this.useEpoll) {
			this.bossGroup = new EpollEventLoopGroup();
			this.workerGroup = new EpollEventLoopGroup(ioThread);
		} else {
			this.bossGroup = new NioEventLoopGroup();
			this.workerGroup = new NioEventLoopGroup(ioThread);
		}

	}

	public final void startRestServer(final int restfulPort,
			final QueueWorkerPool threadPool) throws InterruptedException {

		final HttpGateway httpServer = new HttpGateway(this.useEpoll,
				this.bossGroup, this.workerGroup,
				new NettyRequestHandler(threadPool));

		// Each call adds one more listening channel that shares the same two groups.
		this.channels.add(httpServer.start(restfulPort));

		this.logger.info("listen restful server port: " + restfulPort);

	}

	@SuppressWarnings("unused")
	private void shutdown() {
		for (Channel channel : this.channels) {
			channel.close();
		}
		this.workerGroup.shutdownGracefully();
		this.bossGroup.shutdownGracefully();
	}

}
