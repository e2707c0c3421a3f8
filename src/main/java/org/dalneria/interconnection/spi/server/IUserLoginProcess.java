/*
 * Fixes IProcess to requests with a UserLoginRequestBody and UserLoginRequestHeader, returning
 * ResponseParams with both a UserLoginResponseBody and a UserLoginResponseHeader, so
 * implementations of this process must supply a typed response header as well as a body.
 */
package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.UserLoginRequestBody;
import org.dalneria.interconnection.bean.request.header.UserLoginRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.UserLoginResponseBody;
import org.dalneria.interconnection.bean.response.header.UserLoginResponseHeader;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IUserLoginProcess
		extends
		IProcess<RequestParams<UserLoginRequestBody, UserLoginRequestHeader>, ResponseParams<UserLoginResponseBody, UserLoginResponseHeader>> {

}
