/*
 * Fixes IProcess to requests with a ModifyDeviceInfoRequestBody and ModifyDeviceInfoRequestHeader,
 * returning ResponseParams whose body is a ModifyDeviceInfoResponseBody and whose header type is
 * left open, so implementations receive a typed process method.
 */
package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.ModifyDeviceInfoRequestBody;
import org.dalneria.interconnection.bean.request.header.ModifyDeviceInfoRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.ModifyDeviceInfoResponseBody;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IModifyDeviceInfoProcess
		extends
		IProcess<RequestParams<ModifyDeviceInfoRequestBody, ModifyDeviceInfoRequestHeader>, ResponseParams<ModifyDeviceInfoResponseBody, ?>> {

}
