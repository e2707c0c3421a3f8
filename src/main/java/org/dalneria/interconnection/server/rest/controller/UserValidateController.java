/*
 * Serves the user-validate REST call. handle reads the body and copies the PlatID, AuthToken and
 * AppID headers into a JSON string. ServerSDK.validate builds typed parameters from the body and
 * header string, and the processor from getProcess produces a response. Only the response body is
 * serialized with fastjson and written back on the socket the hash identifies. This controller
 * copies the same headers as the login controller, but unlike login it sends no headers back.
 */
package org.dalneria.interconnection.server.rest.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.UserValidateRequestBody;
import org.dalneria.interconnection.bean.request.header.UserValidateRequestHeader;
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
 * Handles the REST request that validates a user.
 */
public class UserValidateController extends RestController {
    @BeanMarker
    public UserValidateController(QueueWorkerPool queueWorkerPool) {
        super(queueWorkerPool);
    }

    @Override
    public final void handle(int socketHash, RestRequest req, RestResponse resp) throws Exception {
        try {
            String body = getBody(req);
            JSONObject headerJson = new JSONObject();
            headerJson.put("PlatID", req.getHeader("PlatID"));
            // AuthToken is forwarded here as for login, not AccessToken. Keys with null values are
            // left out of the text by fastjson's defaults.
            headerJson.put("AuthToken", req.getHeader("AuthToken"));
            headerJson.put("AppID", req.getHeader("AppID"));
            RequestParams<UserValidateRequestBody, UserValidateRequestHeader> requestParams = ServerSDK.instance().validate(body,headerJson.toJSONString());
            ResponseParams<?, ?> responseParams = getProcess().process(requestParams);
            // Rejects only a null response. The header part of the response, if any, is not sent.
            if(null == responseParams) throw new Exception("return message is null !");
            super.sendMessage(socketHash, resp, JSON.toJSONString(responseParams.getBody()));
        }  catch (ParamsInvalidException exception) {
            // Invalid parameters are mapped to throwServerError with the same message. Every other
            // exception leaves handle.
            throwServerError(exception.getMessage());
        }
    }

    @Override
    public final ApiOperationType getType() {
        // Matches the validate call in handle. Update both together.
        return ApiOperationType.USER_VALIDATE;
    }
}
