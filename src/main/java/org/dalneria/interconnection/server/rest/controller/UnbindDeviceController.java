/*
 * Serves the unbind-device REST call. handle reads the body and packs the PlatID and AppID headers
 * into a JSON string. ServerSDK.unbindDevice builds typed parameters from the two, and the
 * processor from getProcess turns them into a response. The body of that response is serialized
 * with fastjson and sent through sendMessage on the socket named by the hash. The class keeps no
 * per-instance state.
 */
package org.dalneria.interconnection.server.rest.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.UnbindDeviceRequestBody;
import org.dalneria.interconnection.bean.request.header.UnbindDeviceRequestHeader;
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
 * Handles the REST request that unbinds a device.
 */
public class UnbindDeviceController extends RestController {
    @BeanMarker
    public UnbindDeviceController(QueueWorkerPool queueWorkerPool) {
        super(queueWorkerPool);
    }

    @Override
    public final void handle(int socketHash, RestRequest req, RestResponse resp) throws Exception {
        try {
            String body = getBody(req);
            JSONObject headerJson = new JSONObject();
            // Two headers are forwarded, such as PlatID p1 and AppID a1. fastjson leaves keys with
            // null values out of the string by default.
            headerJson.put("PlatID", req.getHeader("PlatID"));
            headerJson.put("AppID", req.getHeader("AppID"));
            RequestParams<UnbindDeviceRequestBody, UnbindDeviceRequestHeader> requestParams = ServerSDK.instance().unbindDevice(body, headerJson.toJSONString());
            ResponseParams<?, ?> responseParams = getProcess().process(requestParams);
            // Only a null response is rejected here. The resulting Exception is not caught by the
            // handler below.
            if(null == responseParams) throw new Exception("return message is null !");
            super.sendMessage(socketHash, resp, JSON.toJSONString(responseParams.getBody()));
        }  catch (ParamsInvalidException exception) {
            // Invalid parameters become a server error with the original message. Other failures
            // escape handle.
            throwServerError(exception.getMessage());
        }
    }

    @Override
    public final ApiOperationType getType() {
        // Keep in step with the unbindDevice call in handle.
        return ApiOperationType.UNBIND_DEVICE;
    }
}
