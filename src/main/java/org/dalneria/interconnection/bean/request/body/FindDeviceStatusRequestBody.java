/*
 * Device body adding no state; its fields and the Device and UserID keys all come from the base
 * class.
 */
package org.dalneria.interconnection.bean.request.body;

import org.dalneria.interconnection.bean.device.Device;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class FindDeviceStatusRequestBody extends AbstractDeviceRequestBody {

    public FindDeviceStatusRequestBody() {
        super();
    }

    public FindDeviceStatusRequestBody(Device[] devices, String userID) {
        super(devices, userID);
    }

}
