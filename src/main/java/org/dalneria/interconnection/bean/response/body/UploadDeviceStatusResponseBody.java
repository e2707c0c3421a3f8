/*
 * Response body limited to the inherited code and message; its message-only constructor leaves the
 * code as "200".
 */
package org.dalneria.interconnection.bean.response.body;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UploadDeviceStatusResponseBody extends AbstractResponseBody {

    public UploadDeviceStatusResponseBody() {}

    public UploadDeviceStatusResponseBody(String retInfo) {
        super(retInfo);
    }

    public UploadDeviceStatusResponseBody(String retCode, String retInfo) {
        super(retCode, retInfo);
    }

}
