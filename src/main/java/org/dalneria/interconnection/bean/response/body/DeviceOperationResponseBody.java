/*
 * Response body with no fields of its own: it exposes only the inherited code and message, and the
 * message-only constructor sets the code to "200".
 */
package org.dalneria.interconnection.bean.response.body;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class DeviceOperationResponseBody extends AbstractResponseBody {

    public DeviceOperationResponseBody() {}

    public DeviceOperationResponseBody(String retInfo) {
        super(retInfo);
    }

    public DeviceOperationResponseBody(String retCode, String retInfo) {
        super(retCode, retInfo);
    }

}
