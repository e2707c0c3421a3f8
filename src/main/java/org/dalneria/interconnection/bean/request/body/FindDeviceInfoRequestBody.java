/*
 * Device body with no fields of its own; both constructors simply forward to the base, which holds
 * the Device array and UserID.
 */
package org.dalneria.interconnection.bean.request.body;

import org.dalneria.interconnection.bean.device.Device;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class FindDeviceInfoRequestBody extends AbstractDeviceRequestBody {

    public FindDeviceInfoRequestBody() {
        super();
    }

    public FindDeviceInfoRequestBody(Device[] devices, String userID) {
        super(devices, userID);
    }

}
