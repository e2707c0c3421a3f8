/*
 * Serves the user-unregister REST call and, like login, returns both response parts. handle
 * gathers the body and the PlatID and AccessToken headers. ServerSDK.unregister builds typed
 * parameters from them, and the processor from getProcess yields the response. The body is
 * serialized as the reply content, and the header object is turned by fastjson into a map sent
 * with it through sendMessageWithHeaders.
 */
package org.dalneria.interconnection.server.rest.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.UserUnregisterRequestBody;
import org.dalneria.interconnection.bean.request.header.UserUnregisterRequestHeader;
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
 * Handles the REST request that unregisters a user; the response header is sent back as HTTP headers.
 */
public class UserUnregisterController extends RestController {
    @BeanMarker
    public UserUnregisterController(QueueWorkerPool queueWorkerPool) {
        super(queueWorkerPool);
    }

    @Override
    public final void handle(int socketHash, RestRequest req, RestResponse resp) throws Exception {
        try {
            String body = getBody(req);
            JSONObject headerJson = new JSONObject();
            headerJson.put("PlatID", req.getHeader("PlatID"));
            // No AppID is copied for this call, only PlatID and AccessToken. For example, PlatID
            // p1 and AccessToken t1 give a two-key object.
            headerJson.put("AccessToken", req.getHeader("AccessToken"));
            RequestParams<UserUnregisterRequestBody, UserUnregisterRequestHeader> requestParams = ServerSDK.instance().unregister(body, headerJson.toJSONString());
            ResponseParams<?, ?> responseParams = getProcess().process(requestParams);
            // Both body and header are used in the reply, so either being null aborts with a
            // generic Exception that is not caught below.
            if(null == responseParams || null == responseParams.getBody() || null == responseParams.getHeader() ) throw new Exception("return message is null !");
            // The header object's serialized properties become map entries through JSON.toJSON.
            // The raw Map cast requires that conversion to produce a JSON object.
            super.sendMessageWithHeaders(socketHash, resp, JSON.toJSONString(responseParams.getBody()), (Map) JSON.toJSON(responseParams.getHeader()));
        }  catch (ParamsInvalidException exception) {
            // Only ParamsInvalidException is turned into a server error with its message.
            throwServerError(exception.getMessage());
        }
    }

    @Override
    public final ApiOperationType getType() {
        return ApiOperationType.USER_UNREGISTER;
    }
}
