/*
 * Serves the device-info lookup REST call. handle reads the request body, puts the PlatID and
 * AppID headers into a JSON object, and hands both strings to ServerSDK.findDeviceInfo to obtain
 * typed parameters. The processor from getProcess yields a response, and only its body is turned
 * into JSON and sent to the socket the hash names. The header response part is not sent.
 */
package org.dalneria.interconnection.server.rest.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.FindDeviceInfoRequestBody;
import org.dalneria.interconnection.bean.request.header.FindDeviceInfoRequestHeader;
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
 * Handles the REST request that looks up device info.
 */
public class FindDeviceInfoController extends RestController {
    @BeanMarker
    public FindDeviceInfoController(QueueWorkerPool queueWorkerPool) {
        super(queueWorkerPool);
    }

    @Override
    public final void handle(int socketHash, RestRequest req, RestResponse resp) throws Exception {
        try {
            String body = getBody(req);
            JSONObject headerJson = new JSONObject();
            // With PlatID p1 and AppID a1, the header string holds exactly those two keys. No
            // other request header reaches findDeviceInfo.
            headerJson.put("PlatID", req.getHeader("PlatID"));
            headerJson.put("AppID", req.getHeader("AppID"));
            RequestParams<FindDeviceInfoRequestBody, FindDeviceInfoRequestHeader> requestParams = ServerSDK.instance().findDeviceInfo(body, headerJson.toJSONString());
            ResponseParams<?, ?> responseParams = getProcess().process(requestParams);
            // Guards only against a null response. A response whose body is null still goes out,
            // as the JSON text null.
            if(null == responseParams) throw new Exception("return message is null !");
            super.sendMessage(socketHash, resp, JSON.toJSONString(responseParams.getBody()));
        }  catch (ParamsInvalidException exception) {
            // The ParamsInvalidException message is handed to throwServerError. Any other
            // exception escapes handle unchanged.
            throwServerError(exception.getMessage());
        }
    }

    @Override
    public final ApiOperationType getType() {
        // Ties this controller to FIND_DEVICE_INFO, the same operation whose SDK call handle
        // makes. Change both together.
        return ApiOperationType.FIND_DEVICE_INFO;
    }
}
