/*
 * Serves the user-logout REST call, which uses request headers only. handle reads no body. It
 * copies AccessToken and PlatID into a JSON string that ServerSDK.logout turns into typed
 * parameters with a wildcard body type. The processor from getProcess returns a response, and only
 * its body is serialized with fastjson and sent for the socket hash.
 */
package org.dalneria.interconnection.server.rest.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.header.UserLogoutRequestHeader;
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
 * Handles the REST request that logs a user out; it carries headers only.
 */
public class UserLogoutController extends RestController {
    @BeanMarker
    public UserLogoutController(QueueWorkerPool queueWorkerPool) {
        super(queueWorkerPool);
    }

    @Override
    public final void handle(int socketHash, RestRequest req, RestResponse resp) throws Exception {
        try {
            // No getBody call is made, so any request body is ignored, and the two headers are the
            // only input.
            JSONObject headerJson = new JSONObject();
            headerJson.put("AccessToken", req.getHeader("AccessToken"));
            headerJson.put("PlatID", req.getHeader("PlatID"));
            // Just AccessToken and PlatID are passed. Keys with null values are dropped from the
            // text by fastjson's defaults.
            RequestParams<?, UserLogoutRequestHeader> requestParams = ServerSDK.instance().logout(headerJson.toJSONString());
            ResponseParams<?, ?> responseParams = getProcess().process(requestParams);
            // Only the response object is checked. A null body would be sent as the JSON text
            // null.
            if(null == responseParams) throw new Exception("return message is null !");
            super.sendMessage(socketHash, resp, JSON.toJSONString(responseParams.getBody()));
        }  catch (ParamsInvalidException exception) {
            // Converts invalid-parameter errors, keeping the message. Other exceptions propagate.
            throwServerError(exception.getMessage());
        }
    }

    @Override
    public final ApiOperationType getType() {
        return ApiOperationType.USER_LOGOUT;
    }
}
