/*
 * Response body with no extra fields; the message-only constructor relies on the base to set the
 * code to "200".
 */
package org.dalneria.interconnection.bean.response.body;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserValidateResponseBody extends AbstractResponseBody {

    public UserValidateResponseBody() {}

    public UserValidateResponseBody(String retInfo) {
        super(retInfo);
    }

    public UserValidateResponseBody(String retCode, String retInfo) {
        super(retCode, retInfo);
    }

}
