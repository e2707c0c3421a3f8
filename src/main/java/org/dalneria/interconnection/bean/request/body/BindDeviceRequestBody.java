/*
 * Device body whose constructor takes userID first, unlike its base, and passes both on in
 * devices-then-userID order.
 */
package org.dalneria.interconnection.bean.request.body;

import org.dalneria.interconnection.bean.device.Device;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class BindDeviceRequestBody extends AbstractDeviceRequestBody {

    public BindDeviceRequestBody() {
        super();
    }

    public BindDeviceRequestBody(String userID, Device[] devices) {
        super(devices, userID);
    }

}
