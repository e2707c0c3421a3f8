/*
 * Serves the bind-device REST operation by turning one request into one reply. handle reads the
 * body and copies the PlatID and AppID headers into a JSON string. ServerSDK.bindDevice combines
 * the two into typed request parameters, and the processor from getProcess turns those into a
 * response. The response body is serialized with fastjson and written back through sendMessage,
 * keyed by the socket hash. The class holds no fields, so everything a request needs stays in
 * locals of handle.
 */
package org.dalneria.interconnection.server.rest.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.BindDeviceRequestBody;
import org.dalneria.interconnection.bean.request.header.BindDeviceRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.exception.ParamsInvalidException;
import org.dalneria.interconnection.server.rest.RestController;
import org.dalneria.interconnection.server.rest.RestRequest;
import org.dalneria.interconnection.server.rest.RestResponse;
import org.dalneria.interconnection.server.sdk.ServerSDK;
import org.dalneria.interconnection.thread.pool.QueueWorkerPool;
import org.dalneria.interconnection.type.ApiOperationType;
import org.dalneria.interconnection.utils.BeanMarker;

/**
 * Handles the REST request that binds a device.
 */
public class BindDeviceController extends RestController {
    @BeanMarker
    public BindDeviceController(QueueWorkerPool queueWorkerPool) {
        super(queueWorkerPool);
    }

    @Override
    public final void handle(int socketHash, RestRequest req, RestResponse resp) throws Exception {
        try{
            String body = getBody(req);
            // Only PlatID and AppID are forwarded, as a JSON object such as PlatID p1 and AppID
            // a1. A null header value is omitted by fastjson's default serialization, so the key
            // is missing rather than null.
            JSONObject headerJson = new JSONObject();
            headerJson.put("PlatID", req.getHeader("PlatID"));
            headerJson.put("AppID", req.getHeader("AppID"));
            RequestParams<BindDeviceRequestBody, BindDeviceRequestHeader> requestParams = ServerSDK.instance().bindDevice(body, headerJson.toJSONString());
            ResponseParams<?, ?> responseParams = getProcess().process(requestParams);
            // Only the response object itself is checked. A null body is still passed to
            // toJSONString, which writes the text null.
            if(null == responseParams ) throw new Exception("return message is null !");
            super.sendMessage(socketHash, resp, JSON.toJSONString(responseParams.getBody()));
        }  catch (ParamsInvalidException exception) {
            // Only ParamsInvalidException from the try block is converted here, keeping its
            // message. Every other exception, including the null-response one, leaves handle
            // through its throws clause.
            throwServerError(exception.getMessage());
        }
    }

    @Override
    public final ApiOperationType getType() {
        return ApiOperationType.BIND_DEVICE;
    }
}
