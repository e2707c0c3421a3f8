/*
 * Wraps the Netty response that will be written to the client. The constructor fixes the JSON
 * content type, the Connection header taken from the request and the cross-origin headers. Later
 * writes append UTF-8 text and keep Content-Length equal to the body size. Errors reuse the same
 * path by setting the status from a RestStatusException before writing its message.
 */
package org.dalneria.interconnection.server.rest;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.util.AsciiString;

import java.nio.charset.Charset;
import java.util.Map;

import org.dalneria.interconnection.exception.server.RestStatusException;

public final class RestResponse {
    private static final Charset charset =
            Charset.forName("UTF-8");
    private static final AsciiString contentTypeHeader =
            new AsciiString("Content-Type");
    private static final AsciiString contentLengthHeader =
            new AsciiString("Content-Length");
    private static final AsciiString connectionHeader =
            new AsciiString("Connection");
    private static final AsciiString keepAliveValue =
            new AsciiString("keep-alive");
    private static final AsciiString closeValue =
            new AsciiString("close");

    private final FullHttpResponse response;

    public RestResponse(FullHttpRequest httpRequest,
                        FullHttpResponse httpResponse) {
        this.response = httpResponse;

        // Set for every response, including the empty-body and error replies.
        response.headers().set(contentTypeHeader, "application/json; charset=UTF-8");

        // HttpUtil treats HTTP/1.1 as keep-alive unless Connection: close is sent, and HTTP/1.0
        // only when Connection: keep-alive is present.
        boolean keepAlive = HttpUtil.isKeepAlive(httpRequest);
        if (keepAlive) {
            response.headers().set(connectionHeader, keepAliveValue);
        } else {
            response.headers().set(connectionHeader, closeValue);
        }
        response.headers().add("Access-Control-Allow-Headers", "AccessToken,AuthToken,PlatID,AppID");
        response.headers().add("Access-Control-Allow-Methods", "POST");

        // Any origin may call, without credentials: the caller's own headers carry its tokens.
        response.headers().add("Access-Control-Allow-Origin", "*");
    }

    public final FullHttpResponse getResponse() {
        return response;
    }

    public final void setStatus(HttpResponseStatus status) {
        response.setStatus(status);
    }

    
    /**
     * 数据写入响应
     * @param content
     */
    public final void writeContent(String content) {
        // Bytes are appended and the length is the total readable count, so writing "ab" then "é"
        // gives Content-Length 4, since "é" is two UTF-8 bytes.
        response.content().writeBytes(content.getBytes(charset));
        response.headers().setInt(contentLengthHeader, response.content().readableBytes());
    }

    @SuppressWarnings("unused")
	private void writeJson(JSONObject json) {
        writeContent(json.toString());
    }


    @SuppressWarnings("unused")
	private void writeJsonArray(JSONArray json) {
        writeContent(json.toString());
    }

    @SuppressWarnings("unused")
	private void setStatusAndWriteJson(HttpResponseStatus status,
                                       JSONObject json) {
        setStatus(status);
        writeContent(json.toString());
    }
    
    /**
     * 错误写入响应
     * @param e
     */
    public final void writeError(RestStatusException e) {
        // The response status comes from the exception and its plain message becomes the body,
        // still labeled as JSON.
        setStatus(e.getHttpStatus());
        writeContent(e.getMessage());
    }
    
    @SuppressWarnings("unused")
	private void addHeader(String name, String value) {
        response.headers().add(name, value);
    }
    
    /**
     * 添加头部信息
     * @param headers
     */
    public final void addHeaders(Map<String, Object> headers) {
    	// Entries with a null value or an empty string form are skipped and the rest are added as
    	// strings, so {X="", Y=5} adds only Y: 5. Using add keeps any header already present under
    	// the same name.
    	for (Map.Entry<String, Object> entry : headers.entrySet()) {
    		if(null != entry.getValue() && !"".equals(entry.getValue().toString())){
    			response.headers().add(entry.getKey(), entry.getValue().toString());
    		}
		}
    }
}
