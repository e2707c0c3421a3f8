/*
 * Serves the devices-operation REST call. handle reads the body and gathers three request headers,
 * PlatID, AppID and AccessToken, into one JSON string. ServerSDK.devicesOperation parses the body
 * and header string into typed parameters, which the processor from getProcess turns into a
 * response. Only the response body is serialized with fastjson and sent back on the connection
 * identified by the socket hash. No state is kept between calls.
 */
package org.dalneria.interconnection.server.rest.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.DevicesOperationRequestBody;
import org.dalneria.interconnection.bean.request.header.DevicesOperationRequestHeader;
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
 * Handles the REST request that operates devices.
 */
public class DevicesOperationController extends RestController {
    @BeanMarker
    public DevicesOperationController(QueueWorkerPool queueWorkerPool) {
        super(queueWorkerPool);
    }

    @Override
    public final void handle(int socketHash, RestRequest req, RestResponse resp) throws Exception {
        try {
            String body = getBody(req);
            JSONObject headerJson = new JSONObject();
            headerJson.put("PlatID", req.getHeader("PlatID"));
            headerJson.put("AppID", req.getHeader("AppID"));
            // AccessToken is forwarded here as well as PlatID and AppID, so devicesOperation
            // receives three keys. Header keys left null by the request are dropped from the JSON
            // text by fastjson's defaults.
            headerJson.put("AccessToken", req.getHeader("AccessToken"));
            RequestParams<DevicesOperationRequestBody, DevicesOperationRequestHeader> requestParams = ServerSDK.instance().devicesOperation(body, headerJson.toJSONString());
            ResponseParams<?, ?> responseParams = getProcess().process(requestParams);
            // A missing response is reported as a plain Exception, which the catch below does not
            // handle, so it propagates to the caller of handle.
            if(null == responseParams) throw new Exception("return message is null !");
            super.sendMessage(socketHash, resp, JSON.toJSONString(responseParams.getBody()));
        }  catch (ParamsInvalidException exception) {
            // Invalid-parameter failures are converted with their message, whether they come from
            // reading the body or from building the parameters.
            throwServerError(exception.getMessage());
        }
    }

    @Override
    public final ApiOperationType getType() {
        return ApiOperationType.DEVICES_OPERATION;
    }
}
