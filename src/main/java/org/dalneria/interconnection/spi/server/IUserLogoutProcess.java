/*
 * Fixes IProcess to requests whose header is a UserLogoutRequestHeader with any body type,
 * returning ResponseParams whose body is a UserLogoutResponseBody and whose header type is left
 * open.
 */
package org.dalneria.interconnection.spi.server;

import org.dalneria.interconnection.bean.request.RequestParams;
import org.dalneria.interconnection.bean.request.header.UserLogoutRequestHeader;
import org.dalneria.interconnection.bean.response.ResponseParams;
import org.dalneria.interconnection.bean.response.body.UserLogoutResponseBody;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public interface IUserLogoutProcess
		extends
		IProcess<RequestParams<?, UserLogoutRequestHeader>, ResponseParams<UserLogoutResponseBody, ?>> {

}
