/*
 * Serves the user-login REST call. Unlike most controllers, it returns both parts of the response.
 * handle gathers the body and the PlatID, AuthToken and AppID headers, and ServerSDK.login builds
 * typed parameters. The processor from getProcess turns these into a response. Its body becomes
 * the reply content, and its header object is converted by fastjson into a map that
 * sendMessageWithHeaders sends with it.
 */
package org.dalneria.interconnection.server.rest.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.UserLoginRequestBody;
import org.dalneria.interconnection.bean.request.header.UserLoginRequestHeader;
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
 * Handles the REST request that logs a user in; the response header is sent back as HTTP headers.
 */
public class UserLoginController extends RestController {
    @BeanMarker
    public UserLoginController(QueueWorkerPool queueWorkerPool) {
        super(queueWorkerPool);
    }

    @Override
    public final void handle(int socketHash, RestRequest req, RestResponse resp) throws Exception {
        try {
            String body = getBody(req);
            JSONObject headerJson = new JSONObject();
            headerJson.put("PlatID", req.getHeader("PlatID"));
            // AuthToken rather than AccessToken is the credential copied here, next to PlatID and
            // AppID.
            headerJson.put("AuthToken", req.getHeader("AuthToken"));
            headerJson.put("AppID", req.getHeader("AppID"));
            RequestParams<UserLoginRequestBody, UserLoginRequestHeader> requestParams = ServerSDK.instance().login(body, headerJson.toJSONString());
            ResponseParams<?, ?> responseParams = getProcess().process(requestParams);
            // Body and header are both required because both are used below. If either is null, a
            // generic Exception leaves handle uncaught.
            if(null == responseParams || null == responseParams.getBody() || null == responseParams.getHeader() ) throw new Exception("return message is null !");
            // JSON.toJSON turns the header object into a JSON object, one entry per serialized
            // property, which is then used as a raw Map. The cast needs the header to convert to a
            // JSON object and not to a scalar.
            super.sendMessageWithHeaders(socketHash, resp, JSON.toJSONString(responseParams.getBody()), (Map) JSON.toJSON(responseParams.getHeader()));
        }  catch (ParamsInvalidException exception) {
            // Only ParamsInvalidException is mapped here, with its message. The null-response
            // Exception above is not.
            throwServerError(exception.getMessage());
        }
    }

    @Override
    public final ApiOperationType getType() {
        return ApiOperationType.USER_LOGIN;
    }
}
