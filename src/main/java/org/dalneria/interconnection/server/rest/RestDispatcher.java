/*
 * Singleton that handles every HTTP event. Connects and disconnects add or remove the HttpChannel
 * in ChannelManager under its hash. handleRequest prepares one JSON response with status 200,
 * checks route, pattern and method in that order, and lets the controller send the reply; any
 * failure becomes an error reply on the same channel. sendResponse finds the channel again by hash
 * before writing.
 */
package org.dalneria.interconnection.server.rest;

import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;

import org.apache.log4j.Logger;
import org.dalneria.interconnection.exception.server.Rest500StatusException;
import org.dalneria.interconnection.exception.server.RestStatusException;
import org.dalneria.interconnection.server.manager.ChannelManager;
import org.dalneria.interconnection.server.manager.data.HttpChannel;
import org.dalneria.interconnection.server.manager.data.ManagedChannel;
import org.dalneria.interconnection.server.rest.url.UrlRegistry;
import org.dalneria.interconnection.server.rest.url.UrlRoute;

/**
 * rest ul 分发器
 */
public final class RestDispatcher {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private final static RestDispatcher instance =
            new RestDispatcher();
    private final Logger logger = Logger.getLogger(getClass());

    private RestDispatcher() {}

    public final static RestDispatcher getInstance() {
        return instance;
    }

    public final void onSocketConnected(HttpChannel channel) {
        ChannelManager.getInstance().addChannel(channel);
        logger.debug("a http socket connected. socket hash:"+
                channel.getSocketHash());
    }

    public final void onSocketDisconnected(int socketHash) {
        ChannelManager.getInstance().removeChannel(socketHash);
        logger.debug("a http socket disconnect. socket hash:"+
                socketHash);
    }

    /**
     * 获取请求的ip
     * @param socketHash socket hash
     * @param request 请求内容
     * @return ip
     */
	private static String getClientIp(
            int socketHash, FullHttpRequest request) {
        // A proxy-set header takes precedence and is returned as is, so it may hold several
        // comma-separated addresses; otherwise the registered channel's host is used.
        String ip = request.headers().get("X-Forwarded-For");
        if (ip != null) {
            return ip;
        }
        ManagedChannel channel = 
        		ChannelManager.getInstance().getChannel(socketHash);
        return channel.getHost();
    }

    public final void handleRequest(int socketHash,
                                    FullHttpRequest httpRequest) {
        // Built before the try so that every error branch below writes into the same response; the
        // status starts as 200 OK.
        RestResponse response =
                new RestResponse(httpRequest,
                        new DefaultFullHttpResponse(
                                httpRequest.protocolVersion(),
                                    HttpResponseStatus.OK));
        String url = httpRequest.uri();
        try {
            if (HttpUtil.is100ContinueExpected(httpRequest)) {
                // its own interim response; the final one below is still to be written and sent
                sendResponse(socketHash, new RestResponse(httpRequest,
                        new DefaultFullHttpResponse(httpRequest.protocolVersion(), HttpResponseStatus.CONTINUE)));
            }

            UrlRoute urlRoute =
                    UrlRegistry.getInstance().getRoute(url);
            // An unmatched URL gets status 500 with an empty body, not 404.
            if (urlRoute == null) {
                response.setStatus(HttpResponseStatus.INTERNAL_SERVER_ERROR);
                response.writeContent("");
                sendResponse(socketHash, response);
                return;
            }

            String clientIp = getClientIp(socketHash, httpRequest);
            RestRequest request = new RestRequest(httpRequest, urlRoute, clientIp);
            String pattern = request.getPattern();
            // The route's pattern must also be registered as a controller pattern; otherwise the
            // same empty 500 reply is sent.
            if (!UrlRegistry.getInstance().containsPattern(pattern)) {
                response.setStatus(HttpResponseStatus.INTERNAL_SERVER_ERROR);
                response.writeContent("");
                sendResponse(socketHash, response);
                return;
            }

            RestController controller =
                    UrlRegistry.getInstance().getController(pattern);
            // Non-POST methods are refused with a 500 after the controller is looked up, through
            // the RestStatusException branch below.
            if (request.getMethod() != HttpMethod.POST) {
                throw new Rest500StatusException(
                        "it's not the post method");
            }
            // On success nothing is sent here; the controller writes and sends the response
            // itself.
            controller.handle(socketHash, request, response);
        } catch (RestStatusException e) {
            // Status and message come from the exception, so a controller picks the error code by
            // what it throws.
            response.writeError(e);
            sendResponse(socketHash, response);
        } catch (Throwable e) {
            RestStatusException restStatusException =
                    new Rest500StatusException("service unavailable");
            response.writeError(restStatusException);
            sendResponse(socketHash, response);
            logger.error(String.format(
                    "on http request exception. socket hash:%s, url:%s",
                    socketHash, url), e);
        }
    }
    
    public final void sendResponse(int socketHash, RestResponse response) {
        ManagedChannel channel = ChannelManager.getInstance().getChannel(socketHash);
        // A null channel means it was never registered or was removed on disconnect; the response
        // is then dropped after a warning.
        if (channel == null) {
            logger.warn("socket hash:"+socketHash+" is null.");
            return;
        }
        ((HttpChannel)channel).writeAndFlush(response.getResponse());
    }
}
