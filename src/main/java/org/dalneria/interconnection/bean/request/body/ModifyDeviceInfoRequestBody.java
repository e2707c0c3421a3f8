/*
 * Device body with no fields of its own; the base holds the Device array and UserID and supplies
 * their JSON keys.
 */
package org.dalneria.interconnection.bean.request.body;

import org.dalneria.interconnection.bean.device.Device;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class ModifyDeviceInfoRequestBody extends AbstractDeviceRequestBody {

    public ModifyDeviceInfoRequestBody() {
        super();
    }

    public ModifyDeviceInfoRequestBody(Device[] devices, String userID) {
        super(devices, userID);
    }

}
