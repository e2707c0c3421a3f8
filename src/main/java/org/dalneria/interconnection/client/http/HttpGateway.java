/*
 * Serves two roles. Static helpers POST a JSON string over HTTP and return the response as JSON,
 * and an instance builds and binds a Netty server from the event loop groups and child initializer
 * held in its public fields. The POST path builds the request and sends it through the shared
 * client from HttpClientManager. It then collects the response headers, reads the body in its
 * declared charset and parses it as a JSON object. The server path needs both group fields and the
 * initializer set before start is called.
 */
package org.dalneria.interconnection.client.http;

import com.alibaba.fastjson.JSONObject;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.epoll.EpollServerSocketChannel;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.io.IOException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 
 * 基于Http协议的网关类，可以开启客户端功能
 * 
 */
public class HttpGateway {
	/**
	 * Chooses the Linux epoll transport over NIO; the two event loop groups must be of the
	 * matching kind for the bind to work.
	 */
	public boolean useEpoll;

	public EventLoopGroup bossGroup;

	public EventLoopGroup workerGroup;

	public ChannelInitializer<SocketChannel> childInitializer;

	/**
	 * Returns an object with "Header", mapping response header names to values where a repeated
	 * name keeps its last value, and "Body", the parsed response. Timeouts are in milliseconds.
	 * Header entries with null values are skipped, and setHeader replaces any header of the same
	 * name.
	 */
	private static JSONObject doPost(final String url, final String body, final Map<String, ?> headers,
			int connectTimeout, int socketTimeout) throws IOException {

		HttpPost post = new HttpPost(url);// 这里发送post请求
		RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(connectTimeout).setSocketTimeout(socketTimeout)
				.build();
		post.setConfig(requestConfig);
		StringEntity reqEntity = new StringEntity(body, "UTF-8");
		reqEntity.setContentEncoding("UTF-8");
		reqEntity.setContentType("application/json");
		reqEntity.setChunked(true);
		if (headers != null && !headers.isEmpty()) {
			for (Map.Entry<String, ?> header : headers.entrySet()) {
				if (header.getValue() != null) {
					post.setHeader(header.getKey(), header.getValue().toString());
				}
			}
		}
		post.setEntity(reqEntity);

		CloseableHttpResponse res = HttpClientManager.getInstance().getHttpClient().execute(post);

		JSONObject json = new JSONObject();
		JSONObject header = new JSONObject();
		for (Header h : res.getAllHeaders()) {
			header.put(h.getName(), h.getValue());
		}
		json.put("Header", header);
		String inResponse;
		// The response, and with it the pooled connection, is closed even when reading fails.
		try {
			HttpEntity respEntity = res.getEntity();
			String respCharset = "UTF-8";
			// Falls back to UTF-8 when the response declares no charset.
			if (null != ContentType.getOrDefault(respEntity).getCharset()) {
				respCharset = ContentType.getOrDefault(respEntity).getCharset().toString();
			}
			inResponse = EntityUtils.toString(respEntity, respCharset);
		} finally {
			res.close();
		}
		// Parsing runs after the response is closed, on the text already read; a body that is not
		// a JSON object makes this throw.
		json.put("Body", JSONObject.parseObject(inResponse));

		return json;
	}

	// This method will using default timeout(3000 connection 5000 socket)
	private static JSONObject doPostDefault(final String url, final String body, final Map<String, ?> headers)
			throws IOException {

		return doPost(url, body, headers, 3000, 5000);
	}

	/**
	 * The connect timeout is fixed at 3000 ms and only the socket (read) timeout is chosen by the
	 * caller; with HttpClient, 0 means wait without limit.
	 */
	public static JSONObject postWithTimeout(final String url, final String body, final Map<String, ?> headers,
			int socketTimeout) throws IOException {

		return doPost(url, body, headers, 3000, socketTimeout);
	}
	
	
	public HttpGateway() {
		
	}
	
	public HttpGateway(boolean useEpoll, EventLoopGroup bossGroup, EventLoopGroup workerGroup,
			ChannelInitializer<SocketChannel> channelInitializer) {
		this.useEpoll = useEpoll;
		this.bossGroup = bossGroup;
		this.workerGroup = workerGroup;
		this.childInitializer = channelInitializer;
	}

	/**
	 * option settings apply to the listening channel and childOption settings to each accepted
	 * connection. Both receive buffers are 256 * 1024 = 262144 bytes, and accepted connections get
	 * a pooled allocator that prefers direct buffers.
	 */
	public final ServerBootstrap createBootstrap() {
		ServerBootstrap bootstrap = new ServerBootstrap();
		bootstrap.group(bossGroup, workerGroup);
		bootstrap.channel(useEpoll ? EpollServerSocketChannel.class : NioServerSocketChannel.class);
		bootstrap.childHandler(childInitializer);

		bootstrap.option(ChannelOption.SO_BACKLOG, 1024);
		bootstrap.option(ChannelOption.TCP_NODELAY, true);
		bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
		bootstrap.option(ChannelOption.SO_REUSEADDR, true);
		bootstrap.option(ChannelOption.SO_LINGER, -1);
		bootstrap.option(ChannelOption.SO_RCVBUF, 256 * 1024);
		bootstrap.childOption(ChannelOption.ALLOCATOR, new PooledByteBufAllocator(true));
		bootstrap.childOption(ChannelOption.SO_RCVBUF, 256 * 1024);
		bootstrap.childOption(ChannelOption.SO_REUSEADDR, true);
		return bootstrap;
	}

	/**
	 * sync waits until the bind finishes and throws if it failed. The returned channel is the
	 * server channel, and the call does not wait for it to close.
	 */
	public Channel start(int port) throws InterruptedException {
		ServerBootstrap bootstrap = createBootstrap();
		return bootstrap.bind(port).sync().channel();
	}
}
