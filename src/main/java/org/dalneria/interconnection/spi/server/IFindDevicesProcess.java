/*
 * Fixes IProcess to requests with a FindDevicesRequestBody and FindDevicesRequestHeader, returning
 * ResponseParams whose body is a FindDevicesResponseBody and whose header type is left open, so
 * implementations receive a typed process method.
 */
package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.FindDevicesRequestBody;
import org.dalneria.interconnection.bean.request.header.FindDevicesRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.FindDevicesResponseBody;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IFindDevicesProcess
		extends
		IProcess<RequestParams<FindDevicesRequestBody, FindDevicesRequestHeader>, ResponseParams<FindDevicesResponseBody, ?>> {

}
