/*
 * Fixes IProcess to requests with a UserUnregisterRequestBody and UserUnregisterRequestHeader,
 * returning ResponseParams with both a UserUnregisterResponseBody and a
 * UserUnregisterResponseHeader, so implementations of this process must supply a typed response
 * header as well as a body.
 */
package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.UserUnregisterRequestBody;
import org.dalneria.interconnection.bean.request.header.UserUnregisterRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.UserUnregisterResponseBody;
import org.dalneria.interconnection.bean.response.header.UserUnregisterResponseHeader;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IUserUnregisterProcess
		extends
		IProcess<RequestParams<UserUnregisterRequestBody, UserUnregisterRequestHeader>, ResponseParams<UserUnregisterResponseBody, UserUnregisterResponseHeader>> {

}
