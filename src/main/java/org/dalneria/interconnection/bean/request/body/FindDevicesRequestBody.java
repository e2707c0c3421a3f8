/*
 * Device body adding nothing; its constructor forwards devices, then userID, straight to the base.
 */
package org.dalneria.interconnection.bean.request.body;

import org.dalneria.interconnection.bean.device.Device;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class FindDevicesRequestBody extends AbstractDeviceRequestBody {

    public FindDevicesRequestBody() {
        super();
    }

    public FindDevicesRequestBody(Device[] devices, String userID) {
        super(devices, userID);
    }

}
