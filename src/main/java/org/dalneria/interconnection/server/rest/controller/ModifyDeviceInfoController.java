/*
 * Serves the modify-device-info REST call. handle reads the body and forms a JSON header string
 * from PlatID and AppID. ServerSDK.modifyDeviceInfo turns the two strings into typed parameters,
 * and the processor from getProcess produces the response. Its body is serialized with fastjson
 * and written back to the connection identified by the socket hash. The header part of the
 * response is not sent.
 */
package org.dalneria.interconnection.server.rest.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.ModifyDeviceInfoRequestBody;
import org.dalneria.interconnection.bean.request.header.ModifyDeviceInfoRequestHeader;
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
 * Handles the REST request that modifies device info.
 */
public class ModifyDeviceInfoController extends RestController {
    @BeanMarker
    public ModifyDeviceInfoController(QueueWorkerPool queueWorkerPool) {
        super(queueWorkerPool);
    }

    @Override
    public final void handle(int socketHash, RestRequest req, RestResponse resp) throws Exception {
        try {
            String body = getBody(req);
            JSONObject headerJson = new JSONObject();
            // Unlike the device-operation and device-status calls, no AccessToken is copied, so
            // modifyDeviceInfo sees only PlatID and AppID.
            headerJson.put("PlatID", req.getHeader("PlatID"));
            headerJson.put("AppID", req.getHeader("AppID"));
            RequestParams<ModifyDeviceInfoRequestBody, ModifyDeviceInfoRequestHeader> requestParams = ServerSDK.instance().modifyDeviceInfo(body, headerJson.toJSONString());
            ResponseParams<?, ?> responseParams = getProcess().process(requestParams);
            // A null response is turned into an uncaught Exception. A null body is not checked and
            // would be written as the text null.
            if(null == responseParams) throw new Exception("return message is null !");
            super.sendMessage(socketHash, resp, JSON.toJSONString(responseParams.getBody()));
        }  catch (ParamsInvalidException exception) {
            // Keeps the message of the invalid-parameter exception for throwServerError.
            // Exceptions of any other type are rethrown through the method's throws clause.
            throwServerError(exception.getMessage());
        }
    }

    @Override
    public final ApiOperationType getType() {
        // Pairs this controller with MODIFY_DEVICE_INFO, the operation behind the SDK call in
        // handle.
        return ApiOperationType.MODIFY_DEVICE_INFO;
    }
}
