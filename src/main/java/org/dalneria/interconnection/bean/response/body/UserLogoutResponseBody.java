/*
 * Response body holding only the inherited code and message, with "200" as the code for the
 * message-only form.
 */
package org.dalneria.interconnection.bean.response.body;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserLogoutResponseBody extends AbstractResponseBody {

    public UserLogoutResponseBody() {}

    public UserLogoutResponseBody(String retInfo) {
        super(retInfo);
    }

    public UserLogoutResponseBody(String retCode, String retInfo) {
        super(retCode, retInfo);
    }

}
