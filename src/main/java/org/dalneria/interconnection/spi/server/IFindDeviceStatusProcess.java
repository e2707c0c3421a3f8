/*
 * Fixes IProcess to requests with a FindDeviceStatusRequestBody and FindDeviceStatusRequestHeader,
 * returning ResponseParams whose body is a FindDeviceStatusResponseBody and whose header type is
 * left open, so implementations receive a typed process method.
 */
package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.FindDeviceStatusRequestBody;
import org.dalneria.interconnection.bean.request.header.FindDeviceStatusRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.FindDeviceStatusResponseBody;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IFindDeviceStatusProcess
		extends
		IProcess<RequestParams<FindDeviceStatusRequestBody, FindDeviceStatusRequestHeader>, ResponseParams<FindDeviceStatusResponseBody, ?>> {

}
