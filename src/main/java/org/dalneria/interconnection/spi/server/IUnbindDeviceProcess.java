/*
 * Fixes IProcess to requests with an UnbindDeviceRequestBody and UnbindDeviceRequestHeader,
 * returning ResponseParams whose body is an UnbindDeviceResponseBody and whose header type is left
 * open, so implementations receive a typed process method.
 */
package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.UnbindDeviceRequestBody;
import org.dalneria.interconnection.bean.request.header.UnbindDeviceRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.UnbindDeviceResponseBody;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IUnbindDeviceProcess
		extends
		IProcess<RequestParams<UnbindDeviceRequestBody, UnbindDeviceRequestHeader>, ResponseParams<UnbindDeviceResponseBody, ?>> {

}
