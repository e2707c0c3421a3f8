/*
 * Wraps one decoded FullHttpRequest together with its matched UrlRoute and client address. The
 * constructor writes the route's fixed headers and then every query parameter value into the
 * request's own headers, so controllers read all three sources through getHeader. Query parameters
 * are also kept in a separate map, first value only. The static getChannelHash gives the
 * non-negative key that the handler and the dispatcher use for a connection.
 */
package org.dalneria.interconnection.server.rest;

import com.alibaba.fastjson.JSONObject;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpRequest;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dalneria.interconnection.server.rest.url.UrlRoute;

public class RestRequest {
    /**
     * Stays null when the URI has no query string or no parameters.
     */
    private Map<String,String> queryParams;
    private FullHttpRequest request;
    /**
     * Created only on the first setAttachment call.
     */
    private Map<String,Object> attachments;
    private UrlRoute route;
    private String clientIp;

    public RestRequest(FullHttpRequest request,
                       UrlRoute route,
                       String clientIp) {
        this.request = request;
        this.route = route;
        this.clientIp = clientIp;

        // Order matters: headers are added with add and getHeader returns the first value. A
        // header sent by the client therefore beats a route header, which beats a query parameter;
        // header AppID: a with ?AppID=b gives "a".
        addRouteHeaders();
        parseQueryParams(request);
    }

    private void addRouteHeaders() {
        for (Map.Entry<String,String> entry : route.getHeaders()) {
            request.headers().add(entry.getKey(),entry.getValue());
        }
    }

    private void parseQueryParams(HttpRequest request) {
        String uri = request.uri();
        if (!uri.contains("?")) {
            return;
        }
        // The second argument says the URI includes a path, so the decoder strips everything up to
        // '?' before splitting parameters and decodes each value.
        QueryStringDecoder queryStringDecoder =
                new QueryStringDecoder(request.uri(), true);
        Map<String, List<String>> params = queryStringDecoder.parameters();
        if (params == null || params.isEmpty()) {
            return;
        }

        queryParams = new HashMap<>(params.size());
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            // Only the first value goes into the map, but all values go into the headers; ?k=1&k=2
            // stores k=1 and adds two k headers.
            queryParams.put(entry.getKey(), entry.getValue().get(0));
            // the decoder has already decoded each value once
            for (String value : entry.getValue()) {
                request.headers().add(entry.getKey(), value);
            }
        }
    }

    public final String getPattern() {
        return route.getPattern();
    }

    @SuppressWarnings("unused")
	private String getUri() {
        return request.uri();
    }

    @SuppressWarnings("unused")
	private String getProtocolName() {
        return request.protocolVersion().protocolName();
    }

    @SuppressWarnings("unused")
	private void addHeader(String name, Object value) {
        request.headers().add(name, value);
    }

    public final String getHeader(String name) {
        // Netty returns the first value for a repeated name, or null when the name is absent.
        return request.headers().get(name);
    }

    @SuppressWarnings("unused")
	private String getHeaderOrDefault(String name, String def) {
        return request.headers().get(name, def);
    }

    @SuppressWarnings("unused")
	private Integer getIntHeader(String name) {
        return request.headers().getInt(name);
    }

    @SuppressWarnings("unused")

	private int getIntHeaderOrDefault(String name, int def) {
        return request.headers().getInt(name, def);
    }

    @SuppressWarnings("unused")
	private Short getShortHeader(String name) {
        return request.headers().getShort(name);
    }

    @SuppressWarnings("unused")
	private short getShortHeaderOrDefault(String name, short def) {
        return request.headers().getShort(name, def);
    }

    @SuppressWarnings("unused")
	private Set<String> getHeaderNames() {
        return request.headers().names();
    }

    @SuppressWarnings("unused")
	private Map<String,String> getQueryParams() {
        return queryParams;
    }

    @SuppressWarnings("unused")
	private String getQueryParam(String name) {
        return queryParams.get(name);
    }

    @SuppressWarnings("unused")
	private FullHttpRequest getRequest() {
        return request;
    }

    @SuppressWarnings("unused")
	private ByteBuf getContent() {
        return request.content();
    }

    public final String getBody() {
        // Always decoded as UTF-8, whatever charset the request's Content-Type names.
        return request.content().toString(StandardCharsets.UTF_8);
    }

    public final JSONObject getBodyJson() {
        return JSONObject.parseObject(getBody());
    }

    @SuppressWarnings("unused")
	private Object getAttachment(String name) {
        return attachments != null ? attachments.get(name) : null;
    }

    @SuppressWarnings("unused")
	private boolean hasAttachment(String name) {
        return getAttachment(name) != null;
    }

    @SuppressWarnings("unused")
	private void setAttachment(String name, Object value) {
        if (attachments == null) {
            attachments = new HashMap<>();
        }
        attachments.put(name, value);
    }

    public final HttpMethod getMethod() {
        return request.method();
    }

    @SuppressWarnings("unused")
	private String getClientIp() {
        return clientIp;
    }

    @SuppressWarnings("unused")
	private Map<String, String> getAllHeaders() {
        Map<String, String> allHeaders = new HashMap<>();
        for (Map.Entry<String, String> entry :
                request.headers().entries()) {
            allHeaders.put(entry.getKey(), entry.getValue());
        }
        return allHeaders;
    }

	/**
	 * Leaves every field null and runs neither header step.
	 */
	public RestRequest() {}
    
    public static int getChannelHash(Channel channel) {
        // Clearing the sign bit keeps the key in the range 0 to Integer.MAX_VALUE; a hashCode of
        // -1 becomes 2147483647.
        return Integer.MAX_VALUE & channel.hashCode();
    }
}
