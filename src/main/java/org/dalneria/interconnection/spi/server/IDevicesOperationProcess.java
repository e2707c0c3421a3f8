/*
 * Fixes IProcess to requests with a DevicesOperationRequestBody and DevicesOperationRequestHeader,
 * returning ResponseParams whose body is a DeviceOperationResponseBody and whose header type is
 * left open, so implementations receive a typed process method.
 */
package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.DevicesOperationRequestBody;
import org.dalneria.interconnection.bean.request.header.DevicesOperationRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.DeviceOperationResponseBody;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IDevicesOperationProcess extends
		IProcess<RequestParams<DevicesOperationRequestBody, DevicesOperationRequestHeader>, ResponseParams<DeviceOperationResponseBody, ?>> {

}
