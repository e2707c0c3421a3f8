/*
 * Response body that has only the inherited code and message; its message-only constructor gives
 * the code "200".
 */
package org.dalneria.interconnection.bean.response.body;

import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class ModifyDeviceInfoResponseBody extends AbstractResponseBody {

    public ModifyDeviceInfoResponseBody() {}

    public ModifyDeviceInfoResponseBody(String retInfo) {
        super(retInfo);
    }

    public ModifyDeviceInfoResponseBody(String retCode, String retInfo) {
        super(retCode, retInfo);
    }

}
