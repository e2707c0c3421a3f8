/*
 * Fixes IProcess to requests with a BindDeviceRequestBody and BindDeviceRequestHeader, returning
 * ResponseParams whose body is a BindDeviceResponseBody and whose header type is left open, so
 * implementations receive a typed process method.
 */
package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.BindDeviceRequestBody;
import org.dalneria.interconnection.bean.request.header.BindDeviceRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.BindDeviceResponseBody;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IBindDeviceProcess extends
		IProcess<RequestParams<BindDeviceRequestBody, BindDeviceRequestHeader>, ResponseParams<BindDeviceResponseBody, ?>> {

}
