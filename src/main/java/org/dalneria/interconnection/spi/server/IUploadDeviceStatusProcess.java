/*
 * Fixes IProcess to requests whose body is an UploadDeviceStatusRequestBody with any header type,
 * returning ResponseParams whose body is an UploadDeviceStatusResponseBody and whose header type
 * is left open.
 */
package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.UploadDeviceStatusRequestBody;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.UploadDeviceStatusResponseBody;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IUploadDeviceStatusProcess
		extends
		IProcess<RequestParams<UploadDeviceStatusRequestBody, ?>, ResponseParams<UploadDeviceStatusResponseBody, ?>> {

}
