/*
 * Fixes IProcess to requests with a UserValidateRequestBody and UserValidateRequestHeader,
 * returning ResponseParams whose body is a UserValidateResponseBody and whose header type is left
 * open, so implementations receive a typed process method.
 */
package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.body.UserValidateRequestBody;
import org.dalneria.interconnection.bean.request.header.UserValidateRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.UserValidateResponseBody;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IUserValidateProcess
		extends
		IProcess<RequestParams<UserValidateRequestBody, UserValidateRequestHeader>, ResponseParams<UserValidateResponseBody, ?>> {

}
