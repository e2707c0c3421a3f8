/*
 * Base for per-URL POST handlers. RestDispatcher finds a controller by route pattern and calls
 * handle. The subclass reads headers or the body through the helpers here, gets its processor from
 * ProcessCache keyed by getType, and replies with sendMessage or sendMessageWithHeaders. The
 * validation helpers report bad input by throwing Rest500StatusException, which the dispatcher
 * writes back using that exception's status and message.
 */
package org.dalneria.interconnection.server.rest;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.apache.log4j.Logger;
import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.cache.ProcessCache;
import org.dalneria.interconnection.exception.server.Rest500StatusException;
import org.dalneria.interconnection.utils.ParamValidator;
import org.dalneria.interconnection.spi.server.IProcess;
import org.dalneria.interconnection.thread.pool.QueueWorkerPool;
import org.dalneria.interconnection.type.ApiOperationType;
import org.dalneria.interconnection.utils.BeanMarker;

/**
 * rest ul 对应的控制器
 */
public abstract class RestController {
    private QueueWorkerPool threadPool;
	/**
	 * Created in the constructor with getClass(), so each subclass logs under its own class name.
	 */
	private Logger logger;

    @BeanMarker
    public RestController(QueueWorkerPool threadPool) {
    	this.logger = Logger.getLogger(getClass());
    }

    /**
     * Reached only for POST requests whose route pattern is registered. A RestStatusException
     * thrown here is written back as the error, and any other throwable becomes a generic "service
     * unavailable" reply. On success the implementation must send the response itself.
     */
    public abstract void handle(int socketHash,
                                RestRequest request,
                                RestResponse response)
            throws Exception;
    /**
     * Key that getProcess uses to look up the processor in ProcessCache.
     */
    public abstract ApiOperationType getType();

    /**
     * 发送
     * @param socketHash
     * @param restResponse
     */
    private static void sendResponse(int socketHash, RestResponse restResponse) {
        // If the channel is already gone from ChannelManager, the dispatcher logs a warning and
        // the response is dropped.
        RestDispatcher.getInstance().sendResponse(socketHash, restResponse);
    }

    /**
     * 参数 必填
     * @param value
     * @param name
     * @return
     * @throws Rest500StatusException
     */
    private static String requireNotEmptyString(Object value, String name)
            throws Rest500StatusException {
        if (ParamValidator.isEmpty(value)) {
            throw new Rest500StatusException(
                    String.format("[%s] must not be empty !",name));
        }
        // Non-string values are returned in their toString form.
        return value.toString();
    }

    private static Object requireNotNull(Object value, String name)
            throws Rest500StatusException {
        if (value == null) {
            throw new Rest500StatusException(
                    String.format("[%s] must not be null !",name));
        }
        return value;
    }

    private static Object[] requireNotEmptyArray(Object[] objs, String name)
            throws Rest500StatusException {
        // Null and zero-length arrays are both rejected with the same message.
        if (objs == null || objs.length == 0) {
            throw new Rest500StatusException(
                    String.format("[%s] must not be empty !",name));
        }
        return objs;
    }

    /**
     * 获取参数
     * @param name
     * @param request
     * @return
     * @throws Rest500StatusException
     */
    private String getRequiredParam(String name, RestRequest request)
            throws Rest500StatusException {
        // Reads a request header. After RestRequest is built, the headers also hold the route
        // headers and the copied query parameters, and the first value for a name wins.
        Object value = request.getHeader(name);
        // The parameter is reused to hold the error text, so "token" becomes "[token] must not be
        // empty !".
        name = String.format("[%s] must not be empty !", name);
		if (ParamValidator.isEmpty(value)) {
            throw new Rest500StatusException(name);
        }
		return value.toString();
    }
    
    /**
     * 获取参数
     * @param name
     * @param request
     * @return
     * @throws Rest500StatusException
     */
    @SuppressWarnings("unused")
	private static String getParam(String name, RestRequest request)
            throws Rest500StatusException {
        return request.getHeader(name);
    }

    /**
     * 将body中的内容转换为jsonObject
     * @param request
     * @return
     * @throws Rest500StatusException
     */
    private JSONObject getJsonBody(RestRequest request)
            throws Rest500StatusException {
        // fastjson returns null for an empty body. Malformed JSON throws fastjson's own exception
        // rather than Rest500StatusException, so the dispatcher reports it as "service
        // unavailable".
        JSONObject jsonObject = JSONObject.parseObject(request.getBody());
        if (jsonObject == null || jsonObject.isEmpty()) {
            throwServerError(String.format("%s must not be empty!", "Body"));
        }
        return jsonObject;
    }

    /**
     * 获取body
     * @param request
     * @return
     * @throws Rest500StatusException
     */
    protected final String getBody(RestRequest request) throws Rest500StatusException {
        String body = request.getBody();
        // The body is decoded as UTF-8 by RestRequest; only a completely empty body fails, and
        // whitespace passes.
        if (body == null || "".equals(body)) {
            throwServerError(String.format("%s must not be empty!", "Body"));
        }
        return body;
    }

    /**
     * 发送信息
     * @param socketHash
     * @param response
     * @param message
     */
    protected final void sendMessage(int socketHash,
                                     RestResponse response,
                                     String message) {
        sendMessageWithHeaders(socketHash, response, message, null);
    }

    /**
     * 发送信息
     * @param socketHash
     * @param response
     * @param message
     * @param headers
     */
    protected final void sendMessageWithHeaders(int socketHash,
                                                RestResponse response,
                                                String message,
                                                Map<String, Object> headers) {
        // Null means no extra headers; addHeaders itself skips entries whose value is null or
        // prints as an empty string.
        if (headers != null) {
            response.addHeaders(headers);
        }
        // Content is appended to whatever the response already holds, and Content-Length is
        // recomputed before the write to the channel.
        response.writeContent(message);
        sendResponse(socketHash, response);
    }

    /**
     * 获取指令处理类
     * @return
     * @throws Exception
     */
    protected final IProcess<RequestParams<?, ?>, ResponseParams<?, ?>> getProcess() throws Exception {
        return ProcessCache.getInstance().getProcess(getType());
    }

    /**
     * 抛出异常
     * @param errMsg
     * @throws Rest500StatusException
     */
    protected static void throwServerError(String errMsg)
            throws Rest500StatusException {
        // Always throws; callers still need a return after the call because the compiler cannot
        // see that.
        throw new Rest500StatusException(errMsg);
    }
}
