/*
 * Device body that adds nothing to its base; its constructor passes devices and userID through in
 * the same order.
 */
package org.dalneria.interconnection.bean.request.body;

import org.dalneria.interconnection.bean.device.Device;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class DevicesOperationRequestBody extends AbstractDeviceRequestBody {

    public DevicesOperationRequestBody() {
        super();
    }

    public DevicesOperationRequestBody(Device[] devices, String userID) {
        super(devices, userID);
    }

}
