/*
 * Fixes IProcess to requests with a FindDeviceInfoRequestBody and FindDeviceInfoRequestHeader,
 * returning ResponseParams whose body is a FindDeviceInfoResponseBody and whose header type is
 * left open, so implementations receive a typed process method.
 */
package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.FindDeviceInfoRequestBody;
import org.dalneria.interconnection.bean.request.header.FindDeviceInfoRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.FindDeviceInfoResponseBody;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IFindDeviceInfoProcess
		extends
		IProcess<RequestParams<FindDeviceInfoRequestBody, FindDeviceInfoRequestHeader>, ResponseParams<FindDeviceInfoResponseBody, ?>> {

}
