/*
 * Response body that adds an array of Device objects to the inherited code and message. fastjson
 * reads and writes the array under the singular key Device.
 */
package org.dalneria.interconnection.bean.response.body;

import com.alibaba.fastjson.annotation.JSONField;

import org.dalneria.interconnection.bean.device.Device;
import org.dalneria.interconnection.utils.BeanMarker;

@BeanMarker
public final class FindDeviceInfoResponseBody extends AbstractResponseBody {

    private Device[] devices;

    public FindDeviceInfoResponseBody() {}

    /**
     * The code defaults to "200" through the base class. The array reference is stored as passed,
     * so later changes the caller makes to it appear in the body.
     */
    public FindDeviceInfoResponseBody(String retInfo, Device[] devices) {
        super(retInfo);
        this.devices = devices;
    }

    public FindDeviceInfoResponseBody(String retCode, String retInfo, Device[] devices) {
        super(retCode, retInfo);
        this.devices = devices;
    }

    @JSONField(name = "Device")
    public final Device[] getDevices() { return devices; }

    @JSONField(name = "Device")
    public final void setDevices(Device[] devices) { this.devices = devices; }

}
