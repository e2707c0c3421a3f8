/*
 * Serves the upload-device-status REST call. Unlike the other controllers, it passes no request
 * headers on: only the body goes to ServerSDK.uploadDeviceStatus. The resulting parameters go to
 * the processor from getProcess, and the response body is serialized with fastjson and sent back
 * for the socket hash.
 */
package org.dalneria.interconnection.server.rest.controller;

import com.alibaba.fastjson.JSON;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.UploadDeviceStatusRequestBody;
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
 * Handles the REST request that uploads device status.
 */
public class UploadDeviceStatusController extends RestController {
    @BeanMarker
    public UploadDeviceStatusController(QueueWorkerPool queueWorkerPool) {
        super(queueWorkerPool);
    }

    @Override
    public final void handle(int socketHash, RestRequest req, RestResponse resp) throws Exception {
        try {
            String body = getBody(req);
            // The header type parameter is a wildcard because no header string is built, and the
            // parameters come from the body alone.
            RequestParams<UploadDeviceStatusRequestBody, ?> requestParams = ServerSDK.instance().uploadDeviceStatus(body);
            ResponseParams<?, ?> responseParams = getProcess().process(requestParams);
            // A null response leaves handle as a plain Exception. A null body would still be sent,
            // as the text null.
            if(null == responseParams) throw new Exception("return message is null !");
            super.sendMessage(socketHash, resp, JSON.toJSONString(responseParams.getBody()));
        }  catch (ParamsInvalidException exception) {
            // Only an invalid-parameter failure is converted, carrying its message, into
            // throwServerError.
            throwServerError(exception.getMessage());
        }
    }

    @Override
    public final ApiOperationType getType() {
        return ApiOperationType.UPLOAD_DEVICE_STATUS;
    }
}
