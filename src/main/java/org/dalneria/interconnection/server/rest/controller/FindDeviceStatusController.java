/*
 * Serves the device-status lookup REST call. handle gathers the body plus the PlatID, AccessToken
 * and AppID headers. It lets ServerSDK.findDeviceStatus build typed parameters, and the processor
 * from getProcess returns a response. Only that response's body is serialized with fastjson and
 * written back for the given socket hash. The controller keeps no fields, so concurrent handle
 * calls share only what the superclass holds.
 */
package org.dalneria.interconnection.server.rest.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.FindDeviceStatusRequestBody;
import org.dalneria.interconnection.bean.request.header.FindDeviceStatusRequestHeader;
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
 * Handles the REST request that looks up device status.
 */
public class FindDeviceStatusController extends RestController {
    @BeanMarker
    public FindDeviceStatusController(QueueWorkerPool queueWorkerPool) {
        super(queueWorkerPool);
    }

    @Override
    public final void handle(int socketHash, RestRequest req, RestResponse resp) throws Exception {
        try {
            String body = getBody(req);
            JSONObject headerJson = new JSONObject();
            headerJson.put("PlatID", req.getHeader("PlatID"));
            // AccessToken is included here, unlike the plain device-info lookup, so three keys
            // reach findDeviceStatus. Key order in the JSON text is not fixed.
            headerJson.put("AccessToken", req.getHeader("AccessToken"));
            headerJson.put("AppID", req.getHeader("AppID"));
            RequestParams<FindDeviceStatusRequestBody, FindDeviceStatusRequestHeader> requestParams = ServerSDK.instance().findDeviceStatus(body, headerJson.toJSONString());
            ResponseParams<?, ?> responseParams = getProcess().process(requestParams);
            // A null response raises a generic Exception that is not caught below and leaves
            // handle.
            if(null == responseParams) throw new Exception("return message is null !");
            super.sendMessage(socketHash, resp, JSON.toJSONString(responseParams.getBody()));
        }  catch (ParamsInvalidException exception) {
            // Converts invalid-parameter errors into throwServerError with the same message.
            // Nothing else is caught.
            throwServerError(exception.getMessage());
        }
    }

    @Override
    public final ApiOperationType getType() {
        // Returns FIND_DEVICE_STATUS, matching the findDeviceStatus call made in handle.
        return ApiOperationType.FIND_DEVICE_STATUS;
    }
}
