/*
 * Device body adding no state; both constructors forward to the base, which stores the devices and
 * user ID.
 */
package org.dalneria.interconnection.bean.request.body;

import org.dalneria.interconnection.bean.device.Device;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class UnbindDeviceRequestBody extends AbstractDeviceRequestBody {

    public UnbindDeviceRequestBody() {
        super();
    }

    public UnbindDeviceRequestBody(Device[] devices, String userID) {
        super(devices, userID);
    }

}
