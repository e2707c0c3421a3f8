/*
 * Runs a loop that drains a ChannelEvent queue handed in by its creator and routes each event to
 * the RestDispatcher singleton by type: requests go to handleRequest with their socket hash,
 * connects to onSocketConnected with their channel, and disconnects to onSocketDisconnected with
 * their socket hash. When the queue looks empty the thread sleeps 10 ms instead of blocking.
 */
package org.dalneria.interconnection.thread;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.log4j.Logger;
import org.dalneria.interconnection.queue.ChannelEvent;
import org.dalneria.interconnection.queue.http.HttpRequestEvent;
import org.dalneria.interconnection.queue.http.HttpSocketConnectEvent;
import org.dalneria.interconnection.queue.http.HttpSocketDisconnectEvent;
import org.dalneria.interconnection.server.rest.RestDispatcher;

/**
 * <p>
 * 处理HTTP队列的线程
 * </p>
 */
public final class HttpThread extends Thread {

	private final ConcurrentLinkedQueue<ChannelEvent> queue;

	private final Logger logger = Logger.getLogger(getClass());

	public HttpThread(final int index,
			final ConcurrentLinkedQueue<ChannelEvent> queue) {
		super();
		this.queue = queue;
		// The index goes into the thread name, so log lines can be traced to one thread of a
		// group.
		this.setName(
				"Http-Thread-" + index);
	}

	@Override
	public final void run() {
		while (true) {
			try {
				if (this.queue.peek() != null) {
					// This inner catch logs a failure in a single event and moves on, so one bad
					// item does not stop the thread from draining the rest.
					try {
						final ChannelEvent queueItem = this.queue.poll();
						processItem(queueItem);
					} catch (final Throwable t) {
						this.logger.error("HttpThread.run.sleep:", t);
					}
				} else {
					// queue is empty, wait briefly before polling again
					Thread.sleep(10L);
				}
			} catch (final Throwable t) {
				// The outer catch also takes the InterruptedException from sleep, so an interrupt
				// is logged and the loop keeps running; the loop has no exit.
				this.logger.error("HttpThread.run:", t);
			}
		}
	}

	/**
	 * Each event is cast to the subclass that matches its type before its fields are read, so the
	 * type reported by getType must agree with the event's class.
	 */
	private static void processItem(final ChannelEvent item) throws Exception {
		switch (item.getType()) {
		case HttpRequest:
			final HttpRequestEvent httpRequestEvent = (HttpRequestEvent) item;
			RestDispatcher.getInstance()
					.handleRequest(httpRequestEvent.getSocketHash(),
							httpRequestEvent.getRequest());
			break;
		case HttpSocketConnect:
			final HttpSocketConnectEvent httpSocketConnectEvent = (HttpSocketConnectEvent) item;
			RestDispatcher.getInstance()
					.onSocketConnected(httpSocketConnectEvent.getHttpChannel());
			break;
		case HttpSocketDisconnect:
			final HttpSocketDisconnectEvent httpSocketDisconnectEvent = (HttpSocketDisconnectEvent) item;
			RestDispatcher.getInstance()
					.onSocketDisconnected(httpSocketDisconnectEvent.getSocketHash());
			break;
		// Event types other than the three handled above are dropped without logging.
		default:
			break;
		}
	}

}
