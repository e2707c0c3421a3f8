/*
 * Response body exposing just the inherited code and message; passing only a message sets the code
 * to "200".
 */
package org.dalneria.interconnection.bean.response.body;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UserUnregisterResponseBody extends AbstractResponseBody {

    public UserUnregisterResponseBody() {}

    public UserUnregisterResponseBody(String retInfo) {
        super(retInfo);
    }

    public UserUnregisterResponseBody(String retCode, String retInfo) {
        super(retCode, retInfo);
    }

}
