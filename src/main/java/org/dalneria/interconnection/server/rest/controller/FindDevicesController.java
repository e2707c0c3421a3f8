/*
 * Serves the device-list REST call. handle reads the body and wraps the PlatID and AppID headers
 * in a JSON string. ServerSDK.findDevices uses both to make typed parameters, and the processor
 * from getProcess turns them into a response. The response body alone is rendered with fastjson
 * and sent through sendMessage for the socket hash. The steps must run in this order, because each
 * one feeds the next.
 */
package org.dalneria.interconnection.server.rest.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.FindDevicesRequestBody;
import org.dalneria.interconnection.bean.request.header.FindDevicesRequestHeader;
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
 * Handles the REST request that lists devices.
 */
public class FindDevicesController extends RestController {
    @BeanMarker
    public FindDevicesController(QueueWorkerPool queueWorkerPool) {
        super(queueWorkerPool);
    }

    @Override
    public final void handle(int socketHash, RestRequest req, RestResponse resp) throws Exception {
        try {
            String body = getBody(req);
            JSONObject headerJson = new JSONObject();
            // Only two headers are copied, for example PlatID p1 and AppID a1. A header with a
            // null value is not written into the JSON text under fastjson's default settings.
            headerJson.put("PlatID", req.getHeader("PlatID"));
            headerJson.put("AppID", req.getHeader("AppID"));
            RequestParams<FindDevicesRequestBody, FindDevicesRequestHeader> requestParams = ServerSDK.instance().findDevices(body, headerJson.toJSONString());
            ResponseParams<?, ?> responseParams = getProcess().process(requestParams);
            // Checks the response object but not its body. A null body would be sent as the text
            // null.
            if(null == responseParams) throw new Exception("return message is null !");
            super.sendMessage(socketHash, resp, JSON.toJSONString(responseParams.getBody()));
        }  catch (ParamsInvalidException exception) {
            // Only ParamsInvalidException is mapped to a server error carrying its message. Other
            // exceptions propagate out of handle.
            throwServerError(exception.getMessage());
        }
    }

    @Override
    public final ApiOperationType getType() {
        // Must stay FIND_DEVICES to match the findDevices call in handle.
        return ApiOperationType.FIND_DEVICES;
    }
}
